package rs.seldedex.mBanking.mobrix

import android.app.Application
import bankserver.BankServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rs.seldedex.mBanking.components.ComponentHost
import rs.seldedex.mBanking.mobrix.parking_prishtina.ParkingPrishtinaEntryActivity
import rs.seldedex.mBanking.util.Helper

// The parking entry pays from the user's first account of the product and currency it names (both hidden values,
// which the server's parking account carries); it takes that account from the server's list.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParkingEntryAccountTest {
    private val server = BankServer()

    @After fun tearDown() = server.stop()

    @Test fun loggedInUserOpensTheEntryWithTheAccountItPaysFrom() {
        ComponentHost.activity()
        ComponentHost.login(server)
        val number = "RS35105008123123123175"
        Helper.defaultAccount = null

        val entry = Robolectric.buildActivity(ParkingPrishtinaEntryActivity::class.java).setup().get()
        ComponentHost.await { Helper.defaultAccount != null }
        assertEquals(number, Helper.defaultAccount.accountNumber)
        assertEquals(40.0, Helper.defaultAccount.availableBalance, 0.001)
        assertFalse(entry.isFinishing)
    }
}
