/*
 * Gates a token screen behind one runtime permission. onCreate calls init at once if the
 * permission is already granted; otherwise it asks for it with request code 103. The result
 * callback only stores the answer. onResume then acts on it, calling init on a grant or going back
 * otherwise.
 */
package rs.seldedex.mBanking.components.General.Token;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import rs.seldedex.mBanking.BaseComponent;

import StringLookup.StringLookup;

public abstract class BaseTokenComponent extends BaseComponent implements ActivityCompat.OnRequestPermissionsResultCallback {

    private boolean isPermissionRequested = false;
    private int[] grantResults;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String permission = StringLookup.lookup(91929);
        if (ActivityCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, 103);
        } else {
            init();
        }
    }

    /**
     * Stores the result only for request 103 and sets the flag that onResume reads and clears, so
     * the result is acted on once.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 103) {
            this.grantResults = grantResults;
            this.isPermissionRequested = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.isPermissionRequested) {
            // Needs exactly one result, matching the single permission requested; an empty array
            // counts as refusal.
            if (this.grantResults.length == 1 && this.grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                init();
            } else {
                getActivity().onBackPressed();
            }
            this.isPermissionRequested = false;
        }
    }

    public abstract void init();
}
