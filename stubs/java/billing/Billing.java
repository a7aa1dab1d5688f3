package billing;

import java.util.HashSet;
import java.util.Set;

// Stand-in for the app store's billing service (not rebuilt): it keeps what has been paid for.
// Every product is unpaid; only a test's own call to markPaid marks one paid.
public class Billing {
	private static final Set<String> paid = new HashSet<>();

	public static void markPaid(String pid) {
		paid.add(pid);
	}

	public static boolean owned(String pid) {
		return paid.contains(pid);
	}

	// No payment can be made here: a purchase is bought only when it was marked paid.
	public static boolean buy(String pid) {
		return owned(pid);
	}
}
