/*
 * Lists every MyMagicFilterType value as a text cell, in declaration order, and uses the adapter
 * position as the index into that array. Click handling is wired once per holder when it is
 * created. A tap looks up the holder's current position and hands the listener the filter first,
 * then the position.
 */
package lib.videoedit.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.libextra.libs.myfilter.helper.MyMagicFilterType;
import com.zenvator.strimvideo.mergervideo.R;

/**
 * The filter strip: one cell per filter type, showing its name. A tap on a cell tells the
 * listener both the chosen filter and the cell's position.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {

    public interface OnFilterListener {
        void onFilterSelected(MyMagicFilterType magicFilterType);

        void onItemClick(int position);
    }

    /**
     * Filled once per adapter, so the item count and the order never change after construction.
     */
    public final MyMagicFilterType[] types = MyMagicFilterType.values();

    public Context context;

    public OnFilterListener onFilterListener;

    public FilterAdapter(Context context) {
        this.context = context;
    }

    public void setOnFilterListener(OnFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_name, parent, false));
        // Attached at creation rather than in onBindViewHolder, so a recycled cell keeps a single
        // listener and reads its position only at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                // When no listener is set, taps are ignored.
                if (onFilterListener != null) {
                    onFilterListener.onFilterSelected(types[position]);
                    onFilterListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    /**
     * The item_name root is cast to TextView here, so that layout's root must be a TextView. The
     * cell shows the constant's name, for example SEPIA.
     */
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(types[position].name());
    }

    @Override
    public int getItemCount() {
        return types.length;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
