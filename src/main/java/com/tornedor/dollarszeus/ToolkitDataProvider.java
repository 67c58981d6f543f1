/*
 * Serves level data to the plugin by returning Toolkit's resource stream for the requested ID.
 */
package com.tornedor.dollarszeus;

import com.sumea.levelfactory.plugin.LevelDataProvider;

import java.io.DataInputStream;

public class ToolkitDataProvider implements LevelDataProvider {

	
	public DataInputStream getResourceData(int resourceID)
	{
		return Toolkit.getResourceStream(resourceID);
	}
}
