package rbal.transactiondispute.feature.checktransaction

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.garmeren.mobrix.design.hairline.HairlinePosition
import com.garmeren.mobrix.design.hairline.HairlineUDS
import com.garmeren.mobrix.design.misc.SquircleStyleUDS
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellLongTextUDS
import com.garmeren.mobrix.design.tables.ListCellLongTextUDSContent
import com.garmeren.mobrix.design.tables.ListCellLongTextUDSLeading
import com.garmeren.mobrix.design.tables.ListCellLongTextUDSLeftContent
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.icons.base.UdsIcon

/**
 * Holds the composable lambdas for the unauthorised-transaction sheet as single shared instances,
 * so callers reuse the same lambda objects rather than building new ones.
 */
internal object ComposableSingletonsWhatIsAnUnAuthorizedTransactionSheetKt {
    /**
     * Body of the sheet: a start-aligned heading with no overline, followed by four checkmark
     * points. The order of modifiers matters here. innerPadding is applied first, so the sheet's
     * insets sit outside the scroll area and stay fixed while the points scroll. fillMaxSize then
     * fills only the padded space, and verticalScroll lets long translations scroll instead of
     * being cut off. All four cells use the same subtle success squircle with a CheckmarkOutlined
     * icon; only the string resource changes, point_1 to point_4. Every cell except the last draws
     * a bottom separator, so no line appears under the final point. When adding, removing or
     * reordering points, leave the last cell out of its HairlineUDS wrapper. onClick is null on
     * every cell, so none of them responds to taps. Texts come from stringResource and follow the
     * current configuration's locale.
     */
    internal val sheetBody: @Composable (PaddingValues) -> Unit = { innerPadding ->
        Column(
            modifier = Modifier
                .padding(paddingValues = innerPadding)
                .fillMaxSize()
                .verticalScroll(state = rememberScrollState()),
            content = {
                HeadlineGroupUDS(
                    heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                        text = stringResource(
                            id = com.dorlarel.mobrix.transaction.dispute.R.string.transaction_dispute_unauthorised_usage_heading,
                        ),
                    ),
                    overline = HeadlineGroupOverline.None,
                    alignment = HeadlineGroupAlignment.Start,
                )
                // Displays a simple UDS list cell.
                HairlineUDS(position = HairlinePosition.Bottom) { ListCellLongTextUDS(
                    leftContent = ListCellLongTextUDSLeftContent.Leading(
                        leading = ListCellLongTextUDSLeading.Squircle(
                            icon = UdsIcon.CheckmarkOutlined.asset,
                            style = SquircleStyleUDS.Subtle,
                            appearance = SquircleUDSDefaults.successAppearance(),
                        ),
                    ),
                    content = ListCellLongTextUDSContent.Label(
                        label = RichText(
                            text = stringResource(
                                id = com.dorlarel.mobrix.transaction.dispute.R.string.transaction_dispute_unauthorised_usage_point_1,
                            ),
                        ),
                    ),
                    onClick = null,
                ) }
                HairlineUDS(position = HairlinePosition.Bottom) { ListCellLongTextUDS(
                    leftContent = ListCellLongTextUDSLeftContent.Leading(
                        leading = ListCellLongTextUDSLeading.Squircle(
                            icon = UdsIcon.CheckmarkOutlined.asset,
                            style = SquircleStyleUDS.Subtle,
                            appearance = SquircleUDSDefaults.successAppearance(),
                        ),
                    ),
                    content = ListCellLongTextUDSContent.Label(
                        label = RichText(
                            text = stringResource(
                                id = com.dorlarel.mobrix.transaction.dispute.R.string.transaction_dispute_unauthorised_usage_point_2,
                            ),
                        ),
                    ),
                    onClick = null,
                ) }
                HairlineUDS(position = HairlinePosition.Bottom) { ListCellLongTextUDS(
                    leftContent = ListCellLongTextUDSLeftContent.Leading(
                        leading = ListCellLongTextUDSLeading.Squircle(
                            icon = UdsIcon.CheckmarkOutlined.asset,
                            style = SquircleStyleUDS.Subtle,
                            appearance = SquircleUDSDefaults.successAppearance(),
                        ),
                    ),
                    content = ListCellLongTextUDSContent.Label(
                        label = RichText(
                            text = stringResource(
                                id = com.dorlarel.mobrix.transaction.dispute.R.string.transaction_dispute_unauthorised_usage_point_3,
                            ),
                        ),
                    ),
                    onClick = null,
                ) }
                ListCellLongTextUDS(
                    leftContent = ListCellLongTextUDSLeftContent.Leading(
                        leading = ListCellLongTextUDSLeading.Squircle(
                            icon = UdsIcon.CheckmarkOutlined.asset,
                            style = SquircleStyleUDS.Subtle,
                            appearance = SquircleUDSDefaults.successAppearance(),
                        ),
                    ),
                    content = ListCellLongTextUDSContent.Label(
                        label = RichText(
                            text = stringResource(
                                id = com.dorlarel.mobrix.transaction.dispute.R.string.transaction_dispute_unauthorised_usage_point_4,
                            ),
                        ),
                    ),
                    onClick = null,
                )
            },
        )
    }

    /**
     * Renders WhatIsAnUnAuthorizedTransactionSheetContent with its default arguments only.
     */
    internal val sheetContent: @Composable () -> Unit = {
        WhatIsAnUnAuthorizedTransactionSheetContent()
    }
}
