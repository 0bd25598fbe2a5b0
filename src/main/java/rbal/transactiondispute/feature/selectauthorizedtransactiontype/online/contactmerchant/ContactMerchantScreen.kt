/*
 * Shows a scrollable screen that advises contacting the merchant about an online transaction
 * problem, with all text chosen by the problem type. ContactMerchantRoute forwards its arguments
 * unchanged to ContactMerchantScreen. The screen picks one of two sets of string resources:
 * ITEM_SERVICE_ISSUE selects the merchant-support set, and every other type selects the
 * contact-merchant set. Apart from its scroll position, the screen holds no state. The back,
 * cancel and continue callbacks go straight to the top and bottom bars, so the caller decides what
 * navigation happens.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.online.contactmerchant

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.dorlarel.mobrix.transaction.dispute.R
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.backArrowAppBarAction
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.misc.SquircleStyleUDS
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import rbal.transactiondisputedata.utils.OnlineTransactionProblemType
import rbal.transactiondisputedata.utils.OnlineTransactionProblemType.CHARGED_AFTER_CANCELING_SUBSCRIPTION
import rbal.transactiondisputedata.utils.OnlineTransactionProblemType.ITEM_SERVICE_ISSUE
import ypncmcas.t

/**
 * Route entry point with no defaults, so callers must supply the problem type and all three
 * callbacks; it adds no logic of its own.
 */
@Composable
internal fun ContactMerchantRoute(
    type: OnlineTransactionProblemType,
    onBackClick: () -> Unit,
    onCancelClick: () -> Unit,
    onContinueClick: () -> Unit,
) = ContactMerchantScreen(
    onBackClick = onBackClick,
    onCancelClick = onCancelClick,
    onContinueClick = onContinueClick,
    type = type,
)

/**
 * The defaults let previews pass only a type. With no arguments, the contact-merchant variant is
 * shown and every button does nothing.
 */
@Composable
internal fun ContactMerchantScreen(
    type: OnlineTransactionProblemType = CHARGED_AFTER_CANCELING_SUBSCRIPTION,
    onBackClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
    onContinueClick: () -> Unit = {},
) {
    // Remembered so the scroll offset survives recomposition; it drives the content Column's
    // verticalScroll.
    val scrollState = rememberScrollState()

    // Only ITEM_SERVICE_ISSUE takes the merchant-support strings; any other value falls to the
    // else branch. The same test is repeated for each of the five texts below, so a new variant
    // needs changes in every one.
    val topbarTitle: String = if (type == ITEM_SERVICE_ISSUE) {
        stringResource(R.string.transaction_dispute_merchant_support_top_bar_title)
    } else {
        stringResource(R.string.transaction_dispute_contact_merchant_top_bar_title)
    }
    val headingText: String = if (type == ITEM_SERVICE_ISSUE) {
        stringResource(R.string.transaction_dispute_merchant_support_heading)
    } else {
        stringResource(R.string.transaction_dispute_contact_merchant_heading)
    }
    val captionText: String = if (type == ITEM_SERVICE_ISSUE) {
        stringResource(R.string.transaction_dispute_merchant_support_caption)
    } else {
        stringResource(R.string.transaction_dispute_contact_merchant_caption)
    }
    val widgetText: String = if (type == ITEM_SERVICE_ISSUE) {
        stringResource(R.string.transaction_dispute_merchant_support_widget_text)
    } else {
        stringResource(R.string.transaction_dispute_contact_merchant_widget_text)
    }
    // The variants differ in item count, three for merchant support and two for contact merchant;
    // the divider logic in the loop below adapts to either size.
    val listItems: List<String> = if (type == ITEM_SERVICE_ISSUE) {
        listOf(
            stringResource(R.string.transaction_dispute_merchant_support_list_item_1),
            stringResource(R.string.transaction_dispute_merchant_support_list_item_2),
            stringResource(R.string.transaction_dispute_merchant_support_list_item_3),
        )
    } else {
        listOf(
            stringResource(R.string.transaction_dispute_contact_merchant_list_item_1),
            stringResource(R.string.transaction_dispute_contact_merchant_list_item_2),
        )
    }

    // contentWindowInsets is zeroed at top and bottom, so paddingValues carries only the bar
    // heights and no system insets. That is why the bottom button stack applies
    // navigationBarsPadding itself. NavigationBarUDS(...).content() returns a composable, which
    // the trailing () then invokes inside the topBar slot.
    Scaffold(
        topBar = {
            NavigationBarUDS(
                title = BarTitle.TextBarTitle(topbarTitle),
                leftAction = backArrowAppBarAction(onBackClick),
                rightAction = BarAction.TextBarAction(
                    text = stringResource(R.string.transaction_dispute_common_action_cancel),
                    onClick = onCancelClick,
                ),
                subHeader = {},
            ).content()()
        },
        bottomBar = {
            ButtonStackUDS(
                primaryContent = ButtonStackUDSContent(
                    text = stringResource(R.string.transaction_dispute_common_action_continue),
                    onClick = onContinueClick,
                ),
                modifier = Modifier.navigationBarsPadding(),
            )
        },
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        contentWindowInsets = WindowInsets(top = 0, bottom = 0),
    ) { paddingValues ->

        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Heading and caption are passed as rich text; the overline is explicitly turned off.
            HeadlineGroupUDS(
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(headingText),
                overline = HeadlineGroupOverline.None,
                caption = HeadlineGroupCaption.RichText(captionText),
                alignment = HeadlineGroupAlignment.Start,
            )

            // The widget groups the intro text and the checklist, spaced by the same padding_2_0
            // used for their inner padding.
            WidgetUDS(
                content = {
                    Column(
                        modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
                        verticalArrangement = Arrangement.spacedBy(UnifiedDesignSystemTheme.spaces.padding_2_0),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = widgetText,
                            style = UnifiedDesignSystemTheme.typography.body2,
                            color = UnifiedDesignSystemTheme.colors.tintPrimary,
                        )

                        // showDivider is true for every item except the last. For example, with
                        // three items, indices 0 and 1 satisfy index < 2 and get dividers, while
                        // index 2 does not. With one item no divider is drawn, and an empty list
                        // draws no cells.
                        listItems.forEachIndexed { index, item ->
                            ListCellUDS(
                                label = ListCellUDSLabel.Label(
                                    label = RichText(
                                        text = item,
                                    ),
                                ),
                                leading = ListCellUDSLeading.Squircle(
                                    icon = UdsIcon.CheckmarkOutlined.asset,
                                    iconDescription = t.a(81606),
                                    style = SquircleStyleUDS.Subtle,
                                    appearance = SquircleUDSDefaults.infoAppearance(),
                                ),
                                showDivider = index < listItems.size - 1,
                            )
                        }
                    }
                },
            )
        }
    }
}

@Preview
@Composable
private fun ContactMerchantScreenChargedAfterCancelingSubscriptionPreview() {
    // The theme wrapper is needed because the screen reads colors, spaces and typography from
    // UnifiedDesignSystemTheme.
    UnifiedDesignSystemTheme {
        ContactMerchantScreen(
            type = CHARGED_AFTER_CANCELING_SUBSCRIPTION,
        )
    }
}

/**
 * Previews the merchant-support variant, the only type that switches the strings and shows three
 * checklist items.
 */
@Preview
@Composable
private fun MerchantSupportScreenItemServiceIssuePreview() {
    UnifiedDesignSystemTheme {
        ContactMerchantScreen(
            type = ITEM_SERVICE_ISSUE,
        )
    }
}
