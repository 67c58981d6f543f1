/*
 * Stand-in for the app store's in-app billing service (outside code). It receives the purchase
 * request that DCvDollars' handler passes on and answers it: unpaid, always, unless a test has
 * called payNextPurchase() first. Nothing here is the game's.
 */
package standin.store;

public final class StoreStandIn
{
	/** The store's answer to one purchase request. status 0 = paid, 1 = not paid. */
	public interface Listener
	{
		void purchaseFinished(int productId, int status, String orderId);
	}

	private static final StoreStandIn INSTANCE = new StoreStandIn();

	private boolean mPayNext;
	private int mOrders;

	public static StoreStandIn getInstance()
	{
		return INSTANCE;
	}

	/** Answers the request at once on the calling thread. */
	public synchronized void purchase(int productId, Listener listener)
	{
		int status = mPayNext ? 0 : 1;
		mPayNext = false;
		System.out.println("Store stand-in: product " + productId + (status == 0 ? " paid" : " not paid"));
		listener.purchaseFinished(productId, status, "order-" + (++mOrders));
	}

	/** For tests only: the next purchase is answered as paid. */
	public synchronized void payNextPurchase()
	{
		mPayNext = true;
	}
}
