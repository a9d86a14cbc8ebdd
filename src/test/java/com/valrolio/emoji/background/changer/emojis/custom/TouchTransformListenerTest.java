/*
 * Feeds hand-built multi-pointer events into TouchTransformListener on a bare 100 by 100 view and
 * checks the resulting scale, the point scaled about, and the rotation.
 */
package com.valrolio.emoji.background.changer.emojis.custom;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchTransformListenerTest {
    private View view;
    private TouchTransformListener listener;

    @Before
    public void setUp() {
        view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 100, 100);
        listener = new TouchTransformListener();
    }

    /** Sends an event whose pointers stand at the given x, y pairs, in the view's coordinates. */
    private void touch(int action, float... xy) {
        // xy holds x, y pairs, so the pointer count is half its length, and each pointer's id
        // equals its index.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        listener.onTouch(view, MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void secondFingerDown(float... xy) {
        touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        // The action carries the new pointer's index, 1, in its index bits, as the system does
        // when a second finger goes down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), xy);
    }

    @Test
    public void pinchScalesAroundTheFocusWithinTheScaleLimits() {
        secondFingerDown(10, 20, 30, 20);
        // The span grows from 20 to 40 around the focus (20, 20), so the scale becomes 2.
        touch(MotionEvent.ACTION_MOVE, 0, 20, 40, 20);
        assertEquals(2f, view.getScaleX(), 1e-4);
        assertEquals(2f, view.getScaleY(), 1e-4);
        float[] focus = {20, 20};
        // Mapping the focus through the view's matrix gives it back unchanged, so scaling happened
        // about the focus and not about the view's centre.
        view.getMatrix().mapPoints(focus);
        assertEquals(20f, focus[0], 1e-3);
        assertEquals(20f, focus[1], 1e-3);

        // A span of 400 goes far past the limit and clamps at maxScale; a span of 0.1 below then
        // clamps at minScale.
        touch(MotionEvent.ACTION_MOVE, -200, 20, 200, 20);
        assertEquals(listener.maxScale, view.getScaleX(), 1e-4);
        touch(MotionEvent.ACTION_MOVE, 20, 20, 20.1f, 20);
        assertEquals(listener.minScale, view.getScaleX(), 1e-4);
    }

    @Test
    public void turnRotatesByTheSpanAngleFoldedIntoHalfTurns() {
        view.setRotation(170);
        secondFingerDown(40, 50, 60, 50);
        // The span turns from pointing right to pointing down: 90 degrees clockwise.
        touch(MotionEvent.ACTION_MOVE, 50, 40, 50, 60);
        assertEquals(-100f, view.getRotation(), 1e-3);
        // The span stays 20 long throughout, so the turn leaves the scale at 1.
        assertEquals(1f, view.getScaleX(), 1e-4);
    }
}
