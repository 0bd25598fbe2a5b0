/*
 * Renders the value of a ListCellUDSTrailing.ValueDangerCaption cell in the DangerSuccess.Danger
 * style through ValueText, taking the placeholder flag, text alignment and test tag from the
 * PlaceholderContentParameter and skipping recomposition when that parameter is reported
 * unchanged.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.style.TextAlign

import gaiet.K

import kotlin.jvm.internal.Lambda

internal class ListCellUDSTrailingValueDangerCaptionContentLambda1(private val caption: ListCellUDSTrailing.ValueDangerCaption) :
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
            traceEventStart(681119686, changed, -1, K.a(69053))
        }
        // Components are taken by position: the third is the placeholder flag, the fourth the
        // alignment and the fifth the test tag; this content does not use the first two.
        val showPlaceholder = parameter.component3()
        val textAlign: TextAlign = parameter.component4()
        val testTag = parameter.component5()
        ValueText(
            caption.value,
            showPlaceholder,
            DangerSuccess.Danger,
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
