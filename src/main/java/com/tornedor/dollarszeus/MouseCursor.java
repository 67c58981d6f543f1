/*
 * Holds a cursor image and the hot-spot offsets given at construction; there are no setters, so
 * the values never change afterwards.
 */
package com.tornedor.dollarszeus;

public class MouseCursor {
    private TorneDorImage cursorImage;
    private int hotSpotX;
    private int hotSpotY;

    public MouseCursor(TorneDorImage image, int hotX, int hotY){
        cursorImage = image;
        hotSpotX = hotX;
        hotSpotY = hotY;
    }

    public int getHotSpotX(){
        return hotSpotX;
    }

    public int getHotSpotY(){
        return hotSpotY;
    }

    public TorneDorImage getImage(){
        return cursorImage;
    }
}
