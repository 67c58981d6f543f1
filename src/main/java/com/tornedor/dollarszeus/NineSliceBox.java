/*
 * Draws a resizable framed box from a single sprite. setAnimation reads up to three collision
 * boxes to find the whole area, the tileable slice region and the margin region, and derives four
 * border thicknesses from them. doDraw fills the given rectangle with clipped, offset copies of
 * the sprite, tiling the middle and the straight edges and placing each corner once. The border
 * pieces lie outside the given rectangle, so that rectangle is the inner area. setAnimation runs
 * in the constructor, and after freeResources no drawing or update may happen until it is called
 * again.
 */
package com.tornedor.dollarszeus;

import javax.microedition.lcdui.Graphics;

public class NineSliceBox {
    private static final boolean DEBUG_DRAW_BOXES = false;

    /**
     * Whole sprite area in the same coordinates as the collision boxes: collision box 2, or
     * otherwise the full frame offset by minus the pivot.
     */
    private int mBoxAreaX;
    private int mBoxAreaY;
    private int mBoxAreaWidth;
    private int mBoxAreaHeight;

    /**
     * Region whose size sets the tile step in doDraw: collision box 0, or otherwise the middle
     * third of the area.
     */
    private int mSliceBoxX;
    private int mSliceBoxY;
    private int mSliceBoxWidth;
    private int mSliceBoxHeight;

    /**
     * Region whose top-left corner is placed on each inner tile's corner, and from which the
     * borders are measured. It defaults to the slice box.
     */
    private int mMarginBoxX;
    private int mMarginBoxY;
    private int mMarginBoxWidth;
    private int mMarginBoxHeight;

    /**
     * Distances from each margin-box edge out to the matching area-box edge. An edge or corner is
     * skipped when its thickness is zero or negative.
     */
    private int mBorderTop;
    private int mBorderLeft;
    private int mBorderRight;
    private int mBorderBottom;

    private SpriteObject mAnimation;

    public NineSliceBox(SpriteObject animation) {
        setAnimation(animation);
    }

    private final void drawDebugRect(Graphics g, int color, int x, int y, int width, int height) {
        if (DEBUG_DRAW_BOXES) {
            g.setColor(color);
            g.drawRect(x, y, width, height);
        }
    }

    /**
     * Anchor bits move x,y from the given anchor point to the top-left corner of the inner
     * rectangle; anchors without HCENTER/RIGHT or VCENTER/BOTTOM are treated as left or top.
     */
    public final void doDraw(Graphics g, int x, int y, int width, int height, int anchor) {
        // The caller's clip is saved because every piece below replaces it and then intersects it
        // with these values.
        int origClipX = g.getClipX();
        int origClipY = g.getClipY();
        int origClipW = g.getClipWidth();
        int origClipH = g.getClipHeight();

        if ((anchor & Graphics.HCENTER) != 0) {
            x -= width >> 1;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= width;
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= height >> 1;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y -= height;
        }

        // Tile counts round up. For example, width 50 with slice width 16 gives 50/16 = 3,
        // remainder 2, so 4 columns. If the size fits in one slice, a single tile clipped to the
        // size is used.
        int sliceBoxUsableWidth = width;
        int sliceBoxUsableHeight = height;
        int numSlicesX = 1;
        int numSlicesY = 1;
        if (width > mSliceBoxWidth) {
            sliceBoxUsableWidth = mSliceBoxWidth;
            numSlicesX = width / mSliceBoxWidth + ((width % mSliceBoxWidth > 0) ? 1 : 0);
        }
        if (height > mSliceBoxHeight) {
            sliceBoxUsableHeight = mSliceBoxHeight;
            numSlicesY = height / mSliceBoxHeight + ((height % mSliceBoxHeight > 0) ? 1 : 0);
        }

        // middle
        int currentX = 0;
        int currentY = 0;
        for (int j = 0; j < numSlicesY; ++j) {
            for (int i = 0; i < numSlicesX; ++i) {
                // The last column or row is clipped to what remains, e.g. 50 - 48 = 2 pixels in
                // the example above.
                int clipWidth = (i == numSlicesX - 1) ? (width - currentX) : sliceBoxUsableWidth;
                int clipHeight = (j == numSlicesY - 1) ? (height - currentY) : sliceBoxUsableHeight;

                // Clip to this tile, then intersect with the caller's clip so nothing is drawn
                // outside it.
                g.setClip(x + currentX, y + currentY, clipWidth, clipHeight);
                g.clipRect(origClipX, origClipY, origClipW, origClipH);
                // The sprite is shifted back by the margin-box origin so that point lands on the
                // tile's top-left corner.
                mAnimation.draw(g, x + currentX - mMarginBoxX, y + currentY - mMarginBoxY);

                drawDebugRect(g, 0x000000ff, x + currentX, y + currentY, clipWidth, clipHeight);

                currentX += mSliceBoxWidth;
            }
            currentY += mSliceBoxHeight;
            currentX = 0;
        }

        // Corners are drawn only when both adjoining borders are positive. The clip lies above and
        // left of the rectangle and the sprite uses the same offset as the first tile, so the
        // sprite's top-left border shows.
        if (mBorderTop > 0 && mBorderLeft > 0) {
            // top-left
            g.setClip(x - mBorderLeft, y - mBorderTop, mBorderLeft, mBorderTop);
            g.clipRect(origClipX, origClipY, origClipW, origClipH);
            mAnimation.draw(g, x - mMarginBoxX, y - mMarginBoxY);

            drawDebugRect(g, 0x00ff0000, x - mBorderLeft, y - mBorderTop, mBorderLeft, mBorderTop);
        }

        if (mBorderTop > 0) {
            // top
            currentX = 0;
            // The top edge reuses the middle's column count and widths, so its pieces line up with
            // the tiles below.
            for (int i = 0; i < numSlicesX; ++i) {
                int clipWidth = (i == numSlicesX - 1) ? (width - currentX) : sliceBoxUsableWidth;

                g.setClip(x + currentX, y - mBorderTop, clipWidth, mBorderTop);
                g.clipRect(origClipX, origClipY, origClipW, origClipH);
                mAnimation.draw(g, x + currentX - mMarginBoxX, y - mMarginBoxY);

                drawDebugRect(g, 0x0000ff00, x + currentX, y - mBorderTop, clipWidth, mBorderTop);

                currentX += mSliceBoxWidth;
            }
        }
        if (mBorderTop > 0 && mBorderRight > 0) {
            // top-right
            g.setClip(x + width, y - mBorderTop, mBorderRight, mBorderTop);
            g.clipRect(origClipX, origClipY, origClipW, origClipH);
            // Right-side pieces also subtract the margin width so the margin box's right edge
            // meets x+width. For example, with margin x 8 and width 16 and a rectangle width of
            // 40, the sprite is drawn at x+16 and the margin ends at x+40.
            mAnimation.draw(g, x + width - mMarginBoxX - mMarginBoxWidth, y - mMarginBoxY);

            drawDebugRect(g, 0x00ff0000, x + width, y - mBorderTop, mBorderRight, mBorderTop);
        }

        if (mBorderLeft > 0) {
            // left
            currentY = 0;
            for (int j = 0; j < numSlicesY; ++j) {
                int clipHeight = (j == numSlicesY - 1) ? (height - currentY) : sliceBoxUsableHeight;

                g.setClip(x - mBorderLeft, y + currentY, mBorderLeft, clipHeight);
                g.clipRect(origClipX, origClipY, origClipW, origClipH);
                mAnimation.draw(g, x - mMarginBoxX, y + currentY - mMarginBoxY);

                drawDebugRect(g, 0x0000ff00, x - mBorderLeft, y + currentY, mBorderLeft, clipHeight);

                currentY += mSliceBoxHeight;
            }
        }
        if (mBorderRight > 0) {
            // right
            currentY = 0;
            for (int j = 0; j < numSlicesY; ++j) {
                int clipHeight = (j == numSlicesY - 1) ? (height - currentY) : sliceBoxUsableHeight;

                g.setClip(x + width, y + currentY, mBorderRight, clipHeight);
                g.clipRect(origClipX, origClipY, origClipW, origClipH);
                mAnimation.draw(g, x + width - mMarginBoxX - mMarginBoxWidth, y + currentY - mMarginBoxY);

                drawDebugRect(g, 0x0000ff00, x + width, y + currentY, mBorderRight, clipHeight);

                currentY += mSliceBoxHeight;
            }
        }

        if (mBorderBottom > 0 && mBorderLeft > 0) {
            // bottom-left
            g.setClip(x - mBorderLeft, y + height, mBorderLeft, mBorderBottom);
            g.clipRect(origClipX, origClipY, origClipW, origClipH);
            // Bottom pieces subtract the margin height the same way, so the margin box's bottom
            // edge meets y+height.
            mAnimation.draw(g, x - mMarginBoxX, y + height - mMarginBoxY - mMarginBoxHeight);

            drawDebugRect(g, 0x00ff0000, x - mBorderLeft, y + height, mBorderLeft, mBorderBottom);
        }
        if (mBorderBottom > 0) {
            // bottom
            currentX = 0;
            for (int i = 0; i < numSlicesX; ++i) {
                int clipWidth = (i == numSlicesX - 1) ? (width - currentX) : sliceBoxUsableWidth;

                g.setClip(x + currentX, y + height, clipWidth, mBorderBottom);
                g.clipRect(origClipX, origClipY, origClipW, origClipH);
                mAnimation.draw(g, x + currentX - mMarginBoxX, y + height - mMarginBoxY - mMarginBoxHeight);

                drawDebugRect(g, 0x0000ff00, x + currentX, y + height, clipWidth, mBorderBottom);

                currentX += mSliceBoxWidth;
            }
        }
        if (mBorderBottom > 0 && mBorderRight > 0) {
            // bottom-right
            g.setClip(x + width, y + height, mBorderRight, mBorderBottom);
            g.clipRect(origClipX, origClipY, origClipW, origClipH);
            mAnimation.draw(g, x + width - mMarginBoxX - mMarginBoxWidth, y + height - mMarginBoxY
                    - mMarginBoxHeight);

            drawDebugRect(g, 0x00ff0000, x + width, y + height, mBorderRight, mBorderBottom);
        }

        // setClip replaces the clip, so each piece's clip is narrowed to the caller's clip, which
        // is put back here.
        g.setClip(origClipX, origClipY, origClipW, origClipH);
    }

    /**
     * Frees the sprite and drops the reference, so getAnimation returns null and doDraw and
     * logicUpdate need setAnimation first.
     */
    public void freeResources() {
        mAnimation.freeResources();
        mAnimation = null;
    }

    public SpriteObject getAnimation() {
        return mAnimation;
    }

    public int getBorderBottom() {
        return mBorderBottom;
    }

    public int getBorderLeft() {
        return mBorderLeft;
    }

    public int getBorderRight() {
        return mBorderRight;
    }

    public int getBorderTop() {
        return mBorderTop;
    }

    public void logicUpdate(int ms) {
        mAnimation.logicUpdate(ms); // updates animation time
    }

    public void setAnimation(SpriteObject animation) {
        mAnimation = animation;
        // Frame 0 is selected before the collision boxes are read, and measurements are taken only
        // here.
        mAnimation.setAnimationFrame(0);

        CollisionBox sliceBox = mAnimation.getCollisionBox(0);
        CollisionBox marginBox = mAnimation.getCollisionBox(1);
        CollisionBox areaBox = mAnimation.getCollisionBox(2);

        if (areaBox == null) {
            // Without an area box, the full frame is used, with its top-left at minus the pivot.
            mBoxAreaX = -mAnimation.getPivotX();
            mBoxAreaY = -mAnimation.getPivotY();
            mBoxAreaWidth = mAnimation.getWidth();
            mBoxAreaHeight = mAnimation.getHeight();
        } else {
            mBoxAreaX = areaBox.getX();
            mBoxAreaY = areaBox.getY();
            mBoxAreaWidth = areaBox.getWidth();
            mBoxAreaHeight = areaBox.getHeight();
        }
        if (sliceBox != null) {
            mSliceBoxX = sliceBox.getX();
            mSliceBoxY = sliceBox.getY();
            mSliceBoxWidth = sliceBox.getWidth();
            mSliceBoxHeight = sliceBox.getHeight();
        } else {
            System.err.println("[WARNING] NineSliceBox() No slicing collision box found in animation.");

            // Without a slice box, the middle third is used and the division remainder goes to it.
            // For example, area width 50 gives a third of 16, a slice at area x + 16 with width
            // 18, and 16 pixels left on each side.
            int slicedWidth3 = mBoxAreaWidth / 3;
            int slicedHeight3 = mBoxAreaHeight / 3;

            mSliceBoxX = mBoxAreaX + slicedWidth3;
            mSliceBoxY = mBoxAreaY + slicedHeight3;
            mSliceBoxWidth = slicedWidth3 + (mBoxAreaWidth % 3);
            mSliceBoxHeight = slicedHeight3 + (mBoxAreaHeight % 3);
        }

        if (marginBox == null) {
            // Without a margin box, the margin equals the slice box, so borders are what lies
            // outside the slice region.
            mMarginBoxX = mSliceBoxX;
            mMarginBoxY = mSliceBoxY;
            mMarginBoxWidth = mSliceBoxWidth;
            mMarginBoxHeight = mSliceBoxHeight;
        } else {
            mMarginBoxX = marginBox.getX();
            mMarginBoxY = marginBox.getY();
            mMarginBoxWidth = marginBox.getWidth();
            mMarginBoxHeight = marginBox.getHeight();
        }

        // Example: area x 0 and width 50 with margin x 16 and width 18 give a left border of 16
        // and a right border of 50 - 34 = 16.
        mBorderLeft = mMarginBoxX - mBoxAreaX;
        mBorderRight = (mBoxAreaX + mBoxAreaWidth) - (mMarginBoxX + mMarginBoxWidth);
        mBorderTop = mMarginBoxY - mBoxAreaY;
        mBorderBottom = (mBoxAreaY + mBoxAreaHeight) - (mMarginBoxY + mMarginBoxHeight);
    }
}
