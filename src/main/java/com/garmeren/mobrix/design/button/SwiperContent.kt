package com.garmeren.mobrix.design.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Data class that holds all the necessary content to display a Swiper component.
 *
 * @param label The label of the swiper when it is in the default state, not done.
 * @param labelSuccess The label of the swiper when it is in the swiped state, done.
 * @param modifier The modifier that is applied to the swiper container.
 * @param helperText The helper text of the swiper when it is in the default state, not done.
 * @param helperTextSuccess The helper text of the swiper when it is in the swiped state.
 * @param enabled Whether the swiper is enabled.
 * @param swiperState The state of the swiper. When null, a remembered state is created.
 * @param testTags The tags that are used for testing.
 * @param onSwiped A callback that is called when the handle of the swiper component is swiped.
 */
data class SwiperContent(
    val label: String,
    val labelSuccess: String,
    val modifier: Modifier = Modifier,
    val helperText: String? = null,
    val helperTextSuccess: String? = null,
    val enabled: Boolean = true,
    val swiperState: SwiperStateUDS? = null,
    val testTags: SwiperUDSTestTags = SwiperUDSTestTags(),
    val onSwiped: () -> Unit
) {
    @Composable
    internal fun Composable() {
        // With no swiperState passed, a state is remembered here and kept private to this call.
        // Callers that need to read or snap the swiper must pass their own.
        val mSwiperState = swiperState ?: rememberSwiperStateUDS(SwiperState.Default)
        // The enabled flag maps only to Default or Disabled, so this path never shows Loading.
        SwiperUDS(
            label,
            labelSuccess,
            modifier,
            helperText,
            helperTextSuccess,
            if (enabled) SwiperStatus.Default else SwiperStatus.Disabled,
            mSwiperState,
            testTags = testTags,
            onSwiped = onSwiped
        )
    }
}
