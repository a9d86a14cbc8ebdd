/*
 * Spaces items evenly. Each item gets half the spacing on every side, and the RecyclerView gets
 * the same half as padding. With a spacing of 16, neighbouring items sit 8 + 8 = 16 apart, and the
 * outer edges also total 16.
 */
package com.valrolio.emoji.background.changer.emojis.gallery;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The padding is set from inside getItemOffsets. Checking only the left padding avoids
        // calling setPadding for every item, and clipToPadding false lets items scroll through the
        // padding.
        if (parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }

        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
