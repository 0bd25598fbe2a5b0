package com.garmeren.mobrix.virtualassistant

import android.app.Application
import android.graphics.Bitmap
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.virtualassistant.qr.QrActions
import com.garmeren.mobrix.virtualassistant.remote.domain.SenderType
import com.garmeren.mobrix.virtualassistant.ui.ChatMessage
import com.garmeren.mobrix.virtualassistant.ui.ChatMessageType
import com.garmeren.mobrix.virtualassistant.ui.QrActionsWrapper
import com.garmeren.mobrix.virtualassistant.ui.Sender
import com.garmeren.mobrix.virtualassistant.ui.QrCodeItem
import com.garmeren.mobrix.virtualassistant.ui.components.VirtualAssistantBubble
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * An agent message carrying the QR widget shows as a bubble whose share and copy chips hand the app's QrActions the
 * rendered code, through the wrapper the chat list (IndexedItemContent) puts around them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QrWidgetActionsTest {
    @get:Rule val compose = createComposeRule()
    private val shared = CopyOnWriteArrayList<Pair<Bitmap, QrCodeItem>>()
    private val copies = CopyOnWriteArrayList<String>()
    @Volatile private var copyWorks = true
    private val notices = AtomicInteger()
    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    // What toChatMessages makes of an agent message with the QR widget (its timestamp parsing takes a hidden-string
    // pattern, which tokens cannot stand in for, so the message is built as that mapping builds it).
    private val message = ChatMessage("m-1", ChatMessageType.IncomingMessage, plainText = "", sender = Sender(senderType = SenderType.AGENT),
        timestamp = 1_767_261_600_000_000, qrCode = QrCodeItem("XK051212012345678906"))

    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))),
            mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }

    @Test fun shareGivesTheCodeAndOnlyASuccessfulCopyIsAnnounced() {
        compose.setContent {
            UnifiedDesignSystemTheme {
                VirtualAssistantBubble(localizer = VirtualAssistantLocalizer(), message = message, isFirst = true, isLast = true,
                    isMiddle = false, messageIdsWithoutChips = emptySet(), onDeepLinkClick = {}, onLinkClick = {}, onRichTextClick = {},
                    onTextClick = {},
                    qrActions = QrActionsWrapper(object : QrActions {
                        override fun shareQr(bitmap: Bitmap, qrCode: QrCodeItem) { shared += bitmap to qrCode }
                        override fun copyQr(bitmap: Bitmap, qrCode: QrCodeItem): Boolean { copies += decode(bitmap); return copyWorks }
                    }) { notices.incrementAndGet() },
                    onWidgetSelected = { _, _, _ -> }, onButtonClick = { _, _ -> })
            }
        }
        compose.onNodeWithText(text(R.string.mobrix_virtualassistant_qr_generator_widget_share_button)).performClick()
        compose.waitUntil(10_000) { shared.isNotEmpty() }
        assertEquals("XK051212012345678906", decode(shared.single().first))
        assertEquals(QrCodeItem("XK051212012345678906"), shared.single().second)

        val copy = compose.onNodeWithText(text(R.string.mobrix_virtualassistant_qr_generator_widget_copy_button))
        copy.performClick()
        compose.waitUntil(10_000) { notices.get() == 1 }
        copyWorks = false
        copy.performClick()
        compose.waitUntil(10_000) { copies.size == 2 }
        compose.waitForIdle()
        assertEquals(listOf("XK051212012345678906", "XK051212012345678906"), copies)
        assertEquals(1, notices.get())
    }
}
