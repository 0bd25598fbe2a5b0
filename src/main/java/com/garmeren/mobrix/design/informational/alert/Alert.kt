package com.garmeren.mobrix.design.informational.alert

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.garmeren.mobrix.design.animation.EaseInUDS
import com.garmeren.mobrix.design.animation.EaseOutUDS
import com.garmeren.mobrix.design.animation.TransitionAnimation
import com.garmeren.mobrix.design.button.ButtonUDS
import com.garmeren.mobrix.design.controls.RadioButtonUDS
import com.garmeren.mobrix.design.informational.alert.base.AlertUDSDefaults
import com.garmeren.mobrix.design.informational.alert.base.AlertUDSImpl
import com.garmeren.mobrix.design.informational.alert.style.AlertBoxStyleTestTags
import com.garmeren.mobrix.design.informational.alert.style.AlertUDSStyle
import com.garmeren.mobrix.design.informational.alert.style.LoadingAlertUDSStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import StringLookup.StringLookup

/**
 * AlertBoxUDS - An AlertBox to display messages in a slide in view.
 *
 * @param text The text displayed
 * @param style the [AlertUDSStyle] of the AlertBox
 * @param modifier The [Modifier] for this composable
 * @param type [AlertTrailingType] with the custom content for the alert trailing.
 * @param title The title displayed
 * @param visible Boolean that displays the alertBox on [true] and dismisses the box on [false]
 * @param enterTransition The [EnterTransition] executed when displaying an AlertBox.
 * @param exitTransition The [ExitTransition] executed when hiding an AlertBox.
 * @param visibilityDuration The time the AlertBox is visible until it is hidden.
 * @param onAlertClickedCallback A callback triggered on clicking the AlertBox
 * @param onAlertDismissedCallback A callback triggered when the AlertBox dismisses
 * @param tags [AlertBoxStyleTestTags] used for testing
 */
@Composable
fun AlertBoxUDS(
    title: String,
    style: AlertUDSStyle,
    modifier: Modifier = Modifier,
    type: AlertTrailingType = AlertTrailingType.None,
    text: String = StringLookup.lookup(2070),
    visible: Boolean = false,
    enterTransition: EnterTransition = slideInVertically(tween(250, easing = EaseOutUDS.standard)) + fadeIn(
        animationSpec = tween(
            250,
            easing = LinearEasing
        )
    ),
    exitTransition: ExitTransition = slideOutVertically(tween(200, easing = EaseInUDS.standard)) + fadeOut(
        animationSpec = tween(
            200,
            easing = LinearEasing,
        )
    ),
    visibilityDuration: Long = 5000,
    onAlertClickedCallback: (() -> Unit)? = null,
    onAlertDismissedCallback: (() -> Unit)? = null,
    tags: AlertBoxStyleTestTags = AlertBoxStyleTestTags(),
) {
    // contentPadding, shape and elevation are not exposed here, so every public alert uses
    // AlertUDSDefaults.contentPadding(), the radius3 shape and 0.dp elevation. The default
    // transitions take 250 ms to enter and 200 ms to exit, and the default visibilityDuration is
    // 5000.
    InternalAlertBox(
        modifier = modifier,
        enterTransition = enterTransition,
        exitTransition = exitTransition,
        visibilityDuration = visibilityDuration,
        title = title,
        visible = visible,
        onAlertDismissedCallback = onAlertDismissedCallback,
        style = style,
        type = type,
        text = text,
        onAlertClickedCallback = onAlertClickedCallback,
        tags = tags,
    )
}

/**
 * AlertBoxUDS - An AlertBox to display messages in a slide in view.
 *
 * @param title The title displayed
 * @param text The text displayed
 * @param visible Boolean that displays the alertBox on [true] and dismisses the box on [false]
 * @param enterTransition The [EnterTransition] executed when displaying an AlertBox.
 * @param exitTransition The [ExitTransition] executed when hiding an AlertBox.
 * @param visibilityDuration The time the AlertBox is visible until it is hidden.
 * @param onAlertClickedCallback A callback triggered on clicking the AlertBox
 * @param onAlertDismissedCallback A callback triggered when the AlertBox dismisses
 * @param modifier The [Modifier] for this composable
 * @param type [AlertTrailingType] with the custom content for the alert trailing.
 * @param style The [AlertUDSStyle] of the AlertBox
 * @param contentPadding The padding of the content
 * @param shape The [Shape] of the container
 * @param elevation the [Dp] of the elevation of the popup
 */

@Composable
private fun InternalAlertBox(
    modifier: Modifier,
    enterTransition: EnterTransition,
    exitTransition: ExitTransition,
    visibilityDuration: Long,
    title: String,
    visible: Boolean,
    onAlertDismissedCallback: (() -> Unit)?,
    style: AlertUDSStyle,
    type: AlertTrailingType,
    text: String,
    onAlertClickedCallback: (() -> Unit)?,
    contentPadding: PaddingValues = PaddingValues(AlertUDSDefaults.contentPadding()),
    shape: Shape = UnifiedDesignSystemTheme.shapes.radius3,
    elevation: Dp = 0.dp,
    tags: AlertBoxStyleTestTags = AlertBoxStyleTestTags(),
) {
    // The caller's modifier is extended with the largest possible zIndex, so the alert draws above
    // its siblings in the same parent. This only orders siblings, not content outside that parent.
    val zIndexModifier = modifier.zIndex(Float.MAX_VALUE)
    TransitionAnimation(
        key = title,
        modifier = zIndexModifier,
        enter = enterTransition,
        exit = exitTransition,
        visible = visible,
        visibleStayTime = visibilityDuration,
        onFinished = onAlertDismissedCallback,
    ) {
        // Loading is derived from the style's type alone. Only a LoadingAlertUDSStyle sets
        // isLoading, so no separate flag can disagree with the style.
        AlertUDSImpl(
            style = style,
            type = type,
            text = title,
            onActionClick = onAlertClickedCallback,
            values = contentPadding,
            shape = shape,
            tags = tags,
        )
    }
}

/**
 * The preview content reads UnifiedDesignSystemTheme spaces, colors, shapes and typography, so it
 * is rendered inside the theme.
 */
@Composable
fun AlertBoxPreview() {
    UnifiedDesignSystemTheme {
        AlertBoxContentPreview()
    }
}

@Composable
private fun AlertBoxContentPreview() {
    // Each alert has its own flag, so the four boxes toggle independently. They all start hidden.
    val infoVisible = remember { mutableStateOf(false) }
    val dangerVisible = remember { mutableStateOf(false) }
    val successVisible = remember { mutableStateOf(false) }
    val warningVisible = remember { mutableStateOf(false) }

    // One trailing type is shared by all four alerts, so a radio choice changes every alert at
    // once.
    val alertTypeState = remember { mutableStateOf(AlertTrailingType.None) }

    // A Box overlays its children at TopCenter, so the alerts share the same top position. Among
    // equal zIndex values the later children draw on top, which puts the danger alert above the
    // others.
    Box(
        modifier = Modifier
            .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
            .fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        Row(
            modifier = Modifier.padding(top = UnifiedDesignSystemTheme.spaces.padding_3),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Selection is compared against the shared state, so exactly one radio button is
            // selected at a time.
            RadioButtonUDS(selected = alertTypeState.value == AlertTrailingType.None, onClick = {
                alertTypeState.value = AlertTrailingType.None
            })
            Text(
                StringLookup.lookup(2047),
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                style = UnifiedDesignSystemTheme.typography.caption1
            )

            RadioButtonUDS(selected = alertTypeState.value == AlertTrailingType.Icon, onClick = {
                alertTypeState.value = AlertTrailingType.Icon
            })
            Text(StringLookup.lookup(2048), style = UnifiedDesignSystemTheme.typography.caption1)

            RadioButtonUDS(selected = alertTypeState.value == AlertTrailingType.Text, onClick = {
                alertTypeState.value = AlertTrailingType.Text
            })
            Text(StringLookup.lookup(2049), style = UnifiedDesignSystemTheme.typography.caption1)
        }

        PaddingValues(AlertUDSDefaults.contentPadding())

        // The click and dismiss callbacks both clear the flag. If the box hides itself and the
        // flag stayed true, the next toggle press would only set it to false, and a second press
        // would be needed to show it again. Unlike the other three alerts, this one uses the
        // library's plain slide and fade transitions instead of the timed defaults.
        AlertBoxUDS(
            title = StringLookup.lookup(2050),
            style = AlertUDSDefaults.successStyle(),
            type = alertTypeState.value,
            modifier = Modifier.padding(top = 8.dp),
            visible = successVisible.value,
            enterTransition = slideInVertically() + fadeIn(),
            exitTransition = slideOutVertically() + fadeOut(),
            visibilityDuration = 5000,
            text = StringLookup.lookup(2051),
            onAlertClickedCallback = {
                successVisible.value = false
            },
            onAlertDismissedCallback = {
                successVisible.value = false
            },
        )

        // This alert and the two after it keep the default transitions and the 5000
        // visibilityDuration.
        AlertBoxUDS(
            modifier = Modifier.padding(top = 8.dp),
            visible = infoVisible.value,
            title = StringLookup.lookup(2052),
            text = StringLookup.lookup(2053),
            onAlertClickedCallback = { infoVisible.value = false },
            onAlertDismissedCallback = { infoVisible.value = false },
            style = AlertUDSDefaults.infoStyle(),
            type = alertTypeState.value,
        )

        AlertBoxUDS(
            visible = warningVisible.value,
            title = StringLookup.lookup(2054),
            text = StringLookup.lookup(2055),
            modifier = Modifier.padding(top = 8.dp),
            onAlertClickedCallback = { warningVisible.value = false },
            onAlertDismissedCallback = { warningVisible.value = false },
            style = AlertUDSDefaults.warningStyle(),
            type = alertTypeState.value,
        )

        AlertBoxUDS(
            visible = dangerVisible.value,
            title = StringLookup.lookup(2056),
            text = StringLookup.lookup(2057),
            modifier = Modifier.padding(top = 8.dp),
            onAlertClickedCallback = { dangerVisible.value = false },
            onAlertDismissedCallback = { dangerVisible.value = false },
            style = AlertUDSDefaults.dangerStyle(),
            type = alertTypeState.value,
        )

        // The Column is a Box child, so it overlays the row and the alerts instead of following
        // them. The 80.dp top padding plus the first 16.dp spacer place the first button 96.dp
        // below the Box's padded top.
        Column(
            modifier = Modifier.padding(top = 80.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            // The flag is toggled rather than set, so pressing the button while the alert is shown
            // hides it before its visibility duration ends.
            ButtonUDS(
                text = StringLookup.lookup(2061),
                onClick = {
                    successVisible.value = successVisible.value.not()
                }
            )
            Spacer(modifier = Modifier.height(16.dp))
            ButtonUDS(
                text = StringLookup.lookup(2062),
                onClick = {
                    infoVisible.value = infoVisible.value.not()
                }
            )
            Spacer(modifier = Modifier.height(16.dp))
            ButtonUDS(
                text = StringLookup.lookup(2063),
                onClick = {
                    warningVisible.value = warningVisible.value.not()
                }
            )
            Spacer(modifier = Modifier.height(16.dp))
            ButtonUDS(
                text = StringLookup.lookup(2064),
                onClick = {
                    dangerVisible.value = dangerVisible.value.not()
                }
            )
        }
    }
}
