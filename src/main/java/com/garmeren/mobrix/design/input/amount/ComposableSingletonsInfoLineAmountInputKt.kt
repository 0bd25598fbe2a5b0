/*
 * Keeps a stored composable for the amount input's loading info line: it ignores the Boolean and
 * alignment arguments and shows only a spinner carrying the info-line test tag.
 */
package com.garmeren.mobrix.design.input.amount

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.garmeren.mobrix.design.loader.SpinnerUDS

object ComposableSingletonsInfoLineAmountInputKt {

    internal val loadingInfoLine: @Composable (AmountInputInfoLineTestTags, Boolean, AmountInputAlignment) -> Unit =
        { infoLineTestTags: AmountInputInfoLineTestTags, _: Boolean, _: AmountInputAlignment ->
            SpinnerUDS(
                Modifier.testTag(infoLineTestTags.infoLine),
            )
        }
}
