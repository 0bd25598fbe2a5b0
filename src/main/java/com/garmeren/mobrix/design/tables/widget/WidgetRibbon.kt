package com.garmeren.mobrix.design.tables.widget

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.icons.base.UdsIcon

/**
 * Sealed, so a when over WidgetRibbon must cover all six variants: Success, Info, Accent, Warning,
 * Black and Danger. Every variant carries the same fields and renders through BaseWidgetRibbon.
 * They differ only in their default appearance.
 */
sealed class WidgetRibbon {

    /**
     * Every parameter after message has a default. Style falls back to Solid and appearance to the
     * success palette. The icon defaults to the star reward asset, and passing null sets leftIcon
     * to null.
     */
    public data class Success(
        val message: String,
        val leftIcon: Int? = UdsIcon.StarReward.asset,
        val iconDescription: String? = null,
        val testTags: WidgetRibbonTestTags = WidgetRibbonTestTags(),
        val style: RibbonStyle = RibbonStyle.Solid,
        val appearance: @Composable () -> RibbonAppearance = { RibbonUDSDefaults.successAppearance() },
    ) : WidgetRibbon() {
        // HIDDEN removes this constructor from source resolution but keeps its JVM signature, so
        // code already compiled against the four-argument form still links. Hiding it also keeps a
        // call like Success("x") from matching both constructors, since each has defaults for
        // everything after message.
        @Deprecated(
            "Legacy constructor before style/appearance was added.",
            replaceWith = ReplaceWith(
                "Success(message=message, leftIcon=leftIcon, iconDescription=iconDescription, testTags=testTags, style=RibbonStyleUDS.Solid, appearance={ RibbonUDSDefaults.successAppearance() })"
            ),
            level = DeprecationLevel.HIDDEN,
        )
        // Forwards with the same style and appearance that the primary constructor uses as
        // defaults, so both paths build equal-looking ribbons.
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

        // The local appearance is declared by its own initializer, so the right side still calls
        // the property lambda. The lambda runs inside composition, where a composable call is
        // allowed. Background and content are both derived from that one resolved appearance, so
        // it must come first. The two-argument content call resolves to a different function from
        // this zero-argument override, even though the local shares the name. BaseWidgetRibbon
        // takes its arguments by position, so their order has to match its parameter list.
        override fun content(): @Composable (Boolean, Localizer) -> Unit = { isFocused, localizer ->
            val appearance = appearance()
            val background = background(appearance, style)
            val content = content(appearance, style)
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

    public data class Info(
        val message: String,
        val leftIcon: Int? = UdsIcon.StarReward.asset,
        val iconDescription: String? = null,
        val testTags: WidgetRibbonTestTags = WidgetRibbonTestTags(),
        val style: RibbonStyle = RibbonStyle.Solid,
        val appearance: @Composable () -> RibbonAppearance = { RibbonUDSDefaults.infoAppearance() },
    ) : WidgetRibbon() {
        // Hidden for the same reason as in Success. It keeps the old four-argument JVM signature
        // for Info without taking part in overload resolution.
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

        override fun content(): @Composable (Boolean, Localizer) -> Unit = { isFocused, localizer ->
            val appearance = appearance()
            val background = background(appearance, style)
            val content = content(appearance, style)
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

    public data class Accent(
        val message: String,
        val leftIcon: Int? = UdsIcon.StarReward.asset,
        val iconDescription: String? = null,
        val testTags: WidgetRibbonTestTags = WidgetRibbonTestTags(),
        val style: RibbonStyle = RibbonStyle.Solid,
        val appearance: @Composable () -> RibbonAppearance = { RibbonUDSDefaults.accentAppearance() },
    ) : WidgetRibbon() {
        // Hidden for the same reason as in Success. The forwarded appearance is the accent
        // default.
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

        override fun content(): @Composable (Boolean, Localizer) -> Unit = { isFocused, localizer ->
            val appearance = appearance()
            val background = background(appearance, style)
            val content = content(appearance, style)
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

    public data class Warning(
        val message: String,
        val leftIcon: Int? = UdsIcon.StarReward.asset,
        val iconDescription: String? = null,
        val testTags: WidgetRibbonTestTags = WidgetRibbonTestTags(),
        val style: RibbonStyle = RibbonStyle.Solid,
        val appearance: @Composable () -> RibbonAppearance = { RibbonUDSDefaults.warningAppearance() },
    ) : WidgetRibbon() {
        // Hidden for the same reason as in Success. The forwarded appearance is the warning
        // default.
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

        override fun content(): @Composable (Boolean, Localizer) -> Unit = { isFocused, localizer ->
            val appearance = appearance()
            val background = background(appearance, style)
            val content = content(appearance, style)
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
     * Unlike the other variants, Black has no hidden four-argument constructor, so only the
     * primary signature exists for it.
     */
    public data class Black(
        val message: String,
        val leftIcon: Int? = UdsIcon.StarReward.asset,
        val iconDescription: String? = null,
        val testTags: WidgetRibbonTestTags = WidgetRibbonTestTags(),
        val style: RibbonStyle = RibbonStyle.Solid,
        val appearance: @Composable () -> RibbonAppearance = { RibbonUDSDefaults.blackAppearance() },
    ) : WidgetRibbon() {

        override fun content(): @Composable (Boolean, Localizer) -> Unit = { isFocused, localizer ->
            val appearance = appearance()
            val background = background(appearance, style)
            val content = content(appearance, style)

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

    public data class Danger(
        val message: String,
        val leftIcon: Int? = UdsIcon.StarReward.asset,
        val iconDescription: String? = null,
        val testTags: WidgetRibbonTestTags = WidgetRibbonTestTags(),
        val style: RibbonStyle = RibbonStyle.Solid,
        val appearance: @Composable () -> RibbonAppearance = { RibbonUDSDefaults.dangerAppearance() },
    ) : WidgetRibbon() {
        // Hidden for the same reason as in Success. The forwarded appearance is the danger
        // default.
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

        override fun content(): @Composable (Boolean, Localizer) -> Unit = { isFocused, localizer ->
            val appearance = appearance()
            val background = background(appearance, style)
            val content = content(appearance, style)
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
     * Returns a composable lambda rather than drawing directly. The caller supplies focus state
     * and the localizer when it invokes the lambda inside composition.
     */
    abstract fun content(): @Composable (isFocused: Boolean, localizer: Localizer) -> Unit


}
