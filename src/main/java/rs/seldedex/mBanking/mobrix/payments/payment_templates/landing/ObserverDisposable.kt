/*
 * Removes the given observer from the owner's lifecycle when disposed, so a composition effect can
 * undo an earlier addObserver when it leaves composition.
 */
package rs.seldedex.mBanking.mobrix.payments.payment_templates.landing

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() = lifecycleOwner.lifecycle.removeObserver(observer)
}
