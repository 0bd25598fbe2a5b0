package rs.seldedex.mBanking.mobrix.card_dispute

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import StringLookup.StringLookup
import com.dorlarel.mobrix.transaction.dispute.R
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Started with the extras CardSpendingDetailsDialog puts on its Intent: the dispute graph opens on
// its check-email screen, which shows the customer's e-mail read from the graph's route.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardDisputeEntryActivityTest {

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
    private fun texts(a: Activity) = views(a.window.decorView).filterIsInstance<RootForTest>()
        .flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    @Test fun dialogIntentOpensCheckEmailScreen() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, CardDisputeEntryActivity::class.java)
            .putExtra(StringLookup.lookup(6035), "TX-42")
            .putExtra(StringLookup.lookup(6036), StringLookup.lookup(6048))
            .putExtra(StringLookup.lookup(6037), "EUR")
            .putExtra(StringLookup.lookup(6038), java.lang.Double.valueOf(25.5) as java.io.Serializable)
            .putExtra(StringLookup.lookup(6039), "POS")
            .putExtra(StringLookup.lookup(6043), "jane@example.com")
        val activity = Robolectric.buildActivity(CardDisputeEntryActivity::class.java, intent).setup().get()
        var shown = texts(activity)
        for (i in 0 until 30) {
            if ("jane@example.com" in shown) break
            Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); shown = texts(activity)
        }
        assertTrue("$shown", "jane@example.com" in shown)
        assertTrue("$shown", app.getString(R.string.transaction_dispute_check_email_top_bar_title) in shown)
    }
}
