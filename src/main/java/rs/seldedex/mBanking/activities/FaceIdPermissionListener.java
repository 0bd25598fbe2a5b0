/*
 * A Dexter listener for FaceIdActivity. On grant it calls init directly, on denial it finishes the
 * activity with a 504 error message, and on a rationale request it continues without showing one.
 * Unlike the listener created inside FaceIdActivity, a grant here skips the write-settings check
 * before init.
 */
package rs.seldedex.mBanking.activities;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringLookup;

class FaceIdPermissionListener implements PermissionListener {
    final FaceIdActivity activity;
        FaceIdPermissionListener(final FaceIdActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPermissionGranted(PermissionGrantedResponse response) {
            activity.init();
    }

        @Override
        public void onPermissionDenied(PermissionDeniedResponse response) {
            activity.finishWithError(ResourceManager.getString(StringLookup.get(53305), StringLookup.get(53306)));
    }

        @Override
        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
            token.continuePermissionRequest();
    }
}
