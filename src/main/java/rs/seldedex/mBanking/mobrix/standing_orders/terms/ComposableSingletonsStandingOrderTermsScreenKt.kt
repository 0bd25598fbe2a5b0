package rs.seldedex.mBanking.mobrix.standing_orders.terms

import androidx.compose.runtime.Composable
import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersLocalizer
import strings.StringLookup

/** Renders the terms PDF with the default texts and no-op callbacks. */
@Suppress("PrivatePropertyName", "ClassName")
internal object ComposableSingletonsStandingOrderTermsScreenKt {
  /**
   * Held in an object so every composition reuses one lambda instance; both callbacks deliberately
   * do nothing.
   */
  val pdfRenderContent: @Composable () -> Unit = {
    val localizer = StandingOrdersLocalizer()

    PdfRender(localizer, StringLookup.lookup(15255), {}, {})
  }
}
