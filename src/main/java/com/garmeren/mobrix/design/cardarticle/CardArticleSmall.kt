package com.garmeren.mobrix.design.cardarticle

/**
 * Small card article comprises of [CardArticle] components and optionally [PillTypeCardArticleSmall].
 */
data class CardArticleSmall(
    val cardArticle: CardArticle,
    val pillTypeCardArticleSmall: PillTypeCardArticleSmall? = null,
)
