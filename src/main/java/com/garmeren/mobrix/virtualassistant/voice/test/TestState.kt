/*
 * Models each stage of a voice test run as a singleton of a sealed class, so a when over TestState
 * can cover every case without an else branch.
 */
package com.garmeren.mobrix.virtualassistant.voice.test

/**
 * State of a voice test run.
 */
internal sealed class TestState {
    data object None : TestState()
    data object ConfigMissing : TestState()
    data object WavMissing : TestState()
    data object Downloading : TestState()
    data object Uploading : TestState()
    data object UploadingFailed : TestState()
    data object Processing : TestState()
    data object Completed : TestState()
}
