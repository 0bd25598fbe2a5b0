/*
 * Callback interface whose onCompleted signals that some work has finished.
 */
package com.belvaza.cameracommon.image;

public interface CompletionListener {
    public void onCompleted();
}
