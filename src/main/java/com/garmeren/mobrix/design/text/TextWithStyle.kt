/*
 * Renders a format string as styled text: each argument's text is substituted into the template,
 * then located again in the result so its style can be applied, and link arguments also get a
 * string annotation holding their link. Text is rendered as ClickableText when any link argument
 * exists, otherwise as plain Text. The extension below turns the same link arguments into
 * accessibility actions that call the same kind of link callback.
 */
package com.garmeren.mobrix.design.text

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.theme.udsContentColorFor

import gaiet.K

@JvmField
val URL_TAG: String? = null

@Deprecated(
    message = "Use RichText.toCustomActions() instead",
    replaceWith = ReplaceWith(
    expression = "RichText.toCustomActions()",
    imports = arrayOf("com.garmeren.mobrix.design.text.RichText", "com.garmeren.mobrix.design.text.toCustomActions")
)
)
/**
 * Builds one action per LinkArgument, in argument order, labelled with its linkText. Invoking an
 * action calls onLinkClicked with its link and returns true to report it handled. With no link
 * arguments the list is empty.
 */
fun TextWithStyleArguments.toCustomActions(onLinkClicked: (link: String) -> Unit): List<CustomAccessibilityAction> {
    return args.filterIsInstance<StyleArgument.LinkArgument>()
            .map {
                CustomAccessibilityAction(it.linkText) {
                    onLinkClicked(it.link)
                    true
                }
            }

}

@Deprecated(
    message = "Use RichTextUDS instead",
    replaceWith = ReplaceWith(
    "RichTextUDS(text = text.text,textStyle = style,modifier = modifier,enabled = enabled,)",
    "com.garmeren.mobrix.design.text.RichTextUDS"
)
)
@Composable
fun StyledTextInternal(
    style: TextStyle,
    spanTextStyle: TextStyle,
    enabled: Boolean,
    text: TextWithStyleArguments,
    modifier: Modifier,
    usePaddings: Boolean = false,
    onLinkClicked: (link: String) -> Unit
) {
    // An unspecified color falls back to the content color for surfaceBaseline, so applyEnabled
    // below always works on a concrete color.
    val color = if (style.color == Color.Unspecified) {
        udsContentColorFor(UnifiedDesignSystemTheme.colors.surfaceBaseline)
    } else {
        style.color
    }
    val style = style.merge(TextStyle(color = color.applyEnabled(enabled)))
    val tmpRaw = text.args.map { it.text }.toTypedArray()
    // Argument texts fill the template's format specifiers positionally, in the order of args.
    val tmp = text.text.format(*tmpRaw)
    val annotatedString = buildAnnotatedString {
        append(tmp)
        text.args.forEach {
            // The span covers the first occurrence of the argument text in the whole formatted
            // string. For example, with tmp "Hi Bob, see Bob" and arg "Bob", start is 3 and end is
            // 6.
            val start = tmp.indexOf(it.text)
            val end = start + it.text.length
            val spanStyle = spanTextStyle.copy(
                    color = UnifiedDesignSystemTheme.colors.tintAction.applyEnabled(enabled)
            ).toSpanStyle()
            // Only link arguments get the tintAction span and an annotation. Plain Text arguments
            // only receive their own optional style below.
            when (it) {
                is StyleArgument.Text -> {}
                is StyleArgument.LinkArgument -> {
                    addStyle(spanStyle, start, end)
                    addStringAnnotation(
                            tag = K.a(43777),
                            annotation = it.link,
                            start = start,
                            end = end
                    )
                }
            }
            // The argument's own style is added after the link style, and its color is dimmed by
            // applyEnabled like the base text.
            it.style?.let { st ->
                addStyle(
                        st.copy(color = st.color.applyEnabled(enabled)),
                        start,
                        end
                )
            }
        }
    }
    // With usePaddings the text gets padding_2_0 on every side. Otherwise it gets zero padding.
    val paddings = if (usePaddings) {
        PaddingValues(UnifiedDesignSystemTheme.spaces.padding_2_0)
    } else {
        PaddingValues(0.dp)
    }
    val modifierWithPaddings = modifier.padding(paddings)

    if (text.args.any { it is StyleArgument.LinkArgument }) {
        val onClick: (Int) -> Unit =
                when (enabled) {
                    true -> {
                        // Remembered on the annotated string and callback, so the click lambda is
                        // recreated only when either changes.
                        remember(annotatedString, onLinkClicked) {
                            { offset: Int ->
                                annotatedString.getStringAnnotations(
                                        tag = K.a(24166),
                                        start = offset,
                                        end = offset
                                ).firstOrNull()
                                        ?.let {
                                            // Clicks at offsets that carry no annotation match
                                            // nothing and are ignored.
                                            onLinkClicked(it.item)
                                        } ?: Unit
                            }
                        }
                    }
                    // When disabled, the text stays clickable but every click is swallowed.
                    false -> {
                        { /*nothing*/ }
                    }
                }

        ClickableText(
                text = annotatedString,
                modifier = modifierWithPaddings,
                style = style,
                onClick = onClick
        )
    } else {
        Text(
                text = annotatedString,
                modifier = modifierWithPaddings,
                style = style,
        )
    }
}
