package com.tornedor.dollarszeus;

/**
 * Receives the events of a level's engine (GameStates implements it). Event ids: 3, 7, 8, 11-15,
 * 102, 104-106; 1000 rent collected, 1001 income collected, 1002 level up, 1003 hide HUD, 1004
 * show HUD.
 */
public interface RpgEventListener
{
	void engineEventOcurred(int eventId, GameObject object);

	/** Shows the object for its lifetime with the camera on it. */
	void spotLight(GameObject object, int duration);
}
