/*
 * Renders the label of a ListCellUDSTrailing.ValueLabel cell as rich text through
 * LabelRichTextInternal, using the placeholder flag and alignment from its
 * PlaceholderContentParameter and the rightContentLabel tag from the captured ListCellUDSTestTags.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.style.TextAlign

import gaiet.K

import kotlin.jvm.internal.Lambda

internal class ListCellUDSTrailingValueLabelContentLambda2(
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
            traceEventStart(74810545, changed, -1, K.a(46633))
        }
        val showPlaceholder = parameter.component3()
        val textAlign: TextAlign = parameter.component4()
        // ValueLabelContentLambda1 tags the value with rightContentValue from the same kind of
        // ListCellUDSTestTags, so tests can find the label and the value of one cell separately.
        LabelRichTextInternal(
            label.label,
            showPlaceholder,
            textAlign,
            testTag.rightContentLabel,
            composer,
            8,
            0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
