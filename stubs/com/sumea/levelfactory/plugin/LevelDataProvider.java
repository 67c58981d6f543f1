/*
 * Stand-in for the level-editor plugin interface com.sumea.levelfactory.plugin.LevelDataProvider: the
 * one member the game implements (ToolkitDataProvider) and the level loaders call.
 */
package com.sumea.levelfactory.plugin;

import java.io.DataInputStream;

/**
 * Hands out level data streams by resource id.
 */
public interface LevelDataProvider
{
	/**
	 * The data of the resource, or null if there is none.
	 */
	DataInputStream getResourceData(int resourceID);
}
