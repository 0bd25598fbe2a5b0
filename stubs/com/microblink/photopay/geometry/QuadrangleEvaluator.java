// STAND-IN (outside code): missing SDK class, written from its caller (AnimationStarter): moves a quadrangle (4 corners as x/y pairs) between two positions.
package com.microblink.photopay.geometry;

import android.animation.TypeEvaluator;

/** Interpolates each corner coordinate of a quadrangle linearly from start to end. */
public class QuadrangleEvaluator implements TypeEvaluator<float[]> {
    @Override
    public float[] evaluate(float fraction, float[] start, float[] end) {
        float[] now = new float[end.length];
        for (int i = 0; i < now.length; i++) {
            now[i] = start[i] + (end[i] - start[i]) * fraction;
        }
        return now;
    }
}
