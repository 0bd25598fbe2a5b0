/*
 * Builds an expandable accordion on top of AccordionListCellUDS: a header cell that toggles open
 * and closed, and a body that is shown only while expanded. The stateful overload keeps the
 * expanded flag in remembered state and passes it to the stateless overload along with a callback
 * that flips it. The stateless overload makes an accessibility state description from the two
 * labels and animates the header icon between 180° (collapsed) and 0° (expanded). It gives the
 * cell a toggleable header modifier, and the cell's trailing block wraps the caller's content in
 * an expand/collapse animation. Previews, a sample accordion, demo text and a leading-icon helper
 * support the component.
 */
package com.garmeren.mobrix.design.tables

import androidx.annotation.StringRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.animation.EaseInOutUDS
import com.garmeren.mobrix.design.animation.ExpandCollapseAnimation
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.headlineGroupContentPreview
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.painterResource as iconPainterResource
import com.garmeren.mobrix.icons.base.UdsIcon
import ypncmcas.t

private const val ANIMATION_DURATION = 0

/**
 * Determines the icon, text and tint of this component. The icon is rotated by 180° while collapsed and not
 * rotated if expanded. Therefore it will work best for chevrons or alike and not for arbitrary icons.
 * For an example see: [AccordionUDSPreview]
 */
@Composable
public fun AccordionUDS(
    uds: AccordionListCellUDS,
    modifier: Modifier = Modifier,
    initiallyExpanded: Boolean = false,
    enabled: Boolean = true,
    tags: AccordionUDSTestTags = AccordionUDSTestTags(),
    expandedLabel: Localizer = Localizer.Res(R.string.ui_accordion_expanded),
    collapsedLabel: Localizer = Localizer.Res(R.string.ui_accordion_closed),
    alignment: ListCellDetailContentAlignment? = ListCellDetailContentAlignment.ListCellContentAlign,
    content: @Composable (expanded: Boolean) -> Unit,
) {
    // The state is keyed on initiallyExpanded, so passing a new initiallyExpanded value recreates
    // it and drops the user's toggles. Otherwise the toggles survive recomposition.
    val expanded = remember(initiallyExpanded) {mutableStateOf(initiallyExpanded)}
    // The callback ignores the value the stateless overload hands it and flips its own state
    // instead. Both equal !expanded, so the result is the same.
    AccordionUDS(
        uds = uds,
        modifier = modifier,
        expanded = expanded.value,
        onExpandedChange = { expanded.value = !expanded.value },
        enabled = enabled,
        tags = tags,
        expandedLabel = expandedLabel,
        collapsedLabel = collapsedLabel,
        alignment = alignment,
        content = content
    )
}

/**
 * Determines the icon, text and tint of this component. The icon is rotated by 180° while collapsed and not
 * rotated if expanded. Therefore it will work best for chevrons or alike and not for arbitrary icons.
 * For an example see: [AccordionUDSPreview]
 * @param expanded if true the [content] is shown otherwise not
 * @param onExpandedChange if the header is clicked this is the new state: e.g. if [expanded] is true new value
 * will be false.
 */
@Composable
public fun AccordionUDS(
    uds: AccordionListCellUDS,
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onExpandedChange: (expanded: Boolean) -> Unit,
    enabled: Boolean = true,
    tags: AccordionUDSTestTags = AccordionUDSTestTags(),
    expandedLabel: Localizer = Localizer.Res(R.string.ui_accordion_expanded),
    collapsedLabel: Localizer = Localizer.Res(R.string.ui_accordion_closed),
    alignment: ListCellDetailContentAlignment? = ListCellDetailContentAlignment.ListCellContentAlign,
    content: @Composable (expanded: Boolean) -> Unit,
) {
    // Picks the label that matches the current state and resolves it. Accessibility services then
    // announce it together with the toggle's Switch role.
    val stateDescText = (if (expanded) expandedLabel else collapsedLabel).getString()

    val stopValue = 0f
    val startValue = 180f
    // Collapsed gives a target of 180 and expanded gives 0. So an icon drawn for the expanded
    // state appears upside down while collapsed.
    val targetValue = if (expanded) stopValue else startValue
    // A 350 ms eased tween. Toggling during a running animation retargets it from the current
    // intermediate angle.
    val animationSpec = tween<Float>(durationMillis = 350, easing = EaseInOutUDS.standard)
    val rotation by animateFloatAsState(
        targetValue = targetValue,
        animationSpec = animationSpec,
        label = t.a(12998)
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Remembered so that the toggleable keeps the same source across recompositions. With the
        // null indication below, no ripple is drawn on the header.
        val interactionSource = remember { MutableInteractionSource() }
        // Every accordion uses this same icon; only its rotation changes with the state.
        val localIconPainterResource = iconPainterResource(UdsIcon.SelectHide)

        // The toggleable turns the whole header into a clickable Switch that reports !expanded.
        // When enabled is false, clicks are ignored but the header still shows its state. The test
        // tag and state description sit on the same header node.
        uds.Content(
            modifier = Modifier
                .testTag(tags.header)
                .semantics(mergeDescendants = false) { stateDescription = stateDescText }
                .toggleable(
                    value = expanded,
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = enabled,
                    role = Role.Switch,
                    onValueChange = { onExpandedChange(!expanded) },
                ),
            selected = enabled,
            painter = localIconPainterResource,
            rotation = rotation,
            tags = tags.listCellUDSTestTags,
            detailAlignment = alignment
        ) {
            // The body is passed as the cell's trailing block. It is shown or hidden with
            // animation each time expanded changes.
            ExpandCollapseAnimation(visible = expanded) {
                // Merging descendants collapses the body's semantics into one node with the
                // content test tag, so tests can find the body as a single unit.
                Column(
                    Modifier
                        .semantics(mergeDescendants = true) { testTag = tags.content }
                ) {
                        // Content receives the parameter that ExpandCollapseAnimation passes to
                        // its block.
                        content(it)
                }
            }
        }
    }
}

/**
 * Unlike AccordionUDSPreview, this preview also wraps the themes column in
 * UnifiedDesignSystemTheme.
 */
@Composable
@Preview
public fun AccordionNewUDSPreview(): Unit = UnifiedDesignSystemTheme { AllThemesColumnUDS{ AccordionUDSExample() } }

@Composable
@Preview
public fun AccordionUDSPreview(): Unit = AllThemesColumnUDS { AccordionUDSExample() }

@Composable
internal fun AccordionUDSExample() {
    // Uses the stateful overload with initiallyExpanded set to true. The preview therefore opens
    // with the body visible and the icon at 0°.
    AccordionUDS(
        uds = AccordionListCellUDS(
            ListCellUDSLabel.CaptionLabel(
                RichText(t.a(13024)),
                RichText(t.a(13025))
            ),
            ListCellUDSLeading.Icon(iconPainterResource(UdsIcon.Trash), t.a(13026))
        ),
        initiallyExpanded = true,
        content = headlineGroupContentPreview(HeadlineGroupAlignment.Start)
    )
}

/**
 * Sample body text drawn in the theme's primary tint and body1 style.
 */
@Composable
internal fun DemoContent() =
    Text(
        text = t.a(13031),
        color = UnifiedDesignSystemTheme.colors.tintPrimary,
        style = UnifiedDesignSystemTheme.typography.body1
    )

/**
 * To set the icon change the [AccordionListCellUDS.leading] as **leading icon**.
 */
@Composable
public fun leadingIconAccordion(
    resId: Int,
    @StringRes textRes: Int?,
    color: Color? = null,
    modifier: Modifier = Modifier
): @Composable (lineHeightMode: Boolean) -> Unit =
    ListItemIcon(
        painter = painterResource(resId),
        contentDescription = textRes,
        tintColor = color
    ).icon(
        Modifier
            .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
            .fillMaxHeight()
            .wrapContentHeight(Alignment.CenterVertically)
            .then(modifier)
    )
