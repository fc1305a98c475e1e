/*
 * Holds the process-wide application object and a static list of project names; onCreate records
 * the instance so that getInstance can return it.
 */
package com.zenvator.strimvideo.mergervideo;

import android.app.Application;

import java.util.List;

/**
 * The application. Its static project list is filled by the saved-projects screen and read by
 * that screen's grid.
 */
public class MainStartSiliverMyApplication extends Application {

    public static List<String> projects;

    private static MainStartSiliverMyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MainStartSiliverMyApplication getInstance() {
        // Null until onCreate has run.
        return instance;
    }
}
