package com.garmeren.mobrix.design.offersbanner

/**
 * Configuration for the orientation of the offers banner shape
 */
enum class CutCorner {
    /**
     * This is the default for CutCornerShape, which places the curl on the right edge.
     */
    BottomRight,
    BottomLeft
}
