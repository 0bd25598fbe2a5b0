/*
 * Models the stages of a savings-goal calculation request as a sealed hierarchy. A when over it
 * must cover idle, loading, a result wrapping the calculated model, and a failure wrapping the
 * thrown cause.
 */
package rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalForm

import rs.seldedex.mBanking.mobrix.products.savingsGoal.model.CalculateSavingGoalDetailsModel

import StringLookup.StringLookup

sealed class CalculateSavingGoalDetailsState {
    data object Loading : CalculateSavingGoalDetailsState(){
        override fun toString(): String {
            return StringLookup.get(84893)
        }
    }
    data object Nothing : CalculateSavingGoalDetailsState() {
        override fun toString(): String {
            return StringLookup.get(37259)
        }
    }
    /**
     * Two Success values are equal when their wrapped models are equal, since both are data
     * classes.
     */
    data class Success(val calculateSavingGoalDetailsModel: CalculateSavingGoalDetailsModel) : CalculateSavingGoalDetailsState(){
        override fun toString(): String {
            return StringBuilder(StringLookup.get(39140)).append(calculateSavingGoalDetailsModel).append(StringLookup.get(39141)).toString()
        }
    }

    data class Error(val exception: Throwable) : CalculateSavingGoalDetailsState(){
        companion object {
            /**
             * Runs once, when Error is first initialized, before its first instance exists.
             */
            init {
                // Class setup for string lookups
                StringLookup.register(Error::class.java, 127)
            }
        }

        override fun toString(): String {
            return StringBuilder(StringLookup.get(60235)).append(exception).append(StringLookup.get(60236)).toString()
        }
    }
}
