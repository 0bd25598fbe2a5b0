package com.garmeren.mobrix.design.accountbalance

/**
 * Determines where the button is located(whether the button is placed left or right to the balance information block)
 */
enum class IconButtonType {
    /**
     * Order carries no meaning; only the two placements are defined.
     */
    Left,
    Right,
}
