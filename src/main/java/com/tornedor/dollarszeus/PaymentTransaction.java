package com.tornedor.dollarszeus;

/**
 * The store's answer to one purchase: the product, its status (0 = paid) and the store's order id.
 */
public class PaymentTransaction
{
	private int mProductId;
	private int mStatus;
	private String mTransactionId;

	public PaymentTransaction(int productId, int status, String transactionId)
	{
		mProductId = productId;
		mStatus = status;
		mTransactionId = transactionId;
	}

	public int getProductId()
	{
		return mProductId;
	}

	public int getStatus()
	{
		return mStatus;
	}

	public String getTransactionId()
	{
		return mTransactionId;
	}
}
