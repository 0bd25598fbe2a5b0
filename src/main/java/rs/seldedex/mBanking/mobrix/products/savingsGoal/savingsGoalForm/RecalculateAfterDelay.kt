/*
 * Waits one second, then requests a recalculation if the target amount is valid.
 */
package rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalForm

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal suspend fun recalculateAfterDelay(
    targetAmountValid: MutableState<Boolean>,
    triggerCalculation: MutableState<Boolean>
) {
    delay(1000)
    // Validity is read after the wait, so an amount that turns invalid during that second triggers
    // nothing.
    if (targetAmountValid.value)
        triggerCalculation.value = true
}
