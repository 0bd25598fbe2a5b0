package rbal.transactiondispute.feature.submitdispute

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview in light and dark mode and with a large font scale, so one annotation covers the
 * variants a screen of the dispute flow is checked in.
 */
@Preview(showBackground = true)
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Preview(showBackground = true, fontScale = 1.5f)
annotation class ExtendedPreview
