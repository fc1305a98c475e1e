/*
 * Tests the video filter screen under Robolectric. start registers a 640x480 avc track at 25 fps
 * for a fixed path with the shadow extractor and passes that path as the path extra. The tests
 * cover the shared VideoSource values, the square preview, the filter strip and strength bar, the
 * sliding filter panel, pause and resume, saving and cancelling, the permission request and video
 * picker, each kind of picker result, and the dialog that confirms closing.
 */
package com.zenvator.strimvideo.mergervideo.myactivityextras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaFormat;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.libextra.libs.myfilter.helper.MyMagicFilterType;
import com.zenvator.strimvideo.mergervideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;

import lib.videoedit.core.media.VideoSource;
import studio.storage.paths.StorageDirs;

@RunWith(RobolectricTestRunner.class)
public class MyVideoFilterActivityTest {

    private static final String VIDEO = "/sdcard/clip.mp4";

    private MyVideoFilterActivity start() {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 640, 480);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
        // Only the track format matters here; the sample bytes are empty.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(VIDEO), format, new byte[0]);
        return Screens.start(MyVideoFilterActivity.class, new Intent().putExtra("path", VIDEO));
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void opensTheVideoWithASquarePreviewAndTheFilters() {
        MyVideoFilterActivity activity = start();
        assertFalse(activity.isFinishing());
        assertEquals(VIDEO, VideoSource.getInstance().videoPath);
        // 25 fps gives 1000 / 25 = 40 ms between frames.
        assertEquals(40, VideoSource.getInstance().frameInterval);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The preview is made square at the full screen width, whatever the video's 640x480 shape.
        assertEquals(width, activity.filterView.getLayoutParams().width);
        assertEquals(width, activity.filterView.getLayoutParams().height);
        assertEquals(MyMagicFilterType.values().length, activity.filterList.getAdapter().getItemCount());
    }

    @Test
    public void aVideoThatCanNotBeReadCloses() {
        // With no path extra the video can't be parsed, so the screen toasts and closes.
        // frameInterval falls back to 1000 / 30, which is 33 in integer arithmetic.
        MyVideoFilterActivity activity = Screens.start(MyVideoFilterActivity.class, new Intent());
        assertEquals("Error parsing video", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(1000 / 30, VideoSource.getInstance().frameInterval);
    }

    @Test
    public void filterStripSetsTheFilterAndTogglesTheStrengthBar() {
        MyVideoFilterActivity activity = start();
        View sepia = activity.filterList.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("SEPIA", ((TextView) sepia).getText().toString());
        sepia.performClick();
        assertEquals(MyMagicFilterType.SEPIA, activity.filterView.getMovieRender().filter);
        assertEquals(View.VISIBLE, activity.strengthSeekBar.getVisibility());
        // Clicking the filter that is already chosen hides the strength bar again.
        sepia.performClick();
        assertEquals(View.INVISIBLE, activity.strengthSeekBar.getVisibility());

        activity.strengthSeekBar.setProgress(75);
        // Intensity is the progress divided by 100, so 75 gives 0.75.
        assertEquals(0.75f, activity.filterView.getMovieRender().filterIntensity, 0f);
        // The toast with the value appears only when the touch ends, not on every change.
        shadowOf(activity.strengthSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.strengthSeekBar);
        assertEquals("75", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filterPanelSlidesInAndOut() {
        MyVideoFilterActivity activity = start();
        activity.findViewById(R.id.filter).performClick();
        // Advances the clock 300 ms so the slide has completed before the visibility is checked.
        Screens.idleFor(300);
        assertEquals(View.VISIBLE, activity.filterLayout.getVisibility());
        // Made visible by hand to show that closing the panel also hides the strength bar.
        activity.strengthSeekBar.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.iv_filter_close).performClick();
        Screens.idleFor(300);
        assertEquals(View.INVISIBLE, activity.filterLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.strengthSeekBar.getVisibility());
    }

    @Test
    public void controlPausesAndResumes() {
        MyVideoFilterActivity activity = start();
        activity.controlButton.performClick();
        assertFalse(activity.filterView.playing);
        assertFalse(activity.controlButton.isSelected());
        activity.controlButton.performClick();
        assertTrue(activity.filterView.playing);
        assertTrue(activity.controlButton.isSelected());
    }

    @Test
    public void saveStartsSavingAndCancelStopsIt() throws Exception {
        // A fresh install has no app folder yet: the save makes it.
        if (StorageDirs.root.exists()) {
            // Reverse order visits the deepest paths first, so each folder is already empty when
            // its own turn comes.
            Files.walk(StorageDirs.root.toPath()).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
        MyVideoFilterActivity activity = start();
        // A nonzero starting value proves that saving resets the bar to 0.
        activity.progressBar.setProgress(30);
        activity.findViewById(R.id.save).performClick();
        AlertDialog dialog = latestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .contains(StorageDirs.filterVideoDir.getAbsolutePath()));
        // Confirming creates the VideoFilter folder, stops playback, and swaps the controls for
        // the saving panel.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(StorageDirs.filterVideoDir.isDirectory());
        assertTrue(activity.filterView.saving);
        assertFalse(activity.filterView.playing);
        assertEquals(0, activity.progressBar.getProgress());
        assertEquals(View.VISIBLE, activity.savingLayout.getVisibility());
        assertEquals(View.GONE, activity.controllerLayout.getVisibility());
        // Progress reported by the view's save callback is copied straight onto the bar.
        activity.filterView.onSaveProgress.onProgress(40);
        assertEquals(40, activity.progressBar.getProgress());

        // Cancel clears the saving flag and brings the controls back.
        activity.findViewById(R.id.cancel).performClick();
        assertFalse(activity.filterView.saving);
        assertEquals(View.GONE, activity.savingLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.controllerLayout.getVisibility());
    }

    @Test
    public void addVideoAsksForPermissionsThenOpensThePicker() {
        MyVideoFilterActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.addVideo).performClick();
        // Before the permissions are granted, the tap only requests two permissions under request
        // code 100.
        assertEquals(100, shadow.getLastRequestedPermission().requestCode);
        assertEquals(2, shadow.getLastRequestedPermission().requestedPermissions.length);

        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.addVideo).performClick();
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(541, picker.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        assertEquals("video/*", ((Intent) picker.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    /** The media store as the picker's content: uri reaches it. */
    public static class MediaProvider extends ContentProvider {
        static final String PICKED = "/sdcard/Movies/other.mp4";

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers any query with one row in the requested columns, so the data column lookup
            // in PathUtils reads PICKED.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{PICKED});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPickedMp4StartsTheScreenAgain() {
        MyVideoFilterActivity activity = start();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Uri picked = Uri.parse("content://media/external/video/media/7");
        // Called directly with the picker's request code. A picked mp4 makes the screen start
        // itself again with the new path and close.
        activity.onActivityResult(541, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyVideoFilterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MediaProvider.PICKED, next.getStringExtra("path"));
    }

    @Test
    public void otherPickerResultsOnlyToast() {
        MyVideoFilterActivity activity = start();
        // Three results that don't restart the screen, each with its own toast: a non-mp4 file, a
        // cancelled pick, and an OK result with no uri.
        activity.onActivityResult(541, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/a.avi"))));
        assertEquals("Please choose Mp4 file!", ShadowToast.getTextOfLatestToast());
        activity.onActivityResult(541, Activity.RESULT_CANCELED, null);
        assertEquals("Please choose an MP4 video", ShadowToast.getTextOfLatestToast());
        activity.onActivityResult(541, Activity.RESULT_OK, new Intent());
        assertEquals("This file is not supported", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeClosing() {
        MyVideoFilterActivity activity = start();
        activity.onBackPressed();
        // Back and the toolbar's home item both raise the dialog; its negative button keeps the
        // screen open.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(activity.isFinishing());
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // The positive button closes the screen.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(activity.isFinishing());
    }
}
