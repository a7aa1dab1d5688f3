package engine;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import biz.gallelor.game.Native;

// Stand-in for the game engine (native code, a host: not rebuilt). As Robolectric's shadow of Native it takes
// the engine's callbacks and keeps one line per call, in order: its name and arguments, bytes as text.
@Implements(Native.class)
public class Engine {
	public static final List<String> calls = new ArrayList<>();

	static void keep(String name, Object... args) {
		StringBuilder line = new StringBuilder(name);
		for (Object arg : args) {
			line.append(' ').append(arg instanceof byte[] ? new String((byte[]) arg) : arg);
		}
		calls.add(line.toString());
	}

	@Implementation
	protected static void nativeTextFieldCB(byte[] text) {
		keep("nativeTextFieldCB", text);
	}

	@Implementation
	protected static void nativeFBLoginCB(int result) {
		keep("nativeFBLoginCB", result);
	}

	@Implementation
	protected static void nativeFBFindMeCB(byte[] id, byte[] name, byte[] email) {
		keep("nativeFBFindMeCB", id, name, email);
	}

	@Implementation
	protected static void nativeFBPublishCB(int result) {
		keep("nativeFBPublishCB", result);
	}

	@Implementation
	protected static void nativeFBInviteFriendsCB(int type, byte[] data) {
		keep("nativeFBInviteFriendsCB", type, data);
	}

	@Implementation
	protected static void nativeStoreSearchCB(int owned, byte[] pid) {
		keep("nativeStoreSearchCB", owned, pid);
	}

	@Implementation
	protected static void nativeStorePurchaseCB(int result, byte[] pid) {
		keep("nativeStorePurchaseCB", result, pid);
	}
}
