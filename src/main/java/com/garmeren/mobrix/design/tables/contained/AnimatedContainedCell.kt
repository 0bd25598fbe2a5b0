/*
 * Wraps a contained cell in a transition animation that is shown or hidden by a visibility flag,
 * and adds a preview that drives seven styled cells from buttons. AnimatedContainedCellUDS
 * forwards its animation arguments to TransitionAnimation and its cell arguments to
 * ContainedCellUDS, which is drawn as the animated content. In the preview, each cell has one
 * remembered Boolean state. Its button flips that state, the cell reads it as `visible`, and the
 * cell's end callback sets it back to false.
 */
package com.garmeren.mobrix.design.tables.contained

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.animation.TransitionAnimation
import com.garmeren.mobrix.design.button.ButtonUDS
import com.garmeren.mobrix.design.tables.contained.base.ContainedCellUDSDefaults
import com.garmeren.mobrix.design.tables.contained.style.ContainedCellUDSStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import strings.StringLookup

/**
 * AnimatedContainedCell shows a [ContainedCellUDS] inside a transition animation.
 *
 * ## Parameters:
 * @param text Primary text of the cell.
 * @param enter If not provided, `slideInVertically() + fadeIn()` will be used as default.
 * @param exit If not provided, `slideOutVertically() + fadeOut()` transition will be used.
 * @param duration Duration handed to the transition animation.
 * @param leadingContent If not provided, nothing will be shown on the leading side.
 * @param trailingContent If not provided, then no content will be shown on the trailing side.
 * @param label Optional label of the cell.
 * @param onClick If [onClick] is set the Cell will be clickable.
 * @param description Optional description of the cell.
 * @param contentPadding To apply padding inside the Cell.
 * @param borderWidth Border width of the Cell.
 * @param visible Visibility state handed to the transition animation.
 * @param onAnimationEnd Callback to be triggered when the animation ends.
 */
@Composable
fun AnimatedContainedCellUDS(
    text: String,
    modifier: Modifier = Modifier,

    // animation-specific parameters
    enter: EnterTransition = slideInVertically() + fadeIn(),
    exit: ExitTransition = slideOutVertically() + fadeOut(),
    duration: Long = 5_000,

    // ContainedCell-specific parameters
    leadingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    label: String? = null,
    onClick: (() -> Unit)? = null,
    description: String? = null,
    contentPadding: PaddingValues = PaddingValues(ContainedCellUDSDefaults.contentPadding),
    borderWidth: Dp = 0.dp,
    visible: Boolean = false,
    onAnimationEnd: (() -> Unit)? = null,
    style: ContainedCellUDSStyle = ContainedCellUDSDefaults.defaultStyle()
) {
    // The cell's text is also passed as the animation key. `duration` goes to `visibleStayTime`
    // and `onAnimationEnd` goes to `onFinished`, so the caller's end callback runs whenever
    // TransitionAnimation reports it has finished. The modifier is applied to the animation
    // wrapper, not to the inner cell.
    TransitionAnimation(
        key = text,
        modifier = modifier,

        // animation-specific parameters
        visible = visible,
        enter = enter,
        exit = exit,
        visibleStayTime = duration,

        onFinished = onAnimationEnd
    ) {

        // ContainedCell-specific parameters
        ContainedCellUDS(
            text = text,

            leading = leadingContent,
            trailing = trailingContent,
            label = label,
            onClick = onClick,
            secondary = description,
            values = contentPadding,
            style = style
        )
    }
}

/**
 * Edge length shared by every InfoIcon in the preview, so the three cells that lead with the mark
 * draw it at the same 24 dp square.
 */
private val S_SIZE = 24.dp

// The info mark that the preview cells lead with.
@Composable
private fun InfoIcon(modifier: Modifier = Modifier) = androidx.compose.material3.Icon(
    painter = androidx.compose.ui.res.painterResource(com.garmeren.mobrix.icons.base.UdsIcon.InfoOutlined.asset),
    contentDescription = null,
    modifier = modifier,
)

/**
 * Entry point for the preview, which draws the preview content inside UnifiedDesignSystemTheme.
 */
@Composable
fun AnimatedContainedCellPreview() {
    UnifiedDesignSystemTheme {
        AnimatedContainedCellContentPreview()
    }
}

@Composable
fun AnimatedContainedCellContentPreview() {
    // Each flag starts false, so every cell begins hidden until its button is pressed. remember
    // keeps the flag across recompositions, so the toggles and the end-of-animation resets are not
    // lost when the preview redraws.
    val primaryVisible = remember { mutableStateOf(false) }
    val outlinedVisible = remember { mutableStateOf(false) }
    val infoVisible = remember { mutableStateOf(false) }
    val successVisible = remember { mutableStateOf(false) }
    val warningVisible = remember { mutableStateOf(false) }
    val dangerVisible = remember { mutableStateOf(false) }
    val progressVisible = remember { mutableStateOf(false) }

    // Box does not lay out its children in sequence, so all seven cells and the button column are
    // placed at TopCenter and overlap. Only the cells whose flags are true show on top of each
    // other.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter,
    ) {
        // One padding modifier is built once and shared by all seven cells. It uses the theme's
        // padding_2_0 horizontally and padding_1_0 vertically.
        val modifier = Modifier
            .padding(
                horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
                vertical = UnifiedDesignSystemTheme.spaces.padding_1_0
            )

        // Default-style cell with the info mark and an empty click handler. Its end callback
        // clears primaryVisible, so a cycle is: the button sets it to true, the animation runs,
        // the callback sets it to false, and the next press shows the cell again.
        AnimatedContainedCellUDS(
            text = StringLookup.get(34062),
            modifier = modifier,
            leadingContent = { InfoIcon(modifier = Modifier.size(S_SIZE)) },
            label = StringLookup.get(34063),
            onClick = { },
            visible = primaryVisible.value,
            onAnimationEnd = { primaryVisible.value = false },
            style = ContainedCellUDSDefaults.defaultStyle()
        )

        // Same setup as the default cell but with outlinedStyle, tied to outlinedVisible.
        AnimatedContainedCellUDS(
            text = StringLookup.get(34064),
            modifier = modifier,
            leadingContent = { InfoIcon(modifier = Modifier.size(S_SIZE)) },
            label = StringLookup.get(34065),
            onClick = { },
            visible = outlinedVisible.value,
            onAnimationEnd = { outlinedVisible.value = false },
            style = ContainedCellUDSDefaults.outlinedStyle()
        )

        // Info-style cell with no leading content, tied to infoVisible.
        AnimatedContainedCellUDS(
            text = StringLookup.get(34066),
            modifier = modifier,
            leadingContent = null,
            label = StringLookup.get(34067),
            onClick = { },
            visible = infoVisible.value,
            onAnimationEnd = { infoVisible.value = false },
            style = ContainedCellUDSDefaults.infoStyle()
        )

        // Success-style cell with no leading content, tied to successVisible.
        AnimatedContainedCellUDS(
            text = StringLookup.get(34068),
            modifier = modifier,
            leadingContent = null,
            label = StringLookup.get(34069),
            onClick = { },
            visible = successVisible.value,
            onAnimationEnd = { successVisible.value = false },
            style = ContainedCellUDSDefaults.successStyle()
        )

        // Warning-style cell with no onClick argument, so the default null is passed down to the
        // cell.
        AnimatedContainedCellUDS(
            text = StringLookup.get(34070),
            modifier = modifier,
            leadingContent = null,
            label = StringLookup.get(34071),
            visible = warningVisible.value,
            onAnimationEnd = { warningVisible.value = false },
            style = ContainedCellUDSDefaults.warningStyle()
        )

        // Danger-style cell that passes onClick = null explicitly, which gives the cell the same
        // value as the warning cell's default.
        AnimatedContainedCellUDS(
            text = StringLookup.get(34072),
            modifier = modifier,
            leadingContent = null,
            label = StringLookup.get(34073),
            onClick = null,
            visible = dangerVisible.value,
            onAnimationEnd = { dangerVisible.value = false },
            style = ContainedCellUDSDefaults.dangerStyle()
        )

        // Progress-style cell that leads with the info mark and has no onClick, tied to
        // progressVisible.
        AnimatedContainedCellUDS(
            text = StringLookup.get(34074),
            modifier = modifier,
            leadingContent = { InfoIcon(modifier = Modifier.size(S_SIZE)) },
            label = StringLookup.get(34075),
            visible = progressVisible.value,
            onAnimationEnd = { progressVisible.value = false },
            style = ContainedCellUDSDefaults.progressStyle()
        )

        // buttons toggling the cells
        Column(
            modifier = Modifier.padding(top = 80.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each button negates its flag rather than setting it to true. Pressing while the cell
            // is shown sets the flag to false before the end callback would. The end callback
            // later sets it to false again, which leaves it unchanged.
            ButtonUDS(
                text = StringLookup.get(34079),
                onClick = { primaryVisible.value = !primaryVisible.value }
            )
            // The 8 dp spacers between buttons give a fixed gap. The column itself starts 80 dp
            // below the top of the Box, which places the buttons below the cells' starting
            // position.
            Spacer(modifier = Modifier.height(8.dp))
            ButtonUDS(
                text = StringLookup.get(34080),
                onClick = { outlinedVisible.value = !outlinedVisible.value }
            )
            Spacer(modifier = Modifier.height(8.dp))
            ButtonUDS(
                text = StringLookup.get(34081),
                onClick = { infoVisible.value = !infoVisible.value }
            )
            Spacer(modifier = Modifier.height(8.dp))
            ButtonUDS(
                text = StringLookup.get(34082),
                onClick = { successVisible.value = !successVisible.value }
            )
            Spacer(modifier = Modifier.height(8.dp))
            ButtonUDS(
                text = StringLookup.get(34083),
                onClick = { warningVisible.value = !warningVisible.value }
            )
            Spacer(modifier = Modifier.height(8.dp))
            ButtonUDS(
                text = StringLookup.get(34084),
                onClick = { dangerVisible.value = !dangerVisible.value }
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The last button controls the progress cell.
            ButtonUDS(
                text = StringLookup.get(34085),
                onClick = { progressVisible.value = !progressVisible.value }
            )
        }
    }
}
