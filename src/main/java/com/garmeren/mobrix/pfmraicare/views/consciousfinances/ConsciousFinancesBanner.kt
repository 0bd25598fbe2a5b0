/*
 * Renders a fixed banner through the design system's BannerUDS, with a piggy-bank image and all
 * its texts taken from the given localizer. The caller's onLinkClick is wired only to the banner's
 * action label.
 */
package com.garmeren.mobrix.pfmraicare.views.consciousfinances

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.banner.BannerBackground
import com.garmeren.mobrix.design.banner.BannerUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.pfmraicare.R

/**
 * onLinkClick defaults to a no-op, so callers can omit it.
 */
@Composable
fun ConsciousFinancesBanner(
    localizer: ConsciousFinancesBannerLocalizer,
    onLinkClick: () -> Unit = {},
) {
    // Each localizer text is resolved with getString at this point, and onClose is passed as null,
    // so callers get no dismiss hook.
    BannerUDS(
        subtitle = localizer.title.getString(),
        text = localizer.message.getString(),
        actionLabel = localizer.link.getString(),
        onAction = onLinkClick,
        painter = painterResource(id = R.drawable.ui_ic_piggy_bank),
        contentDescription = localizer.imageDescription.getString(),
        onClose = null,
        background = BannerBackground.BaselineSurface,
    )
}
@Preview
@Composable
fun ConsciousFinancesBannerPreview() {
    // The preview builds the localizer with all its default string resources.
    UnifiedDesignSystemTheme {
        ConsciousFinancesBanner(
            localizer =
            ConsciousFinancesBannerLocalizer(),
            onLinkClick = {},
        )
    }
}
