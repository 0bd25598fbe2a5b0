package rs.seldedex.mBanking.mobrix.payments

import android.app.Application
import android.content.Intent
import bankserver.BankServer
import org.junit.After
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import rs.seldedex.mBanking.MyApplication
import rs.seldedex.mBanking.components.ComponentHost
import rs.seldedex.mBanking.util.Menu
import ypncmcas.t

// The payments entry started as PageController and the side menu start it, logged in as demo at the bank server
// stand-in: it reads its options from the retail layout's payments page and builds its graph up to the route stop
// (the success route's placeholders against its argument names, PaymentsNavigation.kt:385).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentsEntryActivityTest {
    private val server = BankServer()

    @After fun tearDown() = server.stop()

    @Test fun entryReadsItsPageAndStopsAtTheSuccessRoute() {
        MyApplication.USER_AGENT = "test"
        Menu.pages = ArrayList(ComponentHost.login(server))
        val app = RuntimeEnvironment.getApplication()
        val stop = assertThrows(IllegalArgumentException::class.java) {
            Robolectric.buildActivity(PaymentsEntryActivity::class.java, Intent(app, PaymentsEntryActivity::class.java)).setup()
            ComponentHost.await { false }
        }
        assertTrue(stop.message, stop.message!!.contains(t.a(25645)))
    }
}
