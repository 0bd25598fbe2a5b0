/*
 * A banner heading is either text with a headline style (HEADLINE2 by default) or None.
 */
package com.garmeren.mobrix.design.infobanner

sealed class InfoBannerTitle {
    data class Title(
        val title: String,
        val textStyle: InfoBannerUDSTextStyle = InfoBannerUDSTextStyle.HEADLINE2,
    ) : InfoBannerTitle()

    data object None : InfoBannerTitle()
}
