/*
 * Abstract hook that returns the storage directory File for a given album name.
 */
package com.normerex.campusapp.extern.blackboard;

import java.io.File;

public abstract class AlbumStorageDirFactory {
	public abstract File getAlbumStorageDir(String albumName);
}
