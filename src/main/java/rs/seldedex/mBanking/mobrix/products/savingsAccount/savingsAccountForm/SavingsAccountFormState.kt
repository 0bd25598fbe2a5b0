package rs.seldedex.mBanking.mobrix.products.savingsAccount.savingsAccountForm

/**
 * Screen states. Nothing is the start state, and Success carries whether opening the account
 * succeeded.
 */
sealed class SavingsAccountFormState {
    /**
     * Represents empty state like an initial state
     * where the user hasn't started to interact with the view
     */
    data object Nothing : SavingsAccountFormState()

    /** Represents the success state of opening savings account */
    data class Success(val success: Boolean) : SavingsAccountFormState()

    /** Represents the error state. */
    data class Error(val exception: Throwable) : SavingsAccountFormState()

    /** Represents the loading state. */
    data object Loading : SavingsAccountFormState()
}
