/*
 * Shows a square preview of one MP4 video, lets the user pick a colour filter from a horizontal
 * list, tune its strength with a seek bar, and export the filtered video to a storage folder. The
 * path arrives as the "path" intent extra; onCreate hands it to the shared VideoSource singleton,
 * derives a frame interval from the track's frame rate, and wires the list, seek bar and buttons
 * to the MyVideoFilterView that renders and saves. Choosing another video goes through a
 * permission check, a system picker and onActivityResult, which closes this screen and starts a
 * new instance carrying the new path. Playback state lives in the playing field, mirrored by the
 * control button's selected state, and saving swaps the controller layout for a progress layout
 * until Cancel swaps it back.
 */
package com.zenvator.strimvideo.mergervideo.myactivityextras;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvator.strimvideo.mergervideo.R;
import com.libextra.libs.myfilter.helper.MyMagicFilterType;
import com.libextra.libs.myui.MyVideoFilterView;

import java.util.ArrayList;
import java.util.List;

import lib.media.picker.common.util.PathUtils;
import lib.videoedit.core.adapter.FilterAdapter;
import lib.videoedit.core.media.VideoSource;
import studio.storage.paths.StorageDirs;
import studio.text.style.TextStyler;

public class MyVideoFilterActivity extends AppCompatActivity implements View.OnClickListener {

    public FilterAdapter filterAdapter;

    public Toolbar toolbar;

    public SeekBar strengthSeekBar;

    public View filterLayout;

    public ProgressBar progressBar;

    public RecyclerView filterList;

    public MyVideoFilterView filterView;

    public View controllerLayout;

    public View savingLayout;

    /**
     * Stays null until onCreate reads the "path" extra from the launching intent.
     */
    public String videoPath = null;
    public ImageView controlButton;
    /**
     * Starts true to match controlButton.setSelected(true) at the end of onCreate; setPlaying
     * keeps the two in step afterwards.
     */
    public boolean playing = true;

    public Activity activity = this;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 541 is the request code used by the video picker
        if (requestCode == 541 && resultCode == RESULT_OK) {
            // Any failure while resolving the picked content into a file path lands in the catch
            // below and shows the unsupported-file toast.
            try {
                String path = PathUtils.getPath(getApplication(), data.getData());
                // The check is a case-sensitive suffix test, so "clip.mp4" passes while "clip.MP4"
                // or a null path is rejected.
                if (!isMp4File(path)) {
                    Toast.makeText(getApplicationContext(), "Please choose Mp4 file!", Toast.LENGTH_LONG).show();
                    return;
                }

                // Instead of reloading in place, this screen closes and a fresh instance starts,
                // so onCreate runs again and re-initialises VideoSource and the view with the new
                // path.
                finish();
                Intent intent = new Intent(getApplication(), MyVideoFilterActivity.class);
                intent.putExtra("path", path);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),getString(R.string.toast_not_suppport_file),Toast.LENGTH_LONG).show();
            }
        } else {
            // Reached for any other request code or a non-OK result, including when the user backs
            // out of the picker.
            Toast.makeText(getApplicationContext(), getString(R.string.toast_choose_mp4), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addVideo:
                // Below Android M storage permissions are granted at install time, so the picker
                // opens directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    openVideoPicker();
                    return;
                } else {
                    checkStoragePermission();
                }
                return;
            case R.id.cancel:
                // Stops the export in the view and restores the playback controls hidden by
                // showSaveDialog.
                filterView.cancelSave();
                controllerLayout.setVisibility(View.VISIBLE);
                savingLayout.setVisibility(View.GONE);
                return;
            case R.id.control:
                // The flag is flipped first and setPlaying then applies it to the view and stores
                // it again.
                playing = !playing;
                setPlaying(playing);
                return;
            case R.id.filter:
                showFilterPanel();
                return;
            case R.id.iv_filter_close:
                hideFilterPanel();
                // The strength bar is hidden along with the panel so it does not stay on screen
                // after the filters close.
                strengthSeekBar.setVisibility(View.INVISIBLE);
                return;
            case R.id.save:
                showSaveDialog();
                return;
            default:
                return;
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_main_video_filter);
        // setupToolbar looks up views, so it must run after setContentView.
        setupToolbar(getString(R.string.title_filter_video));
        try {
            videoPath = getIntent().getStringExtra("path");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        // VideoSource is a shared singleton; the path must be set before getVideoFormat can read
        // the track format.
        VideoSource.getInstance().setVideoPath(videoPath);
        MediaFormat format = VideoSource.getInstance().getVideoFormat();
        if (format == null) {
            Toast.makeText(this, getString(R.string.toast_error_parsing_video), Toast.LENGTH_SHORT).show();
            finish();
        }
        int frameRate = 30;
        try {
            // Falls back to 30 when the format has no "frame-rate" key or reading it fails.
            frameRate = format.getInteger("frame-rate");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // frame interval in milliseconds
        VideoSource.getInstance().setFrameInterval(1000 / frameRate);
        filterView = findViewById(R.id.video_filter_view);
        // square preview, as wide as the screen
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        ViewGroup.LayoutParams layoutParams = filterView.getLayoutParams();
        // Both sides use the display width, so a 1080-pixel-wide screen gives a 1080 x 1080
        // preview.
        layoutParams.height = point.x;
        layoutParams.width = point.x;
        filterView.setLayoutParams(layoutParams);

        filterView.setOnSaveProgress(new MyVideoFilterView.OnSaveProgressListener() {
            @Override
            public void onProgress(int progress) {
                // progressBar is assigned further down in onCreate; the listener reads the field
                // only when save progress is reported, after onCreate has finished.
                progressBar.setProgress(progress);
            }
        });

        filterList = findViewById(R.id.rv_filter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterList.setLayoutManager(linearLayoutManager);
        filterAdapter = new FilterAdapter(this);
        filterList.setAdapter(filterAdapter);
        filterAdapter.setOnFilterListener(new FilterAdapter.OnFilterListener() {

            @Override
            public void onFilterSelected(MyMagicFilterType magicFilterType) {
                // Switching filters takes effect through the view's movie renderer.
                MyVideoFilterActivity.this.filterView.getMovieRender().setFilter(magicFilterType);
            }

            @Override
            public void onItemClick(int position) {
                // Tapping an item toggles the strength bar between visible and invisible.
                strengthSeekBar.setVisibility(strengthSeekBar.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            }
        });

        strengthSeekBar = findViewById(R.id.filter_strength);
        this.strengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the bar's integer progress to a float factor, e.g. 75 becomes 0.75; the
                // view is then flagged to restart with the new intensity.
                MyVideoFilterActivity.this.filterView.getMovieRender().setFilterIntensity(seekBar.getProgress() / 100.0f);
                MyVideoFilterActivity.this.filterView.setNeedRestart();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Shows the final progress value once the user lifts their finger.
                Toast.makeText(MyVideoFilterActivity.this, "" + seekBar.getProgress(), Toast.LENGTH_SHORT).show();
            }
        });

        savingLayout = findViewById(R.id.layout_saving);
        controllerLayout = findViewById(R.id.layout_controller);
        filterLayout = findViewById(R.id.layout_filter);
        findViewById(R.id.addVideo).setOnClickListener(this);
        findViewById(R.id.filter).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.iv_filter_close).setOnClickListener(this);
        progressBar = findViewById(R.id.progress);
        controlButton = findViewById(R.id.control);
        controlButton.setOnClickListener(this);
        // Selected state marks the button as playing, matching the initial playing value.
        controlButton.setSelected(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The toolbar's up arrow goes through the same exit confirmation as the back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback and rendering follow the activity lifecycle through the view's pause and resume
        // hooks.
        this.filterView.onPauseView();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.filterView.onResumeView();
    }


    public final void showSaveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        builder.setTitle(R.string.app_name);
        // The message is formatted with the absolute path of the output folder so the user sees
        // where the file will go.
        builder.setMessage(String.format(getString(R.string.str_set_title_filter_save), StorageDirs.filterVideoDir.getAbsoluteFile()));
        builder.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        builder.setPositiveButton(getString(R.string.str_action_save_videofilter), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                // Playback is paused before export starts, and the button state is updated through
                // setPlaying.
                if (playing) {
                    setPlaying(false);
                }
                progressBar.setProgress(0);
                try {
                    // The folder is created before saving; a false return is ignored and
                    // exceptions are only logged.
                    StorageDirs.filterVideoDir.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                filterView.startSave();
                // The controls are hidden and the progress layout shown until Cancel in onClick
                // reverses this.
                controllerLayout.setVisibility(View.GONE);
                savingLayout.setVisibility(View.VISIBLE);
            }
        });
        builder.create().show();
    }

    public final void checkStoragePermission() {
        // Both storage permissions are checked by their manifest names.
        int writePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        int readPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");

        List<String> missingPermissions = new ArrayList<>();
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        String[] permissionArray;
        if (!missingPermissions.isEmpty()) {
            permissionArray = new String[missingPermissions.size()];
            missingPermissions.toArray(permissionArray);
        } else {
            permissionArray = null;
        }
        // With nothing missing the picker opens at once; otherwise the system is asked for the
        // missing ones under request code 100 and this method does not open the picker itself.
        if (permissionArray == null || permissionArray.length <= 0) {
            openVideoPicker();
            return;
        }
        ActivityCompat.requestPermissions(this, permissionArray, 100);
    }

    public final void hideFilterPanel() {
        View view = this.filterLayout;
        // Slides the panel from its resting position down by its own height over 200 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0.0f, view.getHeight());
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Visibility changes only after the slide ends, so the panel is seen moving out.
                filterLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        animator.start();
    }

    public final void showExitDialog() {
        // The negative button just dismisses; only OK closes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.str_set_title_filter_main);

        builder.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        builder.setPositiveButton(getString(R.string.str_ok_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                finish();
            }
        });
        builder.create().show();
    }

    public final void showFilterPanel() {
        View view = this.filterLayout;
        // Starts one panel height below the resting position and slides up to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0.0f);
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                // Made visible as the animation begins so the slide-in can be seen.
                filterLayout.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    public final void openVideoPicker() {

        try {

            Intent intent = new Intent();
            // ACTION_GET_CONTENT with a video MIME type, wrapped in a chooser; the result comes
            // back to onActivityResult under 541.
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.title_select_video)), 541);

        } catch (Exception e) {

        }
    }

    public final boolean isMp4File(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.endsWith(".mp4");
    }

    public final void setupToolbar(String title) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Enables the up arrow, whose clicks arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The default title is hidden and replaced by a custom TextView inside the toolbar, styled
        // by TextStyler.
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(title);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextStyler.apply(this, TextStyler.titleStyle, mTitle);

    }

    /**
     * Central place that drives the view's play and pause and keeps the playing flag and the
     * button's selected state in agreement; used by the control button and the save dialog.
     */
    public final void setPlaying(boolean play) {
        if (play) {
            filterView.play();
        } else {
            filterView.pause();
        }
        playing = play;
        controlButton.setSelected(playing);
    }

}
