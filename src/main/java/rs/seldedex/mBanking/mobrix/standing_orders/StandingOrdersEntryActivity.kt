/*
 * Hosts the standing orders screens in a Compose navigation host and gives them a PIN
 * authorization handler backed by VascoController. onCreate secures the window, may ask for a
 * permission on older Android versions, and then calls init, which sets the content. The activity
 * finishes once the back stack has no visible entries. A PIN that passes validation, whether typed
 * or read back after biometric login, is written to the previous back stack entry's saved state,
 * and onPinSuccess pops back to that entry. While resumed, the activity listens on EventBus for
 * unauthorised access events, then resets shared view state and finishes with a result.
 */
package rs.seldedex.mBanking.mobrix.standing_orders

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.pin.ui.PinAuthorizationInteractionInterface
import com.garmeren.mobrix.pin.ui.PinAuthorizationResult
import de.greenrobot.event.EventBus
import eu.newfrontier.iBanking.mobile.RZBKS.R
import java.util.Stack
import rs.seldedex.mBanking.activities.MainActivity
import rs.seldedex.mBanking.authentication.biometric.KotlinBiometricHelper
import rs.seldedex.mBanking.components.vasco.VascoController
import rs.seldedex.mBanking.controllers.ViewController
import rs.seldedex.mBanking.events.UnauthorisedAccessEvent
import rs.seldedex.mBanking.util.ComponentViewsStack
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.SystemThemeUtil
import rs.seldedex.mBanking.vasco.VascoDataEncryption
import ypncmcas.t

class StandingOrdersEntryActivity : AppCompatActivity() {
    /**
     * init runs only when the user grants the permission; if it is refused, no content is ever
     * set.
     */
    private val writeStoragePermissionLauncher  = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted: Boolean ->
        if (granted) init()
    }

    /**
     * Remaining PIN tries, passed to validatePasswordAlternative. It goes back to 4 after a valid
     * PIN and drops by one after each invalid PIN, so the third try after two failures passes 2.
     * It lives in the activity, so recomposition does not reset it.
     */
    private var attemptsLeft: Int = 4

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)

        // Applies the language from Helper.getCurrentLanguage to this context, which happens
        // before onCreate runs.
        Helper.changeLang(Helper.getCurrentLanguage(this), this)
    }

    private fun init() {
        val activity = this@StandingOrdersEntryActivity

        setContent {
            UnifiedDesignSystemTheme(
                SystemThemeUtil.isDarkMode(activity)
            ) {
                val navController = rememberNavController()

                val pinAuthorizationComponent = object : PinAuthorizationInteractionInterface {

                    override fun onForgotPin() = Unit

                    // Biometric success comes first. Only then is the stored PIN from
                    // VascoDataEncryption checked with validatePassword. If that check passes, the
                    // PIN is placed in the previous entry's saved state for that screen to read.
                    override suspend fun onBiometricsClicked(): PinAuthorizationResult {
                        val biometricSuccess = KotlinBiometricHelper.authenticate(activity)

                        return if (!biometricSuccess) {
                            PinAuthorizationResult(
                                false,
                                activity.resources.getString(R.string.biometric_authentication_failure)
                            )
                        } else {
                            val pin = VascoDataEncryption(activity).get()

                            val success =
                                VascoController.getInstance()
                                    .validatePassword(activity, pin, false)

                            if (success) {
                                navController.previousBackStackEntry?.savedStateHandle?.set(t.a(64288), pin)
                            }

                            PinAuthorizationResult(
                                success
                            )
                        }
                    }

                    override suspend fun onPinEntered(pin: String): PinAuthorizationResult {
                        val vascoController = VascoController.getInstance()
                        val pinResponse = vascoController.validatePasswordAlternative(activity, pin, attemptsLeft)

                        // A locked response ends the session: Helper.triggerLogout is set and the
                        // activity closes, but the message is still returned so it can be shown.
                        return if (pinResponse.isLocked) {
                            Helper.triggerLogout = true
                            activity.finish()
                            PinAuthorizationResult(false, pinResponse.message)
                        } else if (pinResponse.isValid)  {
                            attemptsLeft = 4

                            navController.previousBackStackEntry?.savedStateHandle?.set(t.a(64289), pin)

                            PinAuthorizationResult(
                                true
                            )
                        } else {
                            attemptsLeft -= 1

                            PinAuthorizationResult(false, pinResponse.message)
                        }
                    }

                    // Popping returns to the entry whose saved state received the PIN.
                    override fun onPinSuccess() {
                        navController.popBackStack()
                    }
                }

                val navGraphBuilder: NavGraphBuilder.() -> Unit = {
                    addStandingOrdersGraph(
                        navController,
                        activity,
                        pinAuthorizationInterface = pinAuthorizationComponent
                    )
                }

                NavHost(
                    navController = navController,
                    startDestination = standingOrdersRoute(),
                    builder = navGraphBuilder
                )

                // Collected as state, so the effect below runs again whenever the set of visible
                // entries changes.
                val entries = navController.visibleEntries.collectAsStateWithLifecycle()

                // Close the activity once the navigation back stack has been emptied
                LaunchedEffect(entries.value) {
                    if (entries.value.isEmpty()) activity.finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // If the native library fails to load, the error is only printed and startup
            // continues.
            System.loadLibrary(t.a(20494))
        } catch (e: UnsatisfiedLinkError) {
            e.printStackTrace()
        }

        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        // Lets content draw behind the system bars, so the Compose layout has to handle insets
        // itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // The permission is only checked on API 29 and below; newer versions go straight to init.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            val permission = t.a(20495)
            if (ActivityCompat.checkSelfPermission(
                    this, permission
                ) != PackageManager.PERMISSION_GRANTED
            ) writeStoragePermissionLauncher.launch(permission)
            else init()
        } else init()
    }

    /**
     * EventBus calls this only while the activity is registered, which is between onResume and
     * onPause. A null event is ignored.
     */
    fun onEvent(unauthorisedAccessEvent: UnauthorisedAccessEvent?) {
        if (unauthorisedAccessEvent != null) {
            // Removing the sticky copy keeps the same event from being handed to later
            // subscribers.
            EventBus.getDefault()
                .removeStickyEvent(unauthorisedAccessEvent)
            destroyActivity(
                true, MainActivity.NO_REASON, null
            )
        }
    }

    private fun destroyActivity(
        sessionExpired: Boolean, reason: Int,
        logoutMsg: String?
    ) {
        // Clears the shared ViewController and ComponentViewsStack state before finishing, so
        // later screens start empty.
        ViewController.getInstance().reset()
        val intent = intent
        // The logout message, which may be null, is added to the activity's own launch intent, and
        // that intent is returned as the result data.
        intent.putExtra(t.a(20487), logoutMsg)
        ComponentViewsStack.stack = Stack()
        // With sessionExpired the result is RESULT_OK. Otherwise, a reason other than NO_REASON
        // becomes the result code. With NO_REASON, no result is set.
        if (sessionExpired) {
            setResult(RESULT_OK, intent)
        } else if (reason != MainActivity.NO_REASON) {
            setResult(reason, intent)
        }
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Pairs with the unregister in onPause, so the activity only receives events while it is
        // in the foreground.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }
}
