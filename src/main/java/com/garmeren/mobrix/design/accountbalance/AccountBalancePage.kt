/*
 * One account balance page, made of an amount, a composable content slot and a caption that may be
 * null.
 */
package com.garmeren.mobrix.design.accountbalance

import androidx.compose.runtime.Composable

import com.garmeren.mobrix.design.text.RichText

data class AccountBalancePage(
    val amount: RichText,
    val contentPlaceHolder: @Composable () -> Unit,
    val caption: String? = null,
)
