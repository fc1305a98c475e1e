/*
 * Loads saved projects from a local SQLite database into a static list on the application class
 * and shows them in a three-column grid. onCreate loads first, so initProjectList decides on the
 * fresh list. When that list is null or empty, the screen shows its empty label, toasts and
 * finishes. The banner is loaded only when projects exist, which is why every lifecycle call
 * checks adHelper for null.
 */
package com.zenvator.strimvideo.mergervideo.myactivityextras;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import studio.text.style.TextStyler;
import studio.video.editor.core.adapter.ProjectListAdapter;
import studio.video.editor.core.ads.BannerAdHelper;
import studio.video.editor.core.data.ProjectDatabase;

import com.zenvator.strimvideo.mergervideo.MainStartSiliverMyApplication;
import com.zenvator.strimvideo.mergervideo.R;

public class MyReloadProjectVideosActivity extends AppCompatActivity implements View.OnClickListener {
    public RecyclerView projectList;
    public ProjectListAdapter projectAdapter;
    public MainStartSiliverMyApplication app;
    /**
     * Context handed to the database helper in loadProjects.
     */
    public Activity hostActivity = this;

    public Toolbar toolbar;

    public BannerAdHelper adHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_main_projects);
        loadProjects();
        setupToolbar(getString(R.string.title_my_project));
        initProjectList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.adHelper != null) {
            this.adHelper.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adHelper != null) {
            adHelper.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adHelper != null) {
            adHelper.resume();
        }
    }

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

    /**
     * The empty label is hidden first and shown only on the no-projects path; the adapter receives
     * only the activity, not the list.
     */
    public final void initProjectList() {
        this.projectList = findViewById(R.id.rvAllProject);
        TextView tvNotProject = findViewById(R.id.tvnotproject);
        tvNotProject.setVisibility(View.GONE);

        if (MainStartSiliverMyApplication.projects != null &&
                MainStartSiliverMyApplication.projects.size() > 0) {
            initAdBanner();
            // Three columns; the application context is enough for the layout manager.
            this.projectList.setLayoutManager(new GridLayoutManager(getApplicationContext(),3));
            this.projectList.setItemAnimator(new DefaultItemAnimator());
            this.projectAdapter = new ProjectListAdapter(this);
            this.projectList.setAdapter(this.projectAdapter);
        } else {
            tvNotProject.setVisibility(View.VISIBLE);
            Toast.makeText(this, "Not found Item", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public final void initAdBanner() {
        this.adHelper = new BannerAdHelper(this);
        LinearLayout adMobViewLayout = findViewById(R.id.rootAdsView);
        this.adHelper.load(adMobViewLayout);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * If opening or reading throws, projects keeps whatever value it held before, possibly null,
     * and initProjectList then decides on that.
     */
    public final void loadProjects() {
        // The helper closes the database when the block ends, whether it loaded or failed.
        try (ProjectDatabase db = new ProjectDatabase(hostActivity, "dataProjects.sqlite")) {
            db.open();
            this.app = MainStartSiliverMyApplication.getInstance();
            // The list lives in a static field of the application class, so it outlives this
            // activity and is shared with any code reading that field.
            MainStartSiliverMyApplication.projects = db.getProjects();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
