package com.garmeren.mobrix.design.tables

import androidx.annotation.DrawableRes
import com.garmeren.mobrix.design.text.RichText

/**
 *  The center content of a list cell.
 *
 *  - [Label]: content containing only the main label
 *  - [Subtitle]: content containing a subtitle
 *  - [SubtitleCaption]: content containing subtitle and caption
 *  - [SubtitleCaptionMedia]: content containing subtitle and caption, with an illustration
 *  - [Value]: content containing label, value, caption and a second caption
 */
public sealed class ListCellLongTextUDSContent {

    public data class Label(val label: RichText) : ListCellLongTextUDSContent()

    public data class Subtitle(val subtitle: RichText) : ListCellLongTextUDSContent()

    /**
     * captionMaxLines is optional and defaults to null, so callers may leave the caption line
     * limit unset.
     */
    public data class SubtitleCaption(
        val subtitle: RichText,
        val caption: RichText,
        val captionMaxLines: Int? = null,
    ) : ListCellLongTextUDSContent()

    public data class SubtitleCaptionMedia(
        val subtitle: RichText,
        val caption: RichText,
        @DrawableRes val illustration: Int,

        val captionMaxLines: Int? = null,
    ) : ListCellLongTextUDSContent()

    /**
     * All four texts are required; only captionMaxLines has a default.
     */
    public data class Value(
        val label: RichText,
        val value: RichText,
        val caption: RichText,

        /**
         * Second caption.
         */
        val caption2: RichText,
        val captionMaxLines: Int? = null,
    ) : ListCellLongTextUDSContent()
}
