/*
 * Turns raw touch events into a two-finger gesture for a MultiTouchListener: a focus point, the
 * live span vector and a scale factor. onTouchEvent refreshes this state on each event, calls
 * onScaleBegin at every change in pointer count, and calls onScale on moves for as long as the
 * gesture lasts.
 */
package com.valrolio.emoji.background.changer.emojis.multitouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Follows the first two fingers on a view. A gesture begins when a second finger goes down, and
 * begins anew whenever a finger goes down or up while two or more remain. The scale factor and the
 * listener's baselines are measured from the gesture's start, or from the last onScale that
 * returned true.
 */
public class MultiTouchDetector {
    public static abstract class MultiTouchListener {
        /**
         * Returns whether the gesture goes on; onScale is called only while it does.
         */
        public abstract boolean onScaleBegin(View view, MultiTouchDetector detector);

        /**
         * Returns whether this event is taken as the new baseline for the scale factor.
         */
        public abstract boolean onScale(View view, MultiTouchDetector detector);
    }

    private final MultiTouchListener listener;
    /**
     * This is the baseline span for the scale factor. Example: a span of 20 at the start, 40 on a
     * move that onScale accepts, then 60 gives factors of 2 and then 1.5.
     */
    private final RotationTracker previousSpanVector = new RotationTracker();
    private final RotationTracker currentSpanVector = new RotationTracker();
    private float focusX;
    private float focusY;
    /**
     * It becomes true only when onScaleBegin accepts, and false on ACTION_UP, on ACTION_CANCEL, or
     * on a pointer change that leaves fewer than two fingers or that onScaleBegin refuses.
     */
    private boolean inProgress;

    public MultiTouchDetector(MultiTouchListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The finger going up is still in its POINTER_UP event, so it is left out.
                int leaving = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
                // Example: with fingers at indexes 0, 1 and 2, lifting index 1 gives leaving = 1,
                // so the gesture starts again on fingers 0 and 2.
                inProgress = readPointers(event, leaving);
                if (inProgress) {
                    // Resetting the baseline here keeps the jump in span caused by a changed
                    // finger from being read as a scale step.
                    previousSpanVector.set(currentSpanVector);
                    // After a refusal, moves are ignored until the next pointer change.
                    inProgress = listener.onScaleBegin(view, this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The order of the && tests matters: pointers are read only during a gesture, and
                // onScale runs only when two pointers were read.
                if (inProgress && readPointers(event, -1) && listener.onScale(view, this)) {
                    previousSpanVector.set(currentSpanVector);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The gesture ends when the last finger lifts, which a lift that leaves fewer than
                // two fingers has already caused.
                inProgress = false;
                break;
        }
        return true;
    }

    /**
     * Reads the focus and span vector of the first two pointers other than the one at index skip;
     * false when there are fewer than two.
     */
    private boolean readPointers(MotionEvent event, int skip) {
        int first = skip == 0 ? 1 : 0;
        // Worked out for each skip: -1 gives indexes 0 and 1, 0 gives 1 and 2, 1 gives 0 and 2,
        // and 2 or more gives 0 and 1.
        int second = first + 1 == skip ? first + 2 : first + 1;
        // When one of exactly two fingers lifts, second is 2 either way, so this returns false and
        // the gesture stops.
        if (second >= event.getPointerCount()) {
            return false;
        }
        // The focus is the midpoint of the two fingers.
        focusX = (event.getX(first) + event.getX(second)) / 2;
        focusY = (event.getY(first) + event.getY(second)) / 2;
        // The span runs from the first finger to the second, and its direction is what a rotation
        // is measured against.
        currentSpanVector.x = event.getX(second) - event.getX(first);
        currentSpanVector.y = event.getY(second) - event.getY(first);
        return true;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    /**
     * This returns the live vector, not a copy, so a caller holding it sees it change on the next
     * event.
     */
    public RotationTracker getCurrentSpanVector() {
        return currentSpanVector;
    }

    /**
     * The current span's length over the baseline span's length; 1 when the baseline has none.
     */
    public float getScaleFactor() {
        // Example: a baseline of (20, 0) and a current span of (0, 40) give 40 / 20 = 2, since
        // direction plays no part here. A zero baseline, with both fingers on one point, gives 1
        // instead of dividing by zero.
        float previous = (float) Math.hypot(previousSpanVector.x, previousSpanVector.y);
        return previous > 0 ? (float) Math.hypot(currentSpanVector.x, currentSpanVector.y) / previous : 1.0f;
    }
}
