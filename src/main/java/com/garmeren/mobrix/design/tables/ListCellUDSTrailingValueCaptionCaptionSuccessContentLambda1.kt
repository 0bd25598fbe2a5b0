/*
 * Renders the success label of a ListCellUDSTrailing.ValueCaptionCaptionSuccess cell: invoke reads
 * the placeholder flag, alignment and test tag from its PlaceholderContentParameter and passes
 * them, with the captured label and DangerSuccess.None, to ValueText.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.style.TextAlign

import gaiet.K

import kotlin.jvm.internal.Lambda

internal class ListCellUDSTrailingValueCaptionCaptionSuccessContentLambda1(private val success: ListCellUDSTrailing.ValueCaptionCaptionSuccess) :
    Lambda<Unit>(3),
    Function3<PlaceholderContentParameter, Composer, Int, Unit> {
    override fun invoke(
        parameter: PlaceholderContentParameter,
        composer: Composer,
        changed: Int,
    ) {
        // Reuses the previous output when the composer is skipping and changed & 0b1011 is 2,
        // meaning the parameter is unchanged and no redraw is forced; changed = 3 sets the force
        // bit and redraws.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-1815273342, changed, -1, K.a(63190))
        }
        val showPlaceholder = parameter.component3()
        val textAlign: TextAlign = parameter.component4()
        val testTag = parameter.component5()
        ValueText(
            success.label,
            showPlaceholder,
            DangerSuccess.None,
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
