package com.garmeren.mobrix.onboarding

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.onboarding.accountOpening.AccountOpeningViewModel
import com.garmeren.mobrix.onboarding.confirmation.Confirmation
import com.garmeren.mobrix.onboarding.confirmation.FactaConfirmationState
import com.garmeren.mobrix.onboarding.confirmation.FactaSubmissionState
import com.garmeren.mobrix.onboarding.packageSelection.PackageSelectedState
import com.garmeren.mobrix.onboarding.packageSelection.PackageSelectionScreen
import com.garmeren.mobrix.onboarding.packageSelection.PackageState
import com.garmeren.mobrix.onboardingData.domain.AccountPurposesData
import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse
import com.garmeren.mobrix.onboardingData.useCases.AccountOpeningDataSetUseCase
import com.garmeren.mobrix.onboardingData.useCases.AccountPurposesUseCase
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class OnboardingFormsTest {
    @get:Rule val compose = createComposeRule()

    // With the default texts, the package selection headline shows the description under the title.
    @Test fun packageSelectionShowsItsDescription() {
        compose.setContent {
            UnifiedDesignSystemTheme {
                PackageSelectionScreen(PackageSelectionLocalization(), PackageState.Loading, {}, {}, PackageSelectedState.Idle)
            }
        }
        compose.onNodeWithText(RuntimeEnvironment.getApplication().getString(R.string.package_selection_desc)).assertExists()
    }

    // Each confirmation cell toggles the declaration its label names.
    @Test fun confirmationCellsToggleTheirOwnDeclaration() {
        val toggled = mutableListOf<String>()
        compose.setContent {
            UnifiedDesignSystemTheme {
                Confirmation(
                    FactaConfirmationState(), FactaSubmissionState.Idle,
                    ConfirmationFactaLocalization(listCellIsAdult = Localizer.Text("Adult"), listCellIsFacta = Localizer.Text("FACTA")),
                    onBack = {}, onKosovoChanged = {}, onPepChanged = {},
                    onFactaChanged = { toggled += "facta" }, onAdultChanged = { toggled += "adult" }, onContinue = {},
                )
            }
        }
        compose.onNodeWithText("Adult").performClick()
        compose.onNodeWithText("FACTA").performClick()
        assertEquals(listOf("adult", "facta"), toggled)
    }

    // The planned transaction the user picks is what the account purposes carry.
    @Test fun accountOpeningSendsThePickedTransaction() {
        val sent = mutableListOf<AccountPurposesData>()
        val model = AccountOpeningViewModel(
            object : AccountOpeningDataSetUseCase {
                override suspend fun loadAccountOpeningDataset() = throw IOException("offline")
            },
            object : AccountPurposesUseCase {
                override suspend fun sendAccountPurposesData(applicationId: String, requestBody: AccountPurposesData) =
                    PatchApplicationResponse().also { sent += requestBody }
            },
        )
        model.setSelectedOpeningReason("Savings")
        model.setSelectedTransaction("Up to 1000")
        model.onContinueClicked("APP-1")
        compose.waitForIdle()
        assertEquals("Savings" to "Up to 1000", sent.single().let { it.accountOpeningReason to it.plannedTransactionsCode })
    }
}
