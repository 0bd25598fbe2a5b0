/*
 * Enumerates exactly two image positions, Left and Right, with no attached data.
 */
package com.garmeren.mobrix.digitalCommerceData.domain

enum class ImagePosition { Left, Right }
