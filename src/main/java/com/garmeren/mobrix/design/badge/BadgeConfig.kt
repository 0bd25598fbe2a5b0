/*
 * Describes badges with the sealed BadgeConfig hierarchy and offers two ways to use a config.
 * Calling Badge renders it through the BadgeBoxUDS, SmallBadgeBoxUDS or ExtraSmallBadgeBoxUDS
 * composables. Calling toBadgeBox converts it into a BadgeBox value. Both paths read the same
 * fields, so a new subclass or field has to be handled both in its Badge override and in the when
 * of toBadgeBox. Styles become appearances through toBadgeAppearance only on the toBadgeBox path;
 * Badge passes the BadgeStyle straight through.
 */
package com.garmeren.mobrix.design.badge

import com.garmeren.mobrix.design.badgebox.BadgeBox
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.badgebox.BadgeBoxUDS
import com.garmeren.mobrix.design.badgebox.ExtraSmallBadgeBoxUDS
import com.garmeren.mobrix.design.badgebox.SmallBadgeBoxUDS

fun BadgeConfig.toBadgeBox(): BadgeBox {
    // The when covers the sealed subclasses with no else branch, so adding a subclass stops this
    // from compiling until a branch is added here. Small and ExtraSmall fix the size themselves,
    // and only Icon carries a size field.
    return when (this) {
        is BadgeConfig.None -> {
            // None passes only hasBorder = false and showBadge = false and leaves size, appearance
            // and colours at BadgeBox defaults.
            BadgeBox(
                variant = BadgeVariantUDS.None,
                hasBorder = false,
                showBadge = false,
            )
        }

        is BadgeConfig.Icon -> {
            // Icon is the only case that sets a variant other than None, carrying the icon and its
            // description.
            BadgeBox(
                variant = BadgeVariantUDS.Icon(
                    icon = this.icon,
                    contentDescription = contentDescription,
                ),
                size = this.size,
                appearance = this.badgeStyle.toBadgeAppearance(),
                hasBorder = this.hasBorder,
                borderColor = this.borderColor,
                isBottomBadge = this.isBottomBadge,
                isOverComponent = this.isOverComponent
            )
        }

        is BadgeConfig.Small -> {
            // Example: Small(style = BadgeStyle.Danger) with all defaults yields size Small,
            // hasBorder true, borderColor SurfaceBaseline, isBottomBadge true and isOverComponent
            // true, with the appearance taken from BadgeStyle.Danger.toBadgeAppearance().
            BadgeBox(
                variant = BadgeVariantUDS.None,
                size = BadgeSize.Small,
                appearance = this.style.toBadgeAppearance(),
                hasBorder = this.hasBorder,
                borderColor = this.borderColor,
                isBottomBadge = this.isBottomBadge,
                isOverComponent = this.isOverComponent
            )
        }

        is BadgeConfig.ExtraSmall -> {
            // This branch is the same as the Small branch except that the size is fixed at XSmall.
            BadgeBox(
                variant = BadgeVariantUDS.None,
                size = BadgeSize.XSmall,
                appearance = this.style.toBadgeAppearance(),
                hasBorder = this.hasBorder,
                borderColor = this.borderColor,
                isBottomBadge = this.isBottomBadge,
                isOverComponent = this.isOverComponent
            )
        }
    }
}

/**
 * Badge is the only abstract member, and every subclass renders itself by overriding it.
 */
@Deprecated(message = "Use BadgeBox instead", level = DeprecationLevel.WARNING)
public sealed class BadgeConfig {

    /**
     * Wraps [content] in the badge box described by this config.
     */
    @Composable
    public abstract fun Badge(content: @Composable () -> Unit)

    @Deprecated(
        message = "Use BadgeBox instead",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith(
            expression = "BadgeBox(variant = BadgeVariantUDS.Icon(icon, contentDescription), appearance = badgeStyle.toBadgeAppearance(), size = size, hasBorder = hasBorder, borderColor = borderColor, isBottomBadge = isBottomBadge, isOverComponent = isOverComponent, )"
        )
    )
    /**
     * With its defaults, an Icon is a bordered Medium badge in Danger style, with a
     * SurfaceBaseline border, placed at the bottom and over the component.
     */
    public data class Icon(
        val icon: Int,
        val contentDescription: String,
        val isBottomBadge: Boolean = true,
        val isOverComponent: Boolean = true,
        val hasBorder: Boolean = true,
        val borderColor: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBaseline,
        val size: BadgeSize = BadgeSize.Medium,
        val badgeStyle: BadgeStyle = BadgeStyle.Danger,
    ) : BadgeConfig() {

        // The annotation silences deprecation warnings raised by calls inside this function.
        @Suppress("DEPRECATION")
        @Composable
        override fun Badge(content: @Composable () -> Unit) {
            // Unlike toBadgeBox, this call passes the BadgeStyle itself rather than a
            // BadgeAppearance.
            BadgeBoxUDS(
                icon = icon,
                contentDescription = contentDescription,
                style = badgeStyle,
                size = size,
                isBottomBadge = isBottomBadge,
                hasBorder = hasBorder,
                borderColor = borderColor,
                isOverComponent = isOverComponent,
                content = { content() },
            )

        }
    }

    @Deprecated(
        message = "Use BadgeBoxUDS instead",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith(
            expression = "BadgeBoxUDS(variant = BadgeVariantUDS.None, appearance = style.toBadgeAppearance(), size = BadgeSize.Small, hasBorder = hasBorder, borderColor = borderColor, isBottomBadge = isBottomBadge, isOverComponent = isOverComponent, )"
        )
    )
    /**
     * Small has no size field. Its size comes from calling SmallBadgeBoxUDS here and from the
     * fixed BadgeSize.Small in toBadgeBox.
     */
    public data class Small(
        val style: BadgeStyle,
        val isBottomBadge: Boolean = true,
        val isOverComponent: Boolean = true,
        val hasBorder: Boolean = true,
        val borderColor: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBaseline,
    ) : BadgeConfig() {

        @Composable
        override fun Badge(content: @Composable () -> Unit) {
            SmallBadgeBoxUDS(
                style = style,
                isBottomBadge = isBottomBadge,
                hasBorder = hasBorder,
                borderColor = borderColor,
                isOverComponent = isOverComponent,
                content = { content() }
            )
        }
    }

    @Deprecated(
        message = "Use BadgeBox instead",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith(
            expression = "BadgeBox(variant = BadgeVariantUDS.None, appearance = style.toBadgeAppearance(), size = BadgeSize.XSmall, hasBorder = hasBorder, borderColor = borderColor, isBottomBadge = isBottomBadge, isOverComponent = isOverComponent, )"
        )
    )
    /**
     * ExtraSmall mirrors Small field for field. It differs only in rendering through
     * ExtraSmallBadgeBoxUDS and in mapping to BadgeSize.XSmall.
     */
    public data class ExtraSmall(
        val style: BadgeStyle,
        val isBottomBadge: Boolean = true,
        val isOverComponent: Boolean = true,
        val hasBorder: Boolean = true,
        val borderColor: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBaseline,
    ) : BadgeConfig() {

        @Composable
        override fun Badge(content: @Composable () -> Unit) {
            ExtraSmallBadgeBoxUDS(
                style = style,
                isBottomBadge = isBottomBadge,
                hasBorder = hasBorder,
                borderColor = borderColor,
                isOverComponent = isOverComponent,
                content = { content() }
            )
        }
    }

    @Deprecated(
        message = "Use BadgeBox instead",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith(
            expression = "BadgeBox(variant = BadgeVariantUDS.None, showBadge = false, )"
        )
    )
    /**
     * As a data object, None is a single shared instance, and its equality checks depend on no
     * fields.
     */
    public data object None : BadgeConfig() {

        /**
         * This path goes through BadgeBoxUDS with showBadge = false, matching the showBadge =
         * false that the None branch of toBadgeBox sets.
         */
        @Composable
        override fun Badge(content: @Composable () -> Unit) {
            // No badge shown, only the content
            BadgeBoxUDS(
                icon = 0,
                contentDescription = "",
                showBadge = false,
                content = { content() },
            )
        }
    }
}
