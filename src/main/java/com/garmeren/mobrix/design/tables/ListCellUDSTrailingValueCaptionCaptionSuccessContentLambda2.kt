/*
 * Renders the second bottom caption of a ListCellUDSTrailing.ValueCaptionCaptionSuccess cell:
 * invoke passes captionBottom2 to CaptionText in the DangerSuccess.Success style, with the
 * placeholder flag, alignment and test tag read from its PlaceholderContentParameter.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.style.TextAlign

import gaiet.K

import kotlin.jvm.internal.Lambda

internal class ListCellUDSTrailingValueCaptionCaptionSuccessContentLambda2(private val success: ListCellUDSTrailing.ValueCaptionCaptionSuccess) :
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
        // The trace section opens only while a trace is recording and is closed by the matching
        // check after CaptionText; the skip return above runs first, so a skipped call opens no
        // section.
        if (isTraceInProgress()) {
            traceEventStart(-176095419, changed, -1, K.a(63233))
        }
        val showPlaceholder = parameter.component3()
        val textAlign: TextAlign = parameter.component4()
        val testTag = parameter.component5()
        CaptionText(
            success.captionBottom2,
            showPlaceholder,
            DangerSuccess.Success,
            textAlign,
            0,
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
