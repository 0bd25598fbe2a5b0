/*
 * Renders the value of a ListCellUDSTrailing.ValueSuccessLabel cell in the DangerSuccess.Success
 * style through ValueText, using the placeholder flag and alignment from its
 * PlaceholderContentParameter and the rightContentValueSuccess tag from the captured
 * ListCellUDSTestTags.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.style.TextAlign

import gaiet.K

import kotlin.jvm.internal.Lambda

internal class ListCellUDSTrailingValueSuccessLabelContentLambda1(
    private val label: ListCellUDSTrailing.ValueSuccessLabel,
    private val testTag: ListCellUDSTestTags,
) : Lambda<Unit>(3),
    Function3<PlaceholderContentParameter, Composer, Int, Unit> {
    override fun invoke(
        parameter: PlaceholderContentParameter,
        composer: Composer,
        changed: Int,
    ) {
        // Skipping needs both the composer's consent and changed & 0b1011 == 2. For example,
        // changed = 2 skips, while changed = 10 also has the 0b1000 bit set, gives 10 after
        // masking and redraws.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(250703151, changed, -1, K.a(7306))
        }
        val showPlaceholder = parameter.component3()
        val textAlign: TextAlign = parameter.component4()
        ValueText(
            label.value,
            showPlaceholder,
            DangerSuccess.Success,
            textAlign,
            false,
            testTag.rightContentValueSuccess,
            composer,
            384,
            16,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
