// STAND-IN (outside code): Rive Android runtime view (app.rive:rive-android), called members only.
// The native Rive renderer is not rebuilt (and cannot load under Robolectric): this view draws nothing,
// keeps the resource, playback settings and state machine inputs it is given, and reports play to listeners.
package app.rive.runtime.kotlin

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.rive.runtime.kotlin.controllers.RiveFileController
import app.rive.runtime.kotlin.core.Alignment
import app.rive.runtime.kotlin.core.Fit
import app.rive.runtime.kotlin.core.Loop
import app.rive.runtime.kotlin.core.PlayableInstance

open class RiveAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val listeners = mutableListOf<RiveFileController.Listener>()
    private val booleanInputs = mutableMapOf<Pair<String, String>, Boolean>()

    var resourceId: Int = 0
        private set
    var animationName: String? = null
        private set
    var stateMachineName: String? = null
        private set
    var fit: Fit = Fit.CONTAIN
        private set
    var alignment: Alignment = Alignment.CENTER
        private set
    var loop: Loop = Loop.AUTO
        private set
    var isPlaying: Boolean = false
        private set

    fun setRiveResource(
        resId: Int,
        artboardName: String? = null,
        animationName: String? = null,
        stateMachineName: String? = null,
        autoplay: Boolean = true,
        fit: Fit? = Fit.CONTAIN,
        alignment: Alignment? = Alignment.CENTER,
        loop: Loop? = Loop.AUTO,
    ) {
        resourceId = resId
        this.animationName = animationName
        this.stateMachineName = stateMachineName
        this.fit = fit ?: Fit.CONTAIN
        this.alignment = alignment ?: Alignment.CENTER
        this.loop = loop ?: Loop.AUTO
        if (autoplay) play()
    }

    private fun play() {
        isPlaying = true
        val playing = object : PlayableInstance {
            override val name: String = animationName ?: stateMachineName ?: ""
        }
        listeners.toList().forEach { it.notifyPlay(playing) }
    }

    /** Sets a boolean input of a state machine; listeners hear that the state machine changed. */
    fun setBooleanState(stateMachineName: String, inputName: String, value: Boolean) {
        booleanInputs[stateMachineName to inputName] = value
        listeners.toList().forEach { it.notifyStateChanged(stateMachineName, inputName) }
    }

    /** Fires a trigger input of a state machine; listeners hear that the state machine changed. */
    fun fireState(stateMachineName: String, inputName: String) {
        listeners.toList().forEach { it.notifyStateChanged(stateMachineName, inputName) }
    }

    /** The last value set for a boolean input, or null if none was set. */
    fun getBooleanState(stateMachineName: String, inputName: String): Boolean? =
        booleanInputs[stateMachineName to inputName]

    fun registerListener(listener: RiveFileController.Listener) {
        listeners += listener
    }

    fun unregisterListener(listener: RiveFileController.Listener) {
        listeners -= listener
    }
}
