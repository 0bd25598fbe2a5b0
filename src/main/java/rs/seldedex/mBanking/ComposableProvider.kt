/*
 * Lets callers supply composable content built from an activity, zone and campaign ID.
 */
package rs.seldedex.mBanking

import android.app.Activity
import androidx.compose.runtime.Composable

interface ComposableProvider {
    @Composable
    fun ProvideComposableContent(activity: Activity, zone: String?, campaignId: String?)
}
