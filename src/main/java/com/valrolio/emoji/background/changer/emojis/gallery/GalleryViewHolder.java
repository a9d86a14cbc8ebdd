/*
 * Holds one gallery item's image and delete checkbox. Both views are found by id once, when the
 * holder is created, so GalleryAdapter's binding does no view lookups.
 */
package com.valrolio.emoji.background.changer.emojis.gallery;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.valrolio.emoji.background.changer.emojis.R;

public class GalleryViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public AppCompatCheckBox checkBox;

    public GalleryViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.ivGallery);
        checkBox = itemView.findViewById(R.id.acCheckBoxDelete);
    }
}
