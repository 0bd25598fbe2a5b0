/*
 * Shows a themed Compose chat screen in a secure, edge-to-edge window and closes itself when an
 * unauthorised-access event arrives. onCreate sets the window up and calls init to set the
 * content. Between onResume and onPause the activity is registered on the default EventBus, so
 * onEvent can call destroyActivity, which resets shared view state, sets a result and finishes.
 */
package rs.seldedex.mBanking.components.Retail.Brarotro

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.WindowManager

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import androidx.core.view.WindowCompat
import androidx.navigation.compose.rememberNavController

import com.garmeren.mobrix.chatinfobip.ui.ChatScreen
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import de.greenrobot.event.EventBus

import java.util.Stack

import rs.seldedex.mBanking.activities.MainActivity
import rs.seldedex.mBanking.controllers.ViewController
import rs.seldedex.mBanking.events.UnauthorisedAccessEvent
import rs.seldedex.mBanking.util.ComponentViewsStack
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.SystemThemeUtil

import protection.StringLookup

class BrarotroActivity : ComponentActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        Helper.changeLang(Helper.getCurrentLanguage(this), this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and screen recording of this window and hides its content
        // in the recent-apps preview.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        WindowCompat.setDecorFitsSystemWindows(window, false)

        init()
    }

    private fun init() {
        setContent {
            UnifiedDesignSystemTheme(
                darkTheme = SystemThemeUtil.isDarkMode(this),
            ) {
                val navController = rememberNavController()

                // The scaffold padding is ignored, and the back lambda is remembered per activity
                // and nav controller, so recompositions reuse the same instance.
                ScaffoldUDS(false, content = { _ ->
                    ChatScreen(
                        onBack = remember(this@BrarotroActivity, navController) {
                            {
                                val activity = this@BrarotroActivity
                                activity.finish()

                                navController.navigateUp()
                            }
                        }
                    )
                })
            }
        }
    }

    fun onEvent(unauthorisedAccessEvent: UnauthorisedAccessEvent?) {
        if (unauthorisedAccessEvent != null) {
            // Removing the sticky copy stops the same event from being picked up again by later
            // sticky lookups.
            EventBus.getDefault().removeStickyEvent(unauthorisedAccessEvent)
            // isSessionExpired is true here, so the result is RESULT_OK and the reason argument
            // plays no part.
            destroyActivity(true, MainActivity.NO_REASON, null)
        }
    }

    /**
     * Resets the view state, sets the activity result and closes the Activity
     *
     * @param isSessionExpired whether the result is set because the session expired
     * @param reason result code used when the session did not expire
     * @param message logout message put into the result intent
     */
    private fun destroyActivity(isSessionExpired: Boolean, reason: Int, message: String?) {
        ViewController.getInstance().reset()

        val intent = this.intent
        intent.putExtra(StringLookup.get(5848), message)
        // Starts the shared view stack empty so no earlier screens remain after this activity
        // closes.
        ComponentViewsStack.stack = Stack()

        if (isSessionExpired) {
            setResult(Activity.RESULT_OK, intent)
        } else {
            // If the session did not expire and reason is NO_REASON, no result is set here.
            if (reason != MainActivity.NO_REASON) {
                setResult(reason, intent)
            }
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

    companion object {
        /**
         * Runs once when the class is loaded, registering this class with StringLookup under a
         * fixed number before the activity looks up any string.
         */
        init {
            StringLookup.register(BrarotroActivity::class.java, 2459)
        }
    }
}
