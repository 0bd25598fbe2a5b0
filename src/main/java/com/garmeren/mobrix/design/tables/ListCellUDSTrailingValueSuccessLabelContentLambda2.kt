/*
 * Renders the label of a ListCellUDSTrailing.ValueSuccessLabel cell through LabelText, with the
 * placeholder flag and alignment from its PlaceholderContentParameter and the rightContentLabel
 * tag from the captured ListCellUDSTestTags.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.style.TextAlign

import gaiet.K

import kotlin.jvm.internal.Lambda

internal class ListCellUDSTrailingValueSuccessLabelContentLambda2(
    private val label: ListCellUDSTrailing.ValueSuccessLabel,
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
            traceEventStart(735339982, changed, -1, K.a(7273))
        }
        val showPlaceholder = parameter.component3()
        val textAlign: TextAlign = parameter.component4()
        // ValueLabel's rich-text label uses the same rightContentLabel tag property, so labels of
        // both cell types are found by the same tag name. The value beside this label is tagged
        // rightContentValueSuccess.
        LabelText(
            label.label,
            showPlaceholder,
            textAlign,
            testTag.rightContentLabel,
            composer,
            0,
            0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
