/*
 * Renders a consent control: a checkbox beside a rich-text caption, which accessibility services
 * treat as one checkbox. The control keeps no state of its own. It reports the negated `checked`
 * value through `onCheckedChange`, so the caller must pass the new value back in. Touch toggling
 * covers the whole row only when the caption has no links. Merged semantics give a single checkbox
 * node and expose the caption's links as custom actions. A private sample holds the state with
 * `remember`, and a preview renders that sample in every theme.
 */
package com.garmeren.mobrix.design.consentcontrol

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.state.ToggleableState
import com.garmeren.mobrix.design.controls.CheckboxUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.text.RichTextComponentStyle
import com.garmeren.mobrix.design.text.RichTextUDS
import com.garmeren.mobrix.design.text.toCustomActions
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ifThen
import ypncmcas.t

/**
 * A composable function to render a [ConsentControlUDS].
 *
 * A 'consent control' is a [CheckboxUDS] and related caption.
 * The checkbox is placed left of the caption.
 */
@Composable
fun ConsentControlUDS(
    text: RichText,
    checked: Boolean,
    modifier: Modifier = Modifier,
    tags: ConsentControlUDSTestTags = ConsentControlUDSTestTags(),
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    // True only when no attribute is a Link. The sample has one Link attribute, so its row gets no
    // whole-row click handler and touch toggling goes through the checkbox alone.
    val hasNoLink = !text.attributes.any { it.attributeType is RichTextAttributeType.Link }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag(tags.container)
            .ifThen(hasNoLink) {
                // The row stays clickable even when `onCheckedChange` is null. A tap then does
                // nothing.
                Modifier.clickable { onCheckedChange?.invoke(!checked) }
            }
            .semantics(mergeDescendants = true) {
                //add Links as CustomActions
                customActions = text.toCustomActions()
                // The role and toggle state let accessibility services announce a checkbox and its
                // current checked state for the merged row.
                role = Role.Checkbox
                toggleableState = ToggleableState(checked)
                onClick {
                    // This is computed from `checked` as passed in the current composition. If the
                    // caller never updates `checked`, every accessibility click reports the same
                    // value.
                    val newState = !checked
                    onCheckedChange?.invoke(newState)
                    // The click is reported as handled even when no callback is set.
                    return@onClick true
                }
            }
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Its semantics are cleared so the merged row does not expose a second checkbox node.
        // Touch input still reaches it, and it calls `onCheckedChange` directly.
        CheckboxUDS(
            modifier = Modifier
                .align(Alignment.Top)
                .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_1_5)
                .padding(
                    start = UnifiedDesignSystemTheme.spaces.padding_2_0,
                    end = UnifiedDesignSystemTheme.spaces.padding_1_0
                )
                .size(UnifiedDesignSystemTheme.spaces.padding_5)
                .testTag(tags.checkbox)
                .clearAndSetSemantics {
                    //disable any semantics due to parent node
                },
            checked = checked,
            onCheckedChange = onCheckedChange,
        )

        // The caption keeps its own links and styling. Its text is also merged into the row's
        // semantics.
        RichTextUDS(
            text = text,
            style = RichTextComponentStyle.ConsentControlCaption,
            modifier = Modifier
                .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_1_0)
                .padding(end = UnifiedDesignSystemTheme.spaces.padding_2_0)
                .testTag(tags.text),
        )
    }
}

/**
 * Sample function for testing [ConsentControlUDS]
 */
@ComponentPreview
@Composable
private fun ConsentControlUDSSample() {
    // The state survives recomposition, and the sample starts checked.
    val isChecked = remember { mutableStateOf(true) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val sampleText = RichText(
            t.a(100658),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(color = UnifiedDesignSystemTheme.colors.tintAction),
                    t.a(100654),
                ),
                RichTextAttribute(
                    RichTextAttributeType.Link(t.a(100655), { }, t.a(100656)),
                    t.a(100657),
                ),
            ),
        )
        // Writing the reported value back into `isChecked` makes the control toggle on each click.
        ConsentControlUDS(
            text = sampleText,
            checked = isChecked.value,
            onCheckedChange = {
                isChecked.value = it
            },
        )
    }
}


/**
 * Preview of [ConsentControlUDS] in all themes.
 */
@ComponentPreview
@Composable
fun ConsentControlUDSPreview() {
    // Shows the same sample once under each theme for visual comparison.
    AllThemesColumnUDS {
        ConsentControlUDSSample()
    }
}
