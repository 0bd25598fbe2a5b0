/*
 * Wraps a CardArticle with caption text, optional overline and optional click callback.
 */
package com.garmeren.mobrix.design.cardarticle

data class CardArticleRegular(
    val captionText: String, val cardArticle: CardArticle, val overline: String? = null, val onArticleClickListener: (() -> Unit)? = null
)
