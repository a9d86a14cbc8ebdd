/*
 * Holds a mutable x, y pair that MultiTouchDetector reuses on every event, together with the angle
 * between two such vectors.
 */
package com.valrolio.emoji.background.changer.emojis.multitouch;

/**
 * A 2-D vector, such as the span from the first finger to the second.
 */
public class RotationTracker {
    public float x;
    public float y;

    public void set(RotationTracker vector) {
        x = vector.x;
        y = vector.y;
    }

    /**
     * The signed angle in degrees that turns a onto b, in [-180, 180]; positive is clockwise on
     * screen, where y points down, as View.setRotation turns.
     */
    public static float getAngle(RotationTracker a, RotationTracker b) {
        // Example: a = (1, 0) and b = (0, 1) give cross 1 and dot 0, so atan2 returns 90, which is
        // clockwise on screen.
        double cross = a.x * b.y - a.y * b.x;
        double dot = a.x * b.x + a.y * b.y;
        return (float) Math.toDegrees(Math.atan2(cross, dot));
    }
}
