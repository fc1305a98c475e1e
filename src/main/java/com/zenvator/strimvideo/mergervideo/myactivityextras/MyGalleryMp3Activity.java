/*
 * Lists the files of the app's music folder in a four-column grid and plays the tapped one in a
 * panel with a seek bar, a play/pause button and elapsed and total times. onCreate builds the
 * views and the single shared MediaPlayer, then reads the folder. A tap goes through showAndPlay
 * to startPlayback, which resets the player, prepares it on the static executor and starts it back
 * on the main thread. progressUpdater then re-posts itself every 100 ms to move the seek bar, and
 * a seek bar drag stops that loop and restarts it. The cutter button pauses playback and hands
 * selectedPath to the song editor screen.
 */
package com.zenvator.strimvideo.mergervideo.myactivityextras;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import studio.storage.paths.StorageDirs;
import studio.text.style.TextStyler;
import studio.video.editor.core.adapter.PlaybackHelper;
import studio.video.editor.core.adapter.SongListAdapter;
import studio.video.editor.core.ads.BannerAdHelper;

import com.zenvator.strimvideo.mergervideo.R;
import com.zenvator.strimvideo.mergervideo.myactivity.MySongEditActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MyGalleryMp3Activity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener {


    /**
     * Core size of the pool that prepares tracks; being static, the pool is shared by every
     * instance of this activity.
     */
    public static int CORE_POOL_SIZE = 60;

    public static int MAX_POOL_SIZE = 80;

    public static int KEEP_ALIVE_SECONDS = 10;

    /**
     * Holds at most MAX_POOL_SIZE waiting tasks; ThreadPoolExecutor starts a new thread per task
     * until CORE_POOL_SIZE threads exist, then queues here, and adds threads up to MAX_POOL_SIZE
     * only once this queue is full.
     */
    public static BlockingQueue<Runnable> poolQueue = new LinkedBlockingQueue<>(MAX_POOL_SIZE);

    /**
     * Threads above the core count end after KEEP_ALIVE_SECONDS idle; no rejection handler is
     * given, so a task arriving with all 80 threads and 80 queue slots taken throws
     * RejectedExecutionException, which startPlayback's outer catch absorbs.
     */
    public static Executor executor = new ThreadPoolExecutor
            (CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
                    TimeUnit.SECONDS, poolQueue
            );
    public GridView gridView;
    public PlaybackHelper playbackHelper;
    /**
     * Path of the last tapped track; empty until a grid item is tapped, and it is what the cutter
     * button passes on.
     */
    public String selectedPath = "";
    public TextView localFileView;
    public SeekBar seekBar;
    public com.google.android.material.floatingactionbutton.FloatingActionButton playButton;
    /**
     * Parallel to filePaths: index i of both arrays describes files[i] and matches grid position
     * i.
     */
    public String[] fileNames;
    public String[] filePaths;
    public TextView currentTimeView;
    public TextView totalTimeView;
    public TextView titleView;
    public com.google.android.material.floatingactionbutton.FloatingActionButton cutterButton;
    public SongListAdapter songAdapter;
    public ImageView backgroundLayer;
    public File musicDir;
    public MediaPlayer mediaPlayer;

    /**
     * Created while the activity is built on the main thread, so it is bound to the main looper
     * and progressUpdater may touch views.
     */
    public Handler handler = new Handler();

    public LinearLayout playerLayout;

    public File[] files;

    public Toolbar toolbar;

    public BannerAdHelper adHelper;

    /**
     * Each tick reads duration and position, either staying 0 when the player's state makes the
     * call throw IllegalStateException, shows both as text and re-posts itself after 100 ms. It
     * stops once the two formatted values match, as at the end of a track, or when both are 0
     * after a failed prepare.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            long totalTime = 0;
            long currentTime = 0;
            try {
                totalTime = mediaPlayer.getDuration();
            } catch (final IllegalStateException e) {
            }

            try {
                currentTime = mediaPlayer.getCurrentPosition();
            } catch (final IllegalStateException e) {
            }

            totalTimeView.setText(playbackHelper.formatTime(totalTime));
            currentTimeView.setText(playbackHelper.formatTime(currentTime));

            // Compared as formatted text, so the loop ends when both read the same on screen, not
            // only on exact equality of milliseconds.
            if (playbackHelper.formatTime(totalTime).equalsIgnoreCase(playbackHelper.formatTime(currentTime))) {
                return;
            }

            // toProgress maps position against duration onto the seek bar's scale, whose max
            // startPlayback sets to 100.
            int progress = playbackHelper.toProgress(currentTime, totalTime);
            seekBar.setProgress(progress);
            handler.postDelayed(this, 100);
        }
    };

    /**
     * The play button toggles: while playing it pauses and shows the play icon, otherwise it
     * starts and shows the pause icon. It does not post progressUpdater, so the time display
     * advances only if the loop is still running.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playButton.setImageDrawable(ContextCompat.getDrawable(getApplication(), android.R.drawable.ic_media_play));

                } else {
                    mediaPlayer.start();
                    playButton.setImageDrawable(ContextCompat.getDrawable(getApplication(), android.R.drawable.ic_media_pause));

                }
                break;

            // Passes selectedPath as it stands, which is the empty string if no track has been
            // tapped.
            case R.id.btnIntentMp3Cutter:
                openSongEditor(selectedPath);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        // Resets the panel to the start of the track. The progress loop is stopped first, since
        // a tick after completion would show the duration again.
        handler.removeCallbacks(progressUpdater);
        playButton.setImageDrawable(ContextCompat.getDrawable(getApplication(), android.R.drawable.ic_media_play));
        seekBar.setProgress(0);
        currentTimeView.setText("0:00");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before setContentView, so this has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_main_gallery);
        setupToolbar("Gallery Music");
        initViews();
        //--------Check SDCARD-------------//
        backgroundLayer = findViewById(R.id.BackgroundBlurLayer);
        backgroundLayer.setImageResource(R.drawable.background1);

        // When storage is not mounted, musicDir stays null, the folder block below is skipped,
        // filePaths stays null and the activity closes with a toast.
        if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            // Thông báo lỗi
            Toast.makeText(this, getString(R.string.toast_no_sdcard), Toast.LENGTH_LONG).show();
        } else {
            musicDir = StorageDirs.music;
            // Create directory
            musicDir.mkdirs();
        }
        if ((musicDir != null) && musicDir.isDirectory()) {

            files = musicDir.listFiles();// Load all audio files inside data folder
            // File order compares path names, so the reverse order lists names descending, e.g.
            // b.mp3 before a.mp3.
            Arrays.sort(files, Collections.reverseOrder());
            filePaths = new String[files.length];
            fileNames = new String[files.length];

            for (int i = 0; i < files.length; i++) {
                filePaths[i] = files[i].getAbsolutePath();
                fileNames[i] = files[i].getName();
            }
        }
        // A null array and an empty folder both end in a toast and finish; the ad banner is loaded
        // only when at least one file exists.
        if (null != filePaths)
            if (this.filePaths.length > 0) {
                songAdapter = new SongListAdapter(getApplicationContext(), fileNames);
                gridView.setAdapter(songAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        String name = fileNames[position];
                        // Stored before playback starts, so the cutter button acts on the tapped
                        // file even while it is still being prepared.
                        selectedPath = filePaths[position];
                        showAndPlay(name, selectedPath);

                    }
                });
                initAdBanner();
            } else {
                Toast.makeText(this, "Not found Item", Toast.LENGTH_SHORT).show();
                finish();

            }
        else {
            Toast.makeText(this, "Not found Item", Toast.LENGTH_SHORT).show();
            finish();

        }
    }

    /**
     * The player is stopped only if playing, pending ticks are dropped so none runs after the
     * activity is gone, and the player is released last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adHelper != null) {
            adHelper.destroy();
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        handler.removeCallbacks(progressUpdater);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }


    /**
     * Back first hides the player panel and pauses; only a Back press with the panel already
     * hidden closes the activity. Returning true consumes the key in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (playerLayout.getVisibility() == View.GONE) {
                finish();
            } else {
                playerLayout.setVisibility(View.GONE);
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Playback is paused and the play icon shown, so coming back to the screen does not resume
     * audio by itself.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adHelper != null) {
            adHelper.pause();
        }
        if (null != mediaPlayer)
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        playButton.setImageDrawable(ContextCompat.getDrawable(getApplication(), android.R.drawable.ic_media_play));

    }

    @Override
    public void onResume() {
        super.onResume();
        if (adHelper != null) {
            adHelper.resume();
        }
        songAdapter.notifyDataSetChanged();
        gridView.setAdapter(songAdapter);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {

    }

    /**
     * Stops the loop so ticks don't move the thumb while the user drags it.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressUpdater);

    }

    /**
     * Converts the released thumb position back to milliseconds through playbackHelper using the
     * current duration, seeks there and restarts the 100 ms loop.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressUpdater);
        int totalTime = mediaPlayer.getDuration();
        int currentTime = playbackHelper.toPosition(this.seekBar.getProgress(),
                totalTime);
        mediaPlayer.seekTo(currentTime);
        startProgressUpdates();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Returning false tells MediaPlayer the error was not handled, so it then calls onCompletion,
     * which resets the panel to the start.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {


        Toast.makeText(getApplication(), getString(R.string.toast_error) + what, Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {

        return false;
    }

    /**
     * The first call creates the player and routes all five listeners to this activity; later
     * calls only reset it. A new playbackHelper is made on every call, and any exception becomes a
     * toast.
     */
    public final void initMediaPlayer() {
        try {
            if (null == this.mediaPlayer) {
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setOnCompletionListener(this);
                this.mediaPlayer.setOnErrorListener(this);
                this.mediaPlayer.setOnPreparedListener(this);
                this.mediaPlayer.setOnSeekCompleteListener(this);
                this.mediaPlayer.setOnInfoListener(this);
                this.mediaPlayer.reset();
                this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            } else {
                this.mediaPlayer.reset();
            }
            playbackHelper = new PlaybackHelper();

        } catch (Exception e) {
            Toast.makeText(this.getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the player first, then binds views; the player panel starts hidden until a track is
     * tapped.
     */
    public final void initViews() {
        initMediaPlayer();

        gridView = findViewById(R.id.gallery_grid_view);

        gridView.setNumColumns(4);
        backgroundLayer = findViewById(R.id.BackgroundBlurLayer);
        playerLayout = findViewById(R.id.viewPlayMp3);
        playerLayout.setVisibility(View.GONE);
        currentTimeView = findViewById(R.id.tv_current_time);
        totalTimeView = findViewById(R.id.tv_total_time);
        titleView = findViewById(R.id.titleMp3Playing);
        playButton = findViewById(R.id.button);
        localFileView = findViewById(R.id.tvFileLocal);
        cutterButton = findViewById(R.id.btnIntentMp3Cutter);
        playButton.setOnClickListener(this);
        cutterButton.setOnClickListener(this);
        seekBar = findViewById(R.id.seekBarPlayer);
        seekBar.setOnSeekBarChangeListener(this);
    }

    public final void initAdBanner() {

        try {
            //Load Banner
            LinearLayout adMobViewLayout = findViewById(R.id.rootAdsView);
            this.adHelper = new BannerAdHelper(this);
            this.adHelper.load(adMobViewLayout);
        } catch (Exception e) {
            Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The first tick runs 100 ms after this call, on the main thread.
     */
    public void startProgressUpdates() {
        handler.postDelayed(progressUpdater, 100);
    }

    /**
     * Runs on the main thread: shows the title and path, stops the loop and resets the player,
     * then prepares on a pool thread so the UI is not blocked. Playback starts in onPostExecute,
     * back on the main thread.
     */
    public final void startPlayback(String name, String path) {
        try {

            titleView.setText(name);
            localFileView.setText(getString(R.string.dialog_file_save_local) +path);
            handler.removeCallbacks(progressUpdater);
            // A player must be idle before setDataSource, whatever state the previous track left
            // it in. The lock makes the reset wait for a prepare still running on the pool.
            synchronized (mediaPlayer) {
                mediaPlayer.reset();
            }
            // The path is passed as the single task argument and read as strings[0].
            new AsyncTask<String, Integer, Void>() {
                @Override
                public Void doInBackground(String... strings) {
                    try {
                        synchronized (mediaPlayer) {
                            mediaPlayer.setDataSource(strings[0]);
                            mediaPlayer.prepare();
                        }
                    } catch (Exception e) {
                        // If preparation fails, the error is printed here. start() below then
                        // fails too, and the player reports it to onError, which tells the user.
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                public void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    try {
                        // Max is set to 100 before the first tick can run, since that tick is
                        // posted with a 100 ms delay to this same thread.
                        mediaPlayer.start();
                        playButton.setImageDrawable(ContextCompat.getDrawable(getApplication(), android.R.drawable.ic_media_pause));
                        startProgressUpdates();
                        seekBar.setProgress(0);
                        seekBar.setMax(100);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }.executeOnExecutor(executor, path);

        } catch (Exception e) {
        }
    }

    /**
     * Shows the title in the toolbar's own TextView and turns off the built-in title so the text
     * is not drawn twice.
     */
    public final void setupToolbar(String title) {
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView nameView = toolbar.findViewById(R.id.toolbar_title);
        nameView.setText(title);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextStyler.apply(this, TextStyler.defaultStyle, nameView);
    }

    public final void showAndPlay(String name, String path) {
        playerLayout.setVisibility(View.VISIBLE);
        startPlayback(name, path);
    }

    /**
     * Pauses first so audio does not keep playing under the editor; the editor gets the track as
     * "path" and "Music" as "value".
     */
    public final void openSongEditor(String path) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        playButton.setImageDrawable(ContextCompat.getDrawable(getApplication(), android.R.drawable.ic_media_play));
        Intent intent = new Intent(getApplication(), MySongEditActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("value", "Music");
        startActivity(intent);

    }
}
