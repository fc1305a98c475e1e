/*
 * Reads the shared static project list on every count and every bind and keeps no copy of the
 * names. The list must therefore be assigned before the RecyclerView first asks for the count.
 * Later changes to the list appear only after the adapter is told about them.
 */
package studio.video.editor.core.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvator.strimvideo.mergervideo.MainStartSiliverMyApplication;
import com.zenvator.strimvideo.mergervideo.R;

/**
 * Shows each project of MainStartSiliverMyApplication.projects by its name.
 */
public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListAdapter.Holder> {

    public Activity activity;

    public ProjectListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates through the activity, so the cell takes the activity's theme. The root must be
        // a TextView for the cast in onBindViewHolder.
        return new Holder(activity.getLayoutInflater().inflate(R.layout.item_name, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(MainStartSiliverMyApplication.projects.get(position));
    }

    @Override
    public int getItemCount() {
        return MainStartSiliverMyApplication.projects.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
