package com.garmeren.mobrix.design.controls

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.garmeren.mobrix.design.animation.ComposableRiveAnimationView
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.FlagEmojiAssets
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.icons.base.UdsIcon

import StringLookup.StringTable

@Composable
private fun LeadingAvatar(painter: Painter) {
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .size(UnifiedDesignSystemTheme.spaces.padding_3)
            .clip(CircleShape),
        contentScale = ContentScale.FillBounds,
    )
}

@Composable
private fun LeadingIcon(
    iconRes: Int,
    appearance: ChipAppearance,
    color: Color? = null,
    animated: Boolean,
    visible: Boolean,
    tintTertiary: Boolean,
) {
    // Fading in takes 1000 ms only when animated and becoming visible. Hiding always snaps to 0
    // alpha with a zero-length tween.
    val alpha by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(durationMillis = if (animated && visible) 1000 else 0, easing = LinearEasing),
        label = StringTable.get(80722),
    )
    Icon(
        modifier = Modifier
            .size(UnifiedDesignSystemTheme.spaces.padding_2_0)
            .alpha(alpha),
        painter = painterResource(iconRes),
        contentDescription = null,
        tint = color
            ?: if (tintTertiary) UnifiedDesignSystemTheme.colors.tintTertiary else appearance.iconTintColor(),
    )
}

@Composable
private fun LeadingFlag(flag: FlagEmojiAssets.Flag, animated: Boolean, visible: Boolean) {
    // Uses the same timing as LeadingIcon: a 1000 ms fade-in when animated, and an instant hide.
    val alpha by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(durationMillis = if (animated && visible) 1000 else 0, easing = LinearEasing),
        label = StringTable.get(80719),
    )
    flag.EmojiView(
        Modifier.alpha(alpha),
        UnifiedDesignSystemTheme.typography.caption1,
    )
}

@Composable
private fun LeadingSelected(
    appearance: ChipAppearance,
    inverse: Boolean,
    tintTertiary: Boolean,
    animated: Boolean,
    selected: Boolean,
    animatedCheckmark: Boolean,
) {
    // Darkened circle behind the checkmark
    if (selected && inverse) {
        Box(
            modifier = Modifier
                .size(UnifiedDesignSystemTheme.spaces.padding_3)
                .clip(CircleShape)
                .background(Color.Black.copy(alpha = 0.4f)),
        ) {}
    }

    // A static checkmark appears when selected unless both animated and animatedCheckmark are
    // true. Otherwise the Rive checkmark is used only if animatedCheckmark is set, so an
    // unselected chip without it draws no leading content here.
    if (selected && (!animated || !animatedCheckmark)) {
        // animated=false and visible=true make the static checkmark fully opaque at once, with no
        // fade.
        LeadingIcon(
            iconRes = UdsIcon.CheckmarkOutlined.asset,
            appearance = appearance,
            color = if (inverse) Color.White else null,
            animated = false,
            visible = true,
            tintTertiary = tintTertiary,
        )
    } else {
        if (animatedCheckmark) {
            Box(modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_3)) {
                val isDark = UnifiedDesignSystemTheme.colors.isDark
                ComposableRiveAnimationView(
                    UnifiedDesignSystemTheme.animations.chipCheckmarkAnimation,
                    Modifier.fillMaxSize(),
                ) { view ->
                    // Push theme and selection state into the Rive state machine
                    val darkState = isDark || inverse
                    val stateMachine = StringTable.get(80738)
                    // Inverse chips always get the dark variant, whatever the theme. Selection is
                    // pushed on every update so the state machine animates between checked and
                    // unchecked.
                    view.setBooleanState(stateMachine, StringTable.get(80739), darkState)
                    view.setBooleanState(stateMachine, StringTable.get(80740), selected)
                }
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = Color.Transparent,
                ) {}
            }
        }
    }
}

@Composable
fun ChipsInputStackPreview() {
    AllThemesColumnUDS {
    }
}
