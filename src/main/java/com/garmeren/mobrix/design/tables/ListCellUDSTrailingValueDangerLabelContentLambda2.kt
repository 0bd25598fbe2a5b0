/*
 * Renders the label text of a ListCellUDSTrailing.ValueDangerLabel cell through LabelText, passing
 * the placeholder flag, alignment and test tag taken from its PlaceholderContentParameter; no
 * DangerSuccess style is applied to the label.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.style.TextAlign

import gaiet.K

import kotlin.jvm.internal.Lambda

internal class ListCellUDSTrailingValueDangerLabelContentLambda2(private val label: ListCellUDSTrailing.ValueDangerLabel) :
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
            traceEventStart(-295502412, changed, -1, K.a(11262))
        }
        val showPlaceholder = parameter.component3()
        val textAlign: TextAlign = parameter.component4()
        val testTag = parameter.component5()
        // The trailing 0, 0 carry no change bits or default bits, so LabelText gets no hint that
        // any argument is unchanged, and every argument is passed explicitly.
        LabelText(
            label.label,
            showPlaceholder,
            textAlign,
            testTag,
            composer,
            0,
            0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
