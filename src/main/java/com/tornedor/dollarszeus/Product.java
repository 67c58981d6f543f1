package com.tornedor.dollarszeus;

/**
 * A product of the store's catalogue. The game reads none of its fields: the fortune packs and
 * their prices are the game's own table (FortuneShopScreen.DATA).
 */
public class Product
{
}
