/*
 * Fills a picture grid from a list of picked media. getItemCount decides whether an add cell
 * exists, and onBindViewHolder treats any position after the last picture as that cell, calling
 * the listener when it is tapped. Neither setter notifies the RecyclerView, so the caller must
 * refresh the grid after changing the list or the maximum.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalsalor.guardian.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One cell a picture, shown from its compressPath, then an add cell while there are fewer than
 * the maximum.
 */
public class PictureGridAdapter extends RecyclerView.Adapter<PictureGridAdapter.ViewHolder> {
    private Context context;
    private OnAddPictureListener onAddPictureListener;
    private List<LocalMedia> mediaList = new ArrayList<>();
    private int maxCount = 9;

    public interface OnAddPictureListener {
        void onAddPicture();
    }

    public PictureGridAdapter(Context context, OnAddPictureListener onAddPictureListener) {
        this.context = context;
        this.onAddPictureListener = onAddPictureListener;
    }

    public void setMediaList(List<LocalMedia> mediaList) {
        // Keeps the caller's own list, so later changes to it appear after the next refresh.
        this.mediaList = mediaList;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public int getItemCount() {
        // Example with maxCount 9: three pictures give four cells, the last one being the add
        // cell. Nine pictures give nine cells and no add cell, and ten pictures still show only
        // nine.
        return mediaList.size() < maxCount ? mediaList.size() + 1 : maxCount;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_picture_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position < mediaList.size()) {
            Glide.with(context).load(new File(mediaList.get(position).getCompressPath())).centerCrop().into(holder.picture);
            // Cells are recycled, so a picture cell drops any add listener left from an earlier
            // bind.
            holder.picture.setOnClickListener(null);
        } else {
            // Cancels any pending picture load so that it cannot land over the add icon in a
            // reused cell.
            Glide.clear(holder.picture);
            holder.picture.setImageResource(android.R.drawable.ic_input_add);
            holder.picture.setOnClickListener(v -> onAddPictureListener.onAddPicture());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;

        ViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.iv_picture);
        }
    }
}
