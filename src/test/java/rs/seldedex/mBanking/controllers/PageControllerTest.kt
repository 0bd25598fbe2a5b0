package rs.seldedex.mBanking.controllers

import android.app.Application
import androidx.activity.ComponentActivity
import de.greenrobot.event.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import StringLookup.StringLookup
import rs.seldedex.mBanking.activities.LoginActivity
import rs.seldedex.mBanking.events.GoToPageEvent
import rs.seldedex.mBanking.mobrix.products.ProductsEntryActivity
import rs.seldedex.mBanking.models.Page
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.Menu

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageControllerTest {
    private val posted = mutableListOf<GoToPageEvent>()
    private val listener = object {
        @Suppress("unused") fun onEvent(event: GoToPageEvent) { posted += event }
    }

    private fun page(url: String) = Page().apply { pageUrl = url; pageId = url; childPages = ArrayList() }

    @Before fun setUp() {
        EventBus.getDefault().register(listener)
        Helper.complexPageInfo = null
    }

    @After fun tearDown() = EventBus.getDefault().unregister(listener)

    // A page the menu knows is shown by the shell through a GoToPageEvent; an unknown name does nothing.
    @Test fun knownPageIsPostedAndUnknownIsDropped() {
        val accounts = page("accounts")
        Menu.pages = arrayListOf(accounts)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        PageController.getInstance().goToPage(activity, "accounts")
        PageController.getInstance().goToPage("nowhere")

        assertEquals(1, posted.size)
        assertSame(accounts, posted[0].page)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    // A name grouped onto the products page opens the products feature for a result, remembering both names.
    @Test fun groupedNameOpensTheProductsEntryActivity() {
        val productsPage = StringLookup.get(47211)
        val requested = StringLookup.get(47227)
        Menu.pages = arrayListOf(page(productsPage))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        PageController.getInstance().goToPage(activity, requested)

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ProductsEntryActivity::class.java.name, started.intent.component!!.className)
        assertEquals(LoginActivity.SESSION_EXPIRED, started.requestCode)
        assertEquals(productsPage, Helper.complexPageInfo.holosUrl)
        assertEquals(requested, Helper.complexPageInfo.url)
        assertEquals(0, posted.size)
    }
}
