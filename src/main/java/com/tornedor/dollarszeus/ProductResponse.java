package com.tornedor.dollarszeus;

/**
 * The store's answer to a catalogue request. The game only takes it as the signal to refresh the
 * shop's prices (FortuneShopPaymentListener.availableProductsReceived).
 */
public class ProductResponse
{
}
