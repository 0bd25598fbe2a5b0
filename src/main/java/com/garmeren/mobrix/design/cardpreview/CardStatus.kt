/*
 * Describes the status pill shown on a card preview as a sealed set of variants. Each variant
 * supplies a label, a PillIntent and a PillStyleUDS through @Composable functions, so a label can
 * be resolved from string resources during composition, while the icon id and its description are
 * plain properties. Generic carries whatever the caller passes in, Active and Inactive are fixed
 * singletons, and InactiveLabelWithPill falls back to a resource label. Hidden deprecated
 * constructors and copy overloads accept the older PillStyle, turn it into an intent with
 * toPillIntent and always set the style to Subtle.
 */
package com.garmeren.mobrix.design.cardpreview

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.pill.PillIntent
import com.garmeren.mobrix.design.pill.PillStyle
import com.garmeren.mobrix.design.pill.PillStyleUDS
import com.garmeren.mobrix.design.pill.PillUDSDefaults
import com.garmeren.mobrix.design.pill.toPillIntent

sealed class CardStatus {

    @Composable
    abstract fun pillLabel(): String

    @Composable
    abstract fun pillIntent(): PillIntent

    @Composable
    abstract fun pillStyleUDS(): PillStyleUDS

    /**
     * At HIDDEN level this cannot be called from Kotlin source but stays in the compiled class. It
     * returns PillUDSDefaults.defaultStyle() for every variant and ignores the variant's own
     * values.
     */
    @Deprecated("Renamed to pillIntent", replaceWith = ReplaceWith("pillIntent"), level = DeprecationLevel.HIDDEN)
    @Composable
    fun pillStyle() = PillUDSDefaults.defaultStyle()

    /**
     * Only Generic can hold null here. Active, Inactive and InactiveLabelWithPill always provide a
     * drawable id.
     */
    @get:DrawableRes
    abstract val pillIcon: Int?

    abstract val pillIconDescription: String?

    data class Generic(
        val pillLabel: String,
        val pillIntent: PillIntent,
        @get:DrawableRes override val pillIcon: Int?,
        override val pillIconDescription: String?,
        val pillStyle: PillStyleUDS = PillStyleUDS.Subtle,
    ) : CardStatus() {

        // The old PillStyle argument becomes the intent. The UDS style is always Subtle, so a
        // Generic built this way never gets any other style.
        @Deprecated("Use constructor with pillIntent and pillStyle parameters instead", level = DeprecationLevel.HIDDEN)
        constructor(
            pillLabel: String,
            pillStyle: PillStyle,
            @DrawableRes pillIcon: Int?,
            pillIconDescription: String?,
        ) : this(pillLabel, pillStyle.toPillIntent(), pillIcon, pillIconDescription, PillStyleUDS.Subtle)

        @Composable
        override fun pillLabel() = pillLabel

        @Composable
        override fun pillIntent() = pillIntent

        @Composable
        override fun pillStyleUDS() = pillStyle

        // Builds a new Generic from its arguments alone. The current instance's pillStyle is not
        // carried over, and the result is always Subtle.
        @Deprecated("Deprecated copy method. Use the primary copy method instead.", level = DeprecationLevel.HIDDEN)
        fun copy(
            pillLabel: String,
            pillStyle: PillStyle,
            @DrawableRes pillIcon: Int?,
            pillIconDescription: String?,
        ) = Generic(pillLabel, pillStyle.toPillIntent(), pillIcon, pillIconDescription, PillStyleUDS.Subtle)
    }

    /**
     * Fixed success state that uses a checkmark-ring icon. Its label is read from resources at
     * composition time.
     */
    data object Active : CardStatus() {
        @Composable
        override fun pillLabel(): String = stringResource(id = R.string.card_preview_active)

        @Composable
        override fun pillIntent() = PillIntent.Success

        @Composable
        override fun pillStyleUDS() = PillStyleUDS.Subtle

        @get:DrawableRes
        override val pillIcon = R.drawable.ui_ic_checkmark_ring_filled

        /**
         * No accessibility description is given for the icon.
         */
        override val pillIconDescription: String? = null
    }

    /**
     * Neutral counterpart of Active: it uses the Default intent and a clear-ring icon, and its
     * label comes from a different string resource.
     */
    data object Inactive : CardStatus() {
        @Composable
        override fun pillLabel(): String = stringResource(id = R.string.card_preview_inactive)

        @Composable
        override fun pillIntent() = PillIntent.Default

        @Composable
        override fun pillStyleUDS() = PillStyleUDS.Subtle

        @get:DrawableRes
        override val pillIcon = R.drawable.ui_ic_clear_ring_filled

        override val pillIconDescription: String? = null
    }

    /**
     * A CardStatus variant that displays a pill whose label falls back to the
     * inactive-label string resource when no custom label is provided.
     *
     * The pill intent shown is always [PillIntent.Danger].
     *
     * @property pillLabel The optional custom label text to display within the pill.
     * @property pillIntent The optional intent value stored with this status.
     * @property pillIcon The resource ID for the pill's icon. Defaults to a lock icon.
     * @property pillIconDescription The optional accessibility description for the icon.
     * @property pillStyle The PillStyleUDS defining the visual style of the pill.
     */
    data class InactiveLabelWithPill(
        val pillLabel: String? = null,
        val pillIntent: PillIntent? = null,
        @get:DrawableRes override val pillIcon: Int = R.drawable.ui_ic_locked,
        override val pillIconDescription: String? = null,
        val pillStyle: PillStyleUDS = PillStyleUDS.Subtle,
    ) : CardStatus() {

        /**
         * A null PillStyle gives a null pillIntent. The stored intent still takes part in equals
         * and copy, but pillIntent() never reads it.
         */
        @Deprecated("Use constructor with pillIntent and pillStyle parameters instead", level = DeprecationLevel.HIDDEN)
        constructor(
            pillLabel: String? = null,
            pillStyle: PillStyle? = null,
            @DrawableRes pillIcon: Int = R.drawable.ui_ic_locked,
            pillIconDescription: String? = null,
        ) : this(
            pillLabel,
            pillStyle?.let { it.toPillIntent() },
            pillIcon,
            pillIconDescription,
            PillStyleUDS.Subtle,
        )

        /**
         * For example, pillLabel = "Locked" shows "Locked", while null shows the
         * card_preview_inactive_label string.
         */
        @Composable
        override fun pillLabel() = pillLabel ?: stringResource(id = R.string.card_preview_inactive_label)

        @Composable
        override fun pillIntent(): PillIntent = PillIntent.Danger

        @Composable
        override fun pillStyleUDS() = pillStyle

        /**
         * Like Generic's hidden copy, this builds a new instance and resets the style to Subtle. A
         * null PillStyle gives a null stored intent.
         */
        @Deprecated("Deprecated copy method. Use the primary copy method instead.", level = DeprecationLevel.HIDDEN)
        fun copy(
            pillLabel: String?,
            pillStyle: PillStyle?,
            @DrawableRes pillIcon: Int,
            pillIconDescription: String?,
        ) =
            InactiveLabelWithPill(
                pillLabel,
                pillStyle?.let { it.toPillIntent() },
                pillIcon,
                pillIconDescription,
                PillStyleUDS.Subtle,
            )
    }
}
