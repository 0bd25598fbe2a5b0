package com.garmeren.mobrix.design.tables

import android.widget.Toast
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import StringLookup.StringLookup

/**
 * List Sub Header UDS Component
 *
 * This component is designed for displaying sub-sections within a list.
 *
 * @param modifier The modifier to be applied to the component.
 * @param text The sub-section text content.
 * @param size The size of the ListSubHeaderUDS. Default is [ListSubHeaderSize.Medium].
 * @param enabled Whether all the elements in the ListSubHeaderUDS should be enabled. Default is true.
 * @param style The style of the ListSubHeaderUDS. Default is [ListSubHeaderColorStyle.TintPrimary].
 * @param trailing The trailing content of the ListSubHeaderUDS. Default is null (no trailing content).
 * @param tags [ListSubHeaderUDSTestTags] The test tags of the ListSubHeaderUDS.
 */
@Composable
fun ListSubHeaderUDS(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    size: ListSubHeaderSize = ListSubHeaderSize.Medium,
    style: ListSubHeaderColorStyle = ListSubHeaderColorStyle.TintPrimary,
    trailing: ListSubHeaderUDSTrailing? = null,
    tags: ListSubHeaderUDSTestTags = ListSubHeaderUDSTestTags()
) {
    // defaultMinSize keeps the row at least 55 dp tall when the text is short, while letting
    // wrapped text make the row taller.
    Row(
        modifier = modifier
            .defaultMinSize(minHeight = 55.dp)
            .testTag(tags.container),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all the width the trailing content leaves, which pushes that
        // content to the row's end.
        Text(
            text = size.text(text),
            modifier = Modifier
                .weight(1f)
                .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
                .testTag(tags.title)
                .semantics {
                    // Marking the title as a heading lets screen readers jump between list
                    // sub-sections.
                    heading()
                },
            color = style.color(),
            style = size.textStyle()
        )
        // Nothing is drawn when trailing or its content is null. The trailing content gets the
        // enabled flag and its own test tag.
        trailing?.content()?.invoke(enabled, tags.rightAction)
    }
}

@Preview
@Composable
fun ListSubHeaderUDSPreview() {
    AllThemesColumnUDS {
        ListSubHeaderUDSExample()
    }
}

@Composable
fun ListSubHeaderUDSExample() {
    val context = LocalContext.current
    val size = ListSubHeaderSize.Large
    val style = ListSubHeaderColorStyle.TintPrimary
    // remember(context) keeps one click lambda across recompositions and makes a new one only when
    // the context changes.
    val trailing = ListSubHeaderUDSTrailing.Button(StringLookup.lookup(97564), remember(context) {
        {
            Toast.makeText(context, StringLookup.lookup(97566), Toast.LENGTH_SHORT).show()
        }
    })
    ListSubHeaderUDS(
        text = StringLookup.lookup(97565),
        size = size,
        enabled = true,
        style = style,
        trailing = trailing
    )
}
