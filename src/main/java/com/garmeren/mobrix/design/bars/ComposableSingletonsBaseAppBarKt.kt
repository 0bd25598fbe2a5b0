/*
 * Holds reusable composable lambdas that fill the app bar's slots with sample content, so its
 * layouts can be checked on screen. Solid blue and green boxes and red-backed captions make each
 * slot's bounds visible. appBarPreviewContent stacks several BaseAppBarUDS rows that reuse these
 * lambdas with different notch, divider and height settings, and appBarPreviewColumn renders both
 * BarAction variants through AppBarActionContent. Because the lambdas are stored as vals on one
 * object, every call site gets the same instance.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import ypncmcas.t

/**
 * Shared composable lambdas used to showcase the app bar in its different configurations.
 */
object ComposableSingletonsBaseAppBarKt {

    internal val emptyAction1 : @Composable () -> Unit = {  }
    
    internal val emptyAction2 : @Composable () -> Unit = {  }
    
    /**
     * Puts a text action above an icon action, so both BarAction kinds are drawn by
     * AppBarActionContent one under the other. Each has a no-op click handler and its own content
     * description.
     */
    internal val appBarPreviewColumn : @Composable () -> Unit = @Composable {
        Column {
            AppBarActionContent(action = BarAction.TextBarAction(t.a(86391), onClick = {}), contentDescription = t.a(86392))
            val asset : Int = UdsIcon.CheckmarkOutlined.asset
            AppBarActionContent(action = BarAction.IconBarAction(asset, null, onClick = {}), contentDescription = t.a(86393))
        }
    }
    
    /**
     * A square with padding_2_0 on both sides, used as the title in most rows. greenBox below has
     * the same size and is used for the actions slot.
     */
    internal val blueBox : @Composable () -> Unit = @Composable {
        Box(modifier = Modifier.background(Color.Blue).size(UnifiedDesignSystemTheme.spaces.padding_2_0))
    }
    
    internal val greenBox : @Composable () -> Unit = @Composable {
        Box(modifier = Modifier.background(Color.Green).size(UnifiedDesignSystemTheme.spaces.padding_2_0))
    }
    
    /**
     * The six red captions differ only in their text. Each row of appBarPreviewContent uses its
     * own caption, so the rows can be told apart.
     */
    internal val redCaption : @Composable () -> Unit = @Composable {
        Text(text = t.a(86396), style = UnifiedDesignSystemTheme.typography.caption1, modifier = Modifier.background(Color.Red))
    }
    
    internal val redCaption2 : @Composable () -> Unit = @Composable {
        Text(text = t.a(86404), style = UnifiedDesignSystemTheme.typography.caption1, modifier = Modifier.background(Color.Red))
    }
    
    internal val redCaption3 : @Composable () -> Unit = @Composable {
        Text(text = t.a(86401), style = UnifiedDesignSystemTheme.typography.caption1, modifier = Modifier.background(Color.Red))
    }
    
    internal val redCaption4 : @Composable () -> Unit = @Composable {
        Text(text = t.a(86382), style = UnifiedDesignSystemTheme.typography.caption1, modifier = Modifier.background(Color.Red))
    }
    
    internal val redCaption5 : @Composable () -> Unit = @Composable {
        Text(text = t.a(86421), style = UnifiedDesignSystemTheme.typography.caption1, modifier = Modifier.background(Color.Red))
    }
    
    internal val redCaption6 : @Composable () -> Unit = @Composable {
        Text(text = t.a(86426), style = UnifiedDesignSystemTheme.typography.caption1, modifier = Modifier.background(Color.Red))
    }
    
    /**
     * Tall and narrow: padding_10 high and padding_2_0 wide. greenSizedBox swaps these two
     * dimensions, so the last fixed row shows how the title and actions slots handle uneven
     * content.
     */
    internal val blueSizedBox : @Composable () -> Unit = @Composable {
        Box(
            modifier = Modifier.background(Color.Blue)
                .height(UnifiedDesignSystemTheme.spaces.padding_10)
                .width(UnifiedDesignSystemTheme.spaces.padding_2_0)
        )
    }
    
    internal val greenSizedBox : @Composable () -> Unit = @Composable {
        Box(
            modifier = Modifier.background(Color.Green)
                .width(UnifiedDesignSystemTheme.spaces.padding_10)
                .height(UnifiedDesignSystemTheme.spaces.padding_2_0)
        )
    }
    
    internal val appBarPreviewContent : @Composable () -> Unit = @Composable {
        Column {
            // Only the first two rows pass minHeight = 100.dp. Rows three and four repeat their
            // notch and divider settings at the default height, so each pair shows what minHeight
            // changes.
            BaseAppBarUDS(navigationIcon = redCaption, title = blueBox, actions = greenBox, showNotch = false, showDivider = true, minHeight = 100.dp)
            BaseAppBarUDS(navigationIcon = redCaption2, title = blueBox, actions = greenBox, showNotch = true, showDivider = false, minHeight = 100.dp)
            BaseAppBarUDS(navigationIcon = redCaption3, title = blueBox, actions = greenBox, showNotch = false, showDivider = true)
            BaseAppBarUDS(navigationIcon = redCaption4, title = blueBox, actions = greenBox, showNotch = true, showDivider = false)
            // No title argument is passed here, so BaseAppBarUDS uses its own default for that
            // slot. This row is the only one with both the notch and the divider on.
            BaseAppBarUDS(navigationIcon = redCaption5, actions = greenBox, showNotch = true, showDivider = true)
            BaseAppBarUDS(navigationIcon = redCaption6, title = blueSizedBox, actions = greenSizedBox, showNotch = false, showDivider = true)
            // The caption is read once, when the Column composes, and is captured by the inline
            // navigation lambda below. With TextOverflow.Ellipsis and maxLines = 1, any text too
            // wide for the slot is cut off on a single line.
            val captionText : String = t.a(86416)
            BaseAppBarUDS(navigationIcon = {
                Text(text = captionText, style = UnifiedDesignSystemTheme.typography.caption1, modifier = Modifier.background(Color.Red), overflow = TextOverflow.Ellipsis, maxLines = 1)
            }, title = blueBox, actions = greenBox, showNotch = true, showDivider = false)
        }
    }
}
