package rs.seldedex.mBanking.mobrix.standing_orders.domain

import StringLookup.StringLookup
import rs.seldedex.mBanking.models.AuthenticationType

/**
 * Domain helper for resolving the authentication type for payment initiation.
 *
 * The resolver selects the first available authentication type from the provided list.
 * If no authentication type is supplied, it falls back to a default type.
 */
internal object PaymentAuthenticationResolver {

    /**
     * Resolves the authentication type to be used for the current payment flow.
     *
     * This method selects the first authentication type in the provided list.
     * If the list is empty or null, a default authentication type is returned.
     *
     * @param authTypes The list of available authentication types.
     * @return The authentication type that should be used for this payment initiation.
     */
    fun resolve(authTypes: List<AuthenticationType>?): AuthenticationType {

        // getOrNull(0) returns null instead of throwing on an empty list, so a null list and an
        // empty list both fall through to the default type built from the string lookup.
        return authTypes?.getOrNull(0) ?: AuthenticationType(StringLookup.lookup(9391))
    }
}
