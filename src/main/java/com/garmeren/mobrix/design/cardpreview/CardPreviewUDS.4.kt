package com.garmeren.mobrix.design.cardpreview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag

@Composable
private fun CardBackContainer(
    width: Float,
    height: Float,
    painter: Painter? = null,
    title: String,
    subtitle: String,
    detail: String,
    status: CardStatus,
    label: String,
    backgroundPainter: Painter,
    footer: String,
    hint: String,
    caption: String? = null,

    enabled: Boolean = false,
    highlighted: Boolean = false,
    onPrimaryClick: (() -> Unit)? = null,
    onSecondaryClick: (() -> Unit)? = null,
    localizer: CardPreviewUDSLocalizer = CardPreviewUDSLocalizer(),
    testTag: CardPreviewUDSTestTag = CardPreviewUDSTestTag(),
) {
    CardContainer(
        width = width,
        height = height,
        enabled = enabled,
    ) {
        Box(
            modifier = Modifier
                .testTag(testTag.content ?: "")
                .fillMaxSize()
        ) {
            // The elvis fallback runs only when painter is null, because let returns the non-null
            // Unit from Box; the two images are never drawn together.
            painter?.let {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    Color.White.copy(alpha = if (highlighted) 0.6f else 0.8f),
                                    Color.White.copy(alpha = 0.4f),
                                    Color.White.copy(alpha = 0.8f),
                                ),
                            ),
                        )
                ) {
                    // The supplied image fills the full height and the right-hand 48% of the
                    // width, e.g. 48 of 100 width units, over the gradient.
                    Card(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(0.48f)
                            .align(Alignment.CenterEnd),
                        colors = CardDefaults.cardColors(
                            containerColor = Color.Transparent.copy(alpha = 0.1f)
                        ),
                        shape = RoundedCornerShape(
                            topStart = if (utilities.isLandscape()) 12.cdp else 0.cdp,
                            topEnd = 0.cdp,
                            bottomStart = if (utilities.isLandscape()) 12.cdp else 0.cdp,
                            bottomEnd = 0.cdp,
                        ),
                    ) {
                        Image(
                            painter = it,
                            contentScale = ContentScale.Crop,
                            contentDescription = "",
                            modifier = Modifier.fillMaxSize(),
                        )
                    }
                }
            } ?: Image(
                painter = backgroundPainter,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(if (highlighted) 0.6f else 1f),
                contentScale = ContentScale.Crop
            )

        }
    }
}
