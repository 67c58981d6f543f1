package com.tornedor.dollarszeus;

import java.util.Vector;

/**
 * A grid of cells laid out from the table's top-left corner. A column is as wide as its set width
 * (setColumnWidth), else as its widest cell (a cell's set width, else its content's width); rows
 * likewise. Contents are placed at their cell's top-left in the table's own frame (not shifted),
 * and the table is as large as its columns and rows.
 */
public class UiTable extends UiComponent {

	/**
	 * One cell: a content and an optional size (-1 = the content's).
	 */
	public class Cell {

		private UiComponent mContent;

		private int mWidth = -1;

		private int mHeight = -1;

		public UiComponent getContent() {
			return mContent;
		}

		public void setWidth(int pWidth) {
			mWidth = pWidth;
			layout();
		}

		public void setHeight(int pHeight) {
			mHeight = pHeight;
			layout();
		}

		int getWidth() {
			return mWidth >= 0 ? mWidth : mContent != null ? mContent.getWidth() : 0;
		}

		int getHeight() {
			return mHeight >= 0 ? mHeight : mContent != null ? mContent.getHeight() : 0;
		}
	}

	/** Rows of cells; each row is a Vector of Cell. */
	private final Vector mRows = new Vector();

	private int mColumnCount;

	private final Vector mColumnWidths = new Vector();

	private final Vector mRowHeights = new Vector();

	public UiTable() {
	}

	/**
	 * The cell at (column, row), made (with the rows and columns before it) when missing.
	 */
	public Cell getCellAt(int pColumn, int pRow) {
		while (mRows.size() <= pRow) {
			mRows.addElement(new Vector());
		}
		mColumnCount = Math.max(mColumnCount, pColumn + 1);
		for (int r = 0; r < mRows.size(); r++) {
			Vector row = (Vector) mRows.elementAt(r);
			while (row.size() < mColumnCount) {
				row.addElement(new Cell());
			}
		}
		return (Cell) ((Vector) mRows.elementAt(pRow)).elementAt(pColumn);
	}

	/**
	 * Puts pContent (null empties the cell) into the cell at (column, row).
	 */
	public void setContentAt(UiComponent pContent, int pColumn, int pRow) {
		getCellAt(pColumn, pRow).mContent = pContent;
		layout();
	}

	public void setColumnWidth(int pColumn, int pWidth) {
		getCellAt(pColumn, 0);
		setSize(mColumnWidths, pColumn, pWidth);
		layout();
	}

	public void setRowHeight(int pRow, int pHeight) {
		getCellAt(0, pRow);
		setSize(mRowHeights, pRow, pHeight);
		layout();
	}

	private static void setSize(Vector pSizes, int pIndex, int pSize) {
		while (pSizes.size() <= pIndex) {
			pSizes.addElement(Integer.valueOf(-1));
		}
		pSizes.setElementAt(Integer.valueOf(pSize), pIndex);
	}

	public int getRowCount() {
		return mRows.size();
	}

	private Cell cell(int pColumn, int pRow) {
		return (Cell) ((Vector) mRows.elementAt(pRow)).elementAt(pColumn);
	}

	private int getColumnWidth(int pColumn) {
		if (pColumn < mColumnWidths.size() && ((Integer) mColumnWidths.elementAt(pColumn)).intValue() >= 0) {
			return ((Integer) mColumnWidths.elementAt(pColumn)).intValue();
		}
		int width = 0;
		for (int r = 0; r < mRows.size(); r++) {
			width = Math.max(width, cell(pColumn, r).getWidth());
		}
		return width;
	}

	private int getRowHeight(int pRow) {
		if (pRow < mRowHeights.size() && ((Integer) mRowHeights.elementAt(pRow)).intValue() >= 0) {
			return ((Integer) mRowHeights.elementAt(pRow)).intValue();
		}
		int height = 0;
		for (int c = 0; c < mColumnCount; c++) {
			height = Math.max(height, cell(c, pRow).getHeight());
		}
		return height;
	}

	public int getWidth() {
		int width = 0;
		for (int c = 0; c < mColumnCount; c++) {
			width += getColumnWidth(c);
		}
		return width;
	}

	public int getHeight() {
		int height = 0;
		for (int r = 0; r < mRows.size(); r++) {
			height += getRowHeight(r);
		}
		return height;
	}

	/**
	 * Places every content at its cell's top-left.
	 */
	private void layout() {
		int y = getY();
		for (int r = 0; r < mRows.size(); r++) {
			int x = getX();
			for (int c = 0; c < mColumnCount; c++) {
				UiComponent content = cell(c, r).mContent;
				if (content != null) {
					content.setPos(x, y);
				}
				x += getColumnWidth(c);
			}
			y += getRowHeight(r);
		}
	}

	public void setX(int pX) {
		super.setX(pX);
		layout();
	}

	public void setY(int pY) {
		super.setY(pY);
		layout();
	}

	/**
	 * The contents, row by row.
	 */
	private UiComponent[] contents() {
		Vector contents = new Vector();
		for (int r = 0; r < mRows.size(); r++) {
			for (int c = 0; c < mColumnCount; c++) {
				if (cell(c, r).mContent != null) {
					contents.addElement(cell(c, r).mContent);
				}
			}
		}
		UiComponent[] result = new UiComponent[contents.size()];
		contents.copyInto(result);
		return result;
	}

	protected void draw(IRenderingPlatform pCanvas) {
		UiComponent[] contents = contents();
		for (int i = 0; i < contents.length; i++) {
			contents[i].doDraw(pCanvas);
		}
	}

	/**
	 * Each visible content that the event falls in, or that is focused, gets it, until one
	 * consumes it.
	 */
	public void gestureOccurred(GestureEvent pEvent) {
		boolean consumed = pEvent.isConsumed();
		UiComponent[] contents = contents();
		for (int i = 0; i < contents.length; i++) {
			UiComponent c = contents[i];
			if (c.isVisible() && (c.isFocused() || c.isInside(pEvent))) {
				c.gestureOccurred(pEvent);
				if (!consumed && pEvent.isConsumed()) {
					return;
				}
			}
		}
	}

	public void keyEventOccurred(int pId, int pStatus, int pKey) {
		UiComponent[] contents = contents();
		for (int i = 0; i < contents.length; i++) {
			if (contents[i].isVisible()) {
				contents[i].keyEventOccurred(pId, pStatus, pKey);
			}
		}
	}

	/**
	 * Lays the cells out again (contents may have changed size), updates every content and returns
	 * the first real event.
	 */
	public UiEvent logicUpdate(int pMs) {
		layout();
		UiEvent result = UiEvent.NO_EVENT;
		UiComponent[] contents = contents();
		for (int i = 0; i < contents.length; i++) {
			result = result.append(contents[i].logicUpdate(pMs));
		}
		return result;
	}
}
