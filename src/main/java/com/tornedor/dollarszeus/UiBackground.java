package com.tornedor.dollarszeus;

/**
 * A component that fills its box; given to setBackground, it is stretched over the owner's box
 * before each draw. Alignment does not move a background.
 */
public abstract class UiBackground extends UiComponent {
}
