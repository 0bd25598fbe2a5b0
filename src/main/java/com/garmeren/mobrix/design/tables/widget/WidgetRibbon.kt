/*
 * Defines six ribbon variants that each turn their message, optional icon, style and appearance
 * into a composable lambda, plus the shared composable that draws a one-line ribbon and a preview
 * of every variant. A caller builds a variant, calls content() to get a lambda, and invokes that
 * lambda inside composition with a Boolean and a Localizer. The lambda calls the appearance
 * provider, takes a background and a content color for the chosen style, and passes them with the
 * other fields to BaseWidgetRibbon. BaseWidgetRibbon draws a row with rounded bottom corners, an
 * optional tinted icon and ellipsized text, and the Boolean turns its shimmer on or off.
 */
package com.garmeren.mobrix.design.tables.widget

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.icons.base.UdsIcon
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.shimmer
import strings.StringLookup

/**
 * The six subclasses have the same fields and the same content() body and differ only in the
 * default appearance provider, so a new variant should copy one and change only that default.
 * Black is the one subclass without the hidden four-argument constructor.
 */
sealed class WidgetRibbon {

    /**
     * appearance is a composable lambda rather than a resolved value, so theme colors are read
     * only when the ribbon is composed, not when it is built. Because this is a data class, equals
     * and hashCode also compare testTags and the appearance lambda.
     */
    public data class Success(
        val message: String,
        val leftIcon: Int? = UdsIcon.StarReward.asset,
        val iconDescription: String? = null,
        val testTags: WidgetRibbonTestTags = WidgetRibbonTestTags(),
        val style: RibbonStyle = RibbonStyle.Solid,
        val appearance: @Composable () -> RibbonAppearance = { RibbonUDSDefaults.successAppearance() },
    ) : WidgetRibbon() {
        // With level HIDDEN, source code can no longer call this constructor, but it stays in the
        // compiled class, so code already compiled against the four-argument signature still
        // links.
        @Deprecated(
            "Legacy constructor before style/appearance was added.",
            replaceWith = ReplaceWith(
                "Success(message=message, leftIcon=leftIcon, iconDescription=iconDescription, testTags=testTags, style=RibbonStyleUDS.Solid, appearance={ RibbonUDSDefaults.successAppearance() })"
            ),
            level = DeprecationLevel.HIDDEN,
        )
        // Delegates with Solid and the success appearance, the same values the primary constructor
        // uses as defaults, so an old four-argument call renders just as before. Since the
        // overload is hidden, a new four-argument call resolves to the primary constructor.
        constructor(
            message: String,
            leftIcon: Int? = UdsIcon.StarReward.asset,
            iconDescription: String? = null,
            testTags: WidgetRibbonTestTags = WidgetRibbonTestTags(),
        ) : this(
            message,
            leftIcon,
            iconDescription,
            testTags,
            RibbonStyle.Solid,
            { RibbonUDSDefaults.successAppearance() }
        )

        // Each call returns a new lambda that reads the properties when it runs. appearance() is
        // composable, so the lambda must run inside composition. isFocused is passed on as the
        // shimmer flag, so a focused ribbon shows the shimmer overlay.
        override fun content(): @Composable (Boolean, Localizer) -> Unit = { isFocused, localizer ->
            val appearance = appearance()
            val background = appearance.background(style)
            val content = appearance.content(style)
            BaseWidgetRibbon(
                message,
                leftIcon,
                iconDescription,
                background,
                content,
                isFocused,
                localizer,
                testTags
            )
        }
    }

    /**
     * Same shape as Success, but the default colors come from infoAppearance.
     */
    public data class Info(
        val message: String,
        val leftIcon: Int? = UdsIcon.StarReward.asset,
        val iconDescription: String? = null,
        val testTags: WidgetRibbonTestTags = WidgetRibbonTestTags(),
        val style: RibbonStyle = RibbonStyle.Solid,
        val appearance: @Composable () -> RibbonAppearance = { RibbonUDSDefaults.infoAppearance() },
    ) : WidgetRibbon() {
        @Deprecated(
            "Legacy constructor before style/appearance was added.",
            replaceWith = ReplaceWith(
                "Info(message=message, leftIcon=leftIcon, iconDescription=iconDescription, testTags=testTags, style=RibbonStyleUDS.Solid, appearance={ RibbonUDSDefaults.infoAppearance() })"
            ),
            level = DeprecationLevel.HIDDEN,
        )
        constructor(
            message: String,
            leftIcon: Int? = UdsIcon.StarReward.asset,
            iconDescription: String? = null,
            testTags: WidgetRibbonTestTags = WidgetRibbonTestTags(),
        ) : this(
            message,
            leftIcon,
            iconDescription,
            testTags,
            RibbonStyle.Solid,
            { RibbonUDSDefaults.infoAppearance() }
        )

        // Same steps as Success.content(): resolve the appearance, pick two colors for style, then
        // draw.
        override fun content(): @Composable (Boolean, Localizer) -> Unit = { isFocused, localizer ->
            val appearance = appearance()
            val background = appearance.background(style)
            val content = appearance.content(style)
            BaseWidgetRibbon(
                message,
                leftIcon,
                iconDescription,
                background,
                content,
                isFocused,
                localizer,
                testTags
            )
        }
    }

    /**
     * Same shape as Success, but the default colors come from accentAppearance.
     */
    public data class Accent(
        val message: String,
        val leftIcon: Int? = UdsIcon.StarReward.asset,
        val iconDescription: String? = null,
        val testTags: WidgetRibbonTestTags = WidgetRibbonTestTags(),
        val style: RibbonStyle = RibbonStyle.Solid,
        val appearance: @Composable () -> RibbonAppearance = { RibbonUDSDefaults.accentAppearance() },
    ) : WidgetRibbon() {
        @Deprecated(
            "Legacy constructor before style/appearance was added.",
            replaceWith = ReplaceWith(
                "Accent(message=message, leftIcon=leftIcon, iconDescription=iconDescription, testTags=testTags, style=RibbonStyleUDS.Solid, appearance={ RibbonUDSDefaults.accentAppearance() })"
            ),
            level = DeprecationLevel.HIDDEN,
        )
        constructor(
            message: String,
            leftIcon: Int? = UdsIcon.StarReward.asset,
            iconDescription: String? = null,
            testTags: WidgetRibbonTestTags = WidgetRibbonTestTags(),
        ) : this(
            message,
            leftIcon,
            iconDescription,
            testTags,
            RibbonStyle.Solid,
            { RibbonUDSDefaults.accentAppearance() }
        )

        // Colors are resolved on every composition, so a theme change picks new accent colors
        // without rebuilding the ribbon.
        override fun content(): @Composable (Boolean, Localizer) -> Unit = { isFocused, localizer ->
            val appearance = appearance()
            val background = appearance.background(style)
            val content = appearance.content(style)
            BaseWidgetRibbon(
                message,
                leftIcon,
                iconDescription,
                background,
                content,
                isFocused,
                localizer,
                testTags
            )
        }
    }

    /**
     * Same shape as Success, but the default colors come from warningAppearance.
     */
    public data class Warning(
        val message: String,
        val leftIcon: Int? = UdsIcon.StarReward.asset,
        val iconDescription: String? = null,
        val testTags: WidgetRibbonTestTags = WidgetRibbonTestTags(),
        val style: RibbonStyle = RibbonStyle.Solid,
        val appearance: @Composable () -> RibbonAppearance = { RibbonUDSDefaults.warningAppearance() },
    ) : WidgetRibbon() {
        @Deprecated(
            "Legacy constructor before style/appearance was added.",
            replaceWith = ReplaceWith(
                "Warning(message=message, leftIcon=leftIcon, iconDescription=iconDescription, testTags=testTags, style=RibbonStyleUDS.Solid, appearance={ RibbonUDSDefaults.warningAppearance() })"
            ),
            level = DeprecationLevel.HIDDEN,
        )
        constructor(
            message: String,
            leftIcon: Int? = UdsIcon.StarReward.asset,
            iconDescription: String? = null,
            testTags: WidgetRibbonTestTags = WidgetRibbonTestTags(),
        ) : this(
            message,
            leftIcon,
            iconDescription,
            testTags,
            RibbonStyle.Solid,
            { RibbonUDSDefaults.warningAppearance() }
        )

        // Both colors come from the same appearance and the same style, which keeps the tint
        // matched to its background.
        override fun content(): @Composable (Boolean, Localizer) -> Unit = { isFocused, localizer ->
            val appearance = appearance()
            val background = appearance.background(style)
            val content = appearance.content(style)
            BaseWidgetRibbon(
                message,
                leftIcon,
                iconDescription,
                background,
                content,
                isFocused,
                localizer,
                testTags
            )
        }
    }

    /**
     * Same shape as Success, but the default colors come from blackAppearance, and it can only be
     * built with the six-argument primary constructor.
     */
    public data class Black(
        val message: String,
        val leftIcon: Int? = UdsIcon.StarReward.asset,
        val iconDescription: String? = null,
        val testTags: WidgetRibbonTestTags = WidgetRibbonTestTags(),
        val style: RibbonStyle = RibbonStyle.Solid,
        val appearance: @Composable () -> RibbonAppearance = { RibbonUDSDefaults.blackAppearance() },
    ) : WidgetRibbon() {

        // The body matches the other variants, so a change to how colors are picked has to be made
        // in all six.
        override fun content(): @Composable (Boolean, Localizer) -> Unit = { isFocused, localizer ->
            val appearance = appearance()
            val background = appearance.background(style)
            val content = appearance.content(style)

            BaseWidgetRibbon(
                message,
                leftIcon,
                iconDescription,
                background,
                content,
                isFocused,
                localizer,
                testTags
            )
        }
    }

    /**
     * Same shape as Success, but the default colors come from dangerAppearance.
     */
    public data class Danger(
        val message: String,
        val leftIcon: Int? = UdsIcon.StarReward.asset,
        val iconDescription: String? = null,
        val testTags: WidgetRibbonTestTags = WidgetRibbonTestTags(),
        val style: RibbonStyle = RibbonStyle.Solid,
        val appearance: @Composable () -> RibbonAppearance = { RibbonUDSDefaults.dangerAppearance() },
    ) : WidgetRibbon() {
        @Deprecated(
            "Legacy constructor before style/appearance was added.",
            replaceWith = ReplaceWith(
                "Danger(message=message, leftIcon=leftIcon, iconDescription=iconDescription, testTags=testTags, style=RibbonStyleUDS.Solid, appearance={ RibbonUDSDefaults.dangerAppearance() })"
            ),
            level = DeprecationLevel.HIDDEN,
        )
        constructor(
            message: String,
            leftIcon: Int? = UdsIcon.StarReward.asset,
            iconDescription: String? = null,
            testTags: WidgetRibbonTestTags = WidgetRibbonTestTags(),
        ) : this(
            message,
            leftIcon,
            iconDescription,
            testTags,
            RibbonStyle.Solid,
            { RibbonUDSDefaults.dangerAppearance() }
        )

        // The style field chooses which pair of colors the appearance returns, for example Subtle
        // in the preview.
        override fun content(): @Composable (Boolean, Localizer) -> Unit = { isFocused, localizer ->
            val appearance = appearance()
            val background = appearance.background(style)
            val content = appearance.content(style)
            BaseWidgetRibbon(
                message,
                leftIcon,
                iconDescription,
                background,
                content,
                isFocused,
                localizer,
                testTags
            )
        }
    }


    /**
     * The caller owns the timing: the returned lambda does nothing until it is invoked from a
     * composable scope with a focus flag and a localizer.
     */
    abstract fun content(): @Composable (isFocused: Boolean, localizer: Localizer) -> Unit


}


/**
 * Draws one ribbon. tintColor colors both the icon and the text, and isShimmerEnabled only toggles
 * the shimmer overlay, not the content under it.
 */
@Composable
fun BaseWidgetRibbon(
    text: String,
    icon: Int?,
    iconContentDescription: String?,
    bgColor: Color,
    tintColor: Color,
    isShimmerEnabled: Boolean,
    localizer: Localizer,
    testTags: WidgetRibbonTestTags,
) {
    // Only the bottom corners are rounded.
    val cornerRadius = RoundedCornerShape(
        bottomStart = UnifiedDesignSystemTheme.spaces.padding_1_0,
        bottomEnd = UnifiedDesignSystemTheme.spaces.padding_1_0,
    )
    // Modifier order matters here. IntrinsicSize.Min limits the row to the height its children
    // need. background comes before padding, so the color also fills the padded edges. shimmer is
    // given the same shape as the background. The container test tag goes on the outer row.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .background(bgColor, cornerRadius)
            .shimmer(
                visible = isShimmerEnabled,
                shape = cornerRadius,
                shimmerContentDescription = localizer.getString(),
            )
            .padding(
                horizontal = UnifiedDesignSystemTheme.spaces.padding_1_0,
            )
            .testTag(testTags.container),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null icon draws nothing in that slot, so the text then starts right after the row's
        // horizontal padding.
        if (icon != null) {
            // A spacing token sets the icon's square size, so icon size follows the theme's
            // spacing scale.
            Icon(
                painter = painterResource(icon),
                contentDescription = iconContentDescription,
                modifier = Modifier
                    .size(UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .testTag(testTags.icon),
                tint = tintColor,
            )
        }
        // The text uses maxLines 1 with ellipsis, so a long message is cut off instead of making
        // the ribbon taller. Its small horizontal padding also sets the gap between icon and text.
        Text(
            text = text,
            modifier = Modifier
                .padding(
                    horizontal = UnifiedDesignSystemTheme.spaces.padding_0_5,
                )
                .testTag(testTags.text),
            color = tintColor,
            overflow = TextOverflow.Ellipsis,
            style = UnifiedDesignSystemTheme.typography.caption1,
            maxLines = 1,
        )
    }
}

/**
 * Renders twelve ribbons, two per variant: one with the default Solid style and one with Subtle.
 */
@Preview
@Composable
internal fun WidgetRibbonExamplePreview() {
    val ribbons = listOf(
        WidgetRibbon.Accent(
            message = StringLookup.lookup(34005),
        ),
        WidgetRibbon.Accent(
            message = StringLookup.lookup(34006),
            style = RibbonStyle.Subtle,
        ),
        WidgetRibbon.Info(
            message = StringLookup.lookup(34007),
        ),
        WidgetRibbon.Info(
            message = StringLookup.lookup(34008),
            style = RibbonStyle.Subtle,
        ),
        WidgetRibbon.Success(
            message = StringLookup.lookup(34009),
        ),
        WidgetRibbon.Success(
            message = StringLookup.lookup(34010),
            style = RibbonStyle.Subtle,
        ),
        WidgetRibbon.Danger(
            message = StringLookup.lookup(34011),
        ),
        WidgetRibbon.Danger(
            message = StringLookup.lookup(34012),
            style = RibbonStyle.Subtle,
        ),
        WidgetRibbon.Warning(
            message = StringLookup.lookup(34013),
        ),
        WidgetRibbon.Warning(
            message = StringLookup.lookup(34014),
            style = RibbonStyle.Subtle,
        ),
        WidgetRibbon.Black(
            message = StringLookup.lookup(34015),
        ),
        WidgetRibbon.Black(
            message = StringLookup.lookup(34016),
            style = RibbonStyle.Subtle,
        ),
    )
    AllThemesColumnUDS {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each ribbon is invoked with false, so no shimmer is shown. The Localizer is still
            // built and read for the shimmer description, because BaseWidgetRibbon calls getString
            // whether or not the shimmer is visible.
            ribbons.forEach { ribbon ->
                ribbon.content().invoke(false, Localizer.Text(StringLookup.lookup(34025)))
            }
        }
    }
}
