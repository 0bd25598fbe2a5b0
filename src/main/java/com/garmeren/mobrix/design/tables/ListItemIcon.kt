/*
 * Holds a list-row icon's painter, optional description resource and optional tint, and draws it
 * at a fixed 20 by 20 dp. Factories turn a drawable id into a painter during composition, and icon
 * turns the holder into a slot lambda that takes only the enabled flag.
 */
package com.garmeren.mobrix.design.tables

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled

@Immutable
data class ListItemIcon(@Suppress("MemberVisibilityCanBePrivate") val painter: Painter, @StringRes val contentDescription: Int?, @Suppress("MemberVisibilityCanBePrivate") val tintColor: Color?) {
    /**
     * The tint comes from the argument first, then the stored tint, then the theme's secondary
     * tint. It is passed through applyEnabled together with the enabled flag.
     */
    @Composable
    fun Icon(enabled: Boolean, modifier: Modifier = Modifier, tintColor: Color = this.tintColor ?: UnifiedDesignSystemTheme.colors.tintSecondary) {
        // The description stays null when no resource id is set, so Material's Icon treats the
        // icon as decorative.
        val contentDescription = this.contentDescription?.let { stringResource(it) }
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            modifier = modifier.width(20.dp).height(20.dp),
            tint = tintColor.applyEnabled(enabled)
        )
    }

    /**
     * The modifier and tint are fixed when icon is called, and the returned lambda supplies only
     * enabled. For example, icon()(false) draws the icon with enabled set to false.
     */
    @Composable
    fun icon(modifier: Modifier = Modifier, tintColor: Color = this.tintColor ?: UnifiedDesignSystemTheme.colors.tintSecondary): @Composable (Boolean) -> Unit = { enabled: Boolean ->
        Icon(enabled, modifier, tintColor)
    }
}

@Composable
fun ListItemIcon(@DrawableRes resId: Int, @StringRes contentDescription: Int?, tintColor: Color? = null) =
        ListItemIcon(painterResource(id = resId), contentDescription, tintColor)

@Composable
fun listItemIcon(@DrawableRes resId: Int, @StringRes contentDescription: Int?, tintColor: Color? = null, modifier: Modifier = Modifier) =
    ListItemIcon(painterResource(id = resId), contentDescription, tintColor).icon(modifier)

@Preview
@Composable
fun ListItemIconPreview() {
    UnifiedDesignSystemTheme {
        ListItemIcon(resId = com.garmeren.mobrix.R.drawable.ic_chevron_right_24dp, contentDescription = null).Icon(enabled = true)
    }
}
