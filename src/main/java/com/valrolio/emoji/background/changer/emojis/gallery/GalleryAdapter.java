/*
 * Shows image files through Picasso. In selection mode it also shows a checkbox on each item, and
 * tapping the checkbox toggles that file in selectedFiles. The constructor's list is kept by
 * reference, so deleteSelected also shrinks the caller's list. setSelectionMode and deleteSelected
 * rebind every item with notifyDataSetChanged, which refreshes the checkbox visibility and checked
 * state.
 */
package com.valrolio.emoji.background.changer.emojis.gallery;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valrolio.emoji.background.changer.emojis.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryViewHolder> {
    private List<File> files;
    private boolean selectionMode;
    /**
     * Membership uses File.equals, which compares paths, so the toggle never adds the same file
     * twice.
     */
    private List<File> selectedFiles = new ArrayList<>();

    public GalleryAdapter(Context context, List<File> files) {
        this.files = files;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    private View.OnClickListener onItemClickListener;

    public GalleryAdapter setOnItemClickListener(View.OnClickListener clickListener) {
        this.onItemClickListener = clickListener;
        return this;
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        Picasso.get().load(Uri.fromFile(files.get(position))).centerCrop(Gravity.CENTER).fit().into(holder.imageView);
        // The tag carries the adapter position, so the one listener shared by all images can tell
        // which item was tapped.
        holder.imageView.setTag(position);
        holder.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // The checked state comes from selectedFiles on every bind, so recycled holders never show
        // a stale tick. setChecked does not fire the click listener.
        holder.checkBox.setChecked(selectedFiles.contains(files.get(position)));
        if (onItemClickListener != null) {
            holder.imageView.setOnClickListener(onItemClickListener);
            // The checkbox toggle is wired only when an item click listener has been set. It
            // captures the position as it was at bind time.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File item = files.get(position);
                    if (selectedFiles.contains(item)) {
                        selectedFiles.remove(item);
                    } else {
                        selectedFiles.add(item);
                    }
                }
            });
        }
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gallery, null);
        return new GalleryViewHolder(view);
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    /**
     * Each selected file is deleted from storage and removed from the list. The selection is then
     * cleared and selection mode is turned off.
     */
    public void deleteSelected() {
        for(File file : selectedFiles) {
            file.delete();
            files.remove(file);
        }
        selectedFiles.clear();
        setSelectionMode(false);
        notifyDataSetChanged();
    }

    /**
     * This returns the live list, so changes made by the caller alter the adapter's selection.
     */
    public List<File> getSelectedFiles() {
        return selectedFiles;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }
}
