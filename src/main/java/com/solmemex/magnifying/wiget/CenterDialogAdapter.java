/*
 * Lists camera preview sizes as tappable rows and marks the one matching the preview width and
 * height held on the application object. addSizes fills the list. Each bound row compares its size
 * with that stored pair to choose the light or dark check icon. A tap writes the row's size into
 * the pair and then passes it to the listener. The list stays null until the first non-empty
 * addSizes call, and getItemCount reports zero until then.
 */
package com.solmemex.magnifying.wiget;

import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solmemex.magnifying.MyApplication;
import com.solmemex.magnifying.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CenterDialogAdapter extends RecyclerView.Adapter<CenterDialogAdapter.SizeViewHolder> {
    public List<Camera.Size> sizes;
    public SizeSelectListener listener;

    public CenterDialogAdapter(SizeSelectListener listener) {
        this.listener = listener;
    }

    public static class SizeViewHolder extends RecyclerView.ViewHolder {
        public TextView sizeText;
        public ImageView checkIcon;
        public LinearLayout itemLayout;

        public SizeViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            sizeText = itemView.findViewById(R.id.size_selector_item_text);
            checkIcon = itemView.findViewById(R.id.size_selector_item_imageview);
            itemLayout = itemView.findViewById(R.id.size_selector_item_layout);
        }
    }

    /**
     * Nothing is stored and nothing is reported when no listener is set. previewWidth and
     * previewHeight get the pair onBindViewHolder compares against.
     */
    private void onItemClick(int index, View view) {
        if (listener != null) {
            MyApplication.getContext().previewWidth = sizes.get(index).width;
            MyApplication.getContext().previewHeight = sizes.get(index).height;
            listener.onSizeSelected(sizes.get(index));
        }
    }

    /**
     * Appends rather than replaces, so calling twice with the same sizes lists each size twice.
     * Null or empty input leaves the list and the rows unchanged.
     */
    public void addSizes(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return;
        }
        if (this.sizes == null) {
            this.sizes = new ArrayList<>();
        }
        this.sizes.addAll(sizes);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull SizeViewHolder holder, int position) {
        holder.sizeText.setText(sizes.get(position).width + " x " + sizes.get(position).height);
        // A row is marked only when both width and height match, so 1280 x 720 is not marked while
        // the stored pair is 1280 x 960.
        if (MyApplication.getContext().previewWidth == sizes.get(position).width && MyApplication.getContext().previewHeight == sizes.get(position).height) {
            holder.checkIcon.setImageResource(R.drawable.size_light);
        } else {
            holder.checkIcon.setImageResource(R.drawable.size_dark);
        }
        // The lambda keeps the position from bind time, so a tap reports the index this row was
        // last bound with.
        holder.itemLayout.setOnClickListener((view) -> {
            onItemClick(position, view);
        });
    }

    @NonNull
    @NotNull
    @Override
    public SizeViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.size_selector_item, parent, false);
        return new SizeViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return sizes == null ? 0 : sizes.size();
    }

    public interface SizeSelectListener {
        void onSizeSelected(Camera.Size size);
    }
}
