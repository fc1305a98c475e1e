/*
 * ArrayAdapter puts each name straight into the item_name layout; because no text field id is
 * passed, that layout's root must be a TextView.
 */
package studio.video.editor.core.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zenvator.strimvideo.mergervideo.R;

/**
 * The music grid's adapter: one cell for each file name.
 */
public class SongListAdapter extends ArrayAdapter<String> {

    public SongListAdapter(Context context, String[] names) {
        super(context, R.layout.item_name, names);
    }
}
