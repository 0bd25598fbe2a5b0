/*
 * Deprecated sealed hierarchy of badge size variants, where each subclass hands its own container,
 * content and stroke up to the shared base properties so callers can read them without matching on
 * the subclass. Every variant defaults its stroke to a stroke in the SurfaceBaseline border color.
 */
package com.garmeren.mobrix.design.badge

/**
 * Defines the visual variants of the Badge component and their specifications
 */
@Deprecated(
    message = "This class has been deprecated and will be removed in future versions. Please use BadgeSize and BadgeAppearance instead.",
    level = DeprecationLevel.WARNING
)
/**
 * Content is nullable here because Large, Medium and ExtraLarge pass through a possibly null
 * BadgeContent.Large, while Small and ExtraSmall always pass BadgeContent.NoContent.
 */
public sealed class BadgeVariant(
    public val container: BadgeStyle,
    public val content: BadgeContent?,
    public val stroke: BadgeStroke,
) {
    /**
     * Large variant
     */
    @Deprecated(
        message = "Use BadgeSize.Large instead", level = DeprecationLevel.WARNING
    )
    /**
     * As a data class, equality, hashCode and copy use only the badge-prefixed constructor
     * properties, and the base properties mirror them.
     */
    public data class Large(
        val badgeContainer: BadgeStyle,
        val badgeContent: BadgeContent.Large?,
        val badgeStroke: BadgeStroke = BadgeStroke.Stroke(BadgeUDSBorderColor.SurfaceBaseline),
    ) : BadgeVariant(
        container = badgeContainer,
        content = badgeContent,
        stroke = badgeStroke
    )

    /**
     * Medium variant
     */
    @Deprecated(
        message = "Use BadgeSize.Medium instead", level = DeprecationLevel.WARNING
    )
    /**
     * Medium takes BadgeContent.Large just as Large and ExtraLarge do, so the subclass alone tells
     * these sizes apart.
     */
    public data class Medium(
        val badgeContainer: BadgeStyle,
        val badgeContent: BadgeContent.Large?,
        val badgeStroke: BadgeStroke = BadgeStroke.Stroke(BadgeUDSBorderColor.SurfaceBaseline),
    ) : BadgeVariant(
        container = badgeContainer,
        content = badgeContent,
        stroke = badgeStroke
    )

    /**
     * Small variant - no content is shown
     */
    @Deprecated(
        message = "Use BadgeSize.Small instead", level = DeprecationLevel.WARNING
    )
    /**
     * Content is not a constructor parameter, so neither construction nor copy can change it from
     * NoContent.
     */
    public data class Small(
        val badgeContainer: BadgeStyle,
        val badgeStroke: BadgeStroke = BadgeStroke.Stroke(BadgeUDSBorderColor.SurfaceBaseline),
    ) : BadgeVariant(
        container = badgeContainer,
        content = BadgeContent.NoContent,
        stroke = badgeStroke
    )

    /**
     * Extra small variant - no content is shown
     */
    @Deprecated(
        message = "Use BadgeSize.XSmall instead", level = DeprecationLevel.WARNING
    )
    /**
     * Same shape as Small, with content fixed to NoContent and only container and stroke settable.
     */
    public data class ExtraSmall(
        val badgeContainer: BadgeStyle,
        val badgeStroke: BadgeStroke = BadgeStroke.Stroke(BadgeUDSBorderColor.SurfaceBaseline),
    ) : BadgeVariant(
        container = badgeContainer,
        content = BadgeContent.NoContent,
        stroke = badgeStroke
    )

    /**
     * Extra large variant
     */
    @Deprecated(
        message = "Use BadgeSize.XLarge instead", level = DeprecationLevel.WARNING
    )
    public data class ExtraLarge(
        val badgeContainer: BadgeStyle,
        val badgeContent: BadgeContent.Large?,
        val badgeStroke: BadgeStroke = BadgeStroke.Stroke(BadgeUDSBorderColor.SurfaceBaseline),
    ) : BadgeVariant(
        container = badgeContainer,
        content = badgeContent,
        stroke = badgeStroke
    )
}
