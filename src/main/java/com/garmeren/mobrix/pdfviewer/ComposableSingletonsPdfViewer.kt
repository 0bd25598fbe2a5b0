/*
 * Defines composable lambdas, each drawing the PDF viewer or the bare reader with fixed sample
 * data so that one footer or flag variant can be seen in isolation. Every viewer lambda passes the
 * same previewPdfInteractions() and a PdfInfoDetails built from t.a values, and then changes only
 * the footer, swiperIcon or warningFlag. The reader lambda skips PdfViewer and supplies the
 * reader's state and callbacks itself.
 */
package com.garmeren.mobrix.pdfviewer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.pdfviewer.localization.ViewerLocalization
import com.garmeren.mobrix.pdfviewer.logic.PdfRender
import com.garmeren.mobrix.pdfviewer.ui.FooterButtonClickHandler
import com.garmeren.mobrix.pdfviewer.ui.PdfViewerFooter

import ypncmcas.t

/**
 * The three positional booleans (true, false, false) and the OpenFile handler go straight to
 * PdfViewerFooterButton, which decides what they control.
 */
internal val previewButtonFooter = @Composable {
    PdfViewer(
        interactions = previewPdfInteractions(),
        footer = PdfViewerFooter.PdfViewerFooterButton(
            true,
            false,
            false,
            FooterButtonClickHandler.OpenFile
        ),
        pdfInfoData = PdfInfo.PdfInfoDetails(
            pdfTitle = t.a(25106),
            pdfSubtitle = t.a(25107),
            pdfIcon = UdsIcon.Doc.asset
        ),
        swiperIcon = false,
        warningFlag = false
    )
}

/**
 * With footer set to null, the viewer gets no footer object at all, so this is the case with no
 * bottom action.
 */
internal val previewNoFooter = @Composable {
    PdfViewer(
        interactions = previewPdfInteractions(),
        footer = null,
        pdfInfoData = PdfInfo.PdfInfoDetails(
            pdfTitle = t.a(25116),
            pdfSubtitle = t.a(25117),
            pdfIcon = UdsIcon.Doc.asset
        ),
        swiperIcon = false,
        warningFlag = false
    )
}

/**
 * Unlike the other swiper lambdas, this one uses the UdsIcon.Document asset, and its onSwipeAction
 * does nothing.
 */
internal val previewSwiper = @Composable {
    PdfViewer(
        interactions = previewPdfInteractions(),
        footer = PdfViewerFooter.PdfViewerFooterSwiper(
            swipeText = t.a(25123),
            onSwipeAction = {}
        ),
        pdfInfoData = PdfInfo.PdfInfoDetails(
            pdfTitle = t.a(25120),
            pdfSubtitle = t.a(25121),
            pdfIcon = UdsIcon.Document.asset
        ),
        swiperIcon = false,
        warningFlag = false
    )
}

/**
 * This differs from previewSwiperDefault only in swiperIcon = true and its text keys, so comparing
 * the two shows what the icon flag changes.
 */
internal val previewSwiperAlt = @Composable {
    PdfViewer(
        interactions = previewPdfInteractions(),
        swiperIcon = true,
        footer = PdfViewerFooter.PdfViewerFooterSwiper(
            swipeText = t.a(25113),
            onSwipeAction = {}
        ),
        pdfInfoData = PdfInfo.PdfInfoDetails(
            pdfTitle = t.a(25110),
            pdfSubtitle = t.a(25111),
            pdfIcon = UdsIcon.Doc.asset
        ),
        warningFlag = false
    )
}

internal val previewSwiperDefault = @Composable {
    PdfViewer(
        interactions = previewPdfInteractions(),
        swiperIcon = false,
        footer = PdfViewerFooter.PdfViewerFooterSwiper(
            swipeText = t.a(25129),
            onSwipeAction = {}
        ),
        pdfInfoData = PdfInfo.PdfInfoDetails(
            pdfTitle = t.a(25126),
            pdfSubtitle = t.a(25127),
            pdfIcon = UdsIcon.Doc.asset
        ),
        warningFlag = false
    )
}

/**
 * Only this lambda sets warningFlag to true; the rest match the default swiper.
 */
internal val previewSwiperWithFlag = @Composable {
    PdfViewer(
        interactions = previewPdfInteractions(),
        warningFlag = true,
        footer = PdfViewerFooter.PdfViewerFooterSwiper(
            swipeText = t.a(25103),
            onSwipeAction = {}
        ),
        pdfInfoData = PdfInfo.PdfInfoDetails(
            pdfTitle = t.a(25100),
            pdfSubtitle = t.a(25101),
            pdfIcon = UdsIcon.Doc.asset
        ),
        swiperIcon = false
    )
}

/**
 * The Column centres the reader on the theme's surface background, because here no PdfViewer is
 * present to provide that layout.
 */
internal val previewReader = @Composable {
    Column (
        modifier = Modifier.background(UnifiedDesignSystemTheme.colors.surfaceBackground),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val infoData = PdfInfo.PdfInfoDetails(
            pdfTitle = t.a(25137),
            pdfSubtitle = t.a(25138),
            pdfIcon = UdsIcon.Doc.asset
        )
        // With an empty image list, no pages are drawn. showInitialSwipe and hasReachedBottom are
        // both true, and PdfRender needs LocalContext.current, so this lambda only works inside a
        // composition.
        PdfReader(
            pdfInfo = infoData,
            pdfImages = emptyList(),
            showInitialSwipe = true,
            onBottomReached = {},
            hasReachedBottom = true,
            localization = ViewerLocalization(),
            render = PdfRender(LocalContext.current),
            listState = rememberLazyListState(),
            onPageChanged = {},
        )
    }
}
