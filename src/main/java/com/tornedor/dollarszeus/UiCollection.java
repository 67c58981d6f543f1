package com.tornedor.dollarszeus;

import java.util.Vector;

/**
 * A group of components placed relative to the collection's top-left corner. Children are drawn
 * in the order they were added (the first is the lowest); gestures go to the topmost child first.
 */
public class UiCollection extends UiComponent {

	private final Vector mComponents = new Vector();

	public UiCollection() {
	}

	public void addComponent(UiComponent pComponent) {
		mComponents.addElement(pComponent);
	}

	public UiComponent getComponentAt(int pIndex) {
		return (UiComponent) mComponents.elementAt(pIndex);
	}

	public int getComponentCount() {
		return mComponents.size();
	}

	/**
	 * -1 when the component is not a child.
	 */
	public int getComponentIndex(UiComponent pComponent) {
		return mComponents.indexOf(pComponent);
	}

	public void removeComponent(int pIndex) {
		mComponents.removeElementAt(pIndex);
	}

	/**
	 * Draws the background in the parent's frame, then the children shifted by the collection's
	 * position.
	 */
	public void doDraw(IRenderingPlatform pCanvas) {
		if (isVisible()) {
			drawBackground(pCanvas);
			int dx = getLeft();
			int dy = getTop();
			pCanvas.getGraphicsContext().translate(dx, dy);
			try {
				draw(pCanvas);
			} finally {
				pCanvas.getGraphicsContext().translate(-dx, -dy);
			}
		}
	}

	protected void draw(IRenderingPlatform pCanvas) {
		for (int i = 0; i < mComponents.size(); i++) {
			((UiComponent) mComponents.elementAt(i)).doDraw(pCanvas);
		}
	}

	/**
	 * Hands the event, in the collection's frame, to each visible child that it falls in or that
	 * is focused, topmost first, until a child consumes it.
	 */
	public void gestureOccurred(GestureEvent pEvent) {
		if (!isVisible()) {
			return;
		}
		boolean consumed = pEvent.isConsumed();
		int dx = getLeft();
		int dy = getTop();
		pEvent.translate(-dx, -dy);
		try {
			UiComponent[] components = snapshot();
			for (int i = components.length - 1; i >= 0; i--) {
				UiComponent c = components[i];
				if (c.isVisible() && (c.isFocused() || c.isInside(pEvent))) {
					c.gestureOccurred(pEvent);
					if (!consumed && pEvent.isConsumed()) {
						break;
					}
				}
			}
		} finally {
			pEvent.translate(dx, dy);
		}
	}

	/**
	 * In the collection's box or in a visible child (children may lie outside the box, and many
	 * collections are never given a size).
	 */
	public boolean isInside(GestureEvent pEvent) {
		if (super.isInside(pEvent)) {
			return true;
		}
		int dx = getLeft();
		int dy = getTop();
		pEvent.translate(-dx, -dy);
		try {
			for (int i = mComponents.size() - 1; i >= 0; i--) {
				UiComponent c = (UiComponent) mComponents.elementAt(i);
				if (c.isVisible() && c.isInside(pEvent)) {
					return true;
				}
			}
			return false;
		} finally {
			pEvent.translate(dx, dy);
		}
	}

	/**
	 * Keys go to the visible children only.
	 */
	public void keyEventOccurred(int pId, int pStatus, int pKey) {
		for (int i = 0; i < mComponents.size(); i++) {
			UiComponent c = (UiComponent) mComponents.elementAt(i);
			if (c.isVisible()) {
				c.keyEventOccurred(pId, pStatus, pKey);
			}
		}
	}

	public void keyEventOccurred(int pId, int pStatus, int pKey, int pCount, char[] pCharacters) {
		for (int i = 0; i < mComponents.size(); i++) {
			UiComponent c = (UiComponent) mComponents.elementAt(i);
			if (c.isVisible()) {
				c.keyEventOccurred(pId, pStatus, pKey, pCount, pCharacters);
			}
		}
	}

	/**
	 * Updates every child and returns the first real event among them.
	 */
	public UiEvent logicUpdate(int pMs) {
		UiEvent result = UiEvent.NO_EVENT;
		UiComponent[] components = snapshot();
		for (int i = 0; i < components.length; i++) {
			result = result.append(components[i].logicUpdate(pMs));
		}
		return result;
	}

	/**
	 * The children as they are now: an update may add or remove children (the shared scroll
	 * arrows) while they are walked.
	 */
	private UiComponent[] snapshot() {
		UiComponent[] components = new UiComponent[mComponents.size()];
		mComponents.copyInto(components);
		return components;
	}
}
