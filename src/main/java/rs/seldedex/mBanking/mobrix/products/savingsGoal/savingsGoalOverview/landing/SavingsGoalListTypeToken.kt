/*
 * Captures the generic ArrayList<SavingsGoal> type so Gson can deserialize a JSON array into it.
 */
package rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalOverview.landing

import com.google.gson.reflect.TypeToken
import rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalOverview.model.SavingsGoal

class SavingsGoalListTypeToken: TypeToken<ArrayList<SavingsGoal>>()
