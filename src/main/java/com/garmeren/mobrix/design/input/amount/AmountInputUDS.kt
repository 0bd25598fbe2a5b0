/*
 * Renders an amount-entry control in Compose: it keeps a caller-owned BigDecimal in sync with an
 * editable, formatted text field, with optional prefix and postfix captions, trailing content and
 * an info line. The public entry point forwards to a layout function, which lays the field out
 * centered or left-aligned. A stateful text-field wrapper reconciles the external decimal with
 * local TextFieldValue state, and a stateless overload draws the captions and the BasicTextField.
 * Each keystroke goes through visualisation.newAmount to the wrapper, which calls the caller's
 * onValueChange only when the parsed decimal differs from the current one.
 */
package com.garmeren.mobrix.design.input.amount

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.button.DynamicRowLayout
import com.garmeren.mobrix.design.theme.CompositionLocalProviderTextSelectionColorUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled

import java.math.BigDecimal

import strings.StringLookup

/**
 * Public entry point. units is used only to build the default visualisation, and alignment
 * defaults to the trailing content's preferred alignment, or CENTERED when there is none;
 * everything else is forwarded unchanged.
 */
@Composable
fun AmountInputUDS(
	decimal: BigDecimal?,
	onValueChange: (BigDecimal?) -> Unit,
	units: AmountUnits,
	modifier: Modifier = Modifier,
	trailingContent: TrailingContentAmountInput? = null,
	visualisation: AmountInputUDSVisualisation = AmountInputUDSDefaults.defaultVisualisation(units),
	infoLine: InfoLineAmountInput? = null,
	alignment: AmountInputAlignment = trailingContent?.defaultAlignment ?: AmountInputAlignment.CENTERED,
	requester: FocusRequester? = null,
	enabled: Boolean = true,
	readOnly: Boolean = false,
	tags: AmountInputUDSTestTags = AmountInputUDSTestTags(),
) {
	AmountInputUDSMain(
		decimal = decimal,
		onValueChange = onValueChange,
		visualisation = visualisation,
		modifier = modifier,
		infoLine = infoLine,
		alignment = alignment,
		trailingContent = trailingContent,
		requester = requester,
		enabled = enabled,
		readOnly = readOnly,
		tags = tags
	)
}

/**
 * Lays out the field row and the optional info line below it, and chooses between the centered
 * layout and the left-aligned layout.
 */
@Composable
private fun AmountInputUDSMain(
	decimal: BigDecimal?,
	onValueChange: (BigDecimal?) -> Unit,
	visualisation: AmountInputUDSVisualisation,
	modifier: Modifier = Modifier,
	infoLine: InfoLineAmountInput? = null,
	alignment: AmountInputAlignment = AmountInputAlignment.CENTERED,
	trailingContent: TrailingContentAmountInput? = null,
	requester: FocusRequester? = null,
	enabled: Boolean,
	readOnly: Boolean,
	tags: AmountInputUDSTestTags = AmountInputUDSTestTags(),
) {
	Column(
		modifier = modifier
			.fillMaxWidth()
			.padding(
				UnifiedDesignSystemTheme.spaces.padding_2_0,
			)
			.testTag(tags.container),
	) {
		// Built once as a lambda so both layout branches embed the same field; the field is drawn
		// in its error state only when the info line is an Error.
		val amountInputField: @Composable () -> Unit = {
			AmountInputUDSTextField(
				decimal = decimal,
				onValueChange = onValueChange,
				visualisation = visualisation,
				hasError = infoLine is InfoLineAmountInput.Error,
				requester = requester,
				enabled = enabled,
				readOnly = readOnly,
				innerFieldModifier = Modifier.semantics {
					// Gives the field a single spoken description built from the prefix caption,
					// the postfix caption and the trailing content's description, in that order,
					// dropping any that are null.
					contentDescription = listOfNotNull(
						visualisation.getDecoration().prefixAmountCaption,
						visualisation.getDecoration().postfixAmountCaption,
						trailingContent?.description(),
					).joinToString(separator = StringLookup.get(64085)) { it }
					// Custom accessibility actions for the trailing content and the info line are
					// exposed only while enabled, so a disabled field offers none.
					if (enabled) {
						customActions = listOfNotNull(
							trailingContent?.accessibilityAction(),
							infoLine?.accessibilityAction(),
						)
					}
				},
				tags = tags,
			)
		}

		if (alignment == AmountInputAlignment.CENTERED) {
			val startPadding =
				// No start padding for the currency picker
				if (trailingContent is TrailingContentAmountInput.CurrencyPicker) {
					0.dp
				} else {
					UnifiedDesignSystemTheme.spaces.padding_0_5
				}

			// With no indication, a tap anywhere in the row gives no ripple and only moves focus
			// to the field; if requester is null, the tap does nothing.
			val interactionSource = remember { MutableInteractionSource() }

			val clickableModifier = Modifier.clickable(
				interactionSource = interactionSource,
				indication = null, // No visual feedback
				onClick = {
					requester?.requestFocus()
				},
			)

			// DynamicRowLayout is passed an empty first slot, the field, the trailing slot, the
			// tap modifier and the start padding.
			DynamicRowLayout(
				{},
				amountInputField,
				{
					// The trailing content's own semantics are cleared because its description and
					// action are already merged into the field's semantics above.
					Box(Modifier.clearAndSetSemantics { }) {
						trailingContent?.content()?.invoke(tags.rightAction, enabled)
					}
				},
				clickableModifier,
				startPadding,
			)
		} else {
			// The field's Box takes the remaining width through weight(1f), and the trailing
			// content follows at its natural size.
			Row(
				modifier = Modifier.fillMaxWidth(),
				horizontalArrangement = Arrangement.SpaceBetween,
				verticalAlignment = Alignment.CenterVertically
			) {
				val interactionSource = remember { MutableInteractionSource() }

				Box(
					Modifier
						.weight(1f)
						.clickable(
							interactionSource = interactionSource,
							indication = null, // No visual feedback
							onClick = {
								requester?.requestFocus()
							},

							)
				) {
					amountInputField()
				}

				trailingContent?.content()?.invoke(tags.rightAction, enabled)

			}
		}
		// A TextWithIcon info line sits closer to the field than the other kinds: padding_0_5 of
		// space instead of padding_1_5.
		if (infoLine != null) {
			if (infoLine is InfoLineAmountInput.TextWithIcon) {
				Spacer(
					modifier = Modifier.height(
						UnifiedDesignSystemTheme.spaces.padding_0_5,
					)
				)
			} else {
				Spacer(
					modifier = Modifier.height(
						UnifiedDesignSystemTheme.spaces.padding_1_5,
					)
				)
			}
			Box(
				modifier = Modifier.align(
					when (alignment) {
						AmountInputAlignment.CENTERED -> Alignment.CenterHorizontally
						AmountInputAlignment.LEFT_ALIGN -> Alignment.Start
					}
				)
			) {
				// contentWithAlignment may yield null, in which case the Box stays empty.
				val content = infoLine.contentWithAlignment()
				content?.invoke(tags.infoLine, enabled, alignment)
			}
		}
	}
}


/**
 * Holds the local editing state. A change to decimal from outside rewrites the text with the
 * formatted amount and puts the cursor at the end. A change that started in the field keeps the
 * user's text and selection.
 */
@Composable
private fun AmountInputUDSTextField(
	decimal: BigDecimal?,
	onValueChange: (BigDecimal?) -> Unit,
	visualisation: AmountInputUDSVisualisation,
	hasError: Boolean,
	requester: FocusRequester?,
	enabled: Boolean,
	readOnly: Boolean,
	modifier: Modifier = Modifier,
	innerFieldModifier: Modifier,
	tags: AmountInputUDSTestTags = AmountInputUDSTestTags(),
) {
	// The decimal last reported by the text field, used to detect
	// changes of the decimal made from outside
	var displayedDecimal by remember { mutableStateOf(decimal) }

	// True when the incoming decimal is more than one character longer
	// than the displayed decimal
	var hasPrefixState by remember(decimal) {
		// Recomputed whenever decimal changes. For example, displayed 5 and incoming 125 gives 3 −
		// 1 = 2 > 1, so true, while 1 to 12 gives 1, so false. A null decimal counts as the four
		// characters of "null".
		mutableStateOf(
			decimal.toString().length - displayedDecimal.toString().length > 1
		)
	}

	// The formatted amount of the current decimal
	var amountStringState by remember(decimal) {
		// Keyed on decimal, so it always holds the formatted text of the current decimal.
		mutableStateOf(
			visualisation.formatForInternalRepresentation(decimal),
		)
	}

	// Store the state of the textfield value
	val textFieldState = remember {
		// Not keyed, so it is created once, with the cursor placed after the initial formatted
		// text.
		mutableStateOf(
			TextFieldValue(
				visualisation.formatForInternalRepresentation(decimal),
				TextRange(amountStringState.length),
			),
		)
	}

	// Replaced by a value holding the formatted amount when the decimal got prefixed
	var prefixedStateField by remember(hasPrefixState) {
		// When prefixed, a fresh state starts at the formatted text with the cursor at the end.
		// Otherwise the delegate is textFieldState itself, so writes to either name update the
		// same state.
		if (hasPrefixState) {
			mutableStateOf(TextFieldValue(amountStringState, TextRange(amountStringState.length)))
		} else {
			textFieldState
		}
	}

	// A mismatch means the decimal came from outside rather than from the last edit, so the
	// formatted text replaces what is shown and the cursor moves to the end.
	val finalTextFieldState = if (displayedDecimal != decimal) {
		prefixedStateField.copy(text = amountStringState, selection = TextRange(amountStringState.length))
	} else {
		prefixedStateField
	}
	// Both states and displayedDecimal are updated before the callback, so when the caller passes
	// the new decimal back, displayedDecimal already equals it and the user's text is kept. Edits
	// that leave the parsed decimal unchanged never reach the caller.
	AmountInputUDSTextField(
		value = finalTextFieldState,
		onValueChange = { value, stateDecimal ->
			textFieldState.value = value
			prefixedStateField = value
			displayedDecimal = stateDecimal
			if (decimal != stateDecimal) onValueChange(stateDecimal)
		},
		visualisation = visualisation,
		requester = requester,
		onFocusChanged = {
			if (!it.hasFocus) {
				// On losing focus, the shown text is replaced by the formatted text of the current
				// decimal, with the cursor at that string's length.
				prefixedStateField = prefixedStateField.copy(
					visualisation.formatForInternalRepresentation(decimal),
					TextRange(
						amountStringState.length,
					),
				)
			}
		},
		hasError = hasError,
		enabled = enabled,
		readOnly = readOnly,
		tags = tags,
		modifier = modifier,
		innerFieldModifier = innerFieldModifier,
	)
}

/**
 * Stateless rendering of the captions, the text field and its decoration, given a TextFieldValue
 * and a two-argument change callback.
 */
@Composable
private fun AmountInputUDSTextField(
	value: TextFieldValue,
	onValueChange: (TextFieldValue, BigDecimal?) -> Unit,
	visualisation: AmountInputUDSVisualisation,
	requester: FocusRequester?,
	onFocusChanged: (FocusState) -> Unit,
	hasError: Boolean,
	enabled: Boolean,
	readOnly: Boolean,
	modifier: Modifier = Modifier,
	innerFieldModifier: Modifier,
	tags: AmountInputUDSTestTags = AmountInputUDSTestTags(),
) {
	val hasText = value.text.isNotEmpty()
	// Caption color comes from the currency style if it sets one, otherwise tintPrimary, then
	// passes through applyEnabled.
	val baseTextcolor = visualisation.getDecoration().styleCurrency?.color ?: UnifiedDesignSystemTheme.colors.tintPrimary
	var alphaMultipliedColor = baseTextcolor.applyEnabled(enabled)
	if (!hasText) {
		// An empty field halves the alpha of the captions.
		alphaMultipliedColor = alphaMultipliedColor.copy(alpha = alphaMultipliedColor.alpha * .5f)
	}
	// Captions use the currency style when given, otherwise headline3.
	val baseTextStyle = visualisation.getDecoration().styleCurrency ?: UnifiedDesignSystemTheme.typography.headline3
	Row(
		modifier = modifier,
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.Top
	) {
		visualisation.getDecoration().prefixAmountCaption?.let {
			// With text, the caption aligns to the field's baseline. When the field is empty,
			// there is no baseline text to follow, so the caption sits at the bottom with vertical
			// padding, which applies only in that branch.
			val prefixAlignment =
				if (hasText) Modifier.alignByBaseline() else Modifier
					.align(Alignment.Bottom)
					.padding(
						vertical = UnifiedDesignSystemTheme.spaces.padding_0_5,
					)
			val prefixModifier = prefixAlignment
				.padding(
					end = UnifiedDesignSystemTheme.spaces.padding_1_0,
				)
				.testTag(tags.prefix)

			// The caption's semantics are cleared because its text is already spoken through the
			// field's content description.
			Text(
				text = it,
				modifier = prefixModifier.clearAndSetSemantics { },
				color = alphaMultipliedColor,
				style = baseTextStyle,
			)
		}

		// The cursor and selection turn solidDanger while in error, and use borderRegularAccent
		// otherwise.
		val color =
			if (hasError) UnifiedDesignSystemTheme.colors.solidDanger else UnifiedDesignSystemTheme.colors.borderRegularAccent
		CompositionLocalProviderTextSelectionColorUDS(color) {
			// The value named fontScale holds the screen density, which is kept unchanged. Only
			// the font scale is capped: a system scale of 2.0 becomes 1.5, while 1.2 stays 1.2.
			val fontScale = LocalDensity.current.density
			val scalingLimit = minOf(LocalDensity.current.fontScale, 1.5f)

			CompositionLocalProvider(
				LocalDensity provides Density(
					density = fontScale,
					fontScale = scalingLimit,
				),
			) {
				// The field aligns by baseline so the captions line up with it, and the requester
				// is attached only when one is supplied.
				val focusModifier =
					Modifier
						.alignByBaseline()
						.onFocusChanged(onFocusChanged)
						.then(if (requester != null) Modifier.focusRequester(requester) else Modifier)

				// Raw input is never shown directly: newAmount decides the accepted value and
				// decimal, and only then are they forwarded. IntrinsicSize.Min sizes the field to
				// its content.
				BasicTextField(
					value = value,
					onValueChange = { newValueInput ->
						visualisation.newAmount(newValueInput) { decimal, value, machineString ->
							onValueChange(value, decimal)
						}
					},
					modifier =
					focusModifier
						.width(IntrinsicSize.Min)
						.testTag(tags.amount)
						.then(innerFieldModifier),
					enabled = enabled,
					readOnly = readOnly,

					textStyle = UnifiedDesignSystemTheme.typography.headline2.copy(
						color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled)
					),
					keyboardOptions = KeyboardOptions(
						keyboardType = KeyboardType.Number,
					),
					visualTransformation = visualisation.visualTransformation(),
					cursorBrush = SolidColor(color),
					decorationBox = amountDecoration(visualisation = visualisation, useDecoration = hasText),
				)
			}

			// Mirrors the prefix caption on the other side, with start padding instead of end
			// padding.
			visualisation.getDecoration().postfixAmountCaption?.let {
				val postfixAlignment =
					if (hasText) Modifier.alignByBaseline() else Modifier
						.align(Alignment.Bottom)
						.padding(
							vertical = UnifiedDesignSystemTheme.spaces.padding_0_5,
						)
				val postfixModifier = postfixAlignment
					.padding(
						start = UnifiedDesignSystemTheme.spaces.padding_1_0,
					)
					.testTag(tags.postfix)
				Text(
					text = it,
					modifier = postfixModifier.clearAndSetSemantics {},
					color = alphaMultipliedColor,
					style = baseTextStyle,
				)
			}
		}
	}
}

/**
 * Builds the decorationBox lambda. When useDecoration is false, meaning the field is empty, the
 * placeholder is drawn, and the inner field is drawn after it inside the same centered Box.
 */
@Composable
private fun amountDecoration(
	visualisation: AmountInputUDSVisualisation,
	useDecoration: Boolean,
): @Composable (@Composable () -> Unit) -> Unit =
	{
		Box(
			modifier = Modifier.semantics {
				this.contentDescription = StringLookup.get(64157)
			},
			contentAlignment = Alignment.Center
		) {
			if (!useDecoration) {
				visualisation.getDecoration().placeHolder?.let {
					// useSmallFontSize picks headline3 for the placeholder; otherwise headline1 is
					// used, at half alpha.
					val textStyle = if (visualisation.useSmallFontSize) {
						UnifiedDesignSystemTheme.typography.headline3
					} else {
						UnifiedDesignSystemTheme.typography.headline1
					}
					Text(
						text = it,
						color = UnifiedDesignSystemTheme.colors.tintPrimary.copy(alpha = 0.5f),
						style = textStyle,
					)
				}
			}
			it()
		}
	}

/**
 * Preview state starts at 100000000, with a currency label and an error info line in the centered
 * layout.
 */
@Preview
@Composable
internal fun AmountInputUDSExample() {
	var decimal by remember { mutableStateOf<BigDecimal?>(BigDecimal(100000000)) }
	AmountInputUDS(
		decimal = decimal,
		onValueChange = {
			decimal = it
		},
		units = AmountUnits.None,
		trailingContent = TrailingContentAmountInput.CurrencyLabel(StringLookup.get(64054)),
		infoLine = InfoLineAmountInput.Error(StringLookup.get(64055)),
		alignment = AmountInputAlignment.CENTERED
	)
}

@Preview
@Composable
fun AmountInputUDSPreview() {
	UnifiedDesignSystemTheme {
		AmountInputUDSExample()
	}
}

@Composable
fun AmountInputUDSPlaceholderExample() {
	var decimal by remember { mutableStateOf<BigDecimal?>(null) }
	UnifiedDesignSystemTheme {
		Surface(color = UnifiedDesignSystemTheme.colors.surfaceBaseline) {
			AmountInputUDS(
				decimal = decimal,
				onValueChange = { decimal = it },
				units = AmountUnits.None,
				visualisation = AmountInputUDSDefaults.defaultVisualisation(
					units = AmountUnits.None,
				),
				infoLine = InfoLineAmountInput.Text(
					text = StringLookup.get(64105)
				),
				alignment = AmountInputAlignment.LEFT_ALIGN,
			)
		}
	}
}
