/*
 * Renders the value of a ListCellUDSTrailing.ValueLabel cell as rich text: invoke passes the
 * captured value, placeholder flag and alignment to RichTextValue, tagged with the
 * rightContentValue entry of the captured ListCellUDSTestTags.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.style.TextAlign

import gaiet.K

import kotlin.jvm.internal.Lambda

internal class ListCellUDSTrailingValueLabelContentLambda1(
    private val label: ListCellUDSTrailing.ValueLabel,
    private val testTag: ListCellUDSTestTags,
) : Lambda<Unit>(3),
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
            traceEventStart(-1985111952, changed, -1, K.a(46652))
        }
        // The parameter's fifth component is not read. The tag is fixed by the captured
        // ListCellUDSTestTags, so any tag the caller puts in the parameter has no effect on this
        // content.
        val showPlaceholder = parameter.component3()
        val textAlign: TextAlign = parameter.component4()
        RichTextValue(
            label.value,
            showPlaceholder,
            textAlign,
            testTag.rightContentValue,
            null,
            composer,
            8,
            16,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
