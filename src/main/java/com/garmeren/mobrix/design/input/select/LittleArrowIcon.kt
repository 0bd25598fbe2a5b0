package com.garmeren.mobrix.design.input.select

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.garmeren.mobrix.design.input.textstylecommon.ICON_HORIZONTAL
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.icons.base.R

/**
 * The small drop-down arrow of a picker select input, dimmed when the input is disabled.
 */
@Composable
internal fun LittleArrowIcon(enabled: Boolean) {
    Icon(
        painter = painterResource(R.drawable.ui_ic_menu_down),
        contentDescription = null,
        modifier = Modifier
            .padding(horizontal = ICON_HORIZONTAL)
            .size(UnifiedDesignSystemTheme.spaces.padding_3),
        tint = UnifiedDesignSystemTheme.colors.tintAction.applyEnabled(enabled),
    )
}
