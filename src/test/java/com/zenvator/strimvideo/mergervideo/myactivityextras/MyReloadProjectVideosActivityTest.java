/*
 * Tests the saved-projects screen. It reads names from the dataProjects.sqlite database into the
 * application's static projects list and shows them in a list. When there are no rows, it shows a
 * placeholder, toasts and closes.
 */
package com.zenvator.strimvideo.mergervideo.myactivityextras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvator.strimvideo.mergervideo.MainStartSiliverMyApplication;
import com.zenvator.strimvideo.mergervideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import studio.video.editor.core.data.ProjectDatabase;

@RunWith(RobolectricTestRunner.class)
public class MyReloadProjectVideosActivityTest {

    private MyReloadProjectVideosActivity start() {
        return Screens.start(MyReloadProjectVideosActivity.class, new Intent());
    }

    @Test
    public void showsTheSavedProjects() {
        // Writes the rows through the app's own helper before the screen starts, and closes the
        // helper first. Holiday is inserted first, gets the lower id, and so comes first from
        // getProjects.
        ProjectDatabase db = new ProjectDatabase(RuntimeEnvironment.getApplication(), "dataProjects.sqlite");
        db.open();
        for (String name : new String[]{"Holiday", "Birthday"}) {
            db.database.execSQL("INSERT INTO projects (name) VALUES (?)", new Object[]{name});
        }
        db.close();

        MyReloadProjectVideosActivity activity = start();
        assertEquals(Arrays.asList("Holiday", "Birthday"), MainStartSiliverMyApplication.projects);
        assertEquals(2, activity.projectList.getChildCount());
        // Two rows give two child views, and child 1 holds the name inserted second.
        assertEquals("Birthday", ((TextView) activity.projectList.getChildAt(1)).getText().toString());
    }

    @Test
    public void noProjectsCloses() {
        MyReloadProjectVideosActivity activity = start();
        // No rows still yields an empty list rather than null, and the placeholder view is made
        // visible before the screen closes.
        assertTrue(MainStartSiliverMyApplication.projects.isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvnotproject).getVisibility());
        assertEquals("Not found Item", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
