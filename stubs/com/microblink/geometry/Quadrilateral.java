// STAND-IN (outside code): Microblink SDK geometry value, written from its callers (QuadDetector): four corner points, as the engine gives them in an array of 8 floats (x, y pairs).
package com.microblink.geometry;

import android.graphics.PointF;

/** Four corner points: upper left, upper right, lower left, lower right. */
public class Quadrilateral {
    private final PointF[] points = new PointF[4];

    /** From 8 floats: x, y of the upper left, upper right, lower left and lower right corners. */
    public Quadrilateral(float[] coordinates) {
        for (int i = 0; i < 4; i++) {
            points[i] = new PointF(coordinates[2 * i], coordinates[2 * i + 1]);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Quadrilateral(");
        for (int i = 0; i < 4; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append('(').append(points[i].x).append(", ").append(points[i].y).append(')');
        }
        return sb.append(')').toString();
    }
}
