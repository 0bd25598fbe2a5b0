/*
 * Four payment kinds, named like the matching OrderTypes string constants.
 */
package rs.seldedex.mBanking.mobrix.payments

enum class PaymentType {
    ALINTERNAL,
    ALINTRA,
    ALDOMESTIC,
    ALFOREIGN
}
