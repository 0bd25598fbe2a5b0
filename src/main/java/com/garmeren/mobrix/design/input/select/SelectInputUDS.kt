package com.garmeren.mobrix.design.input.select

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.input.TextInputUDSTestTag
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.input.textstylecommon.ContainedFieldDecoration
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.FlagEmojiAssets
import ypncmcas.t

/**
 * SelectInputUDS is a text-based input that redirects the user to another screen to make a selection.
 * For example, this input is useful for a country selection, because users have to be able to choose between a lot of choicen.
 * This component has the same layout and design as TextInputUDS.
 *
 * @param value The currently selected value which is displayed in the input.
 * @param label The label of the input, displayed inside the input in case the input is empty.
 * @param modifier [Modifier] to be applied to the select input.
 * @param helperText The optional message that provides additional information about the input and displayed below the input.
 * @param enabled Controls the enabled state of the input.
 * @param showHelperIcon Whether the info icon should be shown on the helper text.
 * @param isRequired Whether the text field should show an asterisk in the label ( label *).
 * @param placeholder Hint that is displayed when value is empty.
 * @param state The semantic state of this input. When value is [SelectInputState.Selected] the input is shown as selected.
 * @param leading Content to display before the input.
 * @param trailing Content to display at the end of the label.
 * @param transformation Transforms the visual representation of the input's data.
 * @param color Colors to control the input and the information text's background color
 * @param maxLines The maximum number of lines that the value should allocate that is >= the minLines and >= 1,
 * default is Int.MAX_VALUE. The input can be as large as the view but can only show the max number of lines in the Label & Value.
 * @param minLines The minimum number of lines that the value should allocate that is >= 1, default is 1.
 * @param onClick Callback which is invoked upon clicking the input.
 */
@Composable
fun SelectInputUDS(
    value: String?,
    label: String,
    modifier: Modifier = Modifier,
    helperText: String? = null,
    enabled: Boolean = true,
    showHelperIcon: Boolean = false,
    isRequired: Boolean = false,
    placeholder: String? = null,
    state: SelectInputState = SelectInputState.Default,
    leading: SelectInputLeading? = null,
    trailing: SelectInputTrailing? = null,
    transformation: VisualTransformation = VisualTransformation.None,
    color: TextInputBackgroundColor = TextInputBackgroundColor.OnBackground,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    tag: SelectInputUDSTestTag = SelectInputUDSTestTag(),
    onClick: () -> Unit
) {
    // A message is built only when helperText is non-null, so a null helperText means no message
    // in any state. Danger always yields an error message and ignores showHelperIcon.
    // stringResource reads resources during composition, so this block must stay inside a
    // composable.
    val message = helperText?.let {
        when (state) {
            SelectInputState.Danger ->
                SelectInputMessage.ErrorMessage(
                    message = it,
                    iconContentDescription = stringResource(id = R.string.input_helper_danger_icon_content_description)
                )

            else ->
                if (showHelperIcon) {
                    SelectInputMessage.InfoMessage(
                        message = it,
                        icon = R.drawable.ui_ic_info_filled,
                        contentDescription = stringResource(id = R.string.input_helper_info_icon_content_description),
                    )
                } else {
                    SelectInputMessage.InfoMessage(
                        message = it
                    )
                }
        }
    }
    // Once helperText and showHelperIcon have been turned into a message, rendering is the same as
    // the message-based overload.
    SelectInputUDS(
        value = value,
        label = label,
        modifier = modifier,
        enabled = enabled,
        message = message,
        isRequired = isRequired,
        placeholder = placeholder,
        state = state,
        leading = leading,
        trailing = trailing,
        transformation = transformation,
        color = color,
        maxLines = maxLines,
        minLines = minLines,
        tag = tag,
        onClick = onClick
    )
}

@Composable
fun SelectInputUDS(
    value: String?,
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    message: SelectInputMessage? = null,
    isRequired: Boolean = false,
    placeholder: String? = null,
    state: SelectInputState = SelectInputState.Default,
    leading: SelectInputLeading? = null,
    trailing: SelectInputTrailing? = null,
    transformation: VisualTransformation = VisualTransformation.None,
    color: TextInputBackgroundColor = TextInputBackgroundColor.OnBackground,
    //Show the max number of lines in the Label & Value.
    //The input can be as large as the view but will only show maxLines inside the input.
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    tag: SelectInputUDSTestTag = SelectInputUDSTestTag(),
    onClick: () -> Unit
) {
    // The public overloads always show the label, placeholder and supporting text. Only this full
    // overload lets callers turn them off.
    SelectInputUDS(
        value = value,
        label = label,
        modifier = modifier,
        enabled = enabled,
        message = message,
        isRequired = isRequired,
        placeholder = placeholder,
        state = state,
        leading = leading,
        trailing = trailing,
        transformation = transformation,
        color = color,
        maxLines = maxLines,
        minLines = minLines,
        showLabel = true,
        showPlaceholder = true,
        showSupportingText = true,
        tag = tag,
        onClick = onClick
    )
}

/**
 * This is the full overload that the other two end in. It maps SelectInputState onto the
 * text-input states and forwards everything to ContainedFieldDecoration.
 */
@Composable
fun SelectInputUDS(
    value: String?,
    label: String,
    modifier: Modifier,
    enabled: Boolean,
    message: SelectInputMessage?,
    isRequired: Boolean,
    placeholder: String?,
    state: SelectInputState,
    leading: SelectInputLeading?,
    trailing: SelectInputTrailing?,
    transformation: VisualTransformation,
    color: TextInputBackgroundColor,
    maxLines: Int,
    minLines: Int = 1,
    showLabel: Boolean,
    showPlaceholder: Boolean,
    showSupportingText: Boolean,
    tag: SelectInputUDSTestTag = SelectInputUDSTestTag(),
    onClick: () -> Unit
) {
    // Selected has no TextInputState of its own and is drawn as Default. The selected look comes
    // only from the separate selected flag, so removing that flag would make Selected look the
    // same as Default.
    val textState = when (state) {
        SelectInputState.Default -> TextInputState.Default
        SelectInputState.Success -> TextInputState.Success
        SelectInputState.Selected -> TextInputState.Default
        SelectInputState.Danger -> TextInputState.Danger
    }

    // Without a value a fixed fallback text is shown
    val text = value ?: t.a(15853)
    // This flag is what turns on the selected styling. textState alone cannot express it.
    val selected = (state == SelectInputState.Selected)

    // The whole Box, helper message included, is the click target. Passing null for both
    // interactionSource and indication gives no ripple or pressed feedback. When enabled is false,
    // onClick is never invoked.
    Box(
        modifier = modifier
            .testTag(tag.container)
            .clickable(
                interactionSource = null,
                indication = null,
                enabled = enabled,
                onClick = onClick
            )
    ) {
        // The decoration's own line limit is left unbounded, and only valueMaxLines takes the
        // caller's maxLines. With maxLines = 2, a long value shows two lines ending in an ellipsis
        // while the label still wraps freely. The visual transformation changes only the rendered
        // value; the decoration still receives the raw text.
        ContainedFieldDecoration(
            {
                Text(
                    text = transformation.filter(AnnotatedString(text)).text,
                    color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled),
                    style = UnifiedDesignSystemTheme.typography.body2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines,
                    modifier = Modifier.semantics(mergeDescendants = false) { testTag = tag.value }
                )
            },
            selected,
            label,
            text,
            textState,
            isRequired,
            message?.takeIf { showSupportingText }?.let { { it.content()(tag.helper) } },
            placeholder?.takeIf { showPlaceholder },
            false,
            enabled,
            leading?.let {
                {
                    // Leading and trailing content receive enabled so they can dim themselves in
                    // step with the value text. Each one is wrapped in a Box to carry its own test
                    // tag.
                    Box(
                        modifier = Modifier.testTag(tag.leftIcon),
                        contentAlignment = Alignment.TopStart
                    ) { it.content()(enabled) }
                }
            },
            trailing?.let {
                {
                    Box(
                        modifier = Modifier.testTag(tag.rightIcon),
                        contentAlignment = Alignment.TopStart
                    ) { it.content()(enabled) }
                }
            },
            Int.MAX_VALUE,
            maxOf(maxLines, minLines),
            Int.MAX_VALUE,
            {},
            false,
            false,
            false,
            showLabel,
            tag.run {
                // The decoration expects TextInputUDSTestTag, so the select tags are copied across
                // field by field. The `this.` qualifiers pick the tag's value and placeholder, not
                // the function parameters with the same names.
                TextInputUDSTestTag(
                    container = container,
                    topLabel = topLabel,
                    leftHelperText = helper,
                    text = this.value,
                    placeholder = this.placeholder,
                    leftIcon = leftIcon,
                    rightButton = rightIcon,
                    underlineElement = underline
                )
            },
            color,
        )
    }
}

/**
 * Both examples are rendered once for every theme, so each preview shows the same inputs side by
 * side under all themes.
 */
@Preview
@Composable
fun SelectInputUDSExamplePreview() {
    AllThemesColumnUDS {
        SelectInputUDSExample()
        SelectInputUDSFlagExample()
    }
}

@Composable
fun SelectInputUDSExample() {
    SelectInputUDS(
        value = t.a(15886),
        label = t.a(15887),
        isRequired = true,
        onClick = {}
    )
}

@Composable
fun SelectInputUDSFlagExample() {
    // When flagByCountryCode finds no flag, the result is null and the leading slot is left empty
    // instead of failing.
    SelectInputUDS(
        value = t.a(15894),
        label = t.a(15895),
        isRequired = true,
        placeholder = t.a(15896),
        leading = FlagEmojiAssets.flagByCountryCode(t.a(15892))
            ?.let { SelectInputLeading.Flag(flag = it) },
        trailing = SelectInputTrailing.Picker,
        onClick = {}
    )
}
