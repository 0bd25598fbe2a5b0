package com.garmeren.mobrix.design.theme

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * The infographic palette: eleven rows (00 to 10) of five shades each (100 lightest to 500 darkest), plus the
 * color of an empty state. Held in snapshot state like [UnifiedDesignSystemColors].
 */
@Stable
class InfographicColors(
    infographic00100: Color,
    infographic00200: Color,
    infographic00300: Color,
    infographic00400: Color,
    infographic00500: Color,
    infographic01100: Color,
    infographic01200: Color,
    infographic01300: Color,
    infographic01400: Color,
    infographic01500: Color,
    infographic02100: Color,
    infographic02200: Color,
    infographic02300: Color,
    infographic02400: Color,
    infographic02500: Color,
    infographic03100: Color,
    infographic03200: Color,
    infographic03300: Color,
    infographic03400: Color,
    infographic03500: Color,
    infographic04100: Color,
    infographic04200: Color,
    infographic04300: Color,
    infographic04400: Color,
    infographic04500: Color,
    infographic05100: Color,
    infographic05200: Color,
    infographic05300: Color,
    infographic05400: Color,
    infographic05500: Color,
    infographic06100: Color,
    infographic06200: Color,
    infographic06300: Color,
    infographic06400: Color,
    infographic06500: Color,
    infographic07100: Color,
    infographic07200: Color,
    infographic07300: Color,
    infographic07400: Color,
    infographic07500: Color,
    infographic08100: Color,
    infographic08200: Color,
    infographic08300: Color,
    infographic08400: Color,
    infographic08500: Color,
    infographic09100: Color,
    infographic09200: Color,
    infographic09300: Color,
    infographic09400: Color,
    infographic09500: Color,
    infographic10100: Color,
    infographic10200: Color,
    infographic10300: Color,
    infographic10400: Color,
    infographic10500: Color,
    infographicStateEmpty: Color,
) {
    var infographic00100: Color by mutableStateOf(infographic00100)
        internal set

    var infographic00200: Color by mutableStateOf(infographic00200)
        internal set

    var infographic00300: Color by mutableStateOf(infographic00300)
        internal set

    var infographic00400: Color by mutableStateOf(infographic00400)
        internal set

    var infographic00500: Color by mutableStateOf(infographic00500)
        internal set

    var infographic01100: Color by mutableStateOf(infographic01100)
        internal set

    var infographic01200: Color by mutableStateOf(infographic01200)
        internal set

    var infographic01300: Color by mutableStateOf(infographic01300)
        internal set

    var infographic01400: Color by mutableStateOf(infographic01400)
        internal set

    var infographic01500: Color by mutableStateOf(infographic01500)
        internal set

    var infographic02100: Color by mutableStateOf(infographic02100)
        internal set

    var infographic02200: Color by mutableStateOf(infographic02200)
        internal set

    var infographic02300: Color by mutableStateOf(infographic02300)
        internal set

    var infographic02400: Color by mutableStateOf(infographic02400)
        internal set

    var infographic02500: Color by mutableStateOf(infographic02500)
        internal set

    var infographic03100: Color by mutableStateOf(infographic03100)
        internal set

    var infographic03200: Color by mutableStateOf(infographic03200)
        internal set

    var infographic03300: Color by mutableStateOf(infographic03300)
        internal set

    var infographic03400: Color by mutableStateOf(infographic03400)
        internal set

    var infographic03500: Color by mutableStateOf(infographic03500)
        internal set

    var infographic04100: Color by mutableStateOf(infographic04100)
        internal set

    var infographic04200: Color by mutableStateOf(infographic04200)
        internal set

    var infographic04300: Color by mutableStateOf(infographic04300)
        internal set

    var infographic04400: Color by mutableStateOf(infographic04400)
        internal set

    var infographic04500: Color by mutableStateOf(infographic04500)
        internal set

    var infographic05100: Color by mutableStateOf(infographic05100)
        internal set

    var infographic05200: Color by mutableStateOf(infographic05200)
        internal set

    var infographic05300: Color by mutableStateOf(infographic05300)
        internal set

    var infographic05400: Color by mutableStateOf(infographic05400)
        internal set

    var infographic05500: Color by mutableStateOf(infographic05500)
        internal set

    var infographic06100: Color by mutableStateOf(infographic06100)
        internal set

    var infographic06200: Color by mutableStateOf(infographic06200)
        internal set

    var infographic06300: Color by mutableStateOf(infographic06300)
        internal set

    var infographic06400: Color by mutableStateOf(infographic06400)
        internal set

    var infographic06500: Color by mutableStateOf(infographic06500)
        internal set

    var infographic07100: Color by mutableStateOf(infographic07100)
        internal set

    var infographic07200: Color by mutableStateOf(infographic07200)
        internal set

    var infographic07300: Color by mutableStateOf(infographic07300)
        internal set

    var infographic07400: Color by mutableStateOf(infographic07400)
        internal set

    var infographic07500: Color by mutableStateOf(infographic07500)
        internal set

    var infographic08100: Color by mutableStateOf(infographic08100)
        internal set

    var infographic08200: Color by mutableStateOf(infographic08200)
        internal set

    var infographic08300: Color by mutableStateOf(infographic08300)
        internal set

    var infographic08400: Color by mutableStateOf(infographic08400)
        internal set

    var infographic08500: Color by mutableStateOf(infographic08500)
        internal set

    var infographic09100: Color by mutableStateOf(infographic09100)
        internal set

    var infographic09200: Color by mutableStateOf(infographic09200)
        internal set

    var infographic09300: Color by mutableStateOf(infographic09300)
        internal set

    var infographic09400: Color by mutableStateOf(infographic09400)
        internal set

    var infographic09500: Color by mutableStateOf(infographic09500)
        internal set

    var infographic10100: Color by mutableStateOf(infographic10100)
        internal set

    var infographic10200: Color by mutableStateOf(infographic10200)
        internal set

    var infographic10300: Color by mutableStateOf(infographic10300)
        internal set

    var infographic10400: Color by mutableStateOf(infographic10400)
        internal set

    var infographic10500: Color by mutableStateOf(infographic10500)
        internal set

    var infographicStateEmpty: Color by mutableStateOf(infographicStateEmpty)
        internal set
}
