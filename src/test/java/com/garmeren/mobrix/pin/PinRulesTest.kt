package com.garmeren.mobrix.pin

import com.garmeren.mobrix.pin.ui.PinConfirmationCallBack
import com.garmeren.mobrix.pin.ui.VerifyPinEqualsOldPin
import com.garmeren.mobrix.pin.ui.creation.useCases.PinStrength
import com.garmeren.mobrix.pin.ui.creation.useCases.PinStrengthDefault
import com.garmeren.mobrix.pin.ui.creation.useCases.PinWeaknessIssue
import com.garmeren.mobrix.pin.ui.creation.viewModel.PinConfirmationViewModel
import com.garmeren.mobrix.pin.ui.creation.viewModel.PinCreationViewModel
import com.garmeren.mobrix.pin.ui.creation.viewModel.PinState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.app.Application

// Under Robolectric: Dispatchers.setMain looks up Android's main dispatcher, which needs the Android runtime.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@OptIn(ExperimentalCoroutinesApi::class)
class PinRulesTest {
    @Before fun main() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun reset() = Dispatchers.resetMain()

    // Short PINs need 3 distinct digits, 6+ digits need 4, and no three digits in an even step.
    @Test fun strengthRules() {
        val rules = PinStrengthDefault()
        assertEquals(PinStrength.Weak(PinWeaknessIssue.MANY_REPEATED_CHARS), rules.pinStrengthResult("1121"))
        assertEquals(PinStrength.Weak(PinWeaknessIssue.MANY_REPEATED_CHARS), rules.pinStrengthResult("112233"))
        assertEquals(PinStrength.Weak(PinWeaknessIssue.SEQUENCE), rules.pinStrengthResult("8642"))
        assertEquals(PinStrength.Strong, rules.pinStrengthResult("1490"))
        assertEquals(PinStrength.Strong, rules.pinStrengthResult("149027"))
    }

    // Creation waits for the full length, then rejects a weak PIN or the old one and accepts a strong new one.
    @Test fun creationChecksFullLengthStrengthAndOldPin() = runTest {
        val old = object : VerifyPinEqualsOldPin {
            override suspend fun isEqualOldPin(hashedPin: String) = hashedPin == "5038"
        }
        val model = PinCreationViewModel(4, PinStrengthDefault(), old)
        model.onInputChanged("149")
        assertEquals(PinState.Initial, model.pinCreationState.value)
        model.onInputChanged("1111")
        assertEquals(PinState.Loading, model.pinCreationState.value)
        advanceUntilIdle()
        assertEquals(PinState.PinCreationError(PinWeaknessIssue.MANY_REPEATED_CHARS), model.pinCreationState.value)
        model.onInputChanged("5038")
        advanceUntilIdle()
        assertEquals(PinState.PinCreationError(PinWeaknessIssue.PIN_EQUAL_OLD), model.pinCreationState.value)
        model.onInputChanged("1490")
        advanceUntilIdle()
        assertEquals(PinState.PinDone("1490"), model.pinCreationState.value)
    }

    // The confirmation must equal the created PIN; a match is done only when the caller stores it.
    @Test fun confirmationMismatchAndFinalisation() = runTest {
        val stored = mutableListOf<String>()
        var accept = false
        val callBack = object : PinConfirmationCallBack {
            override suspend fun pinConfirmationCallback(pin: String) = accept.also { stored += pin }
        }
        val model = PinConfirmationViewModel(4, "1490", callBack)
        model.onInputChanged("1491")
        assertEquals(PinState.PinConfirmationError, model.pinConfirmationState.value)
        model.onInputChanged("1490")
        assertEquals(PinState.FinalisationError, model.pinConfirmationState.value)
        accept = true
        model.onInputChanged("1490")
        assertEquals(PinState.PinDone("1490"), model.pinConfirmationState.value)
        assertEquals(listOf("1490", "1490"), stored)
    }
}
