/*
 * Picks the first authentication type in a commission that the device can use. Two codes are
 * accepted outright; four others are accepted only when their code contains the prefix of the
 * active licence, which is read once before the loop.
 */
package rs.seldedex.mBanking.payment;

import android.content.Context;

import rs.seldedex.mBanking.components.vasco.util.VascoUtil;
import rs.seldedex.mBanking.models.AuthenticationType;
import rs.seldedex.mBanking.models.CommissionData;

import lookup.StringLookup;

public class PaymentAuthenticationTypeResolver {
    public static AuthenticationType getAuthenticationType(Context context, CommissionData commission) {
        AuthenticationType result = null;
        String currentPrefix = VascoUtil.getActiveLicenceTypePrefix(context);
        for (AuthenticationType type : commission.getAuthenticationTypes()) {
            String code = type.getAuthenticationTypeCode();
            if (code.equals(StringLookup.get(24308)) || code.equals(StringLookup.get(24307))) {
                result = type;
            } else if (code.equals(StringLookup.get(24309)) || code.equals(StringLookup.get(24306))
                    || code.equals(StringLookup.get(24305)) || code.equals(StringLookup.get(24304))) {
                // these types are usable only with the matching active licence
                if (type.getAuthenticationTypeCode().contains(currentPrefix)) {
                    result = type;
                }
            }

            // The first accepted type wins. For types [gated code lacking the prefix, outright
            // code], the first is skipped and the second is returned. An empty list or no match
            // returns null.
            if (result != null) {
                break;
            }
        }
        return result;
    }
}
