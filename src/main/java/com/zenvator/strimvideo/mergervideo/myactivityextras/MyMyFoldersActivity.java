/*
 * Shows a grid of six folder tiles, each opening another screen. onCreate builds the toolbar and
 * grid, then loads the banner. The tiles are added only after the container's first layout pass,
 * because initFolderGrid posts that work to the container. Each tile carries a type from 1 to 6
 * that setupItemClicks maps to a launcher method, and the same folderItems list backs both the
 * adapter and the click lookup.
 */
package com.zenvator.strimvideo.mergervideo.myactivityextras;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import studio.text.style.TextStyler;
import studio.video.editor.core.ads.BannerAdHelper;
import studio.video.editor.core.grid.FolderItemAdapter;
import studio.video.editor.core.model.FolderItem;

import com.zenvator.strimvideo.mergervideo.R;
import com.zenvator.strimvideo.mergervideo.myactivity.MyVideoAlbumActivity;

import java.util.ArrayList;
import java.util.List;

public class MyMyFoldersActivity extends AppCompatActivity {

    public LinearLayout listContainer;
    public GridView gridView;

    /**
     * Set in initFolderGrid to a quarter of the container's height, e.g. 1200 px gives 300.
     */
    public int thumbnailSize;
    public Toolbar toolbar;

    public List<FolderItem> folderItems;

    public BannerAdHelper adHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_main_folder_store);
        initViews();
        initAdBanner();
    }

    /**
     * adHelper is always assigned in onCreate through initAdBanner, so the lifecycle methods call
     * it without a null check.
     */
    @Override
    public void onDestroy() {
        this.adHelper.destroy();
        super.onDestroy();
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
        this.adHelper.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.adHelper.resume();
    }

    /**
     * All six tiles share one icon. Clicks are dispatched on item.type, not on position, so
     * reordering this list keeps each tile's target.
     */
    public void loadFolderItems() {
        folderItems = new ArrayList<>();
        folderItems.add(new FolderItem(1, R.drawable.dong_folder_store, getString(R.string.title_folder_video_created)));
        folderItems.add(new FolderItem(2, R.drawable.dong_folder_store, getString(R.string.title_folder_project_video)));
        folderItems.add(new FolderItem(3, R.drawable.dong_folder_store, getString(R.string.title_folder_all_video)));
        folderItems.add(new FolderItem(4, R.drawable.dong_folder_store, getString(R.string.title_mp3_cutter)));
        folderItems.add(new FolderItem(5, R.drawable.dong_folder_store, getString(R.string.title_extract_imagevideo)));
        folderItems.add(new FolderItem(6, R.drawable.dong_folder_store, getString(R.string.title_photo_editor)));
        gridView.setAdapter(new FolderItemAdapter(this, folderItems));

    }

    public final void initViews() {
        setupToolbar(getString(R.string.title_my_folder));
        listContainer = findViewById(R.id.main);
        gridView = findViewById(R.id.gridView);
        initFolderGrid();
        setupItemClicks();
    }


    public final void initAdBanner() {
        LinearLayout adMobViewLayout = findViewById(R.id.rootAdsView);
        this.adHelper = new BannerAdHelper(this);
        this.adHelper.load(adMobViewLayout);
    }

    /**
     * A tile whose type is outside 1 to 6 does nothing when tapped.
     */
    public final void setupItemClicks() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                FolderItem item = folderItems.get(position);
                switch (item.type) {
                    case 1:
                        startVideoAlbum();
                        break;

                    case 2:
                        startProjectVideos();
                        break;

                    case 3:
                        startAllVideos();
                        break;

                    case 4:
                        startMp3Cutter();
                        break;

                    case 5:
                        startExtractPhotos();
                        break;

                    case 6:
                        startPhotoEditor();
                        break;
                }
            }
        });
    }

    public final void startPhotoEditor() {
        Intent intent = new Intent(this, MyGalleryActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the album screen with no extra, while startAllVideos opens the same screen with
     * "value" set to "video".
     */
    public final void startVideoAlbum() {
        Intent intent = new Intent(this, MyVideoAlbumActivity.class);
        startActivity(intent);
    }

    public final void startMp3Cutter() {
        Intent intent = new Intent(this, MyGalleryMp3Activity.class);
        startActivity(intent);
    }

    /**
     * The extract screen gets "photo" as "value".
     */
    public final void startExtractPhotos() {
        Intent intent = new Intent(this, MyFolderExtractPhotosActivity.class);
        intent.putExtra("value", "photo");
        startActivity(intent);
    }

    public final void startProjectVideos() {
        Intent intent = new Intent(this, MyReloadProjectVideosActivity.class);
        startActivity(intent);
    }

    public final void startAllVideos() {
        Intent intent = new Intent(this, MyVideoAlbumActivity.class);
        intent.putExtra("value", "video");
        startActivity(intent);
    }

    /**
     * Posted so it runs after layout, when getHeight no longer reads 0; until then the grid has no
     * adapter and shows no tiles.
     */
    public final void initFolderGrid() {
        listContainer.post(new Runnable() {
            @Override
            public void run() {
                thumbnailSize = listContainer.getHeight() / 4;
                loadFolderItems();
            }
        });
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
}
