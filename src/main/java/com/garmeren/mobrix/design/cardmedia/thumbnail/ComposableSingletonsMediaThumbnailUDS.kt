/*
 * Holds four fixed composable lambdas that render MediaThumbnailUDS samples: a populated and a
 * loading variant for each of the Small and Large sizes. The populated variants wrap a
 * MediaThumbnail in MediaThumbnailState.Default, with text from StringLookup, one shared drawable,
 * a subtle accent pill and a no-op click. The loading variants pass MediaThumbnailState.Loading
 * with its null skeleton description. Each lambda is stored in a val of the object, so it is
 * created once, but it can only run inside composition.
 */
package com.garmeren.mobrix.design.cardmedia.thumbnail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.cardmedia.CardPill
import com.garmeren.mobrix.design.pill.PillIntent
import com.garmeren.mobrix.design.pill.PillStyleUDS

import strings.StringLookup

object ComposableSingletonsMediaThumbnailUDS {

    /**
     * painterResource is a composable call, so the image is resolved each time this lambda runs in
     * composition, not when the object is initialized.
     */
    internal val defaultSmall: @Composable () -> Unit = {
        MediaThumbnailUDS(
            size = MediaThumbnailSize.Small,
            state = (MediaThumbnailState.Default(
                item = MediaThumbnail(
                    title = StringLookup.get(4243),
                    imageContentDescription = StringLookup.get(4244),
                    image = painterResource(R.drawable.ui_ic_picture_2),
                    playIconContentDescription = StringLookup.get(4245),
                    onClick = {},
                    pill = CardPill(
                        label = StringLookup.get(4241),
                        style = PillStyleUDS.Subtle,
                        intent = PillIntent.Accent, icon = null, iconDescription = null
                    )
                ),
            ))
        )
    }

    /**
     * Loading carries no item, so only size and state are supplied.
     */
    internal val loadingSmall: @Composable () -> Unit = {
        MediaThumbnailUDS(
            state = MediaThumbnailState.Loading(),
            size = MediaThumbnailSize.Small,
        )
    }

    /**
     * Same shape as defaultSmall but with the Large size and a separate set of lookup keys.
     */
    internal val defaultLarge: @Composable () -> Unit = {
        MediaThumbnailUDS(
            size = MediaThumbnailSize.Large,
            state = (MediaThumbnailState.Default(
                item = MediaThumbnail(
                    title = StringLookup.get(4250),
                    imageContentDescription = StringLookup.get(4251),
                    image = painterResource(R.drawable.ui_ic_picture_2),
                    playIconContentDescription = StringLookup.get(4252),
                    onClick = {},
                    pill = CardPill(
                        label = StringLookup.get(4248),
                        style = PillStyleUDS.Subtle,
                        intent = PillIntent.Accent, icon = null, iconDescription = null
                    )
                ),
            ))
        )
    }

    internal val loadingLarge: @Composable () -> Unit = {
        MediaThumbnailUDS(
            state = MediaThumbnailState.Loading(),
            size = MediaThumbnailSize.Large
        )
    }

}
