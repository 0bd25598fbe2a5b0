// STAND-IN (outside code): Microblink SDK bundle of high resolution frames, written from its callers (IdentityVerificationOverlayController). Collects the frames captured during a scan; saveState keeps them in this process for the next activity.
package com.microblink.entities.recognizers;

import com.microblink.image.highres.HighResImageWrapper;

import java.util.ArrayList;
import java.util.List;

public class HighResImagesBundle {

    /** The images saveState() keeps for the next activity. */
    private static List<HighResImageWrapper> savedImages;

    private final List<HighResImageWrapper> images = new ArrayList<>();

    public HighResImagesBundle() {
        synchronized (HighResImagesBundle.class) {
            if (savedImages != null) {
                images.addAll(savedImages);
            }
        }
    }

    public void addImage(HighResImageWrapper image) {
        images.add(image);
    }

    /** Disposes of and forgets the collected images. */
    public void clearImages() {
        for (HighResImageWrapper image : images) {
            image.dispose();
        }
        images.clear();
    }

    public void saveState() {
        synchronized (HighResImagesBundle.class) {
            savedImages = new ArrayList<>(images);
        }
    }

    public void clearSavedState() {
        synchronized (HighResImagesBundle.class) {
            savedImages = null;
        }
    }
}
