package com.garmeren.mobrix.design.accountbalance

/**
 * Defines the position of the caption relative to pager elements.
 */
enum class AccountBalanceCaptionAnchor {
    /**
     * Position the caption relative to the top of the page.
     */
    Top,

    Page
}
