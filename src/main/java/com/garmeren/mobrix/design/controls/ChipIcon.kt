package com.garmeren.mobrix.design.controls

import android.os.Handler
import android.os.Looper
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.painter.Painter as ComposePainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.FlagEmojiAssets

/**
 * The trailing icon of a chip, and (in [LeadingIcon]) what is shown before its label.
 */
sealed interface ChipIcon {
    /** No trailing icon, unless an animated chip shows its selection or delete mark. */
    data object None : ChipIcon

    /** A drop-down arrow that turns over while the chip is selected. */
    data object DropDown : ChipIcon {
        @DrawableRes
        val icon: Int = R.drawable.ui_ic_menu_down
    }

    /** Any drawable as trailing icon. */
    data class TrailingIcon(@DrawableRes val icon: Int) : ChipIcon

    sealed interface LeadingIcon {
        data class Painter(val painter: ComposePainter) : LeadingIcon

        data class Drawable(@DrawableRes val id: Int) : LeadingIcon

        data class Flag(val flag: FlagEmojiAssets.Flag) : LeadingIcon

        /** Only the selection mark, shown while the chip is selected. */
        data class SelectionOnly(val isInputChip: Boolean = false) : LeadingIcon

        data object None : LeadingIcon
    }
}

/**
 * Trailing drawable, rotated by [rotation] degrees while [isClicked].
 */
internal fun byDrawable(
    rotation: Int,
    @DrawableRes icon: Int,
    visible: Boolean,
    isClicked: Boolean,
): @Composable (String) -> Unit = { testTag ->
    val angle = animateFloatAsState(if (isClicked) rotation.toFloat() else 0f).value
    if (visible) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .testTag(testTag)
                .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                .rotate(angle),
        )
    }
}

/**
 * Trailing drop-down drawable: turned over while [isClicked].
 */
internal fun byDrawable(
    @DrawableRes icon: Int,
    visible: Boolean,
    isClicked: Boolean,
): @Composable (String) -> Unit = byDrawable(180, icon, visible, isClicked)

/**
 * Trailing mark of an animated chip: the delete icon while a discardable chip is selected.
 */
internal fun byAnimatedIcon(
    appearance: ChipAppearance,
    animated: Boolean,
    selected: Boolean,
    discardable: Boolean,
    visible: Boolean,
): @Composable (String) -> Unit = { testTag ->
    AnimatedVisibility(visible = visible && animated && discardable && selected) {
        Icon(
            painter = painterResource(R.drawable.ui_ic_delete_icon),
            contentDescription = null,
            modifier = Modifier
                .testTag(testTag)
                .size(UnifiedDesignSystemTheme.spaces.padding_2_5),
            tint = appearance.iconTintColor(),
        )
    }
}

/**
 * Runs [action] after this many milliseconds on the main thread, so the press feedback shows first.
 */
internal fun Long.forwardPress(action: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(action, this)
}
