package com.tornedor.dollarszeus;

/**
 * One level's world: its tile layers, its game objects, the camera, the user's input and the
 * events it raises to its RpgEventListener. Positions are world pixels, object sizes are tiles.
 */
public interface IRpgEngine
{
	void activate(User user);

	void setPhysicsEnabled(boolean enabled);

	void logicUpdate(int delta, User user);

	void doDraw(IRenderingPlatform render);

	GameObjectController getObjectController();

	Camera2D getCamera();

	int getTileWidth();

	int getTileHeight();

	/** Map width in tiles. */
	int getMapWidth();

	/** Map height in tiles. */
	int getMapHeight();

	LayerLink[] getLayers();

	/** Raises the event to the listener; the object may be null. */
	void generateGameObjectEvent(int eventId, GameObject object);

	GameObject addGameObjectByCloning(GameObject prototype);

	void addGameObject(GameObject object);

	/**
	 * Puts a copy of the repository object on the map with its top-left tile at (tileX,tileY),
	 * marks its footprint in TileCollisionMap and, if underConstruction, starts its construction
	 * (state 3). Returns null if the id is unknown. It does not check the land: see
	 * TileCollisionMap.canPlaceBuilding.
	 */
	GameObject constructBuilding(int objectId, int tileX, int tileY, boolean underConstruction);

	GameObject findEntryPointForLevel(int entryPointId);

	GameObject findObject(int objectId);

	int getLevelRid();

	int getLevelMusicRid();

	int getStartLevelEvent();

	int getLoadLevelEvent();

	int getUnloadLevelEvent();

	boolean isLoadingComplete();

	void loadStep(boolean loadImages);

	void loadRecordStore();

	void saveRecordStore();

	void freeResources();

	/** Pinch zoom: the pinch value is the change of finger distance in pixels. */
	void zoom(int pinchValue);

	void redrawTileBackBuffer();

	User getUser();
}
