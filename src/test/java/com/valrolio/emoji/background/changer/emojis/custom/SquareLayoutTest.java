/*
 * Checks that both square layouts ignore the height they are offered and measure as tall as they
 * are wide.
 */
package com.valrolio.emoji.background.changer.emojis.custom;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SquareLayoutTest {
    @Test
    public void bothLayoutsMeasureTheirHeightEqualToTheirWidth() {
        Context context = RuntimeEnvironment.getApplication();
        for (View layout : new View[]{new SquareRelativeLayout(context), new TattoRelativeLayout(context)}) {
            // The width is exactly 300 and the height at most 1000, so a layout that followed the
            // height spec could come out taller; 300 by 300 shows the width sets both sides.
            layout.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
            assertEquals(300, layout.getMeasuredWidth());
            assertEquals(300, layout.getMeasuredHeight());
        }
    }
}
