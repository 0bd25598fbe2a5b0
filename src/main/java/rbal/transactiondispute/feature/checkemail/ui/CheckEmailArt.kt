/*
 * Builds a 390 x 136 vector illustration the first time the property is read and stores it in a
 * file-private nullable field, so every later read returns that same ImageVector. Paths paint in
 * the order they are declared, so each later layer covers the ones before it. The first group
 * stacks rounded, tilted square layers: a shadow, an outline, a thick base, a top face, an inset
 * border and a corner tab. The second group adds a band, a dot grid and a bar inside a tilted
 * clip, and the ungrouped paths after it draw a stacked ellipse with a glyph, a dot and a ring.
 * Every group and path name comes from StringLookup.lookup, using consecutive ids from 8340 to
 * 8375.
 */
package rbal.transactiondispute.feature.checkemail.ui

import StringLookup.StringLookup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Read-only top-level property with a custom getter. It builds the vector lazily through the
 * backing field declared at the end of the file, so the builder code runs only on a read that
 * finds the field still null.
 */
val CheckEmailArt: ImageVector
    get() {
        // The !! is required because Kotlin cannot smart-cast a mutable top-level property after a
        // null check, even though the value was just tested.
        if (_CheckEmailArt != null) return _CheckEmailArt!!
        // The viewport matches the default size, so one viewport unit equals one dp. For example,
        // a point at x = 157 draws 157 dp from the left edge unless the caller scales the image.
        _CheckEmailArt = ImageVector.Builder(
            name = StringLookup.lookup(8340),
            defaultWidth = 390.dp, defaultHeight = 136.dp,
            viewportWidth = 390f, viewportHeight = 136f
        ).apply {
            // Clipped to the 128 x 136 area starting at x = 157
            group(
                name = StringLookup.lookup(8341),
                clipPathData = PathData {
                    // The clip spans x 157 to 285 and y 0 to 136. The card layers below reach from
                    // about x 157.7 to x 285.13, so this trims at most a sliver on their right
                    // edge.
                    moveTo(157.0f, 0.0f)
                    horizontalLineToRelative(128.0f)
                    verticalLineToRelative(136.0f)
                    horizontalLineToRelative(-128.0f)
                    close()
                }
            ) {
                // The shadow layer is drawn first at 6% black so every later layer paints over it.
                // It has the base outline below shifted by about +2.7 in x and -2.65 in y (240.76
                // vs 238.08, 8.65 vs 11.3).
                path(name = StringLookup.lookup(8342), fill = SolidColor(Color.Black), fillAlpha = 0.06f) {
                    moveTo(240.76f, 8.65f); curveTo(243.9f, 5.54f, 248.99f, 5.54f, 252.13f, 8.65f);
                    lineTo(281.99f, 38.2f); curveTo(285.13f, 41.31f, 285.13f, 46.35f, 281.99f, 49.46f);
                    lineTo(204.75f, 125.92f); curveTo(201.61f, 129.03f, 196.52f, 129.03f, 193.38f, 125.92f);
                    lineTo(163.52f, 96.37f); curveTo(160.38f, 93.26f, 160.38f, 88.22f, 163.52f, 85.11f)
                    lineTo(240.76f, 8.65f); close()
                }
                // This single contour is the outer hull of the base and top face that follow. Its
                // top edge follows the face at y 7.98, its bottom follows the base at y 128.57,
                // and the extra curves at y 91.73 and 44.82 join the two side corners.
                path(name = StringLookup.lookup(8343), fill = SolidColor(Color.White), pathFillType = PathFillType.EvenOdd) {
                    moveTo(249.45f, 7.98f); curveTo(246.31f, 4.87f, 241.22f, 4.87f, 238.08f, 7.98f)
                    lineTo(160.84f, 84.45f); curveTo(158.84f, 86.43f, 158.12f, 89.19f, 158.66f, 91.73f)
                    curveTo(158.12f, 94.28f, 158.84f, 97.04f, 160.84f, 99.02f)
                    lineTo(190.69f, 128.57f); curveTo(193.84f, 131.68f, 198.93f, 131.68f, 202.07f, 128.57f)
                    lineTo(279.31f, 52.11f); curveTo(281.31f, 50.13f, 282.03f, 47.37f, 281.49f, 44.82f)
                    curveTo(282.03f, 42.28f, 281.31f, 39.51f, 279.31f, 37.54f)
                    lineTo(249.45f, 7.98f); close()
                }
                // The base has exactly the outline of the top face drawn later, moved down by 3.32
                // units (11.3 vs 7.98, 128.57 vs 125.26). Only that 3.32-unit strip stays visible,
                // which gives the card its thickness.
                path(name = StringLookup.lookup(8344), fill = SolidColor(Color(0xFFA49D8E))) {
                    moveTo(238.08f, 11.3f); curveTo(241.22f, 8.19f, 246.32f, 8.19f, 249.46f, 11.3f)
                    lineTo(279.31f, 40.85f); curveTo(282.45f, 43.96f, 282.45f, 49.0f, 279.31f, 52.11f)
                    lineTo(202.07f, 128.57f); curveTo(198.93f, 131.68f, 193.84f, 131.68f, 190.7f, 128.57f)
                    lineTo(160.84f, 99.02f); curveTo(157.7f, 95.91f, 157.7f, 90.87f, 160.84f, 87.76f)
                    lineTo(238.08f, 11.3f); close()
                }
                // This polygon darkens the right half of the base from the vertical line x =
                // 196.54 across to the right corner. Its top edge at y 33.83 lies under the top
                // face, so after the face is drawn only the lower-right part of the thickness
                // strip shows this darker shade.
                path(name = StringLookup.lookup(8345), fill = SolidColor(Color(0xFF8F8574)), pathFillType = PathFillType.EvenOdd) {
                    moveTo(196.54f, 52.42f); lineTo(215.32f, 33.83f); lineTo(272.22f, 33.83f)
                    lineTo(279.31f, 40.85f); curveTo(282.45f, 43.96f, 282.45f, 49.0f, 279.31f, 52.11f)
                    lineTo(202.07f, 128.57f); curveTo(200.54f, 130.09f, 198.54f, 130.87f, 196.54f, 130.91f)
                    lineTo(196.54f, 52.42f); close()
                }
                // The top face sits 3.32 units above the base, so it covers all of the base except
                // the strip along its lower edges.
                path(name = StringLookup.lookup(8346), fill = SolidColor(Color(0xFFDBD4BC))) {
                    moveTo(238.08f, 7.98f); curveTo(241.22f, 4.87f, 246.32f, 4.87f, 249.46f, 7.98f)
                    lineTo(279.31f, 37.54f); curveTo(282.45f, 40.64f, 282.45f, 45.69f, 279.31f, 48.79f)
                    lineTo(202.07f, 125.26f); curveTo(198.93f, 128.37f, 193.84f, 128.37f, 190.7f, 125.26f)
                    lineTo(160.84f, 95.7f); curveTo(157.7f, 92.6f, 157.7f, 87.56f, 160.84f, 84.45f)
                    lineTo(238.08f, 7.98f); close()
                }
                // This black layer is the face outline inset by roughly one unit on each side. The
                // white layer that follows insets again by about one unit, which leaves a thin
                // black border.
                path(name = StringLookup.lookup(8347), fill = SolidColor(Color.Black)) {
                    moveTo(239.03f, 9.86f); curveTo(241.65f, 7.27f, 245.89f, 7.27f, 248.51f, 9.86f)
                    lineTo(277.41f, 38.47f); curveTo(280.03f, 41.07f, 280.03f, 45.27f, 277.41f, 47.86f)
                    lineTo(201.12f, 123.38f); curveTo(198.5f, 125.97f, 194.26f, 125.97f, 191.64f, 123.38f)
                    lineTo(162.74f, 94.77f); curveTo(160.12f, 92.18f, 160.12f, 87.98f, 162.74f, 85.38f)
                    lineTo(239.03f, 9.86f); close()
                }
                // This white layer fills the inside of the black border. Its top corner at y 11.9
                // sits about 2 units below the black corner at 9.86.
                path(name = StringLookup.lookup(8348), fill = SolidColor(Color.White)) {
                    moveTo(240.12f, 11.9f); curveTo(242.21f, 9.83f, 245.6f, 9.83f, 247.7f, 11.9f)
                    lineTo(275.35f, 39.27f); curveTo(277.44f, 41.35f, 277.44f, 44.71f, 275.35f, 46.78f)
                    lineTo(200.03f, 121.34f); curveTo(197.94f, 123.41f, 194.54f, 123.41f, 192.45f, 121.34f)
                    lineTo(164.8f, 93.97f); curveTo(162.7f, 91.89f, 162.7f, 88.53f, 164.8f, 86.46f)
                    lineTo(240.12f, 11.9f); close()
                }
                // The tab runs from (253.87, 15.88) to (271.87, 33.71), a slope of 17.83 / 18 ≈
                // 0.99. That matches the face edge from (249.46, 7.98) to (279.31, 37.54), 29.56 /
                // 29.85 ≈ 0.99, so the tab lies parallel to the top-right edge.
                path(name = StringLookup.lookup(8349), fill = SolidColor(Color.Black)) {
                    moveTo(253.87f, 15.88f); lineTo(271.87f, 33.71f); lineTo(270.93f, 34.65f)
                    curveTo(269.36f, 36.2f, 266.81f, 36.2f, 265.24f, 34.65f)
                    lineTo(252.92f, 22.45f); curveTo(251.35f, 20.9f, 251.35f, 18.38f, 252.92f, 16.82f)
                    lineTo(253.87f, 15.88f); close()
                }
            }

            // Clipped to a rotated rectangle
            group(
                name = StringLookup.lookup(8350),
                clipPathData = PathData {
                    // The clip's sides follow the card's two edge directions: (41.23, 40.81) and
                    // (-88.61, 87.72) have a dot product of about -73, close to perpendicular for
                    // vectors this long. The fourth corner falls at about (155.41, 90.12), so the
                    // band, dots and bar are trimmed to the tilted face.
                    moveTo(244.02f, 2.4f)
                    lineToRelative(41.23f, 40.81f)
                    lineToRelative(-88.61f, 87.72f)
                    lineToRelative(-41.23f, -40.81f)
                    close()
                }
            ) {
                // One path holds three contours under the default NonZero fill. A shoelace sum
                // gives about +5660 for the outer rounded square and about -709 and -171 for the
                // pentagon and the small triangle. Because the inner two wind the opposite way,
                // they are cut out, leaving a frame and a thin diagonal strip between the two
                // holes.
                path(name = StringLookup.lookup(8351), fill = SolidColor(Color(0xFF74D3EF))) {
                    moveTo(263.01f, 45.71f); curveTo(263.67f, 46.36f, 263.67f, 47.43f, 263.01f, 48.08f)
                    lineTo(246.2f, 64.72f); curveTo(245.54f, 65.37f, 244.47f, 65.37f, 243.8f, 64.72f)
                    lineTo(222.2f, 43.33f); curveTo(221.54f, 42.67f, 221.54f, 41.61f, 222.2f, 40.95f)
                    lineTo(239.0f, 24.32f); curveTo(239.67f, 23.66f, 240.74f, 23.66f, 241.4f, 24.32f)
                    lineTo(263.01f, 45.71f); close()

                    moveTo(257.91f, 48.38f); lineTo(242.36f, 46.18f)
                    curveTo(241.62f, 46.08f, 241.03f, 45.5f, 240.92f, 44.76f); lineTo(238.7f, 29.37f)
                    lineTo(225.8f, 42.14f); lineTo(245.0f, 61.15f); lineTo(257.91f, 48.38f); close()

                    moveTo(257.4f, 44.91f)
                    lineTo(242.21f, 29.87f); lineTo(244.1f, 43.03f); lineTo(257.4f, 44.91f); close()
                }

                // The nine dots below form a 3 x 3 grid aligned with the tilted card. Within a row
                // the centres step by about (+8.7, +8.61), for example 8352 to 8353. Between rows
                // they step by about (-7.26, +7.2), for example 8352 to 8355.
                path(name = StringLookup.lookup(8352), fill = SolidColor(Color(0xFFEEE8CD))) {
                    moveTo(210.46f, 59.24f); curveTo(212.08f, 60.85f, 212.08f, 63.44f, 210.47f, 65.03f)
                    curveTo(208.85f, 66.63f, 206.24f, 66.63f, 204.62f, 65.03f); curveTo(203.0f, 63.43f, 203.0f, 60.84f, 204.62f, 59.24f)
                    curveTo(206.23f, 57.64f, 208.85f, 57.64f, 210.46f, 59.24f); close()
                }
                path(name = StringLookup.lookup(8353), fill = SolidColor(Color(0xFFEEE8CD))) {
                    moveTo(219.16f, 67.85f); curveTo(220.78f, 69.45f, 220.78f, 72.04f, 219.16f, 73.64f)
                    curveTo(217.55f, 75.24f, 214.93f, 75.24f, 213.32f, 73.64f); curveTo(211.7f, 72.04f, 211.7f, 69.45f, 213.31f, 67.85f)
                    curveTo(214.93f, 66.25f, 217.54f, 66.25f, 219.16f, 67.85f); close()
                }
                path(name = StringLookup.lookup(8354), fill = SolidColor(Color(0xFFEEE8CD))) {
                    moveTo(227.86f, 76.46f); curveTo(229.47f, 78.06f, 229.48f, 80.65f, 227.86f, 82.25f)
                    curveTo(226.25f, 83.85f, 223.63f, 83.85f, 222.01f, 82.25f); curveTo(220.4f, 80.64f, 220.4f, 78.06f, 222.01f, 76.46f)
                    curveTo(223.62f, 74.86f, 226.24f, 74.86f, 227.86f, 76.46f); close()
                }
                path(name = StringLookup.lookup(8355), fill = SolidColor(Color(0xFFEEE8CD))) {
                    moveTo(203.2f, 66.44f); curveTo(204.82f, 68.04f, 204.82f, 70.63f, 203.21f, 72.22f)
                    curveTo(201.59f, 73.82f, 198.98f, 73.82f, 197.36f, 72.22f); curveTo(195.74f, 70.62f, 195.74f, 68.03f, 197.35f, 66.43f)
                    curveTo(198.97f, 64.83f, 201.58f, 64.83f, 203.2f, 66.44f); close()
                }
                path(name = StringLookup.lookup(8356), fill = SolidColor(Color(0xFFEEE8CD))) {
                    moveTo(211.9f, 75.04f); curveTo(213.51f, 76.65f, 213.52f, 79.24f, 211.9f, 80.83f)
                    curveTo(210.29f, 82.43f, 207.67f, 82.43f, 206.05f, 80.83f); curveTo(204.44f, 79.23f, 204.43f, 76.64f, 206.05f, 75.04f)
                    curveTo(207.66f, 73.44f, 210.28f, 73.44f, 211.9f, 75.04f); close()
                }
                path(name = StringLookup.lookup(8357), fill = SolidColor(Color(0xFFEEE8CD))) {
                    moveTo(220.59f, 83.65f); curveTo(222.21f, 85.25f, 222.21f, 87.84f, 220.6f, 89.44f)
                    curveTo(218.98f, 91.04f, 216.37f, 91.04f, 214.75f, 89.44f); curveTo(213.13f, 87.84f, 213.13f, 85.25f, 214.74f, 83.65f)
                    curveTo(216.36f, 82.05f, 218.98f, 82.05f, 220.59f, 83.65f); close()
                }
                path(name = StringLookup.lookup(8358), fill = SolidColor(Color(0xFFEEE8CD))) {
                    moveTo(195.94f, 73.63f); curveTo(197.55f, 75.23f, 197.56f, 77.82f, 195.94f, 79.41f)
                    curveTo(194.33f, 81.01f, 191.71f, 81.01f, 190.09f, 79.41f); curveTo(188.48f, 77.81f, 188.47f, 75.22f, 190.09f, 73.62f)
                    curveTo(191.7f, 72.02f, 194.32f, 72.03f, 195.94f, 73.63f); close()
                }
                path(name = StringLookup.lookup(8359), fill = SolidColor(Color(0xFFEEE8CD))) {
                    moveTo(204.63f, 82.24f); curveTo(206.25f, 83.84f, 206.25f, 86.43f, 204.64f, 88.02f)
                    curveTo(203.02f, 89.62f, 200.41f, 89.62f, 198.79f, 88.02f); curveTo(197.17f, 86.42f, 197.17f, 83.83f, 198.79f, 82.23f)
                    curveTo(200.4f, 80.63f, 203.01f, 80.63f, 204.63f, 82.24f); close()
                }
                path(name = StringLookup.lookup(8360), fill = SolidColor(Color(0xFFEEE8CD))) {
                    moveTo(213.33f, 90.84f); curveTo(214.95f, 92.44f, 214.95f, 95.03f, 213.33f, 96.63f)
                    curveTo(211.72f, 98.23f, 209.1f, 98.23f, 207.49f, 96.63f); curveTo(205.87f, 95.03f, 205.87f, 92.44f, 207.48f, 90.84f)
                    curveTo(209.1f, 89.24f, 211.71f, 89.24f, 213.33f, 90.84f); close()
                }
                path(name = StringLookup.lookup(8361), fill = SolidColor(Color(0xFFEEE8CD))) {
                    moveTo(197.37f, 89.43f); curveTo(198.99f, 91.03f, 198.99f, 93.62f, 197.37f, 95.21f)
                    curveTo(195.76f, 96.81f, 193.14f, 96.81f, 191.53f, 95.21f); curveTo(189.91f, 93.61f, 189.91f, 91.02f, 191.52f, 89.42f)
                    curveTo(193.13f, 87.82f, 195.75f, 87.82f, 197.37f, 89.43f); close()
                }

                // The bar runs from (175.2, 85.11) to (201.7, 111.35), a slope of 26.24 / 26.5 ≈
                // 0.99, parallel to the card's long edges. Each of its four corners is a small
                // elliptical arc with radii 2.37 by 2.35.
                path(name = StringLookup.lookup(8362), fill = SolidColor(Color(0xFFFBE536))) {
                    moveTo(175.2f, 85.11f)
                    lineTo(201.7f, 111.35f)
                    arcTo(2.37f, 2.35f, 0.0f, false, true, 201.7f, 114.67f)
                    lineTo(199.84f, 116.51f)
                    arcTo(2.37f, 2.35f, 0.0f, false, true, 196.49f, 116.51f)
                    lineTo(169.98f, 90.27f)
                    arcTo(2.37f, 2.35f, 0.0f, false, true, 169.98f, 86.96f)
                    lineTo(171.84f, 85.11f)
                    arcTo(2.37f, 2.35f, 0.0f, false, true, 175.2f, 85.11f)
                    close()
                }

                // The four small circles here are drawn in 40% black. Their centres step by about
                // (+4.36, +4.31) along the same diagonal as the bar.
                path(name = StringLookup.lookup(8363), fill = SolidColor(Color.Black), fillAlpha = 0.4f, strokeAlpha = 0.4f) {
                    moveTo(216.97f, 57.41f)
                    curveTo(217.52f, 57.96f, 218.41f, 57.96f, 218.96f, 57.42f)
                    curveTo(219.5f, 56.87f, 219.5f, 56.0f, 218.95f, 55.45f)
                    curveTo(218.41f, 54.91f, 217.52f, 54.91f, 216.97f, 55.45f)
                    curveTo(216.43f, 55.99f, 216.43f, 56.87f, 216.97f, 57.41f)
                    close()
                }
                path(name = StringLookup.lookup(8364), fill = SolidColor(Color.Black), fillAlpha = 0.4f, strokeAlpha = 0.4f) {
                    moveTo(221.33f, 61.72f)
                    curveTo(221.88f, 62.26f, 222.76f, 62.27f, 223.31f, 61.72f)
                    curveTo(223.86f, 61.18f, 223.85f, 60.30f, 223.31f, 59.76f)
                    curveTo(222.76f, 59.22f, 221.87f, 59.22f, 221.32f, 59.76f)
                    curveTo(220.78f, 60.30f, 220.78f, 61.18f, 221.33f, 61.72f)
                    close()
                }
                path(name = StringLookup.lookup(8365), fill = SolidColor(Color.Black), fillAlpha = 0.4f, strokeAlpha = 0.4f) {
                    moveTo(225.68f, 66.03f)
                    curveTo(226.23f, 66.57f, 227.12f, 66.57f, 227.66f, 66.03f)
                    curveTo(228.21f, 65.49f, 228.21f, 64.61f, 227.66f, 64.07f)
                    curveTo(227.11f, 63.53f, 226.23f, 63.53f, 225.68f, 64.07f)
                    curveTo(225.13f, 64.61f, 225.13f, 65.49f, 225.68f, 66.03f)
                    close()
                }
                path(name = StringLookup.lookup(8366), fill = SolidColor(Color.Black), fillAlpha = 0.4f, strokeAlpha = 0.4f) {
                    moveTo(230.03f, 70.34f)
                    curveTo(230.58f, 70.88f, 231.47f, 70.88f, 232.01f, 70.34f)
                    curveTo(232.56f, 69.80f, 232.56f, 68.92f, 232.01f, 68.38f)
                    curveTo(231.47f, 67.84f, 230.58f, 67.84f, 230.03f, 68.38f)
                    curveTo(229.49f, 68.92f, 229.49f, 69.80f, 230.03f, 70.34f)
                    close()
                }
            }

            // Each ellipse in this file is drawn as two half-arcs because a single arc whose end
            // equals its start draws nothing. The chord of 76.27 is twice the x radius of 38.14
            // (rounded), so each arc is exactly a half ellipse. Here the centre falls at (151.27,
            // 87.41), and the fill is only 3% black.
            path(name = StringLookup.lookup(8367), fill = SolidColor(Color.Black), fillAlpha = 0.03f, strokeAlpha = 0.5f) {
                moveTo(113.14f, 87.41f)
                arcToRelative(38.14f, 37.81f, 0.0f, true, false, 76.27f, 0.0f)
                arcToRelative(38.14f, 37.81f, 0.0f, true, false, -76.27f, 0.0f)
                close()
            }
            // This white shape is the union of the two ellipses drawn below, centred at y 59.71
            // and y 63.31. It spans y 21.9 to 101.12, and the small curves at y 61.51 join their
            // left and right sides.
            path(name = StringLookup.lookup(8368), fill = SolidColor(Color.White), fillAlpha = 1f) {
                moveTo(189.8f, 61.51f); curveTo(189.83f, 60.91f, 189.85f, 60.31f, 189.85f, 59.71f)
                curveTo(189.85f, 38.83f, 172.77f, 21.9f, 151.71f, 21.9f)
                curveTo(130.65f, 21.9f, 113.57f, 38.83f, 113.57f, 59.71f)
                curveTo(113.57f, 60.31f, 113.59f, 60.91f, 113.61f, 61.51f)
                curveTo(113.59f, 62.11f, 113.57f, 62.71f, 113.57f, 63.31f)
                curveTo(113.57f, 84.19f, 130.65f, 101.12f, 151.71f, 101.12f)
                curveTo(172.77f, 101.12f, 189.85f, 84.19f, 189.85f, 63.31f)
                curveTo(189.85f, 62.71f, 189.83f, 62.11f, 189.8f, 61.51f); close()
            }
            // The shadow ellipse is offset from the top ellipse by about +2.57 in x and -1.3 in y
            // (116.14 vs 113.57, 58.41 vs 59.71). It paints before the coloured ellipses so they
            // cover most of it.
            path(name = StringLookup.lookup(8369), fill = SolidColor(Color.Black), fillAlpha = 0.06f) {
                moveTo(116.14f, 58.41f)
                arcToRelative(38.14f, 37.81f, 0.0f, true, false, 76.27f, 0.0f)
                arcToRelative(38.14f, 37.81f, 0.0f, true, false, -76.27f, 0.0f)
                close()
            }

            // The lower ellipse sits 3.6 units below the top one (63.31 vs 59.71), so only a
            // 3.6-unit crescent along its bottom remains visible once the top ellipse is drawn.
            path(name = StringLookup.lookup(8370), fill = SolidColor(Color(0xFF74D3EF))) {
                moveTo(113.57f, 63.31f)
                arcToRelative(38.14f, 37.81f, 0.0f, true, false, 76.27f, 0.0f)
                arcToRelative(38.14f, 37.81f, 0.0f, true, false, -76.27f, 0.0f)
                close()
            }

            // The wedge's bottom point at y 100.44 lies on the lower ellipse, below the top
            // ellipse's lowest point at 97.52. Its upper edge runs inside the shape to (189.85,
            // 63.31), so only the part of the crescent right of x 158.97 shows this darker fill.
            path(name = StringLookup.lookup(8371), fill = SolidColor(Color(0xFF3CBFE3))) {
                moveTo(158.97f, 100.44f)
                curveTo(176.56f, 97.07f, 189.85f, 81.73f, 189.85f, 63.31f)
                lineTo(158.97f, 84.92f)
                verticalLineTo(100.44f)
                close()
            }

            // The top ellipse is centred at (151.71, 59.71) and drawn after the lower layers, so
            // it covers everything except their lower rims.
            path(name = StringLookup.lookup(8372), fill = SolidColor(Color(0xFFCDEEFA))) {
                moveTo(113.57f, 59.71f)
                arcToRelative(38.14f, 37.81f, 0.0f, true, false, 76.27f, 0.0f)
                arcToRelative(38.14f, 37.81f, 0.0f, true, false, -76.27f, 0.0f)
                close()
            }

            // The dot is a small circle centred near (152.03, 67.46) with a radius of about 2.85.
            path(name = StringLookup.lookup(8373), fill = SolidColor(Color(0xFF3CBFE3))) {
                moveTo(154.88f, 67.46f); curveTo(154.87f, 69.02f, 153.59f, 70.28f, 152.02f, 70.28f)
                curveTo(150.45f, 70.28f, 149.19f, 69.02f, 149.19f, 67.46f); curveTo(149.2f, 65.90f, 150.48f, 64.64f, 152.05f, 64.64f)
                curveTo(153.62f, 64.64f, 154.89f, 65.90f, 154.88f, 67.46f); close()
            }
            // The glyph spans x 145.27 to 159.69 and y 47.72 to 62.64. Its lower flat edge at y
            // 62.64 stops 2 units above the dot's top at 64.64, which keeps a visible gap between
            // them.
            path(
                name = StringLookup.lookup(8374),
                fill = SolidColor(Color(0xFF3CBFE3))
            ) {
                moveTo(147.24f, 49.46f); curveTo(145.98f, 50.57f, 145.32f, 52.07f, 145.27f, 53.94f)
                horizontalLineTo(149.34f); curveTo(149.39f, 53.10f, 149.69f, 52.43f, 150.22f, 51.93f)
                curveTo(150.75f, 51.43f, 151.45f, 51.17f, 152.31f, 51.17f); curveTo(153.16f, 51.17f, 153.85f, 51.40f, 154.37f, 51.86f)
                curveTo(154.89f, 52.31f, 155.15f, 52.9f, 155.14f, 53.61f); curveTo(155.14f, 54.32f, 154.96f, 54.9f, 154.6f, 55.35f)
                curveTo(154.24f, 55.81f, 153.58f, 56.32f, 152.61f, 56.9f); curveTo(151.56f, 57.51f, 150.82f, 58.18f, 150.4f, 58.91f)
                curveTo(149.96f, 59.67f, 149.79f, 60.63f, 149.89f, 61.78f); lineTo(149.91f, 62.64f)
                horizontalLineTo(153.89f); lineTo(153.89f, 61.85f)
                curveTo(153.89f, 61.12f, 154.07f, 60.52f, 154.42f, 60.07f); curveTo(154.78f, 59.61f, 155.45f, 59.09f, 156.46f, 58.52f)
                curveTo(158.6f, 57.27f, 159.68f, 55.59f, 159.69f, 53.48f); curveTo(159.7f, 51.77f, 159.05f, 50.39f, 157.76f, 49.33f)
                curveTo(156.44f, 48.26f, 154.72f, 47.72f, 152.59f, 47.72f); curveTo(150.33f, 47.72f, 148.55f, 48.30f, 147.24f, 49.46f); close()
            }
            // The ring is an outer ellipse centred near (152.08, 59.0) with an inner one about 4.5
            // units smaller (36.45 vs 40.96 at the top). EvenOdd leaves the inner region unfilled
            // whatever the contours' winding; here they already wind opposite ways, left-top-right
            // versus top-left-bottom.
            path(
                name = StringLookup.lookup(8375),
                fill = SolidColor(Color(0xFF3CBFE3)),
                pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(129.33f, 59.00f)
                curveTo(129.38f, 46.55f, 139.62f, 36.45f, 152.18f, 36.45f)
                curveTo(164.75f, 36.45f, 174.88f, 46.55f, 174.83f, 59.00f)
                curveTo(174.77f, 71.46f, 164.54f, 81.56f, 151.97f, 81.56f)
                curveTo(139.41f, 81.56f, 129.27f, 71.46f, 129.33f, 59.00f); close()

                moveTo(152.16f, 40.96f)
                curveTo(142.11f, 40.96f, 133.92f, 49.04f, 133.88f, 59.00f)
                curveTo(133.83f, 68.97f, 141.94f, 77.05f, 151.99f, 77.05f)
                curveTo(162.04f, 77.05f, 170.23f, 68.97f, 170.28f, 59.00f)
                curveTo(170.32f, 49.04f, 162.21f, 40.96f, 152.16f, 40.96f); close()
            }
        }.build()
        // This returns the instance just stored, so every later read returns it from the early
        // exit above without rebuilding.
        return _CheckEmailArt!!
    }

/**
 * The backing field stays null until the first read of CheckEmailArt. Since it is private to this
 * file, only that getter assigns it.
 */
private var _CheckEmailArt: ImageVector? = null
