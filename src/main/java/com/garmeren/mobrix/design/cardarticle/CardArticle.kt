/*
 * Holds the content of an article card: a header, an image with optional description and scaling,
 * up to two leading captions and two trailing icons, with empty slots left null. Two hidden
 * overloads keep the seven-argument constructor and copy in compiled code and forward to the
 * eight-argument form.
 */
package com.garmeren.mobrix.design.cardarticle

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

data class CardArticle(
    val header: String,
    val image: Painter,
    val imageContentDescription: String? = null,
    val bottomLeadingCaptionFirst: CardArticleCaption? = null,
    val bottomLeadingCaptionSecond: CardArticleCaption? = null,
    val bottomTrailingIconFirst: CardArticleBottomTrailingIcon? = null,
    val bottomTrailingIconSecond: CardArticleBottomTrailingIcon? = null,
    val imageContentScale: ContentScale = ContentScale.Fit
) {
    /**
     * HIDDEN takes this constructor out of source resolution but keeps it in bytecode for callers
     * already compiled against it; it pins imageContentScale to ContentScale.Fit, the same as the
     * primary default.
     */
    @Deprecated(
        level = DeprecationLevel.HIDDEN,
        message = "Use the primary constructor with imageContentScale parameter instead."
    )
    constructor(
        header: String,
        image: Painter,
        imageContentDescription: String? = null,
        bottomLeadingCaptionFirst: CardArticleCaption? = null,
        bottomLeadingCaptionSecond: CardArticleCaption? = null,
        bottomTrailingIconFirst: CardArticleBottomTrailingIcon? = null,
        bottomTrailingIconSecond: CardArticleBottomTrailingIcon? = null
    ) : this(
        header,
        image,
        imageContentDescription,
        bottomLeadingCaptionFirst,
        bottomLeadingCaptionSecond,
        bottomTrailingIconFirst,
        bottomTrailingIconSecond,
        ContentScale.Fit
    )

    // Keeps the current imageContentScale.
    @Deprecated(
        level = DeprecationLevel.HIDDEN,
        message = "Use copy with imageContentScale parameter instead."
    )
    /**
     * Its seven parameters give it a signature distinct from the generated eight-parameter copy,
     * so both coexist; being hidden, a source call such as card.copy(header = "x") resolves to the
     * generated one.
     */
    fun copy(
        header: String = this.header,
        image: Painter = this.image,
        imageContentDescription: String? = this.imageContentDescription,
        bottomLeadingCaptionFirst: CardArticleCaption? = this.bottomLeadingCaptionFirst,
        bottomLeadingCaptionSecond: CardArticleCaption? = this.bottomLeadingCaptionSecond,
        bottomTrailingIconFirst: CardArticleBottomTrailingIcon? = this.bottomTrailingIconFirst,
        bottomTrailingIconSecond: CardArticleBottomTrailingIcon? = this.bottomTrailingIconSecond
    ): CardArticle = CardArticle(
        header,
        image,
        imageContentDescription,
        bottomLeadingCaptionFirst,
        bottomLeadingCaptionSecond,
        bottomTrailingIconFirst,
        bottomTrailingIconSecond,
        imageContentScale
    )
}
