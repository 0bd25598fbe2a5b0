/*
 * Describes a multi-column row as Small, Large or Loading, and each variant reports a size and
 * flattens its columns into columnsList from first to last. Each variant registers its class with
 * StringTable when that class is first loaded.
 */
package com.garmeren.mobrix.design.multicolumn

import com.garmeren.mobrix.design.text.RichText
import strings.StringTable

sealed class MultiColumnData {
    /**
     * Internal, so only code in this module reads size and columnsList.
     */
    internal abstract val size: MultiColumnSize
    internal abstract val columnsList: List<MultiColumnContent>

    data class Small(
        val columns: Triple<MultiColumnContent, MultiColumnContent, MultiColumnContent?>,
    ) : MultiColumnData() {
        override val size: MultiColumnSize = MultiColumnSize.SMALL
        override val columnsList: List<MultiColumnContent> = buildList {
            add(columns.first)
            add(columns.second)
            // A null third column is dropped, so the list holds two or three entries.
            columns.third?.let { add(it) }
        }
        companion object {
            init {
                StringTable.register(MultiColumnData.Small::class.java, 1297)
            }
        }
    }

    data class Large(
        val columns: Pair<MultiColumnContent, MultiColumnContent>,
    ) : MultiColumnData() {
        override val size: MultiColumnSize = MultiColumnSize.LARGE
        override val columnsList: List<MultiColumnContent> = listOf(columns.first, columns.second)
        companion object {
            init {
                StringTable.register(MultiColumnData.Large::class.java, 1511)
            }
        }
    }

    /**
     * Placeholder state, where size is the only input and all text comes from fixed StringTable
     * keys.
     */
    data class Loading(
        override val size: MultiColumnSize = MultiColumnSize.LARGE,
    ) : MultiColumnData() {
        override val columnsList: List<MultiColumnContent> =
            List(size = if (size == MultiColumnSize.LARGE) 2 else 3) {
                MultiColumnContent(
                    overline = RichText(StringTable.lookup(25192)),
                    heading = RichText(StringTable.lookup(25193)),
                    caption = RichText(StringTable.lookup(25194)),
                )
            }
        companion object {
            init {
                StringTable.register(MultiColumnData.Loading::class.java, 1690)
            }
        }
    }
}
