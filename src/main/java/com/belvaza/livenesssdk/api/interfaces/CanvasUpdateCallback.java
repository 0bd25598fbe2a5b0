/*
 * Lets the host draw on a canvas, given a bounding box and a scale factor.
 */
package com.belvaza.livenesssdk.api.interfaces;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface CanvasUpdateCallback {

	public void onCanvasUpdateCallback(Canvas canvas, RectF boundingBox,float scale);
}
