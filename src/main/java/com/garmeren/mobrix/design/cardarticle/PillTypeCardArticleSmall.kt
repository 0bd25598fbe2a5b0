/*
 * Models a small article card's pills as exactly one or exactly two; sealed, so a when over Single
 * and Dual needs no else branch.
 */
package com.garmeren.mobrix.design.cardarticle

sealed class PillTypeCardArticleSmall {
    data class Single(val pill: PillCardArticleSmall) :
        PillTypeCardArticleSmall()

    data class Dual(val pill1: PillCardArticleSmall, val pill2: PillCardArticleSmall) :
        PillTypeCardArticleSmall()
}
