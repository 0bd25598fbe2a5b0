package rs.seldedex.mBanking.mobrix.card_dispute

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import de.greenrobot.event.EventBus
import java.util.Stack
import rbal.transactiondispute.navigation.transactionDispute
import rbal.transactiondisputedata.TransactionDispute
import rbal.transactiondisputedata.utils.RBNetworkUnit
import rs.seldedex.mBanking.activities.MainActivity
import rs.seldedex.mBanking.controllers.ViewController
import rs.seldedex.mBanking.events.LogoutEvent
import rs.seldedex.mBanking.events.UnauthorisedAccessEvent
import rs.seldedex.mBanking.mobrix.card_dispute.event.CardDisputeRedirectionEvent
import rs.seldedex.mBanking.util.ComponentViewsStack
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.SystemThemeUtil
import StringLookup.StringLookup
import ypncmcas.t

private const val DISPUTE_START = "card_dispute_start"

/**
 * Opens the card transaction dispute flow for the transaction that CardSpendingDetailsDialog
 * passes in its extras (id, currency, amount and the customer's e-mail, under the dialog's keys).
 */
class CardDisputeEntryActivity : ComponentActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        Helper.changeLang(Helper.getCurrentLanguage(this), this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val transaction = TransactionDispute(
            transactionId = intent.getStringExtra(StringLookup.lookup(6035)).orEmpty(),
            transactionAmount = intent.getSerializableExtra(StringLookup.lookup(6038)) as? Double,
            transactionCurrency = intent.getStringExtra(StringLookup.lookup(6037)).orEmpty(),
            email = intent.getStringExtra(StringLookup.lookup(6043)).orEmpty(),
        )
        val dataSource = TransactionDisputeDataSourceImplementation()

        setContent {
            UnifiedDesignSystemTheme(SystemThemeUtil.isDarkMode(this)) {
                val navController = rememberNavController()
                // Navigated to, not the start destination: only then does the graph's own entry (which
                // its view model reads) get the route's values, not just its first screen.
                NavHost(navController, startDestination = DISPUTE_START) {
                    composable(DISPUTE_START) {}
                    transactionDispute(
                        networkUnit = RBNetworkUnit.RBKO,
                        navController = navController,
                        transactionDisputeDataSource = dataSource,
                        onBack = { finish() },
                        onCancelClick = { finish() },
                        onNeedsToChangeEmail = {
                            // The e-mail is changed on the my profile page, under the page url the side menu opens it by.
                            EventBus.getDefault().post(CardDisputeRedirectionEvent(strings.StringLookup.lookup(82444)))
                            finish()
                        },
                        onGoToDashboardClick = { finish() },
                    )
                }
                LaunchedEffect(Unit) {
                    navController.navigate(transaction) { popUpTo(DISPUTE_START) { inclusive = true } }
                }
                val entries = navController.visibleEntries.collectAsStateWithLifecycle()
                // Close the activity once no navigation entries are left
                LaunchedEffect(entries.value) {
                    if (entries.value.isEmpty()) finish()
                }
            }
        }
    }

    fun onEvent(event: UnauthorisedAccessEvent?) {
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event)
            destroyActivity(true, MainActivity.NO_REASON, null)
        }
    }

    fun onEvent(event: LogoutEvent?) {
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event)
            destroyActivity(false, MainActivity.FROM_MOBRIX_ACTIVITY, null)
        }
    }

    private fun destroyActivity(sessionExpired: Boolean, reason: Int, logoutMsg: String?) {
        ViewController.getInstance().reset()
        val i = intent
        i.putExtra(t.a(20487), logoutMsg)
        ComponentViewsStack.stack = Stack()
        if (sessionExpired) {
            setResult(RESULT_OK, i)
        } else if (reason != MainActivity.NO_REASON) {
            setResult(reason, i)
        }
        finish()
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }
}
