/*
 * Renders the value of a ListCellUDSTrailing.ValueSuccessCaption cell in the DangerSuccess.Success
 * style through ValueText. It draws the placeholder flag, alignment and test tag from its
 * PlaceholderContentParameter and skips when that parameter is reported unchanged.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.style.TextAlign

import gaiet.K

import kotlin.jvm.internal.Lambda

internal class ListCellUDSTrailingValueSuccessCaptionContentLambda1(private val caption: ListCellUDSTrailing.ValueSuccessCaption) :
    Lambda<Unit>(3),
    Function3<PlaceholderContentParameter, Composer, Int, Unit> {
    override fun invoke(
        parameter: PlaceholderContentParameter,
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(505786968, changed, -1, K.a(17007))
        }
        val showPlaceholder = parameter.component3()
        val textAlign: TextAlign = parameter.component4()
        val testTag = parameter.component5()
        // ValueSuccessLabel's value content uses the fixed rightContentValueSuccess tag. This one
        // instead tags the text with whatever tag the parameter carries, so the caller decides how
        // tests find it.
        ValueText(
            caption.value,
            showPlaceholder,
            DangerSuccess.Success,
            textAlign,
            false,
            testTag,
            composer,
            384,
            16,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
