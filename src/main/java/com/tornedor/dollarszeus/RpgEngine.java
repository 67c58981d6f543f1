/*
 * Holds one level's objects in a GameObjectController and its view in a Camera2D, and works with
 * static helpers that every engine shares: Repository for object prototypes, TileCollisionMap for
 * plot, road and building tiles, and TileBackBuffer for the drawn tile background. Map and tile
 * size come from the layers at construction. loadStep is then called until isLoadingComplete, and
 * loadRecordStore can follow to bring back a saved city. activate hands over the user and points
 * the camera at the player, and logicUpdate and doDraw then run each frame. Objects reach the map
 * through placeObject, constructBuilding or addGameObjectByCloning, all of which end in
 * addGameObject.
 */
package com.tornedor.dollarszeus;

import com.sumea.levelfactory.plugin.LevelDataProvider;

import java.io.EOFException;
import java.io.IOException;

/**
 * One level's world. It is made from the parsed layers; loadStep then puts the objects of the
 * object layer on the map. The camera follows the player object (moved by the user's drags).
 * Each update advances every object (constructions, buffs, lifetimes) and drops disabled ones.
 * The city (plots, roads, buildings with their state) is saved in the record store
 * "RMS_LEVEL_" + the level's record store id.
 */
public class RpgEngine implements IRpgEngine
{
	public static final int DEFAULT_TILE_SIZE = 32;
	public static final String RMS_LEVEL = "RMS_LEVEL_";
	private static final float ZOOM_MIN = 0.5f;
	private static final float ZOOM_MAX = 2.0f;
	/** Pinch distance (px) that doubles the zoom. */
	private static final float ZOOM_PINCH = 200f;

	private final int mLevelRid;
	private final RpgEventListener mListener;
	private final LayerLink[] mLayers;
	private final int mLoadEvent;
	private final int mUnloadEvent;
	private final int mStartEvent;
	private final int mMusicRid;
	private final int mRecordStoreId;
	private final int mMapWidth;
	private final int mMapHeight;
	private final int mTileWidth;
	private final int mTileHeight;
	private final GameObjectController mObjects = new GameObjectController();
	private final Camera2D mCamera = new Camera2D();
	private User mUser;
	private boolean mPhysicsEnabled;
	private int mLoadStep;

	public RpgEngine(int levelRid, RpgEventListener listener, LayerLink[] layers, int loadEvent, int unloadEvent, int startEvent, int musicRid, int recordStoreId)
	{
		mLevelRid = levelRid;
		mListener = listener;
		mLayers = layers;
		mLoadEvent = loadEvent;
		mUnloadEvent = unloadEvent;
		mStartEvent = startEvent;
		mMusicRid = musicRid;
		mRecordStoreId = recordStoreId;
		// Only the last layer that has tiles sets the sizes; with no tile layer the map is 0 by 0
		// with 32-pixel tiles.
		int width = 0, height = 0, tileWidth = DEFAULT_TILE_SIZE, tileHeight = DEFAULT_TILE_SIZE;
		for (int i = 0; i < layers.length; i++)
		{
			if (layers[i].getLayerTiles() != null)
			{
				width = layers[i].getLayerTiles().getWidth();
				height = layers[i].getLayerTiles().getHeight();
				tileWidth = layers[i].getLayerTiles().getTileWidth();
				tileHeight = layers[i].getLayerTiles().getTileHeight();
			}
		}
		mMapWidth = width;
		mMapHeight = height;
		mTileWidth = tileWidth;
		mTileHeight = tileHeight;
		mCamera.setViewport(0, 0, Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
		// Needs the map fields above, so it runs after they are assigned, using the camera's
		// starting zoom.
		setWorldLimits(mCamera.getZoom());
		mCamera.setMovementMode(Camera2D.MOVE_MODE_CENTERED_AND_SMOOTH);
		TileBackBuffer.invalidate();
	}

	/** Clears the saved city of every level, so each starts again from its level file. */
	public static void clearRecordStores(LevelDataProvider provider, TileManager tileManager)
	{
		for (int i = 0; i < LevelIndexConverter.LEVEL_RIDS.length; i++)
		{
			try
			{
				LevelLevel level = new LevelLevel(LevelIndexConverter.LEVEL_RIDS[i], provider, tileManager);
				// The level is built only to read its record store id; a level that fails to read
				// is reported and the loop goes on to the next.
				Toolkit.writeRecordByteArray(RMS_LEVEL + level.getLevelRecordStoreId(), null, 1);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	public void activate(User user)
	{
		mUser = user;
		mCamera.setObjectToTrack(user.getPlayer(), Camera2D.TARGET_MODE_GAMEOBJECT_PIVOT);
		// Jumps rather than moving smoothly, so the first frame already shows the player.
		mCamera.jumpToTarget();
	}

	public User getUser()
	{
		return mUser;
	}

	/** Physics: the update of the objects' own motion; the economy runs either way. */
	public void setPhysicsEnabled(boolean enabled)
	{
		mPhysicsEnabled = enabled;
	}

	public void logicUpdate(int delta, User user)
	{
		mUser = user;
		user.updateInput(delta);
		for (int i = 0; i < mObjects.size(); i++)
		{
			GameObject object = mObjects.elementAt(i);
			if (object.isDisabled())
			{
				mObjects.removeGameObject(object);
				// Looks at index i again, where the next object sits after the removal, so that
				// object is not skipped.
				i--;
			}
			else if (object.isActive())
			{
				object.logicUpdate(delta);
				object.updateAnimation(delta);
			}
		}
		TileBackBuffer.logicUpdate(delta);
		// The camera updates after the objects have moved, so it follows this frame's positions.
		mCamera.logicUpdate(delta);
	}

	public void doDraw(IRenderingPlatform render)
	{
		TileBackBuffer.doDraw(render, this);
		ToolBox.doDrawPreGameObjects(render);
		// Objects draw in list order, which sortBubbleByPosY keeps sorted by Y, so overlapping
		// buildings stack by their map row.
		for (int i = 0; i < mObjects.size(); i++)
		{
			GameObject object = mObjects.elementAt(i);
			// The player and entry points are never drawn.
			if (!object.isActive() || object.getType() == GameObject.TYPE_PLAYER || object.getType() == GameObject.TYPE_ENTRY_POINT)
			{
				continue;
			}
			int x = mCamera.convertToScreenX(object.getX());
			int y = mCamera.convertToScreenY(object.getY());
			int w = mCamera.convertMeasurmentToScreenX(object.getWidth() * mTileWidth);
			int h = mCamera.convertMeasurmentToScreenY(object.getHeight() * mTileHeight);
			// Treats (x, y) as the top-left of a w by h box in screen pixels; boxes wholly off
			// screen are skipped, except effects, which always draw.
			if (x > Toolkit.getScreenWidth() || y > Toolkit.getScreenHeight() || x + w < 0 || y + h < 0)
			{
				if (object.getType() != GameObject.TYPE_EFFECT)
				{
					continue;
				}
			}
			if (object.getType() == GameObject.TYPE_EXPANSION)
			{
				// land for sale: a yellow tint over the cell
				render.setColor(56, 224, 208, 32);
				render.fillRect(x, y, w, h);
			}
			GameObject.Attachment look = object.getCurrentAnimation();
			SpriteObject sprite = look == null ? null : look.getCurrentSpriteObject();
			if (sprite != null)
			{
				// The zoom is turned into 1024ths, e.g. zoom 1.5 gives 1536; the scale is set back
				// to 1024 before the buffs and the next object are drawn.
				int scale = (int) (mCamera.getZoomX() * 1024);
				render.setScale(scale, scale);
				sprite.draw(render, x, y);
				render.setScale(1024, 1024);
			}
			BuffScript.drawBuffs(render, object, x, y, w, h, mCamera);
		}
	}

	public GameObjectController getObjectController()
	{
		return mObjects;
	}

	public Camera2D getCamera()
	{
		return mCamera;
	}

	public int getTileWidth()
	{
		return mTileWidth;
	}

	public int getTileHeight()
	{
		return mTileHeight;
	}

	public int getMapWidth()
	{
		return mMapWidth;
	}

	public int getMapHeight()
	{
		return mMapHeight;
	}

	public LayerLink[] getLayers()
	{
		return mLayers;
	}

	public void generateGameObjectEvent(int eventId, GameObject object)
	{
		mListener.engineEventOcurred(eventId, object);
	}

	public GameObject addGameObjectByCloning(GameObject prototype)
	{
		GameObject clone = new GameObject(prototype, this);
		addGameObject(clone);
		return clone;
	}

	/** Adds the object; buildings and expansion cells also take their tiles. */
	public void addGameObject(GameObject object)
	{
		object.setEngine(this);
		mObjects.add(object, object.getType() == GameObject.TYPE_EFFECT);
		if (object.getType() == GameObject.TYPE_BUILDING || object.getType() == GameObject.TYPE_EXPANSION)
		{
			// Only buildings and expansion cells take tiles in the collision map.
			TileCollisionMap.addBuilding(object);
		}
	}

	public GameObject constructBuilding(int objectId, int tileX, int tileY, boolean underConstruction)
	{
		GameObject prototype = Repository.findGameObject(objectId);
		if (prototype == null)
		{
			return null;
		}
		GameObject building = new GameObject(prototype, this);
		building.setTilePos(tileX, tileY);
		if (underConstruction)
		{
			building.startConstruction();
		}
		addGameObject(building);
		// Sorted again at once so the new building gets its draw place by Y.
		mObjects.sortBubbleByPosY();
		return building;
	}

	public GameObject findEntryPointForLevel(int entryPointId)
	{
		for (int i = 0; i < mObjects.size(); i++)
		{
			GameObject object = mObjects.elementAt(i);
			if (object.getType() == GameObject.TYPE_ENTRY_POINT && object.getObjectId() == entryPointId)
			{
				return object;
			}
		}
		return null;
	}

	public GameObject findObject(int objectId)
	{
		return mObjects.find(objectId);
	}

	public int getLevelRid()
	{
		return mLevelRid;
	}

	public int getLevelMusicRid()
	{
		return mMusicRid;
	}

	public int getStartLevelEvent()
	{
		return mStartEvent;
	}

	public int getLoadLevelEvent()
	{
		return mLoadEvent;
	}

	public int getUnloadLevelEvent()
	{
		return mUnloadEvent;
	}

	public boolean isLoadingComplete()
	{
		return mLoadStep >= mLayers.length;
	}

	/** Each step reads one layer: an object layer puts its objects on the map. */
	public void loadStep(boolean loadImages)
	{
		if (isLoadingComplete())
		{
			return;
		}
		// The counter moves on before the layer is read, so each layer is taken once.
		LayerLink layer = mLayers[mLoadStep++];
		if (layer.getType() == LayerLink.TYPE_OBJECTS)
		{
			// Each row is object id, tile x, tile y and an optional sale price; a missing price or
			// -1 leaves the object not for sale, and unknown ids are skipped.
			int[][] rows = layer.getRows();
			for (int i = 0; i < rows.length; i++)
			{
				GameObject object = placeObject(rows[i][0], rows[i][1], rows[i][2]);
				if (object != null && rows[i].length > 3 && rows[i][3] != -1)
				{
					object.setForSale(rows[i][3]);
					object.addBuffClone(Repository.findBuff(BuffScript.BUFF_FOR_SALE));
				}
			}
			mObjects.sortBubbleByPosY();
		}
		else if (loadImages && layer.getLayerTiles() != null)
		{
			Tile[] tiles = layer.getLayerTiles().getTiles();
			for (int i = 0; i < tiles.length; i++)
			{
				if (tiles[i] != null)
				{
					// Called only for its effect, and the result is dropped; skipped when
					// loadImages is false.
					tiles[i].getSprite();
				}
			}
		}
	}

	/** A finished copy of the repository object on the tile, null for an unknown id. */
	private GameObject placeObject(int objectId, int tileX, int tileY)
	{
		GameObject prototype = Repository.findGameObject(objectId);
		if (prototype == null)
		{
			return null;
		}
		GameObject object = new GameObject(prototype, this);
		object.setTilePos(tileX, tileY);
		addGameObject(object);
		return object;
	}

	/**
	 * Replaces the level's plots, roads and buildings by the saved city, if there is one. Other
	 * objects (entry points, effects, the player) stay.
	 */
	public void loadRecordStore()
	{
		TorneDorByteArray rs = Toolkit.readRecordByteArray(RMS_LEVEL + mRecordStoreId);
		if (rs == null)
		{
			// With no saved record the level keeps what loadStep placed.
			return;
		}
		try
		{
			for (int i = mObjects.size() - 1; i >= 0; i--)
			{
				GameObject object = mObjects.elementAt(i);
				if (object.getType() == GameObject.TYPE_BUILDING || object.getType() == GameObject.TYPE_EXPANSION)
				{
					TileCollisionMap.removeBuilding(object);
				}
			}
			Tile[][] plots = TileCollisionMap.getPlotTileMap();
			Tile[][] roads = TileCollisionMap.getRoadTileMap();
			Tile plot = null;
			Tile road = null;
			// Remembers the last plot and road Tile seen while clearing both grids; every restored
			// cell then shares that one Tile, and if the level had none the restored cells stay
			// empty.
			for (int x = 0; x < mMapWidth; x++)
			{
				for (int y = 0; y < mMapHeight; y++)
				{
					plot = plots[x][y] != null ? plots[x][y] : plot;
					road = roads[x][y] != null ? roads[x][y] : road;
					plots[x][y] = null;
					roads[x][y] = null;
				}
			}
			// Cells are stored as y * width + x; on a 40-wide map, index 203 gives x = 203 % 40 =
			// 3 and y = 203 / 40 = 5, the reverse of saveRecordStore.
			for (int count = rs.readInt(); count > 0; count--)
			{
				int index = rs.readInt();
				plots[index % mMapWidth][index / mMapWidth] = plot;
			}
			for (int count = rs.readInt(); count > 0; count--)
			{
				int index = rs.readInt();
				roads[index % mMapWidth][index / mMapWidth] = road;
			}
			for (int count = rs.readInt(); count > 0; count--)
			{
				// Java evaluates the arguments left to right, so each object is read as object id,
				// tile x, tile y, and then its own state.
				GameObject object = placeObject(rs.readInt(), rs.readInt(), rs.readInt());
				object.loadRecordStore(rs);
			}
		}
		catch (EOFException e)
		{
			// A record that ends early stops the restore with what was read so far; the road
			// weights, the sort and the redraw below still run.
			e.printStackTrace();
		}
		TileCollisionMap.initializeRoadWeights(findObject(ToolConstructionHQ.HQ_OBJECT_ID));
		mObjects.sortBubbleByPosY();
		TileBackBuffer.invalidate();
	}

	public void saveRecordStore()
	{
		TorneDorByteArray rs = TorneDorByteArray.createByteArrayForWriting();
		Tile[][] plots = TileCollisionMap.getPlotTileMap();
		Tile[][] roads = TileCollisionMap.getRoadTileMap();
		Tile[][][] grids = { plots, roads };
		// Plots first, then roads, each as a count followed by that many cell indexes; a first
		// pass finds the count because it must be written before the indexes.
		for (int g = 0; g < grids.length; g++)
		{
			int count = 0;
			for (int x = 0; x < mMapWidth; x++)
			{
				for (int y = 0; y < mMapHeight; y++)
				{
					count += grids[g][x][y] != null ? 1 : 0;
				}
			}
			rs.writeInt(count);
			for (int x = 0; x < mMapWidth; x++)
			{
				for (int y = 0; y < mMapHeight; y++)
				{
					if (grids[g][x][y] != null)
					{
						rs.writeInt(y * mMapWidth + x);
					}
				}
			}
		}
		int count = 0;
		for (int i = 0; i < mObjects.size(); i++)
		{
			// Counted first for the same reason; only buildings and expansion cells that are not
			// disabled are written.
			count += isSaved(mObjects.elementAt(i)) ? 1 : 0;
		}
		rs.writeInt(count);
		for (int i = 0; i < mObjects.size(); i++)
		{
			if (isSaved(mObjects.elementAt(i)))
			{
				mObjects.elementAt(i).saveRecordStore(rs);
			}
		}
		Toolkit.writeRecordByteArray(RMS_LEVEL + mRecordStoreId, rs, 0);
	}

	private static boolean isSaved(GameObject object)
	{
		return !object.isDisabled() && (object.getType() == GameObject.TYPE_BUILDING || object.getType() == GameObject.TYPE_EXPANSION);
	}

	public void freeResources()
	{
		mObjects.removeAll();
		TileBackBuffer.free();
	}

	/** Spreading the fingers zooms in: the zoom doubles every ZOOM_PINCH pixels. */
	public void zoom(int pinchValue)
	{
		// The zoom changes by 2 to the power pinchValue / 200 and is held between 0.5 and 2; e.g.
		// zoom 1.5 with a pinch of 200 gives 3.0, held to 2.0, while -200 halves it.
		float zoom = Math.max(ZOOM_MIN, Math.min(ZOOM_MAX, mCamera.getZoom() * (float) Math.pow(2, pinchValue / ZOOM_PINCH)));
		mCamera.setZoom(zoom);
		// The visible map area changes with the zoom, so the limits are worked out again.
		setWorldLimits(zoom);
	}

	/**
	 * The camera position is the middle of the view: it stays half a view (the screen at the zoom,
	 * in map pixels) inside the map.
	 */
	private void setWorldLimits(float zoom)
	{
		// Example: a 480x800 screen at zoom 2 gives halves of 120 and 200, so on a 1280x960 map
		// the call gets (120, 200, 1040, 560); a map smaller than the view gives negative last
		// values.
		float halfWidth = (Toolkit.getScreenWidth() >> 1) / zoom;
		float halfHeight = (Toolkit.getScreenHeight() >> 1) / zoom;
		mCamera.setWorldLimits(halfWidth, halfHeight, mMapWidth * mTileWidth - 2 * halfWidth, mMapHeight * mTileHeight - 2 * halfHeight);
	}

	public void redrawTileBackBuffer()
	{
		TileBackBuffer.invalidate();
	}
}
