package com.zenvator.strimvideo.mergervideo.myactivity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that the other screens open. Its own content is not part of this source.
 */
public class MyVideoAlbumActivity extends AppCompatActivity {
}
