/*
 * Drives the music-folder screen under Robolectric. Before each test the app's Music folder is
 * refilled with two empty mp3 files, and each one is registered with the shadow media player as
 * lasting 65 seconds. The tests then start the screen, tap a cell, and check the grid order, the
 * player panel, the clock and seek bar, pause and resume, seeking, the end of a track, back
 * handling, release on destroy, the hand-off to the song editor, and the empty-folder and
 * unmounted-storage cases.
 */
package com.zenvator.strimvideo.mergervideo.myactivityextras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import com.zenvator.strimvideo.mergervideo.myactivity.MySongEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import studio.storage.paths.StorageDirs;

@RunWith(RobolectricTestRunner.class)
public class MyGalleryMp3ActivityTest {

    private File first;
    private File second;

    /**
     * Runs before every test. Storage is marked mounted first because the screen checks the
     * storage state, and one test later unmounts it.
     */
    @Before
    public void fillMusicFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StorageDirs.music.mkdirs();
        // Clears any files already in the folder so the grid holds exactly the two files made
        // below.
        for (File file : StorageDirs.music.listFiles()) {
            file.delete();
        }
        first = new File(StorageDirs.music, "a.mp3");
        second = new File(StorageDirs.music, "b.mp3");
        for (File file : new File[]{first, second}) {
            file.createNewFile();
            // The shadow player plays only data sources registered here. The entry gives a 65000
            // ms duration and no preparation delay, which is why the total time reads 1:05.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(65000, 0));
        }
    }

    private MyGalleryMp3Activity start() {
        return Screens.start(MyGalleryMp3Activity.class, new Intent());
    }

    /** Taps the grid's first cell and waits until the player has started. */
    private MyGalleryMp3Activity startPlaying() throws Exception {
        MyGalleryMp3Activity activity = start();
        // A null view at position 0 fires the grid's item-click listener just as a real tap on the
        // first cell would.
        activity.gridView.performItemClick(null, 0, 0);
        Screens.await(() -> activity.mediaPlayer.isPlaying());
        return activity;
    }

    private int iconOf(MyGalleryMp3Activity activity) {
        // Returns the drawable resource the button was last given, so tests can compare it with
        // the platform play and pause icons.
        return shadowOf(activity.playButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsTheMusicFolderAndPlaysTheTappedEntry() throws Exception {
        MyGalleryMp3Activity activity = startPlaying();
        assertEquals(2, activity.gridView.getAdapter().getCount());
        // The expected order puts b.mp3 first, so tapping position 0 plays second, not first.
        assertEquals("b.mp3", activity.gridView.getAdapter().getItem(0));
        assertEquals("a.mp3", activity.gridView.getAdapter().getItem(1));

        assertEquals(View.VISIBLE, activity.playerLayout.getVisibility());
        assertEquals("b.mp3", activity.titleView.getText().toString());
        assertEquals("Saved in: " + second.getAbsolutePath(), activity.localFileView.getText().toString());
        assertEquals(DataSource.toDataSource(second.getAbsolutePath()),
                shadowOf(activity.mediaPlayer).getDataSource());

        // After 13.5 s the clock shows 0:13, and the progress is 13500 * 100 / 65000 = 20.77,
        // truncated to 20.
        Screens.idleFor(13500);
        assertEquals("1:05", activity.totalTimeView.getText().toString());
        assertEquals("0:13", activity.currentTimeView.getText().toString());
        assertEquals(20, activity.seekBar.getProgress());
        // The maximum stays 100, so the bar holds a percentage, not milliseconds.
        assertEquals(100, activity.seekBar.getMax());
    }

    @Test
    public void playButtonPausesAndResumes() throws Exception {
        MyGalleryMp3Activity activity = startPlaying();
        // While the track plays the button shows the pause icon; each click flips both the player
        // state and the icon.
        assertEquals(android.R.drawable.ic_media_pause, iconOf(activity));
        activity.playButton.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(android.R.drawable.ic_media_play, iconOf(activity));
        activity.playButton.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(android.R.drawable.ic_media_pause, iconOf(activity));
    }

    @Test
    public void releasingTheSeekBarSeeks() throws Exception {
        MyGalleryMp3Activity activity = startPlaying();
        activity.seekBar.setProgress(50);
        // The seek happens only when the touch is released, not on each progress change: 50
        // percent of 65000 ms is 32500.
        activity.onStopTrackingTouch(activity.seekBar);
        Screens.idle();
        assertEquals(32500, activity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void theEndOfATrackResetsThePanel() throws Exception {
        MyGalleryMp3Activity activity = startPlaying();
        // 70 s is longer than the 65 s track, so completion has been handled: the bar and the
        // clock are back at zero and the play icon is restored.
        Screens.idleFor(70000);
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(0, activity.seekBar.getProgress());
        assertEquals("0:00", activity.currentTimeView.getText().toString());
        assertEquals(android.R.drawable.ic_media_play, iconOf(activity));
    }

    @Test
    public void backHidesThePanelThenCloses() throws Exception {
        MyGalleryMp3Activity activity = startPlaying();
        // Only ACTION_DOWN is dispatched. The first press hides the panel and stops playback
        // without closing, and the second press closes the screen.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(back);
        assertEquals(View.GONE, activity.playerLayout.getVisibility());
        assertFalse(activity.mediaPlayer.isPlaying());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());

        // A freshly started screen with no tapped entry closes at once from the toolbar's home
        // item.
        MyGalleryMp3Activity other = start();
        other.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(other.isFinishing());
    }

    @Test
    public void destroyReleasesThePlayerAndStopsTheLoop() throws Exception {
        // Built with an explicit controller so that pause, stop and destroy can be driven in
        // lifecycle order.
        ActivityController<MyGalleryMp3Activity> controller =
                Robolectric.buildActivity(MyGalleryMp3Activity.class).setup();
        MyGalleryMp3Activity activity = controller.get();
        activity.gridView.performItemClick(null, 0, 0);
        Screens.await(() -> activity.mediaPlayer.isPlaying());
        controller.pause().stop().destroy();
        // END is the state after release. The progress runnable must also be removed from the
        // handler so that it stops firing once the screen is gone.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
        assertFalse(activity.handler.hasCallbacks(activity.progressUpdater));
    }

    @Test
    public void cutterOpensTheSongEditor() throws Exception {
        MyGalleryMp3Activity activity = startPlaying();
        // Opening the cutter pauses playback first. The extras carry the playing file's absolute
        // path and the value Music.
        activity.cutterButton.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MySongEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(second.getAbsolutePath(), next.getStringExtra("path"));
        assertEquals("Music", next.getStringExtra("value"));
    }

    @Test
    public void emptyFolderOrNoStorageCloses() {
        // With both files deleted the folder is empty, so the screen shows 'Not found Item' and
        // closes.
        first.delete();
        second.delete();
        assertTrue(start().isFinishing());
        assertEquals("Not found Item", ShadowToast.getTextOfLatestToast());

        // With storage unmounted the screen shows 'No SD card found', but 'Not found Item' is
        // still the latest toast, so the no-card toast comes first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertTrue(start().isFinishing());
        assertTrue(ShadowToast.showedToast("No SD card found"));
        assertEquals("Not found Item", ShadowToast.getTextOfLatestToast());
    }
}
