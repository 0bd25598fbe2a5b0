/*
 * Describes what a badge can show as a closed hierarchy: no content, or a large badge with either
 * a digit or an icon and its content description. Every type is deprecated with a warning in
 * favour of BadgeVariantUDS.
 */
package com.garmeren.mobrix.design.badge

@Deprecated(
    message = "This class has been deprecated and will be removed in future versions. " +
            "Please use BadgeVariantUDS instead.",
    level = DeprecationLevel.WARNING
)
public sealed class BadgeContent {

    @Deprecated(
        message = "Use BadgeVariantUDS.None instead",
        level = DeprecationLevel.WARNING
    )
    public data object NoContent: BadgeContent()

    @Deprecated(
        message = "Use BadgeVariantUDS instead",
        level = DeprecationLevel.WARNING
    )
    /**
     * Sealed, so Digit and Icon are the only large forms, and when-expressions over BadgeContent
     * can stay exhaustive without an else branch.
     */
    public sealed class Large : BadgeContent() {

        @Deprecated(
            message = "Use BadgeVariantUDS.Digit instead",
            level = DeprecationLevel.WARNING
        )
        public data class Digit(
            val digit: Int
        ) : Large()

        @Deprecated(
            message = "Use BadgeVariantUDS.Icon instead",
            level = DeprecationLevel.WARNING
        )
        public data class Icon(
            val icon: Int,
            val contentDescription: String
        ) : Large()
    }
}
