package rs.seldedex.mBanking.mobrix.payments.landing

/**
 * Renaming a constant leaves its value string, and so the serialized form, unchanged.
 */
enum class ChoosePaymentType(val value: String) {
    WITHIN_ACCOUNTS("WithinAccounts"),
    // The value is what gets serialized, not the constant name.
    WITHIN_BANK("WithinBank"),
    DOMESTIC("Domestic"),
    FOREIGN("Foreign")
}
