/*
 * Shows an array of filter types as tappable tiles, each with an icon and a name on a coloured
 * background, plus a tint overlay on the selected tile. Icons, names and colours come from
 * FilterResources, keyed by filter type. selectedIndex is the only selection state:
 * onBindViewHolder reads it to show or hide the overlay. selectItem changes it, refreshes the
 * affected tiles and reports the new filter to the listener set through
 * setOnFilterSelectedListener.
 */
package com.solmemex.magnifying.wiget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seu.magicfilter.filter.helper.MagicFilterType;
import com.solmemex.magnifying.R;

import app.util.FilterResources;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    public MagicFilterType[] filters;
    /**
     * Starts at 0, so the first filter shows as selected before any tap, and tapping it then sends
     * no callback.
     */
    public int selectedIndex = 0;
    public FilterSelectListener listener;
    public Context context;

    public FilterAdapter(Context context, MagicFilterType[] filters) {
        this.filters = filters;
        this.context = context;
    }

    /**
     * The constructor leaves the view fields null; onCreateViewHolder looks them up right after
     * creating the holder.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView filterImage;
        public TextView filterName;
        public FrameLayout selectedOverlay;
        public FrameLayout itemContainer;
        public View tintView;

        public FilterViewHolder(View itemView) {
            super(itemView);
        }
    }

    private void selectItem(int index, View view) {
        if (selectedIndex == index) {
            return;
        }
        int oldIndex = selectedIndex;
        selectedIndex = index;
        // Both rows are rebound: moving from 2 to 5 redraws tile 2 without its overlay and tile 5
        // with it.
        notifyItemChanged(oldIndex);
        notifyItemChanged(index);
        listener.onFilterSelected(filters[index]);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        holder.filterImage.setImageResource(FilterResources.getFilterIcon(filters[position]));
        holder.filterName.setText(FilterResources.getFilterName(filters[position]));
        holder.filterName.setBackgroundColor(context.getResources().getColor(FilterResources.getFilterColor(filters[position])));
        if (position == selectedIndex) {
            holder.selectedOverlay.setVisibility(View.VISIBLE);
            // The tint matches the name label's colour at 70 percent opacity. Unselected tiles
            // only hide the overlay frame and leave the tint view as it was.
            holder.tintView.setBackgroundColor(context.getResources().getColor(FilterResources.getFilterColor(filters[position])));
            holder.tintView.setAlpha(0.7f);
        } else {
            holder.selectedOverlay.setVisibility(View.GONE);
        }
        holder.itemContainer.setOnClickListener((view) -> {
            selectItem(position, view);
        });
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
        FilterViewHolder holder = new FilterViewHolder(itemView);
        holder.filterImage = itemView.findViewById(R.id.icon_image);
        holder.filterName = itemView.findViewById(R.id.name_text);
        holder.itemContainer = itemView.findViewById(R.id.item_container_frame);
        holder.selectedOverlay = itemView.findViewById(R.id.tint_container_frame);
        holder.tintView = itemView.findViewById(R.id.tint_view);
        return holder;
    }

    public void setOnFilterSelectedListener(FilterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.length;
    }

    public interface FilterSelectListener {
        void onFilterSelected(MagicFilterType filterType);
    }
}
