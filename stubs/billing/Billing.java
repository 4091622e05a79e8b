// Stand-in for the app store's in-app billing service, which is not rebuilt here: it takes no payment.
// Every purchase is answered unpaid; only a test's own call to answerNextPaid() makes the next answer paid.
package billing;

public class Billing {
	public interface Listener {
		void onPurchaseFinished(String sku, boolean paid);
	}

	private static boolean nextPaid;

	/** For tests only: the next purchase is answered paid. */
	public static void answerNextPaid() {
		nextPaid = true;
	}

	public static void purchase(String sku, Listener listener) {
		boolean paid = nextPaid;
		nextPaid = false;
		listener.onPurchaseFinished(sku, paid);
	}
}
