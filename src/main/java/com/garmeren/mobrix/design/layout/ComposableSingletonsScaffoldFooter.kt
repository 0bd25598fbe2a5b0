/*
 * Builds reusable composable lambdas that render each ScaffoldFooter variant with sample
 * arguments. footerLambda stacks a default footer, a base footer wrapping buttonStackLambda, a
 * swiper footer and a tab bar footer top to bottom in one Column. Each footer's content() gives
 * back a composable that is called at once, so it draws inside that Column.
 */
package com.garmeren.mobrix.design.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.SwiperContent
import com.garmeren.mobrix.design.tabbar.TabBarItem
import ypncmcas.t

private val emptyLambda = @Composable {}

private val buttonStackLambda = @Composable { ButtonStackUDS(primaryContent = ButtonStackUDSContent(text = t.a(39951)) {}) }

private val footerLambda = @Composable {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        ScaffoldFooter.DefaultScaffoldFooterUDS(backgroundColor = Color.Red).content()()
        // The base footer shows buttonStackLambda, a single primary button whose click does
        // nothing.
        ScaffoldFooter.BaseFooterUDS(content = buttonStackLambda).content()()
        ScaffoldFooter.SwiperFooterUDS(
            SwiperContent(
                label = t.a(39941),
                labelSuccess = t.a(39942), onSwiped = {}))
            .content()()

        val options = listOf(t.a(39944), t.a(39946), t.a(39945), t.a(39947))
        // The second option is marked selected and the fourth gets the badge; with four distinct
        // values, exactly one item matches each.
        val selected = options[1]
        val hasNotifications = options[3]
        val list: List<TabBarItem> = options.map { style ->
            TabBarItem(
                selected = style == selected,
                title = style,
                contentDescription = style,
                showBadge = style == hasNotifications,
                selectedIconDrawable = R.drawable.ui_ic_home_filled,
                unSelectedIconDrawable = R.drawable.ui_ic_home_outlined,
            ) {}
        }
        ScaffoldFooter.TabBarFooterUDS(list).content()()
    }
}

internal object ComposableSingletonsScaffoldFooter {
    /**
     * Fully qualified names are needed because each member shares its name with the top-level
     * value it exposes.
     */
    val emptyLambda = com.garmeren.mobrix.design.layout.emptyLambda
    val buttonStackLambda = com.garmeren.mobrix.design.layout.buttonStackLambda
    val footerLambda = com.garmeren.mobrix.design.layout.footerLambda
}
