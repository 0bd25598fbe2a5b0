/*
 * Default tag strings for the close, progress, container, mute and play-pause elements.
 */
package com.garmeren.mobrix.design.story

import ypncmcas.t

data class StoryUDSTestTags(
    val closeButton: String = t.a(100079),
    val progressSegments: String = t.a(100080),
    val container: String = t.a(100081),
    val muteButton: String = t.a(100082),
    val playPauseButton: String = t.a(100083)
)
