/*
 * Models the stages of submitting a new savings goal as a sealed hierarchy: idle, loading, a bare
 * success with no payload, and a failure carrying the thrown cause. The toString of each case
 * returns looked-up text.
 */
package rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalForm

import StringLookup.StringLookup

sealed class CreateSubmitSavingGoalState {
    data object Loading : CreateSubmitSavingGoalState(){
        override fun toString(): String {
            return StringLookup.get(10894)
        }
    }
    data object Nothing : CreateSubmitSavingGoalState() {
        override fun toString(): String {
            return StringLookup.get(77724)
        }
    }
    /**
     * Success is a singleton, so only Error carries data and only failures can differ from one
     * another.
     */
    data object Success : CreateSubmitSavingGoalState(){
        override fun toString(): String {
            return StringLookup.get(11912)
        }
    }

    data class Error(val exception: Throwable) : CreateSubmitSavingGoalState(){
        companion object {
            init {
                // Class setup for string lookups
                StringLookup.register(Error::class.java, 773)
            }
        }

        override fun toString(): String {
            return StringBuilder(StringLookup.get(70196)).append(exception).append(StringLookup.get(70197)).toString()
        }
    }
}
