package com.tornedor.dollarszeus;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the level's ground, plots and roads. The static tiles of the view are drawn into a
 * screen-size image that is redrawn only when the camera moves or zooms or the map changes
 * (invalidate); animated tiles are drawn over it every frame.
 */
public class TileBackBuffer
{
	/** Preloaded animated tiles: rids and their sprites. */
	private static final Vector<Integer> smAnimatedRids = new Vector<Integer>();
	private static final Vector<SpriteObject> smAnimatedSprites = new Vector<SpriteObject>();
	private static Image smBuffer;
	private static boolean smDirty = true;
	private static int smBufferX;
	private static int smBufferY;
	private static float smBufferZoom;

	public static void preloadAnimatedTile(int rid)
	{
		if (!smAnimatedRids.contains(Integer.valueOf(rid)))
		{
			smAnimatedRids.addElement(Integer.valueOf(rid));
			smAnimatedSprites.addElement(AnimationStore.getInstance().loadAnimation(rid, false));
		}
	}

	public static SpriteObject getAnimatedTile(int rid)
	{
		int index = smAnimatedRids.indexOf(Integer.valueOf(rid));
		return index < 0 ? null : smAnimatedSprites.elementAt(index);
	}

	/** The map changed: the buffer is redrawn at the next draw. */
	public static void invalidate()
	{
		smDirty = true;
	}

	public static void logicUpdate(int delta)
	{
		for (int i = 0; i < smAnimatedSprites.size(); i++)
		{
			smAnimatedSprites.elementAt(i).logicUpdate(delta);
		}
	}

	public static void free()
	{
		smBuffer = null;
		smDirty = true;
		smAnimatedRids.removeAllElements();
		smAnimatedSprites.removeAllElements();
	}

	public static void doDraw(IRenderingPlatform rp, IRpgEngine engine)
	{
		Camera2D camera = engine.getCamera();
		int width = Toolkit.getScreenWidth();
		int height = Toolkit.getScreenHeight();
		int originX = camera.convertToScreenX(0);
		int originY = camera.convertToScreenY(0);
		if (smBuffer == null || smBuffer.getWidth() != width || smBuffer.getHeight() != height)
		{
			smBuffer = Image.createImage(width, height);
			smDirty = true;
		}
		if (smDirty || originX != smBufferX || originY != smBufferY || camera.getZoomX() != smBufferZoom)
		{
			RenderingPlatform bufferRp = new RenderingPlatform(smBuffer.getGraphics());
			bufferRp.setColor(0x000000);
			bufferRp.fillRect(0, 0, width, height);
			drawTiles(bufferRp, engine, false);
			smBufferX = originX;
			smBufferY = originY;
			smBufferZoom = camera.getZoomX();
			smDirty = false;
		}
		rp.getGraphicsContext().drawImage(smBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
		drawTiles(rp, engine, true);
	}

	/** Draws the visible ground, plots and roads: the static tiles, or only the animated ones. */
	private static void drawTiles(IRenderingPlatform rp, IRpgEngine engine, boolean animated)
	{
		Camera2D camera = engine.getCamera();
		int tw = engine.getTileWidth();
		int th = engine.getTileHeight();
		int left = Math.max(0, (int) Math.floor(camera.convertToGameX(0) / tw));
		int top = Math.max(0, (int) Math.floor(camera.convertToGameY(0) / th));
		int right = Math.min(engine.getMapWidth() - 1, (int) Math.floor(camera.convertToGameX(Toolkit.getScreenWidth()) / tw));
		int bottom = Math.min(engine.getMapHeight() - 1, (int) Math.floor(camera.convertToGameY(Toolkit.getScreenHeight()) / th));
		// a tile covers whole pixels up to the next tile's start, which is rounded down: no seams
		int scale = (int) Math.ceil(camera.getZoomX() * tw) * 1024 / tw;
		rp.setScale(scale, scale);
		LayerLink[] layers = engine.getLayers();
		for (int i = 0; i < layers.length; i++)
		{
			if (layers[i].getName().equals("ground"))
			{
				LayerLink.LayerTiles ground = layers[i].getLayerTiles();
				for (int x = left; x <= right; x++)
				{
					for (int y = top; y <= bottom; y++)
					{
						drawTile(rp, camera, ground.getTile(x, y), x * tw, y * th, animated);
					}
				}
			}
		}
		Tile[][] plots = TileCollisionMap.getPlotTileMap();
		Tile[][] roads = TileCollisionMap.getRoadTileMap();
		for (int x = left; x <= right; x++)
		{
			for (int y = top; y <= bottom; y++)
			{
				drawTile(rp, camera, plots[x][y], x * tw, y * th, animated);
				drawTile(rp, camera, roads[x][y], x * tw, y * th, animated);
			}
		}
		rp.setScale(1024, 1024);
	}

	private static void drawTile(IRenderingPlatform rp, Camera2D camera, Tile tile, int gameX, int gameY, boolean animated)
	{
		if (tile == null || (tile.getAnimatedTileRidRid() != -1) != animated)
		{
			return;
		}
		SpriteObject sprite = animated ? getAnimatedTile(tile.getAnimatedTileRidRid()) : tile.getSprite();
		if (sprite != null)
		{
			sprite.draw(rp, camera.convertToScreenX(gameX), camera.convertToScreenY(gameY));
		}
	}
}
