/*
 * Draws one list cell with a label row, an optional leading slot, an optional trailing slot and an
 * optional badge. Both public overloads only forward their arguments to ListCellInternal.
 * ListCellInternal wraps everything in ProvideSkeleton, builds the accessibility modifier and
 * passes three slot lambdas with the layout settings to ListCellBase. The slots read LocalSkeleton
 * through that provider, and ListCellBase calls each slot with its skeleton flag and test tags. A
 * preview at the end renders one filled-in example inside the theme.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.pill.PillIntent
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.ProvideSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.ifNotNull
import com.garmeren.mobrix.design.util.ifThen
import ypncmcas.t

/**
 * Forwards showDivider as isActive and each horizontal padding as the matching alignment argument.
 * It does not pass linkTrailingLabel, so ListCellInternal uses its default of false. The isLoading
 * and contentDescription defaults are read from LocalSkeleton when the call is made, so a cell
 * inside an enclosing skeleton takes on its state unless the caller overrides them.
 */
@Composable
public fun ListCellUDS(
    label: ListCellUDSLabel,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    leading: ListCellUDSLeading = ListCellUDSLeading.None,
    trailing: ListCellUDSTrailing? = null,
    minHeight: Dp = ListCellUDSDefaults.smallMinHeight,
    padding: Dp = UnifiedDesignSystemTheme.spaces.padding_2_0,
    isTrailingExpandable: Boolean = true,
    isLoading: Boolean = LocalSkeleton.current.visible,
    contentDescription: Localizer = LocalSkeleton.current.contentDescription,
    showDivider: Boolean = false,
    badge: ListCellBadge? = null,
    listCellStyle: ListCellUDSStyle = ListCellUDSStyle.Default,
    leadingVerticalAlignment: ListCellUDSSlotAlignment = ListCellUDSSlotAlignment.Center,
    leadingHorizontalPadding: Dp = UnifiedDesignSystemTheme.spaces.padding_2_0,
    trailingVerticalAlignment: ListCellUDSSlotAlignment = ListCellUDSSlotAlignment.Center,
    trailingHorizontalPadding: Dp = UnifiedDesignSystemTheme.spaces.padding_0_5,
    onLeadingClick: (() -> Unit)? = null,
    testTags: ListCellUDSTestTags = ListCellUDSTestTags(),
    onClick: (() -> Unit)? = null,
) {
    ListCellInternal(
        label = label,
        isLoading = isLoading,
        contentDescription = contentDescription,
        modifier = modifier,
        contentModifier = contentModifier,
        leading = leading,
        trailing = trailing,
        minHeight = minHeight,
        padding = padding,
        isTrailingExpandable = isTrailingExpandable,
        isActive = showDivider,
        badge = badge,
        listCellStyle = listCellStyle,
        leadingVerticalAlignment = leadingVerticalAlignment,
        leadingHorizontalAlignment = leadingHorizontalPadding,
        trailingVerticalAlignment = trailingVerticalAlignment,
        trailingHorizontalAlignment = trailingHorizontalPadding,
        onLeadingClick = onLeadingClick,
        testTags = testTags,
        onClick = onClick,
    )
}

/**
 * Identical to the overload above except that it also forwards linkTrailingLabel.
 */
@Composable
public fun ListCellUDS(
    label: ListCellUDSLabel,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    leading: ListCellUDSLeading = ListCellUDSLeading.None,
    trailing: ListCellUDSTrailing? = null,
    minHeight: Dp = ListCellUDSDefaults.smallMinHeight,
    padding: Dp = UnifiedDesignSystemTheme.spaces.padding_2_0,
    isTrailingExpandable: Boolean = true,
    isLoading: Boolean = LocalSkeleton.current.visible,
    contentDescription: Localizer = LocalSkeleton.current.contentDescription,
    showDivider: Boolean = false,
    badge: ListCellBadge? = null,
    linkTrailingLabel: Boolean = false,
    listCellStyle: ListCellUDSStyle = ListCellUDSStyle.Default,
    leadingVerticalAlignment: ListCellUDSSlotAlignment = ListCellUDSSlotAlignment.Center,
    leadingHorizontalPadding: Dp = UnifiedDesignSystemTheme.spaces.padding_2_0,
    trailingVerticalAlignment: ListCellUDSSlotAlignment = ListCellUDSSlotAlignment.Center,
    trailingHorizontalPadding: Dp = UnifiedDesignSystemTheme.spaces.padding_0_5,
    onLeadingClick: (() -> Unit)? = null,
    testTags: ListCellUDSTestTags = ListCellUDSTestTags(),
    onClick: (() -> Unit)? = null,
) {
    ListCellInternal(
        label = label,
        isLoading = isLoading,
        contentDescription = contentDescription,
        modifier = modifier,
        contentModifier = contentModifier,
        leading = leading,
        trailing = trailing,
        minHeight = minHeight,
        padding = padding,
        isTrailingExpandable = isTrailingExpandable,
        isActive = showDivider,
        badge = badge,
        linkTrailingLabel = linkTrailingLabel,
        listCellStyle = listCellStyle,
        leadingVerticalAlignment = leadingVerticalAlignment,
        leadingHorizontalAlignment = leadingHorizontalPadding,
        trailingVerticalAlignment = trailingVerticalAlignment,
        trailingHorizontalAlignment = trailingHorizontalPadding,
        onLeadingClick = onLeadingClick,
        testTags = testTags,
        onClick = onClick,
    )
}

/**
 * The labelAlignment, isFocused and skeletonizedContent parameters are not set by either public
 * overload, so only internal callers can change them from their defaults. Both
 * *HorizontalAlignment values are Dp values, which the slots below use as vertical offsets when a
 * slot is not centred.
 */
@Composable
internal fun ListCellInternal(
    label: ListCellUDSLabel,
    isLoading: Boolean,
    contentDescription: Localizer,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    leading: ListCellUDSLeading = ListCellUDSLeading.None,
    trailing: ListCellUDSTrailing? = null,
    minHeight: Dp = ListCellUDSDefaults.smallMinHeight,
    padding: Dp = UnifiedDesignSystemTheme.spaces.padding_2_0,
    isTrailingExpandable: Boolean = true,
    isActive: Boolean = false,
    badge: ListCellBadge? = null,
    linkTrailingLabel: Boolean = false,
    listCellStyle: ListCellUDSStyle = ListCellUDSStyle.Default,
    leadingVerticalAlignment: ListCellUDSSlotAlignment = ListCellUDSSlotAlignment.Center,
    leadingHorizontalAlignment: Dp = UnifiedDesignSystemTheme.spaces.padding_2_0,
    trailingVerticalAlignment: ListCellUDSSlotAlignment = ListCellUDSSlotAlignment.Center,
    trailingHorizontalAlignment: Dp = UnifiedDesignSystemTheme.spaces.padding_0_5,
    onLeadingClick: (() -> Unit)? = null,
    testTags: ListCellUDSTestTags = ListCellUDSTestTags(),
    labelAlignment: ListCellDetailContentAlignment = ListCellDetailContentAlignment.ListCellContentAlign,
    onClick: (() -> Unit)? = null,
    isFocused: Boolean = false,
    skeletonizedContent: (@Composable (Boolean) -> Unit)? = null,
) {
    // The LocalSkeleton reads below happen inside this block, so they see what ProvideSkeleton
    // supplies for its content rather than the caller's surrounding values.
    ProvideSkeleton(isLoading, contentDescription) {
        // Resolved here, outside the semantics lambda, so that the lambda captures a plain string.
        val untaggedContentDescription = LocalSkeleton.current.contentDescription.getString()
        // While the skeleton is visible, its description replaces the semantics of the cell content.
        val skeletonModifier = Modifier.ifThen(LocalSkeleton.current.visible) {
            Modifier.clearAndSetSemantics {
                this.contentDescription = untaggedContentDescription
            }
        }
        // The skeleton override comes first, then the merged cell semantics, then the caller's
        // modifier. With mergeDescendants the cell's children are read as a single accessibility
        // element.
        val accessibilityModifier =
            skeletonModifier
                .semantics(mergeDescendants = true) {
                    // With no trailing item nothing is added. While loading, the expandable flag
                    // passed here is false even when isTrailingExpandable is true.
                    trailing?.listCellSemantics(isTrailingExpandable && !isLoading, this, onClick)
                }
                .then(modifier)

        // Arguments are positional, so their order must match ListCellBase's parameters: label
        // slot, isActive, expandable flag, modifiers, leading slot, trailing slot, and then the
        // remaining settings. Each slot receives isSkeleton and the slot test tags from
        // ListCellBase.
        ListCellBase(
            { isSkeleton: Boolean, slotTestTags: ListCellUDSTestTags ->
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The weight takes up all width left over after the badge and spacer, so a
                    // long label shrinks rather than pushing the badge off the row.
                    Box(modifier = Modifier.weight(1f)) {
                        label.content()(
                            ListCellUDSLabelContentParameter(isSkeleton, linkTrailingLabel, slotTestTags, isFocused),
                        )
                    }

                    // The badge is tagged with testTags.leftLabelBadge from the outer tags, not
                    // with the slotTestTags given to this lambda.
                    if (badge != null) {
                        badge.content()(testTags.leftLabelBadge)
                    }

                    // This gap is always added after the label, whether or not there is a badge.
                    Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_0))
                }
            },
            isActive,
            isTrailingExpandable,
            accessibilityModifier,
            contentModifier,
            { isSkeleton: Boolean, slotTestTags: ListCellUDSTestTags ->
                Column(
                    modifier = Modifier.ifNotNull(onLeadingClick) {
                        // The click is attached only when onLeadingClick is non-null. It is
                        // enabled under the same rule as the trailing semantics, so it is disabled
                        // while loading or when the trailing item is not expandable.
                        Modifier.clickable(enabled = isTrailingExpandable && !isLoading, onClick = it)
                    },
                ) {
                    // Center draws the leading content directly. Any other alignment pins it near
                    // the top: a spacer of leadingHorizontalAlignment comes first, so with the
                    // default padding_2_0 the content starts that far below the column's top.
                    if (leadingVerticalAlignment == ListCellUDSSlotAlignment.Center) {
                        leading.content()(isSkeleton, slotTestTags)
                    } else {
                        Spacer(Modifier.height(leadingHorizontalAlignment))
                        // The intrinsic maximum height keeps the leading content at its own
                        // natural height instead of letting it stretch.
                        Box(modifier = Modifier.height(IntrinsicSize.Max)) {
                            leading.content()(isSkeleton, slotTestTags)
                        }
                        // This spacer fills the remaining height, which keeps the content above it
                        // at the top.
                        Spacer(Modifier.fillMaxHeight())
                    }
                }
            },
            { isSkeleton: Boolean, slotTestTags: ListCellUDSTestTags ->
                if (trailingVerticalAlignment == ListCellUDSSlotAlignment.Center) {
                    // Both branches apply the same end padding, so the trailing item's distance
                    // from the edge does not depend on alignment.
                    Box(modifier = Modifier.padding(end = UnifiedDesignSystemTheme.spaces.padding_2_0)) {
                        // The cell's onClick is handed to the trailing content, and a null
                        // trailing item draws nothing.
                        trailing?.content(onClick)?.invoke(isSkeleton, slotTestTags, isFocused)
                    }
                } else {
                    Column(modifier = Modifier.padding(end = UnifiedDesignSystemTheme.spaces.padding_2_0)) {
                        // The default trailingHorizontalAlignment of padding_0_5 sets a smaller
                        // top offset than the leading default of padding_2_0.
                        Spacer(Modifier.height(trailingHorizontalAlignment))
                        Box(modifier = Modifier.height(IntrinsicSize.Max)) {
                            trailing?.content(onClick)?.invoke(isSkeleton, slotTestTags, isFocused)
                        }
                        Spacer(Modifier.fillMaxHeight())
                    }
                }
            },
            skeletonizedContent,
            minHeight,
            padding,
            labelAlignment,
            listCellStyle,
            trailingVerticalAlignment,
            onClick,
            testTags,
            isLoading,
            isFocused,
        )
    }
}

/**
 * The example runs inside the theme because ListCellUDS takes its default spacing values from
 * UnifiedDesignSystemTheme.
 */
@Preview
@Composable
public fun ListCellUDSPreview() {
    UnifiedDesignSystemTheme {
        ListCellUDSExample()
    }
}

@Composable
private fun ListCellUDSExample() {
    // The label, icon description and pill text are all looked up through t.a.
    val label = ListCellUDSLabel.Label(RichText(t.a(63130)))
    val leading = ListCellUDSLeading.Icon(
        painterResource(R.drawable.ui_ic_invoice_info),
        t.a(63131),
    )
    val trailing = ListCellUDSTrailing.Pill(
        t.a(63132),
        PillIntent.Warning,
    )
    // Passing linkTrailingLabel selects the second overload. Setting showDivider to true reaches
    // ListCellInternal as isActive. The remembered empty lambda keeps the same onClick instance
    // across recompositions, and because it is non-null the trailing pill and the semantics both
    // receive a click handler.
    ListCellUDS(
        label = label,
        leading = leading,
        trailing = trailing,
        minHeight = ListCellUDSDefaults.mediumMinHeight,
        showDivider = true,
        badge = null,
        linkTrailingLabel = true,
        onClick = remember { {} },
    )
}
