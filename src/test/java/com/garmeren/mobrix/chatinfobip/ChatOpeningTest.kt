package com.garmeren.mobrix.chatinfobip

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import com.garmeren.mobrix.chatinfobip.helpers.ChatInitListener
import com.garmeren.mobrix.chatinfobip.helpers.ChatInitializer
import org.brarotro.mobile.messaging.mobileapi.InternalSdkError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import rs.seldedex.mBanking.components.Retail.Brarotro.BrarotroActivity
import shield.StringLookup

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatOpeningTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val results = mutableListOf<String>()
    private val listener = object : ChatInitListener {
        override fun onSuccess() { results += "ok" }
        override fun onError(internalError: String?, googleErrorCode: Int?) { results += "error $internalError" }
    }

    // Initialised as MyApplication does, the chat screen opens as BrarotroComponent opens it: held in portrait
    // while shown, and back closes it and gives the host its orientation back.
    @Test fun chatOpensInPortraitAndBackClosesIt() {
        ChatInitializer.initialize(app, StringLookup.get(45564), false, null, StringLookup.get(45565), listener)
        val activity = Robolectric.buildActivity(BrarotroActivity::class.java, Intent(app, BrarotroActivity::class.java)).setup().get()

        assertEquals(listOf("ok"), results)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
    }

    // Without an application code the SDK's error reaches the listener with its code first.
    @Test fun aMissingApplicationCodeIsReportedWithItsCode() {
        ChatInitializer.initialize(app, "", chatInitListener = listener)
        assertEquals(1, results.size)
        assertTrue(results[0].startsWith("error ${InternalSdkError.NO_APPLICATION_CODE_AVAILABLE.error.code}"))
    }
}
