/*
 * Lists the six error-screen variants that ErrorScreenContent and its action callback take.
 */
package com.garmeren.mobrix.foreignpayments.error

enum class ErrorScreenType {
    SOMETHING_WENT_WRONG,
    TRANSFER_INTERRUPTED,
    TRANSACTION_REJECTED,
    SESSION_EXPIRED,
    TRANSFER_CANT_BE_COMPLETED,
    AUTHORIZATION_FAILED,
}
