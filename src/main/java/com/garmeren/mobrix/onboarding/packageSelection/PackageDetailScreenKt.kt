/*
 * Renders the detail view of one package inside the design-system scaffold, with three parts: a
 * navigation bar holding the title, an optional back arrow and a progress bar beneath it; a
 * scrolling column with the package heading, its description and its feature list; and a sticky
 * footer holding the confirm button. One remembered scroll state drives both the scaffold's
 * scrolling and the footer's sticky flag. Confirming passes data.id to onSelectPackage. The caller
 * owns loading and navigation, and the composable keeps no state beyond the scroll position.
 */
package com.garmeren.mobrix.onboarding.packageSelection

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.backArrowAppBarAction
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isScrollingBelowBottom
import com.garmeren.mobrix.design.progress.ProgressBarUDS
import com.garmeren.mobrix.design.tables.ListCellLongTextUDS
import com.garmeren.mobrix.design.tables.ListCellLongTextUDSContent
import com.garmeren.mobrix.design.tables.ListCellLongTextUDSLeftContent
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.onboarding.PackageSelectionLocalization
import com.garmeren.mobrix.onboardingData.domain.PackagesData

/**
 * Package Detail screen.
 * Shows package description, features, and a confirmation button.
 *
 * @param data The package data to display.
 * @param localization Localized text data for the screen.
 * @param progress The progress value for the progress indicator.
 * @param showBackButton Whether to show the back button in the navigation bar.
 * @param isLoading True while requests are in progress (shows the confirm button in loading state).
 * @param onBackClick Callback invoked when the back button is pressed.
 * @param onSelectPackage Callback invoked with package id when user confirms selection.
 */
@Composable
fun PackageDetailScreen(
    data: PackagesData,
    localization: PackageSelectionLocalization,
    progress: Float,
    showBackButton: Boolean,
    isLoading: Boolean,
    onBackClick: () -> Unit,
    onSelectPackage: (String) -> Unit,
) {
    // Remembered so the scroll position survives recomposition. The same instance is passed to the
    // scaffold as scrollState and is also read to compute the footer's applySticky flag, so both
    // follow the same scroll position. A separate state for either would let them drift apart.
    val scrollState = rememberScrollState()

    // The content lambda below ignores the ScrollState it receives and relies on this outer
    // scrollState. The back arrow is built only when showBackButton is true, and leftAction is
    // null otherwise. While isLoading is true the confirm button switches to ButtonState.Loading.
    // Its onClick always reports data.id as the chosen package.
    ScaffoldUDS(
        true,
        contentAlignment = Alignment.TopCenter,
        navigationBarUDS = NavigationBarUDS(
            title = BarTitle.TextBarTitle(
                text = localization.navigationTitle.getString(),
            ),
            leftAction = if (showBackButton) backArrowAppBarAction { onBackClick() } else null,
            subHeader = {
                ProgressBarUDS(
                    progress = progress,
                    modifier = Modifier.fillMaxWidth(),
                    shape = RectangleShape,
                )
            },
        ),
        footer = ScaffoldFooter.StickyFooterUDS(
            applySticky = scrollState.isScrollingBelowBottom(),
            content = {
                ButtonStackUDS(
                    primaryContent = ButtonStackUDSContent(
                        text = localization.selectButton.getString(),
                        buttonState = if (isLoading) ButtonState.Loading else ButtonState.Default,
                        onClick = { onSelectPackage(data.id) },
                    ),
                )
            },
        ),
        scrollState = scrollState,
        content = { _: ScrollState ->
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The heading text is the package id itself, not a separate display name. The
                // caption carries data.description.
                HeadlineGroupUDS(
                    heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                        text = data.id,
                    ),
                    overline = HeadlineGroupOverline.None,
                    caption = HeadlineGroupCaption.RichText(
                        text = data.description,
                    ),
                    alignment = HeadlineGroupAlignment.Start,
                )
                // When features is null, no feature cells are drawn, and an empty list draws none
                // either. Each feature becomes a cell that cannot be clicked, with no leading
                // content, its id as subtitle and its description as caption, laid out in list
                // order.
                data.features?.let { features ->
                    features.forEachIndexed { index, feature ->
                        ListCellLongTextUDS(
                            leftContent = ListCellLongTextUDSLeftContent.Leading(null),
                            content = ListCellLongTextUDSContent.SubtitleCaption(
                                subtitle = RichText(feature.id),
                                caption = RichText(feature.description),
                            ),
                            onClick = null,
                        )
                    }
                }
            }
        },
    )
}
