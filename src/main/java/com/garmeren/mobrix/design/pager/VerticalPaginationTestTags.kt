package com.garmeren.mobrix.design.pager

import StringLookup.StringLookup

/**
 * Data class containing test tags for the VerticalPagination composable.
 * These tags are used for UI testing purposes, allowing tests to identify and interact with
 * specific elements within the pagination component.
 *
 * @property paginationContainer Tag for the main pagination container.
 * @property pageIndicator Tag for each individual page indicator.
 * @property pageIndicatorPlus Tag for the plus indicator when showPlus is enabled.
 */

public data class VerticalPaginationTestTags(
    val paginationContainer: String = StringLookup.lookup(45745),
    val pageIndicator: String = StringLookup.lookup(45746),
    val pageIndicatorPlus: String = StringLookup.lookup(45747),
)
