/*
 * Callback that passes an Android Bundle of arguments to the implementer.
 */
package rs.seldedex.mBanking.interfaces;

import android.os.Bundle;

public interface ICallMethod {
    void onCallMethod(Bundle bundle);
}
