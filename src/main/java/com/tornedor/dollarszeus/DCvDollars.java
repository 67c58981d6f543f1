package com.tornedor.dollarszeus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import standin.ads.AdInterface;
import standin.store.StoreStandIn;

/**
 * The app's launcher Activity: the game's MIDlet, with the hooks the game reaches statically (ads,
 * the handler that takes purchase requests, the font switch).
 */
public class DCvDollars extends TorneDorMIDlet
{
	/** Text is drawn with system fonts; no font bitmaps ship. */
	public static final boolean USE_GRAPHICAL_FONT = false;

	/** The ad banner and video ads. */
	public static AdInterface adInterface = new AdInterface();

	private static Handler smHandler;

	/**
	 * The handler on the main looper that takes the game's purchase requests (a Message whose data
	 * holds the int "ProductToBuyId").
	 */
	public static Handler getHandler()
	{
		if (smHandler == null)
		{
			smHandler = new PurchaseHandler();
		}
		return smHandler;
	}

	private static final class PurchaseHandler extends Handler
	{
		PurchaseHandler()
		{
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg)
		{
			// A purchase message names the product to buy (ProductToBuyId). The store answers with
			// the product, its status (0 = paid) and its order id; the game's payment listener takes
			// the answer.
			int productId = msg.getData().getInt("ProductToBuyId");
			StoreStandIn.getInstance().purchase(productId, new StoreStandIn.Listener()
			{
				public void purchaseFinished(int product, int status, String orderId)
				{
					FortuneShopPaymentListener.getInstance().productPurchased(new PaymentTransaction(product, status, orderId));
				}
			});
		}
	}
}
