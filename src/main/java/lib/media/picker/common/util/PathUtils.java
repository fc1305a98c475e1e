/*
 * Turns a picked uri into a filesystem path by checking its scheme, and reads a single column
 * through the content resolver for content uris.
 */
package lib.media.picker.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Finds the file path behind a picked uri.
 */
public class PathUtils {

    /**
     * A file: uri gives its path, a content: uri the media store's data column; otherwise null.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            // The try-with-resources closes the cursor on every path. A null cursor or an empty
            // one falls through to the null return.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            }
        }
        return null;
    }
}
