/*
 * A thumbnail is either showing an item or showing a loading skeleton.
 */
package com.garmeren.mobrix.design.cardmedia.thumbnail

sealed class MediaThumbnailState {
    data class Default(val item: MediaThumbnail) : MediaThumbnailState()
    data class Loading(val skeletonContentDescription: String? = null) : MediaThumbnailState()
}
