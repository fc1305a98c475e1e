/*
 * Builds each folders-grid cell from a FolderItem and reuses convertView when the grid passes one
 * back. The icon size is read from MyMyFoldersActivity.thumbnailSize, so the adapter's context
 * must be that activity and the field must be set before the first cell is built.
 */
package studio.video.editor.core.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvator.strimvideo.mergervideo.R;
import com.zenvator.strimvideo.mergervideo.myactivityextras.MyMyFoldersActivity;

import java.util.List;

import studio.video.editor.core.model.FolderItem;

/**
 * The folders grid's adapter. Each icon takes the screen's thumbnailSize, which the screen
 * computes just before it makes this adapter.
 */
public class FolderItemAdapter extends ArrayAdapter<FolderItem> {

    public FolderItemAdapter(Context context, List<FolderItem> items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_folder, parent, false);
        FolderItem item = getItem(position);
        int size = ((MyMyFoldersActivity) getContext()).thumbnailSize;
        ImageView icon = view.findViewById(R.id.icon);
        // Sets the size on every bind, so a reused cell also gets the current square size. The
        // icon's parent in item_folder must be a LinearLayout for these params to apply.
        icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        icon.setImageResource(item.icon);
        ((TextView) view.findViewById(R.id.title)).setText(item.title);
        return view;
    }
}
