// Stand-in for the video filter renderer, which is not rebuilt here: it renders and encodes
// nothing. It keeps what it is told, so that the screen's own code runs.
package com.libextra.libs.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.libextra.libs.myfilter.helper.MyMagicFilterType;

public class MyVideoFilterView extends View {

    public interface OnSaveProgressListener {
        void onProgress(int progress);
    }

    public static class MovieRender {
        public MyMagicFilterType filter = MyMagicFilterType.NONE;
        public float filterIntensity = 1.0f;

        public void setFilter(MyMagicFilterType filter) {
            this.filter = filter;
        }

        public void setFilterIntensity(float filterIntensity) {
            this.filterIntensity = filterIntensity;
        }
    }

    public final MovieRender movieRender = new MovieRender();
    public OnSaveProgressListener onSaveProgress;
    public boolean playing = true;
    public boolean saving;

    public MyVideoFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSaveProgress(OnSaveProgressListener onSaveProgress) {
        this.onSaveProgress = onSaveProgress;
    }

    public MovieRender getMovieRender() {
        return movieRender;
    }

    public void setNeedRestart() {
    }

    public void startSave() {
        saving = true;
    }

    public void cancelSave() {
        saving = false;
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void onPauseView() {
    }

    public void onResumeView() {
    }
}
