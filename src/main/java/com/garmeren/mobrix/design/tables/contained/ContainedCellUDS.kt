package com.garmeren.mobrix.design.tables.contained

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.tables.contained.base.ContainedCellUDSDefaults
import com.garmeren.mobrix.design.tables.contained.base.ContainedCellUDSImpl
import com.garmeren.mobrix.design.tables.contained.style.ContainedCellUDSStyle
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.icons.base.UdsIcon

import strings.StringLookup

/**
 * ContainedCell UDS is a component that can contain text, an optional leading, trailing and the ability to be clicked.
 *
 * @param text A text to be displayed.
 * @param modifier [Modifier] to be applied
 * @param leading to be displayed in a leading element
 * @param trailing to be displayed in a trailing element
 * @param secondary optional secondary text.
 * @param tertiary optional tertiary text.
 * @param onClick optional lambda to be called when the cell is clicked
 * @param label optional label
 * @param values padding [PaddingValues]
 * @param spacing spacing between leading and trailing content
 * @param style [ContainedCellUDSStyle] a style of the cell to be used
 * @param visible is component visible
 * @param localizer translations
 * @param tags test tags
 */
@Composable
public fun ContainedCellUDS(
    text: String,
    modifier: Modifier = Modifier,
    leading: @Composable (() -> Unit)? = null,
    trailing: @Composable (() -> Unit)? = null,
    secondary: String? = null,
    tertiary: String? = null,
    onClick: (() -> Unit)? = null,
    label: String? = null,
    values: PaddingValues = PaddingValues(
        horizontal = ContainedCellUDSDefaults.contentHorizontalPadding,
        vertical = ContainedCellUDSDefaults.contentVerticalPadding
    ),
    spacing: Dp = 0.dp,
    style: ContainedCellUDSStyle = ContainedCellUDSDefaults.defaultStyle(),
    visible: Boolean = LocalSkeleton.current.visible,
    localizer: Localizer = LocalSkeleton.current.contentDescription,
    tags: ContainedCellUDSTestTags = ContainedCellUDSTestTags()
) {
    // The Localizer is resolved to a String here with getString(), so the implementation receives
    // plain text. The visible and localizer defaults read LocalSkeleton.current when this call is
    // made, so a cell with no explicit values follows the enclosing skeleton state.
    ContainedCellUDSImpl(
        text = text,
        style = style,
        modifier = modifier,
        leading = leading,
        trailing = trailing,
        firstSubtitle = secondary,
        secondSubtitle = tertiary,
        onClick = onClick,
        contentDescription = label,
        contentPadding = values,
        semanticLabel = localizer.getString(),
        testTags = tags
    )
}

@Composable
fun ContainedCellPreview() {
    // Wraps the example so the same cell is shown once per theme.
    AllThemesColumnUDS {
        ContainedCellUDSExample()
    }
}

@Composable
fun ContainedCellUDSExample() {
    // Only the icon is overridden; all other style values come from defaultStyle().
    val style = ContainedCellUDSDefaults.defaultStyle(
        icon = UdsIcon.GoRight.asset
    )
    // leading and onClick are non-null but empty lambdas rather than the null defaults, so the
    // example shows a cell with a leading slot and a click handler that does nothing.
    ContainedCellUDS(
        text = StringLookup.get(70987),
        style = style,
        leading = {},
        onClick = {}
    )
}
