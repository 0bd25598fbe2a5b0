/*
 * Static helpers that classify authentication types by comparing their codes with looked-up
 * strings. They also pick, from a list, the first type whose code contains the prefix for the
 * licence kind that VascoController reports as active. getActivatedAuthenticationType and
 * getPinLoginAuthenticationType both derive that prefix through getActiveLicenceTypePrefix, so the
 * two agree on which licence is in force.
 */
package rs.seldedex.mBanking.components.vasco.util;

import android.content.Context;

import java.util.List;

import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.models.AuthenticationType;
import rs.seldedex.mBanking.models.CommissionData;

import StringLookup.StringLookup;

public class VascoUtil {

    public static boolean isVascoSignAuthentication(AuthenticationType authenticationType) {
        // True only for a non-null type whose code equals one of two looked-up values; a null type
        // short-circuits before any code is read.
        return authenticationType != null && (
                authenticationType.getAuthenticationTypeCode().equals(StringLookup.get(82824)) ||
                authenticationType.getAuthenticationTypeCode().equals(StringLookup.get(82825)));
    }

    public static String getVascoTypeCode(AuthenticationType authenticationType) {
        if(authenticationType != null) {
            String authenticationTypeCode = authenticationType.getAuthenticationTypeCode();
            // Any of these four looked-up codes maps to one result; every other code, and a null
            // type, falls through to the default returned below.
            if (authenticationTypeCode.equals(StringLookup.get(82821))
                    || authenticationTypeCode.equals(StringLookup.get(82820))
                    || authenticationTypeCode.equals(StringLookup.get(82819))
                    || authenticationTypeCode.equals(StringLookup.get(82818))) {
                return StringLookup.get(82822);
            }
        }
        return StringLookup.get(82823);
    }

    public static AuthenticationType getActivatedAuthenticationType(Context context, CommissionData commissionData) {
        AuthenticationType vascoAuthenticationType = null;
        // The prefix is computed once before the loop. The first type in list order whose code
        // contains it wins, and null is returned when none matches or the data is null or has no
        // types.
        if(commissionData != null && commissionData.getAuthenticationTypes().size() > 0) {
            final String activeLicenceTypePrefix = getActiveLicenceTypePrefix(context);
            for (AuthenticationType type : commissionData.getAuthenticationTypes()) {
                if (type.getAuthenticationTypeCode().contains(activeLicenceTypePrefix)) {
                    vascoAuthenticationType = type;
                    break;
                }
            }
        }
        return vascoAuthenticationType;
    }

    public static String getActiveLicenceTypePrefix(Context context) {
        // Picks one of two prefixes depending on whether the controller reports a Cronto licence
        // for this context.
        return VascoController.getInstance().isCrontoLicence(context)?StringLookup.get(82816):StringLookup.get(82817);
    }

    public static AuthenticationType getPinLoginAuthenticationType(Context context, List<AuthenticationType> authenticationTypes) {
        final String activeLicenceTypePrefix = getActiveLicenceTypePrefix(context);
        for (AuthenticationType authenticationType : authenticationTypes) {
            // Types with a null code are skipped rather than matched; unlike
            // getActivatedAuthenticationType, this method iterates the list directly, so the list
            // itself must be non-null.
            if (authenticationType.getAuthenticationTypeCode() != null &&
                    authenticationType.getAuthenticationTypeCode().contains(activeLicenceTypePrefix)) {
                return authenticationType;
            }
        }
        return null;
    }
}
