package com.tornedor.dollarszeus;

/**
 * Decides a component's visibility in its place (UiComponent.setVisibilityController).
 */
public interface VisibilityController {

	boolean isVisible();
}
