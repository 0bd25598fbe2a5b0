// STAND-IN (outside code): missing Marketing Cloud SDK image loader class, written from its callers (the media/ files in the tree). A load's outcome.
package com.salesforce.marketingcloud.media;

/** Told when a requested image has loaded, or why it could not. */
public interface ImageCallback {
    void onPartLoaded();

    void onError(Exception e);
}
