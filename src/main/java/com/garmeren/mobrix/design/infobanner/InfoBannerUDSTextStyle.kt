/*
 * Headline text styles a banner title can take; Title uses HEADLINE2 unless told otherwise.
 */
package com.garmeren.mobrix.design.infobanner

enum class InfoBannerUDSTextStyle {
    HEADLINE2,
    HEADLINE3,
}
