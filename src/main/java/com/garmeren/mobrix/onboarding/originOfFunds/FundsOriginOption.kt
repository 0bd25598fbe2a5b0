package com.garmeren.mobrix.onboarding.originOfFunds

/**
 * Represents the available options for indicating the origin of funds.
 */
enum class FundsOriginOption {
    /**
     * OriginOfFundsViewModel treats both options alike: either one enables continue.
     */
    OWNER,
    AUTHORIZED_AGENT
}
