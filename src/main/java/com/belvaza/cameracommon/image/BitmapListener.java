/*
 * Callback interface that receives a finished Bitmap through onBitmap.
 */
package com.belvaza.cameracommon.image;

import android.graphics.Bitmap;

public interface BitmapListener {
    public void onBitmap(Bitmap bitmap);
}
