/*
 * Carries the optional prefix and postfix captions, a styled placeholder and a currency text style
 * that defaults to TextStyle.Default.
 */
package com.garmeren.mobrix.design.input.amount

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

data class AmountInputUDSDecoration(
    val prefixAmountCaption: String?,
    val postfixAmountCaption: String?,
    val placeHolder: AnnotatedString,
    val styleCurrency: TextStyle = TextStyle.Default,
)
