package rs.seldedex.mBanking.mobrix.raicare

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
import com.garmeren.mobrix.pfmRaicareData.domain.ScopeType
import com.garmeren.mobrix.pfmraicare.addPfmRaicareGraph
import com.garmeren.mobrix.pfmraicare.config.startOfMonthSixMonthsAgoAndToday
import de.greenrobot.event.EventBus
import rs.seldedex.mBanking.api.method.retail.RaiCare
import rs.seldedex.mBanking.events.UnauthorisedAccessEvent
import rs.seldedex.mBanking.mobrix.raicare.usecase.MyFinancialHealthUseCase
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.Menu
import rs.seldedex.mBanking.util.SystemThemeUtil
import ypncmcas.t

/**
 * Financial health (RaiCare): loads the customer's scopes for the last six months through the
 * RaiCare service, then opens the pfm raicare graph with MyFinancialHealthUseCase over that
 * response. The configuration is read from the page the main app opened this activity for.
 */
class RaiCareEntryActivity : ComponentActivity() {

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

        val page = Helper.complexPageInfo?.holosUrl?.let { Menu.getPage(it) }
        val configuration = page?.metaProperties?.firstOrNull()?.value.orEmpty()
        val (startDate, endDate) = startOfMonthSixMonthsAgoAndToday()
        RaiCare(ScopeType.entries.joinToString(",") { it.name }, startDate, endDate)
            .enqueue(object : RaiCare.Listener {
                override fun onResponse(data: String) = show(MyFinancialHealthUseCase(data), configuration)
                override fun onFailure(message: String?) = finish()
            })
    }

    private fun show(useCase: MyFinancialHealthUseCase, configuration: String) {
        setContent {
            UnifiedDesignSystemTheme(SystemThemeUtil.isDarkMode(this)) {
                val navController = rememberNavController()
                // The raicare graph's own route, as addPfmRaicareGraph registers it.
                NavHost(navController, startDestination = t.a(89541)) {
                    addPfmRaicareGraph(
                        navController = navController,
                        fhUseCase = useCase,
                        configuration = configuration,
                        pfmRaicareEventsConfiguration = null,
                        onConsciousFinancesClick = { finish() },
                    )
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
            setResult(RESULT_OK, intent)
            finish()
        }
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
