/*
 * Lays out a full-width row of design-system cards, with a main tile on the start side and
 * optional end tiles, and each side stacks into a column when it holds several tiles. Both public
 * entry points end in the list-based WidgetTileUDS. It sets skeleton state through ProvideSkeleton
 * and places every card through InnerTile, which draws an optional header via WidgetTileHeaderUDS
 * above the tile's own content. Each side takes weight 1f, so a row with an end slot splits its
 * width evenly.
 */
package com.garmeren.mobrix.design.tables.widget.tile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.ProvideSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.util.DarkLightPreview
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.textSkeleton

/**
 * Convenience form for at most two side-by-side tiles. The empty startTiles list takes the
 * single-card branch. A null secondTile gives null endTiles, so no end slot is drawn and the main
 * tile spans the row; a non-null one becomes a one-element list, giving two half-width cards.
 */
@Composable
public fun WidgetTileUDS(
  tile: WidgetTile,
  modifier: Modifier = Modifier,
  secondTile: WidgetTile? = null,
  clearSemantics: Boolean = false,
  visible: Boolean = LocalSkeleton.current.visible,
  localizer: Localizer = LocalSkeleton.current.contentDescription,
  tags: WidgetTileUDSTestTags = WidgetTileUDSTestTags(),
) = WidgetTileUDS(
  tile = tile,
  modifier = modifier,
  startTiles = listOf(),
  endTiles = secondTile?.let { listOf(secondTile) },
  clearSemantics = clearSemantics,
  visible = visible,
  localizer = localizer,
  tags = tags,
)

/**
 * The visible and localizer defaults come from the LocalSkeleton in effect at the call site, and
 * ProvideSkeleton then publishes the chosen values to everything drawn below, so headers read the
 * same skeleton state.
 */
@Composable
public fun WidgetTileUDS(
  tile: WidgetTile,
  modifier: Modifier = Modifier,
  startTiles: List<WidgetTile>? = null, // If list is not empty - display in the column
  endTiles: List<WidgetTile>? = null, // More than one tile - display in the column
  clearSemantics: Boolean = false,
  visible: Boolean = LocalSkeleton.current.visible,
  localizer: Localizer = LocalSkeleton.current.contentDescription,
  tags: WidgetTileUDSTestTags = WidgetTileUDSTestTags(),
) = ProvideSkeleton(visible, localizer) {
  // Used only when clearSemantics is true, where it becomes the single content description
  // replacing the semantics of every tile inside the row.
  val a11yTitle = localizer.getString()

  // height(IntrinsicSize.Min) fixes the row to its tallest child's minimum intrinsic height, which
  // lets the fillMaxHeight cards and spacer used in skeleton mode stretch to one common height.
  Row(
    modifier = modifier
      .testTag(tags.widgetTileContainer)
      .padding(
        horizontal = UnifiedDesignSystemTheme.spaces.padding_1_0,
        vertical = 0.dp,
      )
      .fillMaxWidth()
      .height(IntrinsicSize.Min)
      .ifThen(clearSemantics) {
        Modifier.clearAndSetSemantics { contentDescription = a11yTitle }
      },
  ) {
    // A null or empty startTiles both fall to the single-card branch; only a non-empty list builds
    // a start column, holding the main tile first and then startTiles.
    if (startTiles != null && startTiles.isNotEmpty()) {
      Column(
        modifier = Modifier.weight(1f).testTag(tags.widgetContainerStart),
      ) {
        (listOf(tile) + startTiles).forEachIndexed { tileIndex, tile ->
          Row {
            // Wrapping in a Row gives InnerTile a RowScope, which it needs for weight(1f), so each
            // card fills the column's width.
            InnerTile(
              this,
              tag = tags.widgetTileContainer + tileIndex,
              tile = tile,
              modifier = Modifier.wrapContentHeight(),
            )
          }
          // The combined list has startTiles.size + 1 items, so its last index is
          // startTiles.lastIndex + 1; with two startTiles the indices are 0, 1, 2 and spacers
          // follow only 0 and 1.
          if (tileIndex != startTiles.lastIndex + 1) {
            Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
          }
        }
      }
    } else {
      // Visible cards wrap their content, while skeleton cards fill the row height.
      InnerTile(
        this,
        tag = tags.widgetContainerStart,
        tile = tile,
        modifier = if (visible) Modifier.wrapContentHeight() else Modifier.fillMaxHeight(),
      )
    }

    // A null endTiles draws nothing and the start side takes the full width; an empty list instead
    // draws a weighted spacer, so the start side keeps half the row, and that spacer also fills
    // the height in skeleton mode.
    if (endTiles != null) {
      if (endTiles.size > 1) {
        Column(
          modifier = Modifier.weight(1f).testTag(tags.widgetContainerEnd),
        ) {
          endTiles.forEachIndexed { tileIndex, tile ->
            Row {
              InnerTile(
                this,
                tag = tags.widgetContainerEnd + tileIndex,
                tile = tile,
                modifier = Modifier.wrapContentHeight(),
              )
            }
            // Spacers go only between end cards; with two end tiles, index 0 gets one and index 1
            // does not.
            if (tileIndex != endTiles.lastIndex) {
              Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
            }
          }
        }
      } else if (endTiles.size == 1) {
        // A single end tile sits directly in the outer row with weight 1f, sharing the width
        // equally with the start side.
        InnerTile(
          this,
          tag = tags.widgetContainerEnd,
          tile = endTiles.first(),
          modifier = if (visible) Modifier.wrapContentHeight() else Modifier.fillMaxHeight(),
        )
      } else {
        // empty space
        Spacer(Modifier.weight(1f).ifThen(!visible) { Modifier.fillMaxHeight() })
      }
    }
  }
}

/**
 * The caller's RowScope is passed in explicitly so weight can be applied from inside this
 * function.
 */
@Composable
private fun InnerTile(
  scope: RowScope,
  tag: String,
  tile: WidgetTile,
  modifier: Modifier = Modifier,
) {
  // Only tiles with an onClick get the clickable modifier; others have no click handling.
  val clickModifier = if (tile.onClick != null) {
    Modifier.clickable { tile.onClick.invoke() }
  } else {
    Modifier
  }
  // The caller's modifier comes first, then tag, outer padding and weight, and the click modifier
  // is chained last, so the click area excludes the padding around the card.
  Card(
    modifier = with(scope) {
      modifier
        .testTag(tag)
        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
        .weight(1f)
    }.then(clickModifier),
    shape = UnifiedDesignSystemTheme.shapes.radius4,
    border = null,
    colors = CardDefaults.cardColors(containerColor = UnifiedDesignSystemTheme.colors.surfaceBaseline),
    elevation = CardDefaults.cardElevation(defaultElevation = UnifiedDesignSystemTheme.elevations.elevation1),

  ) {
    Column(Modifier.fillMaxWidth()) {
      // Without a header the card shows only the tile's content row.
      tile.widgetTileHeader?.let {
        WidgetTileHeaderUDS(tile.widgetTileHeader)
      }
      Row(Modifier.fillMaxWidth()) {
        tile.content()
      }
    }
  }
}

/**
 * A fixed-height header strip whose title takes the width the right slot leaves and truncates to
 * one line with an ellipsis.
 */
@Composable
private fun WidgetTileHeaderUDS(
  tileHeader: WidgetTileHeader,
) = Row(
  modifier = Modifier
    .testTag(tileHeader.testTags.headerContainer)
    .fillMaxWidth()
    .height(UnifiedDesignSystemTheme.spaces.padding_7),
  verticalAlignment = Alignment.CenterVertically,
) {
  // textSkeleton reads LocalSkeleton, which ProvideSkeleton sets from the visible argument.
  Text(
    modifier = Modifier
      .testTag(tileHeader.testTags.title)
      .weight(1f)
      .padding(
        horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
        vertical = 0.dp,
      )
      .wrapContentHeight()
      .textSkeleton(UnifiedDesignSystemTheme.typography.subtitle, LocalSkeleton.current.visible),
    text = tileHeader.title,
    color = UnifiedDesignSystemTheme.colors.tintPrimary,
    overflow = TextOverflow.Ellipsis,
    maxLines = 1,
    style = UnifiedDesignSystemTheme.typography.subtitle,
  )
  // Drawn only when both rightSlot and the value its content() returns are non-null; it is invoked
  // with true and the header's rightAction test tag.
  tileHeader.rightSlot?.content()?.invoke(true, tileHeader.testTags.rightAction)
}

/**
 * Previews four layouts inside a padded red column: a headed single tile, a three-card start
 * column, a start card beside a two-card end column, and two columns side by side.
 */
@Composable
@DarkLightPreview
public fun WidgetTilePreview() {
  UnifiedDesignSystemTheme {
    val tile = WidgetTile {
      Text(
        text = "PhaseNeedsToBeChained || MVI feature needs changes",
        style = UnifiedDesignSystemTheme.typography.body1,
      )
    }

    Column(Modifier.background(Color.Red).padding(10.dp)) {
      WidgetTileUDS(
        tile = tile.copy(
          widgetTileHeader = WidgetTileHeader("Some text Some text", null),
        ),
        modifier = Modifier.padding(2.dp),
        localizer = Localizer.Text("ABC"),
      )

      // Two startTiles plus the main tile give three stacked cards, and with endTiles null the
      // column fills the row.
      WidgetTileUDS(
        tile = tile,
        modifier = Modifier.padding(2.dp),
        startTiles = listOf(tile, tile),
        localizer = Localizer.Text("START TILES"),
      )
      WidgetTileUDS(
        tile = tile,
        modifier = Modifier.padding(2.dp),
        startTiles = null,
        endTiles = listOf(tile, tile),
        localizer = Localizer.Text("END TILES"),
      )

      WidgetTileUDS(
        tile = tile,
        modifier = Modifier.padding(2.dp),
        startTiles = listOf(tile, tile),
        endTiles = listOf(tile, tile),
        localizer = Localizer.Text("START & END TILES"),
      )
    }
  }
}
