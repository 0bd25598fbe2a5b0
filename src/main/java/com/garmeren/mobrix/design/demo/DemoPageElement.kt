package com.garmeren.mobrix.design.demo

/**
 * Class for holding information about one design system element.
 */
open class DemoPageElement(
    val name: String,
    val icon: Int,
    val parts: List<DesignSystemDisplay>
) {
}
