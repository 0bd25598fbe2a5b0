package rbal.transactiondispute

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbal.transactiondispute.feature.selectauthorizedtransactiontype.atm.SelectATMTransactionProblemViewModel
import rbal.transactiondisputedata.model.Transaction
import rbal.transactiondisputedata.usecase.FilterTransactionListByQueryUseCase
import rbal.transactiondisputedata.utils.DisputeStatus

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DisputeEligibilityTest {

    // An amount below the card's minimal disputable amount is flagged, the minimum itself is not, and an empty field never is.
    @Test fun amountBelowTheMinimumIsFlagged() {
        val vm = SelectATMTransactionProblemViewModel(10.0, SavedStateHandle(mapOf("cardId" to "card-1")))
        assertEquals("card-1", vm.cardId)
        vm.onAmountChange(BigDecimal("9.99"))
        assertTrue(vm.uiState.value.isLowerThanMinimumAmount)
        vm.onAmountChange(BigDecimal("10"))
        assertFalse(vm.uiState.value.isLowerThanMinimumAmount)
        vm.onAmountChange(null)
        assertFalse(vm.uiState.value.isLowerThanMinimumAmount)
    }

    // The server's disputable code decides eligibility; an unknown or missing code counts as eligible.
    @Test fun disputableCodeMapsToItsStatus() {
        assertEquals(DisputeStatus.TOO_OLD, DisputeStatus.fromCode("102"))
        assertEquals(DisputeStatus.LOW_AMOUNT, DisputeStatus.fromCode("104"))
        assertEquals(DisputeStatus.ELIGIBLE, DisputeStatus.fromCode("999"))
        assertEquals(DisputeStatus.ELIGIBLE, DisputeStatus.fromCode(null))
    }

    // Searching the card's transactions for a further claim matches merchant name or id, ignoring case.
    @Test fun transactionSearchMatchesMerchantOrId() {
        val shop = Transaction(transactionId = "T-100", amount = 5.0, currency = "EUR", disputable = "100", merchantName = "Corner Shop")
        val fuel = Transaction(transactionId = "T-200", amount = 7.0, currency = "EUR", disputable = "100", merchantName = "Fuel Station")
        val all = listOf(shop, fuel)
        assertEquals(listOf(shop), FilterTransactionListByQueryUseCase(all, "corner"))
        assertEquals(listOf(fuel), FilterTransactionListByQueryUseCase(all, "t-2"))
        assertEquals(all, FilterTransactionListByQueryUseCase(all, " "))
    }
}
