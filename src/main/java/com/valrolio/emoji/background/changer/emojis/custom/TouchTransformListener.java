/*
 * Lets a user drag, pinch-scale and twist a View by writing its translation, pivot, scale and
 * rotation properties directly. Every event goes first to an optional TouchListener and then to a
 * MultiTouchDetector. The detector's callbacks in ScaleRotateListener turn gesture changes into a
 * TransformInfo, which applyTransform applies. One-pointer drags are handled in onTouch itself,
 * and only while the detector reports no gesture in progress. The public flags and scale bounds
 * are read on each event, so a change to them takes effect on the next touch.
 */
package com.valrolio.emoji.background.changer.emojis.custom;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.valrolio.emoji.background.changer.emojis.multitouch.MultiTouchDetector;
import com.valrolio.emoji.background.changer.emojis.multitouch.RotationTracker;
import com.valrolio.emoji.background.changer.emojis.multitouch.TouchListener;

public class TouchTransformListener implements View.OnTouchListener {
    /**
     * Holds one gesture step. A fresh instance is built on every onScale call, and disabled
     * features carry identity values.
     */
    private class TransformInfo {
        public float pivotX;
        public float pivotY;
        public float dx;
        public float dy;
        public float scaleFactor;
        public float rotationDelta;
        public float minScale;
        public float maxScale;
    }

    /**
     * Only one 360-degree correction is made. For example, 190 becomes -170 and -200 becomes 160,
     * but an input of 600 comes back as 240.
     */
    private static float normalizeAngle(float angle) {
        if (angle > 180.0) {
            angle -= 360.0;
        } else if (angle < -180.0) {
            angle += 360.0;
        }
        return angle;
    }

    private static void translateBy(View view, float dx, float dy) {
        final float srcVec[] = {dx, dy};
        // mapVectors runs the delta through the view's scale and rotation but not its translation.
        // This turns a move measured in the view's own coordinates into a parent-space shift: at
        // scale 2, a 10 px finger move becomes 20 px of translation.
        view.getMatrix().mapVectors(srcVec);
        view.setTranslationX(view.getTranslationX() + srcVec[0]);
        view.setTranslationY(view.getTranslationY() + srcVec[1]);
    }

    /**
     * Moving the pivot alone would make a scaled or rotated view jump, because scale and rotation
     * happen around the pivot. The method maps the local origin before and after the change and
     * subtracts the drift from the translation, so the view stays still on screen.
     */
    private static void setPivotKeepPosition(View view, float x, float y) {
        if (view.getPivotX() == x && view.getPivotY() == y)
            return;
        final float point[] = {0, 0};
        view.getMatrix().mapPoints(point);
        view.setPivotX(x);
        view.setPivotY(y);
        final float point2[] = {0, 0};
        view.getMatrix().mapPoints(point2);
        final float dx = point2[0] - point[0];
        final float dy = point2[1] - point[1];
        view.setTranslationX(view.getTranslationX() - dx);
        view.setTranslationY(view.getTranslationY() - dy);
    }
    /**
     * The pivot is set first so that scale and rotation happen around the gesture focus. The
     * translation is mapped through the matrix before the scale changes. The scale is clamped and
     * applied to both axes from the X scale. For example, 8 times a factor of 1.5 gives 12, which
     * is capped to 10 by default.
     */
    private static void applyTransform(View view, TransformInfo info) {
        setPivotKeepPosition(view, info.pivotX, info.pivotY);
        translateBy(view, info.dx, info.dy);
        float newScale = view.getScaleX() * info.scaleFactor;
        newScale = Math.max(info.minScale, Math.min(info.maxScale, newScale));
        view.setScaleX(newScale);
        view.setScaleY(newScale);
        view.setRotation(normalizeAngle(view.getRotation() + info.rotationDelta));
    }
    private class  ScaleRotateListener extends MultiTouchDetector.MultiTouchListener {

        private RotationTracker rotationTracker = new RotationTracker();
        private float focusX;
        private float focusY;
        @Override
        public boolean onScaleBegin(View view, MultiTouchDetector detector) {
            // The focus and span vector are stored once, at gesture start. onScale measures dx and
            // dy, and takes the pivot, from these stored values.
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            rotationTracker.set(detector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, MultiTouchDetector detector) {
            TransformInfo info = new TransformInfo();
            // A disabled feature adds 1 or 0, so applyTransform still runs for the features that
            // remain enabled.
            info.scaleFactor = scalingEnabled ? detector.getScaleFactor() : 1.0f;
            info.rotationDelta = rotationEnabled ? RotationTracker.getAngle(rotationTracker, detector.getCurrentSpanVector()) : 0.0f;
            info.dx = translationEnabled ? detector.getFocusX() - focusX : 0.0f;
            info.dy = translationEnabled ? detector.getFocusY() - focusY : 0.0f;
            info.pivotX = focusX;
            info.pivotY = focusY;
            info.minScale = minScale;
            info.maxScale = maxScale;
            applyTransform(view, info);
            return false;
        }
    }

    /**
     * These bounds apply to the view's absolute scale and are copied into every TransformInfo.
     */
    public float minScale = .5f;
    public float maxScale = 10.f;

    public boolean rotationEnabled = true;
    public boolean scalingEnabled = true;
    public boolean translationEnabled = true;

    private TouchListener listener;

    public TouchTransformListener setListener(TouchListener listener) {
        this.listener = listener;
        return this;
    }
    /**
     * This is the pointer that drives a one-finger drag; lastX and lastY hold its down position in
     * view coordinates.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private float lastX;
    private float lastY;
    private MultiTouchDetector scaleDetector = new MultiTouchDetector(new ScaleRotateListener());

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The listener sees every event, including those that arrive while translation is
        // disabled.
        if (listener != null) {
            listener.onTouch(view, event);
        }
        scaleDetector.onTouchEvent(view, event);
        // When translation is off, the detector has already received the event, so scale and
        // rotation still work. Only drag tracking is skipped, and the event is still consumed.
        if(!translationEnabled) {
            return true;
        }
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                lastX = event.getX();
                lastY = event.getY();
                activePointerId = event.getPointerId(0);
                if(listener!=null)
                    listener.onTouchStart(view);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // findPointerIndex returns -1 when the tracked id is not in this event, for
                // example after CANCEL or UP set it to INVALID_POINTER_ID.
                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex == -1)
                    break;
                final float x = event.getX(pointerIndex);
                final float y = event.getY(pointerIndex);
                if(!scaleDetector.isInProgress()) {
                    // lastX and lastY are not updated here. getX is relative to the view, and the
                    // view is moved to follow the finger, so the down point remains the reference.
                    translateBy(view, x - lastX, y - lastY);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Index of the pointer that went up
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // If the tracked pointer lifts, tracking switches to the other of the first
                    // two pointers (index 0 lifted gives 1, otherwise 0), and the new pointer's
                    // position is read so the drag does not jump.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }
            case MotionEvent.ACTION_UP: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                Log.e("Scale", view.getScaleX() + ":" + view.getScaleY());
                Log.e("Position", view.getTranslationX() + ":" + view.getTranslationY());
                break;
            }
        }

        return true;
    }

}
