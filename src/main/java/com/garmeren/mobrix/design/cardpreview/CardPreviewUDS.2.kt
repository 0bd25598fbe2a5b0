package com.garmeren.mobrix.design.cardpreview

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

// region CARD PREVIEW
private val CARD_WIDTH = 236.dp
private val CARD_HEIGHT = 155.dp

/**
 * CardPreview is a composable function that displays a card preview.
 *
 * @param modifier Modifier for the card preview.
 * @param isInactive State for the card preview.
 * @param onClick Called when the card preview is clicked.
 * @param localizer Localizer for the card preview. Is option, but must be provided if you want to
 * change the default text.
 * @param tag TestTag for the card preview. Is option, but must be provided if you want to
 * change the default test tag.
 */
@Composable
fun CardPreviewUDS(
    modifier: Modifier = Modifier,
    isInactive: Boolean = false,
    onClick: () -> Unit,
    localizer: CardPreviewUDSLocalizer = CardPreviewUDSLocalizer(),
    tag: CardPreviewUDSTestTag = CardPreviewUDSTestTag(),
) {
    // The caller's modifier comes first, so any size it sets bounds the fixed 236 x 155 dp below.
    // The content is centered in that area.
    Box(
        modifier = modifier
            .width(CARD_WIDTH)
            .height(CARD_HEIGHT),
        contentAlignment = Alignment.Center,
    ) {
        // Border alpha is 0 when inactive and 1 when active. isInactive is used only here; the
        // add-new-card tile below looks and responds the same either way.
        CardContainer(
            bordersAlphaInactive = 0f,
            bordersAlphaActive = 1f,
            isInactive = isInactive,
        ) {
            // region ADD NEW CARD
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .border(
                        width = 1.dp,
                        brush = UnifiedDesignSystemTheme.colors.borderGradientPrimary,
                        shape = UnifiedDesignSystemTheme.shapes.radius3,
                    )
                    .background(
                        color = UnifiedDesignSystemTheme.colors.surfaceElevation,
                        shape = UnifiedDesignSystemTheme.shapes.radius3,
                    )
                    .clickable(onClick = onClick),
                contentAlignment = Alignment.Center,
            ) {
                // The column wraps its content, so the parent Box's center alignment places the
                // icon and label in the middle of the card.
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The icon is decorative (no content description); the label below carries the
                    // meaning for accessibility. Its size reuses the padding_3 spacing token.
                    Icon(
                        painter = painterResource(id = R.drawable.ui_ic_add),
                        contentDescription = null,
                        modifier = Modifier
                            .size(UnifiedDesignSystemTheme.spaces.padding_3)
                            .testTag(tag.cardPreviewAddNewCardIcon),
                        tint = UnifiedDesignSystemTheme.colors.tintAction,
                    )
                    // The default localizer supplies the default label; pass a custom one to
                    // change it. Icon and label have separate test tags.
                    Text(
                        text = localizer.addNewCard.getString(),
                        modifier = Modifier
                            .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_1_0)
                            .testTag(tag.cardPreviewAddNewCardLabel),
                        color = UnifiedDesignSystemTheme.colors.tintAction,
                        textAlign = TextAlign.Center,
                        style = UnifiedDesignSystemTheme.typography.caption1
                    )
                }
            }
            // endregion
        }
    }
}
// endregion CARD PREVIEW
