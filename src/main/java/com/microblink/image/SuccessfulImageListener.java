package com.microblink.image;

import android.os.Parcelable;

/**
 * A callback for successful Image.
 * You can implement it to get notified when a successful Image has been produced.
 */
public interface SuccessfulImageListener extends Parcelable {
    /**
     * Called when a successful image is available.
     *
     * @param image Successful image.
     */
    void onSuccessfulImageAvailable(Image image);
}
