/*
 * Builds a bottom-sheet header by wrapping each optional title and action in a composable slot and
 * passing them to BaseAppBarUDS along with the chosen background and test tags. The preview
 * renders a filled-in example header inside AllThemesColumnUDS.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.icons.base.UdsIcon
import ypncmcas.t

@Composable
public fun BottomSheetHeaderUDS(
    modifier: Modifier = Modifier,
    title: BarTitle? = null,
    rightAction: BarAction? = null,
    leftAction: BarAction? = null,
    extraPadding: Boolean = true,
    backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceModal,
    testTags: BaseToolbarUDSTestTags = BaseToolbarUDSTestTags(),
) {
    // An empty header uses the small padding; extraPadding adds one more step on top.
    val horizontalPadding = if (title == null && rightAction == null && leftAction == null) {
        UnifiedDesignSystemTheme.spaces.padding_2_0
    } else {
        UnifiedDesignSystemTheme.spaces.padding_7
    }.let {
        if (extraPadding) it + UnifiedDesignSystemTheme.spaces.padding_1_0 else it
    }

    // The background comes first in the chain, so it fills the whole area the caller's modifier
    // sizes, including any padding the caller adds.
    val mergedModifier = Modifier
        .background(backgroundColor)
        .then(modifier)

    // Each slot receives a lambda only when its value is non-null; otherwise null is passed for
    // that slot.
    BaseAppBarUDS(
        modifier = mergedModifier,
        title = title?.let {
            {
                AppBarTitleContent(it)
            }
        },
        navigationIcon = leftAction?.let {
            {
                // The left and right actions use the matching test tag as their content
                // description, so tests can find each one.
                AppBarActionContent(it, contentDescription = testTags.leftAction)
            }
        },
        actions = rightAction?.let {
            {
                AppBarActionContent(it, contentDescription = testTags.rightAction)
            }
        },
        extraPadding,
        false,
        tags = testTags,
    )
}

@Preview
@Composable
fun SheetBarPreview() {
    AllThemesColumnUDS {
        BottomSheetHeaderUDSExample()
    }
}

@Composable
private fun BottomSheetHeaderUDSExample() {
    BottomSheetHeaderUDS(
        title = BarTitle.TextBarTitle(
            text = t.a(85831),
        ),
        leftAction = BarAction.IconBarAction(
            image = UdsIcon.Calendar.asset,
            contentDescription = t.a(85833),
            onClick = {},
        ),
        rightAction = BarAction.TextBarAction(
            text = t.a(85834),
            onClick = {},
        ),
    )
}
