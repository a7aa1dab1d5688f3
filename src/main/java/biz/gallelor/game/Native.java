package biz.gallelor.game;

// The bridge to the game engine (native code): App, FB and Main hand their answers on through these.
public class Native {
	public static native void nativeTextFieldCB(byte[] text);
	public static native void nativeFBLoginCB(int result);
	public static native void nativeFBFindMeCB(byte[] id, byte[] name, byte[] email);
	public static native void nativeFBPublishCB(int result);
	public static native void nativeFBInviteFriendsCB(int type, byte[] data);
	public static native void nativeStoreSearchCB(int owned, byte[] pid);
	public static native void nativeStorePurchaseCB(int result, byte[] pid);
}
