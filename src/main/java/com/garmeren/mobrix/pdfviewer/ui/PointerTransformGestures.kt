package com.garmeren.mobrix.pdfviewer.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChanged
import kotlin.math.PI
import kotlin.math.abs

/**
 * Transform (pan, zoom, rotation) detection that only acts while the number of pressed pointers
 * meets [pointerRequisite] against [minPointers] (None: at least [minPointers]); other touches are
 * left to the content, e.g. one-finger scrolling of the page list. [onGestureStart] runs once the
 * touch slop is passed, [onGestureEnd] when the last pointer lifts after a started gesture.
 */
internal suspend fun PointerInputScope.detectPointerTransformGestures(
    minPointers: Int = 1,
    pointerRequisite: PointerRequisite = PointerRequisite.None,
    consume: Boolean = true,
    onGestureStart: (PointerInputChange) -> Unit = {},
    onGesture: (
        centroid: Offset,
        pan: Offset,
        zoom: Float,
        rotation: Float,
        mainPointer: PointerInputChange,
        changes: List<PointerInputChange>,
    ) -> Unit,
    onGestureEnd: (PointerInputChange) -> Unit = {},
) {
    awaitEachGesture {
        var zoom = 1f
        var rotation = 0f
        var pan = Offset.Zero
        var pastTouchSlop = false
        var gestureStarted = false
        val touchSlop = viewConfiguration.touchSlop
        var mainPointer = awaitFirstDown(requireUnconsumed = false)
        var event: PointerEvent
        var canceled: Boolean
        do {
            event = awaitPointerEvent()
            canceled = event.changes.any { it.isConsumed }
            val pressed = event.changes.count { it.pressed }
            val requisiteMet = when (pointerRequisite) {
                PointerRequisite.LessThan -> pressed < minPointers
                PointerRequisite.EqualTo -> pressed == minPointers
                PointerRequisite.GreaterThan -> pressed > minPointers
                PointerRequisite.None -> pressed >= minPointers
            }
            if (!canceled && requisiteMet) {
                mainPointer = event.changes.firstOrNull { it.id == mainPointer.id } ?: event.changes.first()
                val zoomChange = event.calculateZoom()
                val rotationChange = event.calculateRotation()
                val panChange = event.calculatePan()
                if (!pastTouchSlop) {
                    zoom *= zoomChange
                    rotation += rotationChange
                    pan += panChange
                    val centroidSize = event.calculateCentroidSize(useCurrent = false)
                    val zoomMotion = abs(1 - zoom) * centroidSize
                    val rotationMotion = abs(rotation * PI.toFloat() * centroidSize / 180f)
                    pastTouchSlop = zoomMotion > touchSlop || rotationMotion > touchSlop ||
                        pan.getDistance() > touchSlop
                }
                if (pastTouchSlop) {
                    if (!gestureStarted) {
                        gestureStarted = true
                        onGestureStart(mainPointer)
                    }
                    if (zoomChange != 1f || rotationChange != 0f || panChange != Offset.Zero) {
                        onGesture(
                            event.calculateCentroid(useCurrent = false),
                            panChange,
                            zoomChange,
                            rotationChange,
                            mainPointer,
                            event.changes,
                        )
                    }
                    if (consume) {
                        event.changes.forEach { if (it.positionChanged()) it.consume() }
                    }
                }
            }
        } while (!canceled && event.changes.any { it.pressed })
        if (gestureStarted) onGestureEnd(mainPointer)
    }
}
