package com.tornedor.dollarszeus;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.math.BigDecimal;

/**
 *
 * This class handles all purchases for Fortunes through any payment platform
 *
 */
public class FortuneShopPaymentListener
{
	private static FortuneShopPaymentListener mInstance = null;

	/**
	* Constants for states
	*/
	public static final int STATE_NONE					= -1;
	public static final int STATE_FETCHING_INCOMPLETE_PURCHASES	=  0;
	public static final int STATE_PRODUCT_PURCHASED			=  1;
	public static final int STATE_BUYING_PRODUCT			=  2;
	public static final int STATE_PURCHASE_NOT_COMPLETED		=  3;
	
	private int mState;
	private int mProductToBuyId;
	private int mPreviousState;
	
	public static final int RETURNED_PRODUCT_PURCHASED		=  0;
	public static final int RETURNED_PURCHASE_NOT_COMPLETED	=  1;
	public static final int RETURNED_EVENT_NONE				= -1;
	
	/**
	 * Products information
	 */
	public static int FORTUNE_PACK_7 = 1;
	public static int FORTUNE_PACK_25 = 2;
	public static int FORTUNE_PACK_55 = 5;
	public static int FORTUNE_PACK_105 = 10;
	public static int FORTUNE_PACK_200 = 19;
	public static int FORTUNE_PACK_255 = 21;
	
	private static final int DATA[][] =	{
											{FORTUNE_PACK_7, 7, 1000},
											{FORTUNE_PACK_25, 25, 3000},
											{FORTUNE_PACK_55, 55, 5990},
											{FORTUNE_PACK_105, 105, 10990},
											{FORTUNE_PACK_200, 200, 19990},
											{FORTUNE_PACK_255, 255, 21990}
										};
	
	private User mUser;
	/**
	 * Waiting message
	 */
	private UiTextField mWaitingText;
	
	/**
	 * Constructor, starts without state and without product to buy
	 */
  private FortuneShopPaymentListener ()
	{
		mState = STATE_NONE;
		mProductToBuyId = -1;
		mPreviousState  = -1;
	}
	
	public static FortuneShopPaymentListener getInstance ()
	{
		if (mInstance == null)
		{
			mInstance = new FortuneShopPaymentListener ();
		}
		return mInstance;
	}
	
	/*
	 * Add fortunes electronically by products ID
	 *
	 * @param id product
	 */
	public void AddFortuneByProductId (int id)
	{
		int i;
		
		i = 0;
		while (i < DATA.length)
		{
			if (DATA[i][0] == id)
			{
				mUser.addFortunePoints (DATA[i][1]);
			}
			i++;
		}
	}
	
	
	/**
	 * Refreshes the shop prices when the product list arrives.
	 *
	 * @param response product response
	 */
	public void availableProductsReceived(ProductResponse response)
	{
		UiScript.getFortuneShopScreen().updatePrices();
	}
	/**
	 * Stores the product to buy and adds its fortune points
	 * 
	 * @param sku which will be bought
	 */
	public void buyProduct (int sku)
	{
		mProductToBuyId = sku;
		AddFortuneByProductId (mProductToBuyId);
	}

	/**
	 * Change current state and store previous, so we can come back if needed
	 * 
	 * @param newState current state
	 */
	public void changeState (int newState)
	{
		mPreviousState = mState;
		mState = newState;
	}

	public void displayPaymentScreen(int id)
	{
		Log.v("QT", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		Log.v("QT", ">>>> FortuneShopPaymentListener.displayPaymentScreen >>>>>>");
		Log.v("QT", ">>>> id = " + id);
		Log.v("QT", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

		Handler mHandler = DCvDollars.getHandler();

		Message msg = mHandler.obtainMessage();
		Bundle data = new Bundle();
		data.putInt("ProductToBuyId", id);
		
		msg.setData(data);
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Intermediate waiting message/central loading animation, not shown
	 *
	 * @param enable show or not
	 */
	public void enableLoadingAnimation (boolean enable)
	{
	}
	
	/**
	 * Get number of fortune points for any product
	 * 
	 * @param id product
	 * 
	 * @return number of fortune points
	 */
	public int getFortunePointsByProductId (int id)
	{
		int j, points;
		
		j = 0;
		while (j < DATA.length)
		{
			if (DATA[j][0] == id)
			{
				points = DATA[j][1];
				return points;
			}
			j++;
		}
		return 0;
	}
	
	/**
	 * Get fortune price by product
	 *
	 * @param id product ID
	 *
	 * @return price in big decimal
	 */
	public BigDecimal getFortunePriceByProductId (int id)
	{
		//Variables
		int i, price, cents, eur;
		BigDecimal bigPrice;
		
		//Start values
		bigPrice = new BigDecimal ("0");
		i = 0;
		
		//Loop in all products data
		while (i < DATA.length)
		{
			//If data match found
			if (DATA[i][0] == id)
			{
				//Get price
				price = DATA[i][2];
				
				//Get cents and units
				cents = (price % 1000) / 10;
				eur = price / 1000;
				
				//<UnitsPart>.<CentsPart>
				bigPrice = new BigDecimal (eur + "." + cents);

				break;
			}
			i++;
		}
		return bigPrice;
	}

	/**
	 * Used to be sure the last bought product ID is available
	 *
	 * @return sku last bought product ID
	 */
	public int getLastBoughtProductID ()
	{
		return mProductToBuyId;
	}

	/**
	 * Get Product by id
	 * 
	 * @param id product
	 * 
	 * @return always null
	 */
	public Product getProductById (int id)
	{
		return null;
	}

	/**
	 * Setup data
	 *
	 * @param user Zeus user
	 */
	public void init (User user)
	{
		mUser = user;
		mWaitingText = new UiTextField(UiScript.loadText(TextIDs.TID_COMPLETING_TRANSACTION));
		mWaitingText.setAlignment (17);
    mWaitingText.setFont(Fonts.getHeavy1());
		mWaitingText.setPos(240, 160+20);
	}
	
	/***
	 * Unused listeners
	 */
	public void pointerEventOccurred(int type, int mX, int mY)
	{
		
	}
	
	public void keyEventOccurred(int keyCode, int type)
	{
		
	}
	
	public void doDraw (IRenderingPlatform rp)
	{
	}

	public int logicUpdate (int ticks)
	{
		return RETURNED_EVENT_NONE;
	}
	
	public void productPurchased (PaymentTransaction trans)
	{
		if (mState != STATE_BUYING_PRODUCT && trans.getStatus () == 0)
		{
			buyProduct (trans.getProductId ());
			FederalInterface.trackPurchaseInFed (getFortunePointsByProductId (trans.getProductId ()), getFortunePriceByProductId (trans.getProductId ()).toString (), 1, trans.getTransactionId ());
		}
	}
}
