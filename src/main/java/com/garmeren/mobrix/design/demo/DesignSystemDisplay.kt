package com.garmeren.mobrix.design.demo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import com.garmeren.mobrix.design.bars.SegmentedTabUDS
import com.garmeren.mobrix.design.bars.TabUDS
import ypncmcas.t

/**
 * displayName defaults to the name passed in. Subclasses pass their own name up, so the two match
 * unless one is given.
 */
sealed class DesignSystemDisplay(
    open val name: String,
    val displayName: String = name,
    open val versionUDS: String?,
) {

    /**
     * content receives a composable wrapper that takes a marginVertical flag and the content to
     * wrap.
     */
    data class DisplayElement(
        override val name: String,
        override val versionUDS: String?,
        val screenShot: Boolean = true,
        val content: @Composable (@Composable (marginVertical: Boolean, @Composable () -> Unit) -> Unit) -> Unit
    ) : DesignSystemDisplay(name, versionUDS = versionUDS)

    data class FullScreenDisplayElement(
        override val name: String,
        override val versionUDS: String?,
        val screenShot: Boolean = true,
        val content: @Composable (title: String, () -> Unit) -> Unit
    ) : DesignSystemDisplay(name, versionUDS = versionUDS)

    data class FullScreenDisplayElementWithButton(
        override val name: String,
        val buttonTitle: String,
        override val versionUDS: String?,
        val screenShot: Boolean = true,
        val content: @Composable (title: String, () -> Unit) -> Unit
    ) : DesignSystemDisplay(name, versionUDS = versionUDS)

    /**
     * parts may hold any display, including further groups, so groups can nest. versionUDS
     * defaults to null.
     */
    data class Group(
        override val name: String,
        val parts: List<DesignSystemDisplay>,
        override val versionUDS: String? = null,
    ) : DesignSystemDisplay(name, versionUDS = versionUDS)


    data class ColumnDisplayElements(
        override val name: String,
        override val versionUDS: String?,
        val addBottomPadding: Boolean = true,
        val addHorizontalPadding: Boolean = false,
        val alignCenter: Boolean = false,
        val items: List<ColumnDisplayElement>
    ) : DesignSystemDisplay(name, versionUDS = versionUDS) {

        @Composable
        fun DisplayColumn() {
            ColumnDisplayElementColumn(
                items = items,
                addBottomPadding = addBottomPadding,
                addHorizontalPadding = addHorizontalPadding,
                alignCenter = alignCenter,
            )
        }

        data class ColumnDisplayElement(
            val displayName: String,
            val screenShot: Boolean = true,
            val content: @Composable () -> Unit,
        )
    }

    data class SegmentedColumnDisplayElements(
        override val name: String,
        override val versionUDS: String?,
        val variantsItems: List<ColumnDisplayElements.ColumnDisplayElement>,
        val addBottomPadding: Boolean = true,
        val alignCenter: Boolean = false,
        val interactionsContent: @Composable () -> Unit,
    ) : DesignSystemDisplay(name, versionUDS = versionUDS) {

        // Segmented tabs that switch between the variants column and the interactions content.
        @Composable
        fun DisplayColumn() {
            // List order fixes the tab order and each tab's index: the variants column is 0 and
            // the interactions content is 1.
            val sections = listOf(
                t.a(55046) to @Composable {
                    ColumnDisplayElementColumn(
                        items = variantsItems,
                        addBottomPadding = addBottomPadding,
                        addHorizontalPadding = alignCenter)
                },
                t.a(55047) to interactionsContent,
            )

            // Remembered so the chosen tab survives recomposition; it starts on the first section.
            var selectedTab by remember { mutableIntStateOf(0) }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SegmentedTabUDS(
                    tabs = sections.mapIndexed { index, (title, _) ->
                        TabUDS(title = title, onClick = { selectedTab = index })
                    },
                    false,
                    selectedTabIndex = selectedTab,
                )

                // selectedTab is only ever set from a tab's position in sections, so this index
                // always stays in range.
                sections[selectedTab].second()
            }
        }
    }
}
