package com.garmeren.mobrix.design.cardmedia

/**
 * Sizing options available for the avatar within a [Card] component.
 *
 * This enum defines the size variations applicable when using an [CardLeftSlot.Avatar] as the left slot
 * of a [Card].
 *
 */
enum class CardLeftSlotAvatarSize {
    /**
     * Every value needs a matching branch in the size mapping of CardLeftSlot.Avatar.
     */
    Small,
    MediumSmall,
}
