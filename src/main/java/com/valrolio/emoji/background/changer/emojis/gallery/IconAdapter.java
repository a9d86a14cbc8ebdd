/*
 * Binds a list of icon path strings into item views and loads each with Picasso. An empty string
 * shows the ic_no_frame drawable instead. The list is kept by reference. Taps go to one shared
 * listener set on each item's container, and the container's tag holds the item's position.
 */
package com.valrolio.emoji.background.changer.emojis.gallery;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valrolio.emoji.background.changer.emojis.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder> {
    private List<String> icons = new ArrayList<>();

    public IconAdapter(Context context, List<String> icons) {
        this.icons = icons;
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    private View.OnClickListener onItemClickListener;

    public IconAdapter setOnItemClickListener(View.OnClickListener clickListener) {
        this.onItemClickListener = clickListener;
        return this;
    }

    @Override
    public void onBindViewHolder(IconViewHolder holder, int position) {
        String path = icons.get(position);
        RequestCreator creator;
        // An empty path picks the bundled drawable, which gets only fit(). Other paths also get
        // centerInside, so the whole icon is visible.
        if (path.isEmpty()) {
            creator = Picasso.get().load(R.drawable.ic_no_frame);
        } else {
            // A non-empty path is parsed as a URI string, so it needs a scheme that Picasso can
            // load.
            creator = Picasso.get().load(Uri.parse(path));
            creator.centerInside();
        }
        // fit() waits until the ImageView has been measured and resizes the image to its bounds,
        // so a placeholder and a loaded icon end up the same size.
        creator.fit();
        creator.into(holder.imageView);
        // The tag is refreshed on every bind, so a recycled container reports its current position
        // to the click listener.
        holder.container.setTag(position);
        if (onItemClickListener != null) {
            holder.container.setOnClickListener(onItemClickListener);
        }
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_icon, null);
        return new IconViewHolder(view);
    }

    public IconAdapter setSelectionMode(boolean selectionMode) {
        return this;
    }

    class IconViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public RelativeLayout container;

        public IconViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivIcon);
            container = itemView.findViewById(R.id.rlIcon);
        }
    }
}
