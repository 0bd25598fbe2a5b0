package com.garmeren.mobrix.design.cardmedia

import androidx.annotation.DrawableRes
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.avatar.AvatarSize
import com.garmeren.mobrix.design.avatar.AvatarStyle
import com.garmeren.mobrix.design.avatar.AvatarUDS
import com.garmeren.mobrix.design.misc.SquircleAppearanceUDS
import com.garmeren.mobrix.design.misc.SquircleShapeType
import com.garmeren.mobrix.design.misc.SquircleSize
import com.garmeren.mobrix.design.misc.SquircleStyleUDS
import com.garmeren.mobrix.design.misc.SquircleUDS
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.util.shimmer

/**
 * Sealed interface defining the content that can be displayed in the left slot of a [Card].
 *
 * This interface serves as a base for various components that can be placed at the beginning
 * of a card, such as avatars or squircle icons. Each implementation provides a composable
 * lambda that renders the specific UI element.
 *
 */
sealed interface CardLeftSlot {
    /**
     * Provides the composable content for the left slot.
     *
     * @return A composable lambda that takes a loading state boolean and a test tag string,
     * and renders the avatar, squircle, or other content based on the implementation.
     */
    fun content(): @Composable (loading: Boolean, testTag: String) -> Unit

    /**
     * Data class representing an avatar or logo to be displayed in the left slot of a card.
     *
     * This display can be configured with various parameters such as the image,
     * content description, and initials for accessibility.
     *
     */
    @Stable // Classes that contain only immutable state in public properties.
    data class Avatar(
        /** An optional descriptive text for accessibility. */
        val contentDescription: String?,
        /** Compose [Modifier] for customizing appearance or behavior. */
        val modifier: Modifier = Modifier,
        /** The drawable resource ID to use as a placeholder or fallback icon. */
        @DrawableRes val placeHolderIcon: Int = R.drawable.ui_ic_picture_1,
        /** An optional text to be displayed as a placeholder. */
        val placeHolderText: String? = null,
        /** An optional painter for drawing a custom image. */
        val painter: Painter? = null,
        /** The visual style of the avatar. */
        val style: AvatarStyle = AvatarStyle.Logo,
        /** The size variant of the avatar. */
        val size: CardLeftSlotAvatarSize = CardLeftSlotAvatarSize.Small,
    ) : CardLeftSlot {
        /**
         * Each call returns a new lambda. When loading is true, a shimmer skeleton is drawn over
         * the avatar. The testTag is added to the caller's modifier before the shimmer is chained
         * on.
         */
        override fun content(): @Composable (loading: Boolean, testTag: String) -> Unit {
            // The skeleton description comes from LocalSkeleton when this lambda is composed, not
            // when the Avatar is created.
            return { loading, testTag ->
                AvatarUDS(
                    modifier = modifier.testTag(testTag).shimmer(
                        visible = loading,
                        shape = CircleShape,
                        shimmerContentDescription = LocalSkeleton.current.contentDescription.getString(),
                    ),
                    contentDescription = contentDescription,
                    iconRes = placeHolderIcon,
                    style = style,
                    size = when (size) {
                        // This when has no else branch. A new CardLeftSlotAvatarSize value will
                        // not compile until it is mapped to an AvatarSize here.
                        CardLeftSlotAvatarSize.Small -> AvatarSize.Small
                        CardLeftSlotAvatarSize.MediumSmall -> AvatarSize.MediumSmall
                    },
                    painter = painter,
                    text = placeHolderText,
                )
            }
        }
    }

    /**
     * Data class representing a squircle icon to be displayed in the left slot of a card.
     *
     * This display can be configured with various parameters such as the icon,
     * its content description and style.
     *
     */
    @Stable // Classes that contain only immutable state in public properties.
    data class Squircle(
        /** The drawable resource ID of the icon to display. */
        @DrawableRes val icon: Int,
        /** Contentdescription for the icon. */
        val iconDescription: String? = null,
        val modifier: Modifier = Modifier,
        val enabled: Boolean = true,
        val style: SquircleStyleUDS = SquircleStyleUDS.Solid,
        val appearance: SquircleAppearanceUDS? = null,
        val shape: SquircleShapeType? = null,
        val onClick: (() -> Unit)? = null,
    ) : CardLeftSlot {
        /**
         * A null appearance or shape falls back to SquircleUDSDefaults only inside the composable.
         * The defaults therefore come from the composition where the slot is drawn.
         */
        override fun content(): @Composable (loading: Boolean, testTag: String) -> Unit {
            // The size is always SquircleSize.Large, because this class offers no size option.
            // onClick is passed to SquircleUDS as given.
            return { loading, testTag ->
                SquircleUDS(
                    icon = icon,
                    iconDescription = iconDescription,
                    modifier = modifier.testTag(testTag).shimmer(
                        visible = loading,
                        shape = CircleShape,
                        shimmerContentDescription = LocalSkeleton.current.contentDescription.getString(),
                    ),
                    enabled = enabled,
                    style = style,
                    appearance = appearance ?: SquircleUDSDefaults.defaultAppearance(),
                    shape = shape ?: SquircleUDSDefaults.defaultShape(),
                    size = SquircleSize.Large,
                    onClick = onClick,
                )
            }
        }
    }
}
