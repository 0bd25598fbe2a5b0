package com.garmeren.mobrix.design.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Plain text in a design system [style], in the primary tint unless [color] is given; [fontWeight] overrides
 * the weight of the style.
 */
@Composable
fun TextUDS(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    color: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = style,
        fontWeight = fontWeight,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
    )
}
