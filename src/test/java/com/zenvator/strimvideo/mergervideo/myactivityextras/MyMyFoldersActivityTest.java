/*
 * Tests the screen that the launcher opens. It must list six fixed entries in a set order, size
 * their icons from the laid-out list container, send each tap to its own screen with the right
 * value extra, and close from the home item.
 */
package com.zenvator.strimvideo.mergervideo.myactivityextras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zenvator.strimvideo.mergervideo.R;
import com.zenvator.strimvideo.mergervideo.myactivity.MyVideoAlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MyMyFoldersActivityTest {

    /** Starts the screen from the launcher's intent. */
    private MyMyFoldersActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent also confirms that the manifest makes this screen the
        // launch entry.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MyMyFoldersActivity.class.getName(), launch.getComponent().getClassName());
        return Screens.start(MyMyFoldersActivity.class, launch);
    }

    @Test
    public void showsSixFoldersOnceLaidOut() {
        MyMyFoldersActivity activity = start();
        String[] titles = {"Created Videos", "Projects", "All Videos", "MP3 Cutter", "Extract Photos", "Photo Editor"};
        assertEquals(titles.length, activity.gridView.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            TextView title = activity.gridView.getAdapter().getView(i, null, activity.gridView).findViewById(R.id.title);
            assertEquals(titles[i], title.getText().toString());
        }
        // A positive size shows the value was computed after layout, from the real container
        // height: exactly a quarter of it.
        assertTrue(activity.thumbnailSize > 0);
        assertEquals(activity.listContainer.getHeight() / 4, activity.thumbnailSize);
    }

    @Test
    public void tapsOpenTheScreenOfEachType() {
        MyMyFoldersActivity activity = start();
        Class<?>[] screens = {MyVideoAlbumActivity.class, MyReloadProjectVideosActivity.class, MyVideoAlbumActivity.class,
                MyGalleryMp3Activity.class, MyFolderExtractPhotosActivity.class, MyGalleryActivity.class};
        // Both album entries open MyVideoAlbumActivity, and only the value extra tells them apart:
        // null for Created Videos and video for All Videos.
        String[] values = {null, null, "video", null, "photo", null};
        for (int i = 0; i < screens.length; i++) {
            activity.gridView.performItemClick(null, i, i);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(values[i], next.getStringExtra("value"));
        }
        // Each tap starts exactly one screen, so after six taps nothing is left queued.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
