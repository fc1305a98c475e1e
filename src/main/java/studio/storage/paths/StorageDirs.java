/*
 * Fixed File paths, computed once at class load from the external storage root. Nothing here
 * creates the folders on disk.
 */
package studio.storage.paths;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders under external storage.
 */
public class StorageDirs {

    public static final File root = new File(Environment.getExternalStorageDirectory(), "VideoMerger");

    public static final File music = new File(root, "Music");

    public static final File filterVideoDir = new File(root, "VideoFilter");
}
