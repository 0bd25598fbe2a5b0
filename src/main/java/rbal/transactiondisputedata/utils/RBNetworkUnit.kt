package rbal.transactiondisputedata.utils

/**
 * Enum representing different types of RB Network units
 */
enum class RBNetworkUnit {
    /**
     * Ordinals follow declaration order, so adding units mid-list shifts later ones.
     */
    RBAL,
    RBKO,
    RBRS
}
