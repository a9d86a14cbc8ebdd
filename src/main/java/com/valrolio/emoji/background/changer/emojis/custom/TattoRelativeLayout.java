/*
 * Makes the height follow the width it is offered, and keeps the default 1:1 ratio, so the layout
 * comes out square. The four constructors only forward to RelativeLayout; onMeasure does the
 * sizing.
 */
package com.valrolio.emoji.background.changer.emojis.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TattoRelativeLayout extends RelativeLayout {
    /**
     * These ratios are fixed at their declared values because the class has no setter for them.
     */
    private float widthRatio = 1.0f;
    private float heightRatio = 1.0f;

    public TattoRelativeLayout(Context context) {
        super(context);
    }

    public TattoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TattoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TattoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is derived from the measured width and the ratio
        float width = MeasureSpec.getSize(widthMeasureSpec);
        // The cast truncates. For example, a width of 250.0 with both ratios at 1.0 yields an
        // exact height of 250 px.
        int height = MeasureSpec.makeMeasureSpec((int) (heightRatio / widthRatio * width), MeasureSpec.EXACTLY);
        // The incoming height spec is ignored, so children are measured against a forced height,
        // not the parent's limit.
        super.onMeasure(widthMeasureSpec, height);
    }
}
