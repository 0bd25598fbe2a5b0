package rs.seldedex.mBanking.mobrix.products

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
import ypncmcas.t

/**
 * Products (savings account, savings goal) opened from the side menu and from the products page;
 * the landing screen picks up the product the page asked for.
 */
class ProductsEntryActivity : ComponentActivity() {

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
        setContent {
            UnifiedDesignSystemTheme(SystemThemeUtil.isDarkMode(this)) {
                val navController = rememberNavController()
                NavHost(navController, startDestination = productsRoute()) {
                    addProductsGraph(navController, this@ProductsEntryActivity)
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
