/*
 * Holds two composable lambdas for the report-to-police screen as fields of one object: a content
 * layout that takes scaffold padding, and a preview that renders ReportToPoliceScreen. The content
 * lambda applies the given padding before filling the remaining space. It then centers a warning
 * icon above a centered heading and caption taken from string resources.
 */
package rbal.transactiondispute.feature.police

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource

import com.dorlarel.mobrix.transaction.dispute.R
import com.garmeren.mobrix.design.informational.FeedbackIconWarning
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS

/**
 * Each value is built once, when the object is first accessed, so every caller shares the same
 * lambda instance across recompositions.
 */
internal object ReportToPoliceScreenSingletons {
    // Content of the report-to-police screen, laid out inside the given padding.
    val reportToPoliceContent: @Composable (PaddingValues) -> Unit = { paddingValues: PaddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The Column centers its children on both axes, and the surrounding Box centers the
            // Column inside the padded area.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The icon does not animate in inspection mode, so previews and tooling render the layout
                // with a still icon.
                FeedbackIconWarning(animated = !LocalInspectionMode.current)

                // Heading and caption are resolved with stringResource, so they follow the current
                // resource configuration, and no overline is shown.
                HeadlineGroupUDS(
                    heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(stringResource(R.string.transaction_dispute_report_to_police_heading)),
                    overline = HeadlineGroupOverline.None,
                    caption = HeadlineGroupCaption.RichText(stringResource(R.string.transaction_dispute_report_to_police_caption)),
                    alignment = HeadlineGroupAlignment.Center,
                )
            }
        }
    }

    // Renders the screen with a no-op back action.
    val reportToPolicePreview: @Composable () -> Unit = @Composable {
        // onContinueClick gets an empty lambda, so tapping continue in the preview does nothing.
        ReportToPoliceScreen(onContinueClick = {})
    }
}
