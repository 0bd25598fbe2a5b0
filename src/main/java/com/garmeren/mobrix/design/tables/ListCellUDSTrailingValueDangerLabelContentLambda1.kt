/*
 * Renders the value of a ListCellUDSTrailing.ValueDangerLabel cell: invoke hands the captured
 * value to ValueText in the DangerSuccess.Danger style, with the placeholder flag, alignment and
 * test tag from its PlaceholderContentParameter, inside optional trace markers.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.style.TextAlign

import gaiet.K

import kotlin.jvm.internal.Lambda

internal class ListCellUDSTrailingValueDangerLabelContentLambda1(private val label: ListCellUDSTrailing.ValueDangerLabel) :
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
            traceEventStart(935790131, changed, -1, K.a(10529))
        }
        val showPlaceholder = parameter.component3()
        val textAlign: TextAlign = parameter.component4()
        val testTag = parameter.component5()
        // This call matches the one in ValueDangerCaption's content argument for argument, so a
        // danger value looks the same in both cell types; change both together to keep them alike.
        ValueText(
            label.value,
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
