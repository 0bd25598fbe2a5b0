/*
 * Shows the onboarding summary step. SummaryScreen takes the summary strings from the localizer
 * and passes them to Summary, which builds a scaffold with a top bar, a footer button and a card
 * listing the steps. Both navigation paths go to the caller: the back icon calls onBack and the
 * footer button calls onContinue. No state is kept here apart from one remembered empty lambda.
 */
package com.garmeren.mobrix.onboarding.summary

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment

import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.onboarding.OnboardingLocalizer
import com.garmeren.mobrix.onboarding.SummaryLocalization

import StringLookup.StringLookup

/**
 * The public entry point only selects localizer.summaryScreen, so Summary can be called with a
 * SummaryLocalization directly.
 */
@Composable
fun SummaryScreen(
    localizer: OnboardingLocalizer,
    onContinue: () -> Unit,
    onBack: () -> Unit,
) = Summary(
    localization = localizer.summaryScreen,
    onBack = onBack,
    onContinue = onContinue
)

@Composable
internal fun Summary(
    localization: SummaryLocalization,
    onContinue: () -> Unit,
    onBack: () -> Unit,
) {
    // The bar title, the back icon's content description and the button label all come from the
    // localization object.
    ScaffoldUDS(
        shouldHaveTopInsetCompensationOnScreenContent = true,
        contentAlignment = Alignment.TopCenter,
        navigationBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(localization.topBarTitle.getString()),
            leftAction = BarAction.IconBarAction(
                image = UdsIcon.Back.asset,
                contentDescription = localization.headline.getString(),
                onClick = onBack
            )
        ),
        primaryActionGroup = ScaffoldFooter.StickyFooterUDS {
            // Only primary content is given, so the footer holds a single button wired to
            // onContinue.
            ButtonStackUDS(
                primaryContent = ButtonStackUDSContent(
                    text = localization.continueProcess.getString(),
                    onClick = onContinue
                )
            )
        }
    ) {
        Column(horizontalAlignment = Alignment.Start) {
            // Unlike the other texts on this screen, the heading is fetched from StringLookup by a
            // numeric key instead of from the localization.
            HeadlineGroupUDS(
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                    StringLookup.lookup(52987)
                ),
                overline = HeadlineGroupOverline.None,
                alignment = HeadlineGroupAlignment.Start
            )
            // Inside the card, remember keeps one empty lambda across recompositions, so Steps
            // receives the same handler instance each time.
            WidgetUDS(
                style = WidgetStyle.Card,
                enabled = true
            ) {
                // Steps are shown dimmed here, with a no-op upload handler
                Steps(localization, 0.1f, remember { {} })
            }
        }
    }
}
