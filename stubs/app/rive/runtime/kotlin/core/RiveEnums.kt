// STAND-IN (outside code): Rive Android runtime playback settings (app.rive.runtime.kotlin.core), called members only.
package app.rive.runtime.kotlin.core

enum class Fit { FILL, CONTAIN, COVER, FIT_WIDTH, FIT_HEIGHT, NONE, SCALE_DOWN }

enum class Alignment { TOP_LEFT, TOP_CENTER, TOP_RIGHT, CENTER_LEFT, CENTER, CENTER_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT }

enum class Loop { ONESHOT, LOOP, PINGPONG, AUTO }

/** An animation or state machine that plays in a Rive view. */
interface PlayableInstance {
    val name: String
}
