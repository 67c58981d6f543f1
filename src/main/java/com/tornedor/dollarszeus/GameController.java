/*
 * Keeps a keypad-driven cursor in static state. keyEventOccurred records the held direction,
 * updateKeyEvent steps the cursor 32 pixels at a time with a repeat delay, and draw renders the
 * pointer sprite, loading it on first use. worldMove is set when a step would cross the screen
 * edge.
 */
package com.tornedor.dollarszeus;

public class GameController {
	public static int mouseX;
	public static int mouseY;
	
	private static SpriteObject mouseIcon;
	
	public static int keyPressState = -1;
	public static boolean enableControl = true;
	public static int delayKeyMovements = 0;
	public static boolean worldMove = false;
	
	private static UiSprite smMousePointer;
	
	public static void draw (IRenderingPlatform renderPlatform){
		if(mouseIcon != null && enableControl){
			mouseIcon.draw(mouseX, mouseY);
		}
		else if(mouseIcon == null){
			// The first draw without a sprite loads it and centres the cursor instead of drawing,
			// so the pointer appears from the next frame.
			init();
		}
	}
	
	public static void disableControl(){
		enableControl = false;
	}
	public static void enableControl(){
		enableControl = true;
	}
	public static void init(){
		mouseIcon = (AnimationStore.getInstance().loadAnimation(ResourceIDs.ANM_POINTER, true));
		mouseX = Toolkit.getScreenWidth()/2;
		mouseY = Toolkit.getScreenHeight()/2 - 16;
	}
	
	public static void keyEventOccurred (int id, int keyEvent, int keyCode) {
		if(enableControl){
			// key pressed
			if (keyEvent == TorneDorMIDlet.KEY_PRESSED) {
				
				// Only these four key codes set a direction; any other pressed key keeps the
				// previous direction but still triggers a step.
				if (keyCode == 11) {
					keyPressState = 11;
					delayKeyMovements = 0;
				} else if(keyCode == 13) {
					keyPressState = 13;
					delayKeyMovements = 0;
				} else if(keyCode == 9) {
					keyPressState = 9;
					delayKeyMovements = 0;
				} else if(keyCode == 15) {
					keyPressState = 15;
					delayKeyMovements = 0;
				}
				updateKeyEvent();
			} else {
				// Any event other than a press clears both the direction and the delay.
				keyPressState = -1;
				delayKeyMovements = 0;
			}
		}
	}

	public static void updateKeyEvent(){
		// The cursor moves only when the counter is zero; the counter then runs from 1 to 7 and
		// wraps to 0, so repeated calls step once every seven calls.
		if(delayKeyMovements == 0){
			switch (keyPressState) {
			case 11: // left
				// Stepping left needs x - 32 > 0; at x = 32 the cursor stays put and worldMove is
				// set.
				if(GameController.mouseX - 32 > 0){
					mouseX -= 32;
				}else{
					worldMove = true;
					delayKeyMovements = 0;
				}
				break;
			case 13: // right
				// The right step must stay over 32 pixels from the edge: with width 240, x = 176
				// gives 208 < 208, which is false, so the cursor stays.
				if(GameController.mouseX + 32 <  Toolkit.getScreenWidth() - 32){
					mouseX += 32;	
				}else{
					worldMove = true;
					delayKeyMovements = 0;
				}
				
				break;
			case 9: // up
				if(GameController.mouseY - 32 > 0){
					mouseY -= 32;
				}else{
					worldMove = true;
					delayKeyMovements = 0;
				}
				
				break;
			case 15: // down
				if(GameController.mouseY + 32 < Toolkit.getScreenHeight()- 32){
					mouseY += 32;		
				}else{
					worldMove = true;
					delayKeyMovements = 0;
				}
				
				break;
			} 
			
			// While worldMove is set the counter is not advanced, so it stays at zero and every
			// call retries the step.
			if(!worldMove){
				delayKeyMovements += 1;
			}
		}else {
			if(!worldMove){
				delayKeyMovements += 1;
			}
			if(delayKeyMovements > 6){
				delayKeyMovements = 0;	
			}
		}
	}
	
	public static int getMouseX(){
		return mouseX;
	}
	
	public static int getMouseY(){
		return mouseY;
	}
	
	/**
	 * The position is set directly, with no bounds check.
	 */
	public static void updateXY(int x, int y){
		mouseX = x;
		mouseY = y;
	}
}
