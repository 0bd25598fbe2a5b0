/*
 * Holds a shared composable that shows a go-right arrow in the trailing slot. It builds a common
 * input action and renders its content with the caller's error flag.
 */
package com.garmeren.mobrix.design.input.select

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.input.textstylecommon.InputTrailingCommon

internal var goRightTrailingAction = @Composable { isError: Boolean ->
    InputTrailingCommon.Action(painter = painterResource(R.drawable.ui_ic_go_right), null, onClick = {}).content().invoke(isError)
}
