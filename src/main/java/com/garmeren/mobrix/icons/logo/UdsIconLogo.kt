/*
 * Maps each logo variant to a lowercase name and a drawable resource id, so a caller can pick a
 * logo by constant or by name and get the asset to draw. Every constant has its own name and its
 * own drawable.
 */
package com.garmeren.mobrix.icons.logo

import androidx.annotation.DrawableRes
import com.garmeren.mobrix.icons.base.R

/**
 * Variants of our logo.
 *
 * @param udsName lowercase, with spaces, always with "logo" in front
 */
public enum class UdsIconLogo(
    public val udsName: String,
    @DrawableRes public val asset: Int,
) {
    LogoSymbolFramed("logo symbol framed", R.drawable.ui_ic_logo_symbol_framed),
    LogoSymbolBlack("logo symbol black", R.drawable.ui_ic_logo_symbol_black),
    LogoSymbolWhite("logo symbol white", R.drawable.ui_ic_logo_symbol_white),
    LogoSymbolAccent("logo symbol accent", R.drawable.ui_ic_logo_symbol_accent),

    /**
     * The two framed entries in this group write black_framed and white_framed with an underscore,
     * so a lookup by udsName must match that exact text.
     */
    LogoBlack("logo black", R.drawable.ui_ic_logo_black),
    LogoWhite("logo white", R.drawable.ui_ic_logo_white),
    LogoAccent("logo accent", R.drawable.ui_ic_logo_accent),
    LogoBlackFramed("logo black_framed", R.drawable.ui_ic_logo_black_framed),
    LogoWhiteFramed("logo white_framed", R.drawable.ui_ic_logo_white_framed),

    /**
     * The horizontal family has black and accent plain, plus black and white framed.
     */
    LogoHorizontalBlack("logo horizontal black", R.drawable.ui_ic_logo_horizontal_black),
    LogoHorizontalAccent("logo horizontal accent", R.drawable.ui_ic_logo_horizontal_accent),
    LogoHorizontalBlackFramed("logo horizontal black framed", R.drawable.ui_ic_logo_horizontal_black_framed),
    LogoHorizontalWhiteFramed("logo horizontal white framed", R.drawable.ui_ic_logo_horizontal_white_framed),
}
