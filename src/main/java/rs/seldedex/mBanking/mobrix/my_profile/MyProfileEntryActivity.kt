/*
 * Hosts the my-profile navigation graph on a Compose screen that blocks screenshots and finishes
 * once no navigation entries are visible. While resumed, it listens on EventBus: an
 * unauthorised-access or logout event clears shared view state, sets a result for the caller and
 * closes the activity.
 */
package rs.seldedex.mBanking.mobrix.my_profile

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import de.greenrobot.event.EventBus
import java.util.Stack
import rs.seldedex.mBanking.activities.MainActivity
import rs.seldedex.mBanking.controllers.ViewController
import rs.seldedex.mBanking.events.LogoutEvent
import rs.seldedex.mBanking.events.UnauthorisedAccessEvent
import rs.seldedex.mBanking.util.ComponentViewsStack
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.SystemThemeUtil
import StringLookup.StringLookup

class MyProfileEntryActivity : ComponentActivity() {

    companion object {
        init {
            StringLookup.registerClass(MyProfileEntryActivity::class.java, 2341)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // The stored language is re-applied through Helper right after the base context is
        // attached, before onCreate builds any UI.
        Helper.changeLang(Helper.getCurrentLanguage(this), this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing FLAG_SECURE as both value and mask sets only that flag, which blocks screenshots
        // and display on non-secure screens.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // False lets content draw edge to edge, behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        init()
    }

    private fun init() {
        setContent {
            UnifiedDesignSystemTheme(SystemThemeUtil.isDarkMode(this)) {
                val navController = rememberNavController()
                NavHost(navController, startDestination = myProfileRoute()) {
                    addMyProfileGraph(navController, this@MyProfileEntryActivity)
                }
                // Collection pauses while the activity is below STARTED.
                val navBackStackEntry = navController.visibleEntries.collectAsStateWithLifecycle()
                // Close the activity once no navigation entries are left
                LaunchedEffect(key1 = navBackStackEntry.value) {
                    // The effect reruns on every change to the list, and popping the last entry
                    // leaves the list empty.
                    if (navBackStackEntry.value.isEmpty())
                        this@MyProfileEntryActivity.finish()
                }
            }
        }
    }

    fun onEvent(event: UnauthorisedAccessEvent?) {
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event)
            // Removing the sticky copy keeps it from reaching later sticky subscribers. A session
            // expiry ends with RESULT_OK.
            destroyActivity(true, MainActivity.NO_REASON, null)
        }
    }

    fun onEvent(event: LogoutEvent?) {
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event)
            // A logout ends with FROM_MOBRIX_ACTIVITY as the result code.
            destroyActivity(false, MainActivity.FROM_MOBRIX_ACTIVITY, null)
        }
    }

    /**
     * The launching intent is reused as the result data, carrying logoutMsg, which both callers
     * pass as null. If sessionExpired is false and reason is NO_REASON, no result is set.
     */
    private fun destroyActivity(sessionExpired: Boolean, reason: Int, logoutMsg: String?) {
        ViewController.getInstance().reset()
        val i = intent
        i.putExtra(StringLookup.getString(104591), logoutMsg)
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
        // Registering here and unregistering in onPause means events are handled only while the
        // activity is in the foreground.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }
}
