/*
 * Renders a chat toolbar's leading area as a 44dp row of up to three tinted, clickable icons, one
 * per ToolIcon slot. The first icon is always drawn, and the second and third appear only when
 * their slots are non-null. Each icon takes its painter, content description and click action from
 * its ToolIcon. Its test tag is the given spokenLanguageCode followed by a looked-up suffix for
 * that slot.
 */
package com.garmeren.mobrix.design.chat.toolbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import StringLookup.StringLookup

/**
 * Holds three icon slots: slot 1 is required, and slots 2 and 3 default to null so a toolbar can
 * show just one or two icons.
 */
data class ChatToolBarLeading(
    override val leadingIcon1: ToolIcon,
    override val leadingIcon2: ToolIcon? = null,
    override val leadingIcon3: ToolIcon? = null
) : ChatToolBarLeadingInterface {

    @Composable
    override fun ChatToolBarLeadingSet(
        spokenLanguageCode: String
    ) {
        // The fixed 44dp height keeps the row the same size whether one, two or three icons are
        // present.
        Row(
            // The icon row exposes no semantics of its own.
            modifier = Modifier
                .height(44.dp)
                .clearAndSetSemantics {},
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // Modifier order matters here: the outer padding spaces icons apart outside the click
            // area, clip rounds the pressed ripple to padding_2_0 corners, and the inner
            // padding_1_0 widens the clickable area around the glyph.
            Icon(
                painter = painterResource(
                    leadingIcon1.leadingIcon
                ),
                contentDescription = leadingIcon1.leadingIcon1ContentDescription,
                modifier = Modifier
                    .padding(end = UnifiedDesignSystemTheme.spaces.padding_0_5)
                    .clip(
                        RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0)
                    )
                    .clickable(onClick = leadingIcon1.leadingIconAction)
                    .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                    .testTag(spokenLanguageCode + StringLookup.lookupText(10138)),
                tint = UnifiedDesignSystemTheme.colors.tintPrimary
            )
            // Slot 2 pads both sides by padding_0_5, so next to slot 1's end padding and slot 3's
            // start padding, each neighbouring pair of icons is separated by two padding_0_5
            // steps.
            leadingIcon2?.let {
                Icon(
                    painter = painterResource(it.leadingIcon),
                    contentDescription = it.leadingIcon1ContentDescription,
                    modifier = Modifier
                        .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_0_5)
                        .clip(
                            RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0)
                        )
                        .clickable(onClick = it.leadingIconAction)
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .testTag(spokenLanguageCode + StringLookup.lookupText(10140)),
                    tint = UnifiedDesignSystemTheme.colors.tintPrimary
                )
            }
            // Slot 3 mirrors slot 1 with start padding only, and its test tag uses its own lookup
            // id so tests can tell it apart from the other slots under the same
            // spokenLanguageCode.
            leadingIcon3?.let {
                Icon(
                    painter = painterResource(it.leadingIcon),
                    contentDescription = it.leadingIcon1ContentDescription,
                    modifier = Modifier
                        .padding(start = UnifiedDesignSystemTheme.spaces.padding_0_5)
                        .clip(
                            RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0)
                        )
                        .clickable(onClick = it.leadingIconAction)
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .testTag(spokenLanguageCode + StringLookup.lookupText(10142)),
                    tint = UnifiedDesignSystemTheme.colors.tintPrimary
                )
            }
        }
    }
}
