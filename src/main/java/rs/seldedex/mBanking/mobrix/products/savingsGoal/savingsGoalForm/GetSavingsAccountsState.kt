/*
 * Models the stages of loading the savings accounts as a sealed hierarchy: idle, loading, an empty
 * result, a list of accounts, and a failure with its cause. NoData is a separate case from
 * Success, so a result with no accounts can be handled on its own. The type of Success does not
 * rule out an empty list.
 */
package rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalForm

import rs.seldedex.mBanking.mobrix.products.savingsGoal.model.GetSavingsAccountsModel

import StringLookup.StringLookup

sealed class GetSavingsAccountsState {
    data object Loading : GetSavingsAccountsState(){
        override fun toString(): String {
            return StringLookup.get(90941)
        }
    }
    data object Nothing : GetSavingsAccountsState()    {
        override fun toString(): String {
            return StringLookup.get(11638)
        }
    }

    data object NoData : GetSavingsAccountsState()    {
        override fun toString(): String {
            return StringLookup.get(78443)
        }
    }
    data class Success(val getSavingsAccountsModel: List<GetSavingsAccountsModel>) : GetSavingsAccountsState(){
        companion object {
            /**
             * Runs once, when Success is first initialized. Success and Error register this way,
             * while the object cases do not.
             */
            init {
                // Class setup for string lookups
                StringLookup.register(Success::class.java, 2694)
            }
        }

        /**
         * The list is appended through its own toString, so each account adds its model's toString
         * text.
         */
        override fun toString(): String {
            return StringBuilder(StringLookup.get(66084)).append(getSavingsAccountsModel).append(StringLookup.get(66085)).toString()
        }
    }

    data class Error(val exception: Throwable) : GetSavingsAccountsState(){
        companion object {
            init {
                // Class setup for string lookups
                StringLookup.register(Error::class.java, 1068)
            }
        }

        override fun toString(): String {
            return StringBuilder(StringLookup.get(83432)).append(exception).append(StringLookup.get(83433)).toString()
        }
    }
}
