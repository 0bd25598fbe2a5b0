/*
 * Renders the onboarding package-selection screen: a scrollable scaffold with a logo navigation
 * bar, a heading group, and one widget card per package once the state is Success. Each card shows
 * the package image, its description and a select button. The card's info action and its button
 * pass only the package id to the caller's callbacks. Buttons are disabled while packages load or
 * a selection is pending, and only the card being selected shows a spinner. Card images come from
 * a map keyed by package id, with a standard image as the fallback.
 */
package com.garmeren.mobrix.onboarding.packageSelection

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.icons.logo.UdsIconLogo
import com.garmeren.mobrix.design.button.ButtonSmallUDS
import com.garmeren.mobrix.design.button.ButtonSmallUDSDefaults
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.tables.widgetheader.ActionSlot
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.onboarding.PackageSelectionLocalization
import com.garmeren.mobrix.onboarding.R
import com.garmeren.mobrix.onboardingData.domain.PackagesData
import stringpool.StringLookup

/**
 * Holds no state of its own besides scrolling: the caller owns both state objects and reacts to
 * the two id callbacks, so a click here only reports the id and changes nothing until new state is
 * passed in.
 */
@Composable
internal fun PackageSelectionScreen(
    loc: PackageSelectionLocalization,
    state: PackageState,
    onPackageClick: (String) -> Unit,
    onButtonClick: (String) -> Unit,
    selectedState: PackageSelectedState
) {
    // Remembered so the scroll position survives recomposition; the same instance is handed to the
    // scaffold, which does the scrolling.
    val scrollState = rememberScrollState()
    // Computed once per composition and reused by every card's button below.
    val isLoading = state is PackageState.Loading

    ScaffoldUDS(
        isScrollable = true,
        contentAlignment = Alignment.TopCenter,
        topAppBar = NavigationBarUDS(
            // The bank's framed logo in place of a navigation icon, as AppLogo draws it.
            leftAction = BarAction.IconBarAction(UdsIconLogo.LogoSymbolFramed.asset, null) {},
            title = BarTitle.TextBarTitle(loc.navigationTitle.getString()),
        ),
        topBackground = UnifiedDesignSystemTheme.colors.surfaceBackground,
        scrollState = scrollState
    ) { _, _ ->
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title and description.
            HeadlineGroupUDS(
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                    text = loc.title.getString(),
                    attributes = listOf(
                        RichTextAttribute(
                            attributeType = RichTextAttributeType.Style(TextStyle())
                        )
                    )
                ),
                overline = HeadlineGroupOverline.None,
                caption = HeadlineGroupCaption.RichText(text = loc.description.getString()),
                alignment = HeadlineGroupAlignment.Start
            )

            // Any state other than Success, Loading included, yields an empty list, so only the
            // heading is drawn and no cards appear.
            val packages = (state as? PackageState.Success)?.data ?: emptyList()
            packages.forEach { packageData ->
                WidgetUDS(
                    title = packageData.id,
                    rightSlot = ActionSlot.TextAction(text = loc.info.getString()) {
                        // Only the id leaves this screen, so callers must resolve any other
                        // package details themselves.
                        onPackageClick(packageData.id)
                    }
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // FillWidth scales the image to the card width and keeps its aspect ratio,
                        // so the image height follows the drawable's proportions.
                        Image(
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillWidth,
                            painter = painterResource(id = packageData.imageRes()),
                            contentDescription = null,
                        )

                        // The description is shown as given by the package data, not through the
                        // localization object, unlike the other texts here.
                        Text(
                            modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
                            style = UnifiedDesignSystemTheme.typography.caption1,
                            color = UnifiedDesignSystemTheme.colors.tintSecondary,
                            text = packageData.description
                        )

                        // Enabled needs both flags clear. For example, with a selection Loading
                        // for package "A", every card's button is disabled, but loading is true
                        // only on the card whose id equals "A". This stops a second selection from
                        // starting while one is pending.
                        ButtonSmallUDS(modifier = Modifier
                            .fillMaxWidth()
                            .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
                            enabled = !isLoading && selectedState !is PackageSelectedState.Loading,
                            text = loc.selectPackage.getString(),
                            loading = (selectedState as? PackageSelectedState.Loading)?.packageCode == packageData.id,
                            colors = ButtonSmallUDSDefaults.outlinedButtonColors(),
                            leftIcon = com.garmeren.mobrix.design.R.drawable.ui_ic_forward,
                            onClick = {
                                onButtonClick(packageData.id)
                            })
                    }
                }
            }
        }
    }
}

/**
 * Any id missing from the map, including one the data source adds later, gets the standard image
 * instead of failing.
 */
@DrawableRes
fun PackagesData.imageRes(): Int {
    return packageImageMap[id] ?: R.drawable.pako_standard
}

/**
 * Keyed by the id string returned from StringLookup.lookup; a package is given its own image only
 * if its id equals a key here.
 */
private val packageImageMap = mapOf(
    StringLookup.lookup(54540) to R.drawable.pako_standard
)
