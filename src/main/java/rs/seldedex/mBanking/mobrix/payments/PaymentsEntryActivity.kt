/*
 * Hosts the payments navigation graph in an activity that first requests the customer's authorized
 * debit accounts and only then builds its Compose content from them, using an empty list when the
 * request fails. PIN authorization runs through a handshake: the graph's onCallAuthorization
 * stores a resume action and opens the PIN screen, and onPinSuccess pops that screen and runs the
 * stored action. attemptsLeft and pendingAuthorization live on the activity and are shared by
 * every PIN prompt it shows. EventBus delivery is limited to the span from onResume to onPause,
 * during which an UnauthorisedAccessEvent resets navigation state and closes the activity with
 * RESULT_OK.
 */
package rs.seldedex.mBanking.mobrix.payments

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.foreignPaymentsData.domains.Account
import com.garmeren.mobrix.pin.ui.PinAuthorizationInteractionInterface
import com.garmeren.mobrix.pin.ui.PinAuthorizationResult
import com.garmeren.mobrix.pin.ui.navigateToAuthorisePin
import de.greenrobot.event.EventBus
import eu.newfrontier.iBanking.mobile.RZBKS.R
import java.util.Stack
import rs.seldedex.mBanking.api.domain.AuthorizedDebitAccount
import rs.seldedex.mBanking.api.method.retail.GetAuthorizedDebitAccounts
import rs.seldedex.mBanking.authentication.biometric.KotlinBiometricHelper
import rs.seldedex.mBanking.components.vasco.VascoController
import rs.seldedex.mBanking.controllers.ViewController
import rs.seldedex.mBanking.events.UnauthorisedAccessEvent
import rs.seldedex.mBanking.util.ComponentViewsStack
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.SystemThemeUtil
import rs.seldedex.mBanking.vasco.VascoDataEncryption
import StringLookup.StringLookup
import ypncmcas.t

const val MAX_ATTEMPTS = 0
@JvmField val ROUTER_ROUTE: String? = null

// Fills this file's string constants; the anonymous object's enclosing class is the file class
private val init = StringLookup.load(object {}.javaClass.enclosingClass, 425)

/**
 * Payments hub opened from the side menu, the dashboard, the bottom bar and the templates list.
 * It loads the customer's debit accounts and shows the payments graph; the dashboard's "show
 * more" extra opens the payments overview, and a template's extras open the foreign payment for
 * that beneficiary.
 */
class PaymentsEntryActivity : AppCompatActivity() {

    // Passed to validatePasswordAlternative on each PIN entry; it drops by one per rejected PIN
    // and returns to 4 on a valid one, so two wrong PINs then a right one pass 4, 3 and 2, then
    // reset to 4.
    private var attemptsLeft: Int = 4

    /** Continues the foreign payment once the PIN that onCallAuthorization asked for is valid. */
    private var pendingAuthorization: (() -> Unit)? = null

    // super runs first so this activity has a base context before Helper reads the current
    // language from it and applies it.
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        Helper.changeLang(Helper.getCurrentLanguage(this), this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE stops screenshots and screen recording of every screen this activity shows.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // Lets the Compose content draw behind the system bars, so the screens themselves must
        // handle insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Both callbacks reach init, the failure one with an empty list, so the graph is built
        // even without accounts; the request is sent again on every onCreate, including after
        // recreation.
        GetAuthorizedDebitAccounts().enqueue(object : GetAuthorizedDebitAccounts.Listener {
            override fun onResponse(result: List<AuthorizedDebitAccount>) = init(result)
            override fun onFailure(errorMsg: String?) = init(emptyList())
        })
    }

    // Calls setContent, so until the accounts callback arrives the activity shows no Compose UI.
    private fun init(debitAccounts: List<AuthorizedDebitAccount>) {
        val activity = this@PaymentsEntryActivity
        // The same accounts, in the shape the foreign (Wise) payment takes.
        val wiseAccounts = debitAccounts.map {
            // Each field falls back separately: an account with no custom name and no IBAN gets
            // its account number as both name and number, and a missing balance becomes 0.0.
            Account(
                accountName = it.accountCustomName ?: it.accountNumber.orEmpty(),
                accountNumber = it.ibanNumber ?: it.accountNumber.orEmpty(),
                accountBalance = it.balance ?: 0.0,
                accountCurrency = it.currencyCode.orEmpty(),
            )
        }

        setContent {
            UnifiedDesignSystemTheme(SystemThemeUtil.isDarkMode(activity)) {
                val navController = rememberNavController()

                // Created inside the composable without remember, so a recomposition makes a new
                // object; it holds no state itself, which is why the attempt count and resume
                // action sit on the activity.
                val pinAuthorizationInterface = object : PinAuthorizationInteractionInterface {

                    override fun onForgotPin() = Unit

                    override suspend fun onBiometricsClicked(): PinAuthorizationResult {
                        // A false from KotlinBiometricHelper returns the localized failure text
                        // and leaves attemptsLeft unchanged.
                        if (!KotlinBiometricHelper.authenticate(activity)) return PinAuthorizationResult(
                            false,
                            activity.resources.getString(R.string.biometric_authentication_failure)
                        )
                        // After a biometric match, the stored PIN is still checked before it
                        // counts as success.
                        val pin = VascoDataEncryption(activity).get()
                        // Only the validity flag is passed on, with no message, and this path
                        // never changes attemptsLeft.
                        return PinAuthorizationResult(
                            VascoController.getInstance().validatePassword(activity, pin, false)
                        )
                    }

                    override suspend fun onPinEntered(pin: String): PinAuthorizationResult {
                        val pinResponse = VascoController.getInstance()
                            .validatePasswordAlternative(activity, pin, attemptsLeft)
                        // Locked is checked before valid, so a locked response always sets
                        // Helper.triggerLogout and finishes the activity, still returning the
                        // response message to the PIN screen.
                        return if (pinResponse.isLocked) {
                            Helper.triggerLogout = true
                            activity.finish()
                            PinAuthorizationResult(false, pinResponse.message)
                        } else if (pinResponse.isValid) {
                            attemptsLeft = 4
                            PinAuthorizationResult(true)
                        } else {
                            // Only this branch counts down; when to lock is decided by
                            // VascoController and reported through isLocked.
                            attemptsLeft -= 1
                            PinAuthorizationResult(false, pinResponse.message)
                        }
                    }

                    // Pops the PIN screen and lets the payment that asked for it go on.
                    override fun onPinSuccess() {
                        // Popping first removes the PIN screen before the resumed payment runs,
                        // and clearing afterwards lets each stored action run once per request.
                        navController.popBackStack()
                        pendingAuthorization?.invoke()
                        pendingAuthorization = null
                    }
                }

                // The graph opens on PaymentsRoute; the extras check below may push another screen
                // on top after the first composition.
                NavHost(navController = navController, startDestination = PaymentsRoute.route) {
                    addPaymentsGraph(
                        navController = navController,
                        context = activity,
                        debitAccounts = debitAccounts,
                        wiseAccounts = wiseAccounts,
                        pinAuthorizationInterface = pinAuthorizationInterface,
                        onCallAuthorization = { _, _, resume ->
                            pendingAuthorization = resume
                            navController.navigateToAuthorisePin()
                        },
                    )
                }

                // The first screen follows the caller's extras, under the keys the callers use.
                LaunchedEffect(Unit) {
                    val action = intent.getStringExtra(StringLookup.get(92829))
                    // The overview check comes first, so when both extras are present the foreign
                    // payment is not opened.
                    if (intent.getStringExtra(strings.StringLookup.get(66549)) == strings.StringLookup.get(66550)) {
                        navController.navigate(paymentsOverviewLandingPageRoute())
                    } else if (action != null) {
                        // workflowId is always null here, and each beneficiary field is null when
                        // its extra is absent.
                        navController.navigate(
                            foreignPaymentsRoute(
                                workflowId = null,
                                action = action,
                                beneficiaryId = intent.getStringExtra(StringLookup.get(92828)),
                                beneficiaryCurrency = intent.getStringExtra(StringLookup.get(92827)),
                                beneficiaryCountry = intent.getStringExtra(StringLookup.get(92826))
                            )
                        )
                    }
                }

                val entries = navController.visibleEntries.collectAsStateWithLifecycle()
                // Close the activity once the navigation back stack has been emptied
                LaunchedEffect(entries.value) {
                    if (entries.value.isEmpty()) activity.finish()
                }
            }
        }
    }

    // EventBus finds this handler by its onEvent name while registered; the sticky event is
    // removed so it is handled once, then view state and ComponentViewsStack are reset before the
    // intent is returned.
    fun onEvent(unauthorisedAccessEvent: UnauthorisedAccessEvent?) {
        if (unauthorisedAccessEvent != null) {
            EventBus.getDefault().removeStickyEvent(unauthorisedAccessEvent)
            ViewController.getInstance().reset()
            intent.putExtra(t.a(20487), null as String?)
            ComponentViewsStack.stack = Stack()
            // The result is set before finish so the caller receives RESULT_OK with this intent.
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so events reach the activity only while it is in
        // the foreground.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }
}
