/*
 * Builds a 390 by 136 vector illustration as a Compose ImageVector and exposes it through a
 * read-only top-level property. The getter returns the vector stored in the private nullable field
 * when one is there. Otherwise it runs ImageVector.Builder, adds three clipped groups and then a
 * run of unclipped paths, builds the result, stores it and returns it. Paths paint in the order
 * they are added, so each later shape covers earlier ones where they overlap, and the layered
 * shadows, strips, faces and borders depend on that order. Every group and path name comes from
 * StringLookup.lookup with a numeric id; drawing depends only on the geometry and paint.
 */
package rbal.transactiondispute.feature.checktransaction.ui

import StringLookup.StringLookup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Top-level property with a custom getter, so every read runs the getter body. A read that finds
 * the cache empty builds the vector and stores it, and reads after that get the same ImageVector
 * instance back without building again.
 */
val CheckTransactionArt: ImageVector
    get() {
        // Fast path: when the field already holds a vector from an earlier build, it is returned
        // at once and none of the builder code below runs.
        _CheckTransactionArt?.let {
            return it
        }

        // Default size and viewport use the same numbers, so one viewport unit is one dp at the
        // default size. Drawn at another size, every coordinate below scales by the same factor;
        // for example, drawn 195 dp wide, each x is halved. Changing one of the pairs without the
        // other would stretch or squeeze all the paths.
        return ImageVector.Builder(
            name = StringLookup.lookup(101612),
            defaultWidth = 390.dp,
            defaultHeight = 136.dp,
            viewportWidth = 390f,
            viewportHeight = 136f,
        ).apply {
            // First group: everything inside is clipped to the rectangle built next. It holds the
            // left shape, a rounded square turned 45 degrees, made of a shadow, a rim, a lower
            // strip, a shade, a face, a black border, a white inner area and a black notch.
            group(
                StringLookup.lookup(101613),
                clipPathData = PathBuilder().apply {
                    // Clip rectangle traced with relative steps: from (81.5, 0) it goes 126 right
                    // to x 207.5, then 136 down to the viewport's bottom, then 126 back left, and
                    // close returns to the start. The shape's paths span about x 82 to 205, so
                    // they fit inside it.
                    moveTo(81.5f, 0f)
                    horizontalLineToRelative(126f)
                    verticalLineToRelative(136f)
                    horizontalLineToRelative(-126f)
                    close()
                }.nodes,
            ) {
                // Faint shadow in black at 6 percent alpha, with the same outline as the face
                // drawn later but shifted about 2.64 right and 0.66 down. For example, its right
                // corner's control points sit at x 207.63 against the face's 204.99, so only a
                // thin sliver shows past the face's right side.
                path(
                    name = StringLookup.lookup(101614),
                    fill = SolidColor(Color.Black),
                    fillAlpha = 0.06f,
                ) {
                    moveTo(163.95f, 8.65f)
                    // Each straight side joins the next through a cubic curve whose control points
                    // lie on the extended sides, which rounds the corner. Here the top corner runs
                    // from (163.95, 8.65) through control points at y 5.54 to (175.15, 8.65).
                    curveTo(167.05f, 5.54f, 172.06f, 5.54f, 175.15f, 8.65f)
                    lineTo(204.54f, 38.2f)
                    curveTo(207.63f, 41.31f, 207.63f, 46.35f, 204.54f, 49.46f)
                    lineTo(128.5f, 125.92f)
                    curveTo(125.41f, 129.03f, 120.4f, 129.03f, 117.31f, 125.92f)
                    lineTo(87.92f, 96.37f)
                    curveTo(84.83f, 93.26f, 84.83f, 88.22f, 87.92f, 85.11f)
                    lineTo(163.95f, 8.65f)
                    close()
                }
                // White rim painted before the coloured layers so that it frames them. It has a
                // single closed contour, and its left and right corners are split into two curves
                // each, which makes the rim tall enough at those corners to cover both the face
                // and the strip drawn below it.
                path(
                    name = StringLookup.lookup(101615),
                    fill = SolidColor(Color.White),
                    pathFillType = PathFillType.EvenOdd,
                ) {
                    moveTo(172.51f, 7.98f)
                    curveTo(169.42f, 4.87f, 164.41f, 4.87f, 161.32f, 7.98f)
                    lineTo(85.28f, 84.45f)
                    // The split left corner: two curves meet at (83.14, 91.73), between the face's
                    // left corner at y 84.45 and the lower strip's at 99.02, so one outline
                    // surrounds both corners.
                    curveTo(83.31f, 86.43f, 82.6f, 89.19f, 83.14f, 91.73f)
                    curveTo(82.6f, 94.28f, 83.31f, 97.04f, 85.28f, 99.02f)
                    lineTo(114.67f, 128.57f)
                    // Bottom corner, rounded over control points at y 131.68, the same depth as
                    // the lower strip's bottom corner, so the rim and the strip end together at
                    // the bottom.
                    curveTo(117.76f, 131.68f, 122.77f, 131.68f, 125.86f, 128.57f)
                    lineTo(201.9f, 52.11f)
                    // The right corner is split the same way: the curves meet at (204.04, 44.82),
                    // between the face's corner at y 37.54 and the strip's at 52.11.
                    curveTo(203.87f, 50.13f, 204.58f, 47.37f, 204.04f, 44.82f)
                    curveTo(204.58f, 42.28f, 203.87f, 39.51f, 201.9f, 37.54f)
                    lineTo(172.51f, 7.98f)
                    close()
                }
                // Strip layer: the face's outline moved 3.31 units down; its top corner starts at
                // y 11.3 against the face's 7.98. Once the face is painted over it, only a band
                // along the two lower sides stays visible, which gives the shape its thickness.
                path(
                    name = StringLookup.lookup(101616),
                    fill = SolidColor(Color(0xFFA49D8E)),
                ) {
                    moveTo(161.32f, 11.3f)
                    curveTo(164.41f, 8.19f, 169.42f, 8.19f, 172.51f, 11.3f)
                    lineTo(201.9f, 40.85f)
                    curveTo(204.99f, 43.96f, 204.99f, 49f, 201.9f, 52.11f)
                    lineTo(125.86f, 128.57f)
                    curveTo(122.77f, 131.68f, 117.76f, 131.68f, 114.67f, 128.57f)
                    lineTo(85.28f, 99.02f)
                    curveTo(82.19f, 95.91f, 82.19f, 90.87f, 85.28f, 87.76f)
                    lineTo(161.32f, 11.3f)
                    close()
                }
                // Shade for the right part of that strip. Its left edge is the vertical x = 120.42
                // and its top is the horizontal y = 33.83; from there it follows the strip's right
                // corner and lower-right side down to the bottom corner. It is painted after the
                // strip and before the face, so it darkens only the exposed strip to the right of
                // the bottom corner, and the two lower sides show in different tones.
                path(
                    name = StringLookup.lookup(101617),
                    fill = SolidColor(Color(0xFF8F8574)),
                    pathFillType = PathFillType.EvenOdd,
                ) {
                    moveTo(120.42f, 52.42f)
                    lineTo(138.91f, 33.83f)
                    lineTo(194.92f, 33.83f)
                    lineTo(201.9f, 40.85f)
                    curveTo(204.99f, 43.96f, 204.99f, 49f, 201.9f, 52.11f)
                    lineTo(125.86f, 128.58f)
                    // This curve ends at (120.42, 130.91), near the strip's bottom corner, and the
                    // straight line back up closes the shade along the vertical through that
                    // corner.
                    curveTo(124.36f, 130.09f, 122.4f, 130.87f, 120.42f, 130.91f)
                    lineTo(120.42f, 52.42f)
                    close()
                }
                // Light face, painted over the strip and the shade. Its outline matches the
                // strip's, lifted 3.31 units, so the band of strip left showing lies along the
                // lower sides only.
                path(
                    name = StringLookup.lookup(101618),
                    fill = SolidColor(Color(0xFFDBD4BC)),
                ) {
                    moveTo(161.32f, 7.98f)
                    curveTo(164.41f, 4.87f, 169.42f, 4.87f, 172.51f, 7.98f)
                    lineTo(201.9f, 37.54f)
                    curveTo(204.99f, 40.64f, 204.99f, 45.69f, 201.9f, 48.79f)
                    lineTo(125.86f, 125.26f)
                    curveTo(122.77f, 128.37f, 117.76f, 128.37f, 114.67f, 125.26f)
                    lineTo(85.28f, 95.7f)
                    curveTo(82.19f, 92.6f, 82.19f, 87.56f, 85.28f, 84.45f)
                    lineTo(161.32f, 7.98f)
                    close()
                }
                // Black border: a smaller rounded square inset inside the face. The white area
                // drawn next is smaller again, so only a black band about 2.5 units wide stays
                // visible. For example, the left corner's control points sit at x 84.57 for the
                // black layer and at 87.12 for the white one.
                path(
                    name = StringLookup.lookup(101619),
                    fill = SolidColor(Color.Black),
                ) {
                    moveTo(162.25f, 9.86f)
                    curveTo(164.82f, 7.27f, 169f, 7.27f, 171.58f, 9.86f)
                    lineTo(200.03f, 38.47f)
                    curveTo(202.61f, 41.06f, 202.61f, 45.27f, 200.03f, 47.86f)
                    lineTo(124.93f, 123.38f)
                    curveTo(122.36f, 125.97f, 118.18f, 125.97f, 115.6f, 123.38f)
                    lineTo(87.15f, 94.77f)
                    curveTo(84.57f, 92.18f, 84.57f, 87.98f, 87.15f, 85.38f)
                    lineTo(162.25f, 9.86f)
                    close()
                }
                // White inner area. Because it is drawn after the black layer, it covers all of
                // that layer except the band around its edge. Its corners are tighter than the
                // face's; the top corner spans only x 163.32 to 170.78.
                path(
                    name = StringLookup.lookup(101620),
                    fill = SolidColor(Color.White),
                ) {
                    moveTo(163.32f, 11.9f)
                    curveTo(165.38f, 9.83f, 168.72f, 9.83f, 170.78f, 11.9f)
                    lineTo(198f, 39.27f)
                    curveTo(200.06f, 41.35f, 200.06f, 44.71f, 198f, 46.78f)
                    lineTo(123.86f, 121.34f)
                    curveTo(121.8f, 123.41f, 118.46f, 123.41f, 116.4f, 121.34f)
                    lineTo(89.18f, 93.97f)
                    curveTo(87.12f, 91.89f, 87.12f, 88.53f, 89.18f, 86.46f)
                    lineTo(163.32f, 11.9f)
                    close()
                }
                // Black notch on the upper-right side. Its top edge runs about 25 units from
                // (176.85, 15.88) to (194.58, 33.71), about 0.5 units inside the border's outer
                // edge, and the shape reaches about 5.3 units inward with rounded ends. It
                // thickens the border along that stretch.
                path(
                    name = StringLookup.lookup(101621),
                    fill = SolidColor(Color.Black),
                ) {
                    moveTo(176.85f, 15.88f)
                    lineTo(194.58f, 33.71f)
                    lineTo(193.65f, 34.65f)
                    curveTo(192.1f, 36.2f, 189.59f, 36.2f, 188.05f, 34.65f)
                    lineTo(175.92f, 22.45f)
                    curveTo(174.38f, 20.9f, 174.38f, 18.38f, 175.92f, 16.82f)
                    lineTo(176.85f, 15.88f)
                    close()
                }
            }
            // Second group, which clips the plus sign, ring, dots and bar to a band at 45 degrees
            // that crosses the first shape.
            group(
                StringLookup.lookup(101622),
                clipPathData = PathBuilder().apply {
                    // Clip parallelogram: from (167.16, 2.4) it steps by (40.58, 40.81) to
                    // (207.74, 43.21), then by (−87.23, 87.72) to (120.51, 130.93), then by
                    // (−40.58, −40.81) to (79.93, 90.12), and close returns to the start. Its
                    // sides run at about 45 degrees, parallel to the first shape's sides.
                    moveTo(167.16f, 2.4f)
                    lineToRelative(40.58f, 40.81f)
                    lineToRelative(-87.23f, 87.72f)
                    lineToRelative(-40.58f, -40.81f)
                    close()
                }.nodes,
            ) {
                // Plus sign as one outline with square ends. The vertical bar spans x 164.09 to
                // 167.43, which is 3.34 wide, from y 36.2 to 52.84. The horizontal bar spans x
                // 157.49 to 174.04 between y 42.84 and 46.2. The bars cross at about (165.76,
                // 44.52).
                path(
                    name = StringLookup.lookup(101623),
                    fill = SolidColor(Color(0xFFFFB71E)),
                ) {
                    moveTo(164.09f, 52.84f)
                    lineTo(164.09f, 46.2f)
                    lineTo(157.49f, 46.2f)
                    verticalLineTo(42.84f)
                    lineTo(164.09f, 42.84f)
                    lineTo(164.09f, 36.2f)
                    horizontalLineTo(167.43f)
                    lineTo(167.43f, 42.84f)
                    lineTo(174.04f, 42.84f)
                    verticalLineTo(46.2f)
                    lineTo(167.43f, 46.2f)
                    lineTo(167.43f, 52.84f)
                    horizontalLineTo(164.09f)
                    close()
                }
                // Ring in the same colour, made of two circles of four curves each. Under EvenOdd,
                // the area inside both circles is crossed twice and stays unfilled, which leaves
                // only the band between them. The outer circle passes through (177.58, 32.64),
                // about 16.75 from the plus sign's centre; the inner one passes through (175.22,
                // 35.01), about 13.41 away. The band is therefore about 3.34 wide, the same as the
                // plus sign's bars.
                path(
                    name = StringLookup.lookup(101624),
                    fill = SolidColor(Color(0xFFFFB71E)),
                    pathFillType = PathFillType.EvenOdd,
                ) {
                    moveTo(177.58f, 32.64f)
                    curveTo(171.05f, 26.08f, 160.48f, 26.08f, 153.95f, 32.64f)
                    curveTo(147.43f, 39.2f, 147.43f, 49.84f, 153.95f, 56.4f)
                    curveTo(160.48f, 62.96f, 171.05f, 62.96f, 177.58f, 56.4f)
                    curveTo(184.1f, 49.84f, 184.1f, 39.2f, 177.58f, 32.64f)
                    close()
                    // Start of the inner circle. Without this contour the ring would be a solid
                    // disc, and because it is painted after the plus sign it would cover that
                    // sign.
                    moveTo(156.31f, 35.01f)
                    curveTo(161.53f, 29.76f, 170f, 29.76f, 175.22f, 35.01f)
                    curveTo(180.44f, 40.26f, 180.44f, 48.77f, 175.22f, 54.02f)
                    curveTo(170f, 59.27f, 161.53f, 59.27f, 156.31f, 54.02f)
                    curveTo(151.09f, 48.77f, 151.09f, 40.26f, 156.31f, 35.01f)
                    close()
                }
                // Ten light dots follow. Each is a circle of radius about 4.1, drawn as four
                // curves through its 45-degree points. Nine form three rows of three along the
                // 45-degree direction, and within a row the centres step by about (8.56, 8.61):
                // (131.25, 62.14), (139.81, 70.75), (148.37, 79.36).
                path(
                    name = StringLookup.lookup(101625),
                    fill = SolidColor(Color(0xFFEEE8CD)),
                ) {
                    moveTo(134.13f, 59.24f)
                    curveTo(135.72f, 60.85f, 135.72f, 63.44f, 134.13f, 65.03f)
                    curveTo(132.54f, 66.63f, 129.97f, 66.63f, 128.38f, 65.03f)
                    curveTo(126.78f, 63.43f, 126.78f, 60.84f, 128.37f, 59.24f)
                    curveTo(129.96f, 57.64f, 132.53f, 57.64f, 134.13f, 59.24f)
                    close()
                }
                path(
                    name = StringLookup.lookup(101626),
                    fill = SolidColor(Color(0xFFEEE8CD)),
                ) {
                    moveTo(142.69f, 67.85f)
                    curveTo(144.28f, 69.45f, 144.28f, 72.04f, 142.69f, 73.64f)
                    curveTo(141.1f, 75.24f, 138.53f, 75.24f, 136.94f, 73.64f)
                    curveTo(135.34f, 72.04f, 135.34f, 69.45f, 136.93f, 67.85f)
                    curveTo(138.52f, 66.25f, 141.1f, 66.25f, 142.69f, 67.85f)
                    close()
                }
                path(
                    name = StringLookup.lookup(101627),
                    fill = SolidColor(Color(0xFFEEE8CD)),
                ) {
                    moveTo(151.25f, 76.46f)
                    curveTo(152.84f, 78.06f, 152.84f, 80.65f, 151.25f, 82.25f)
                    curveTo(149.66f, 83.85f, 147.09f, 83.85f, 145.5f, 82.25f)
                    curveTo(143.9f, 80.64f, 143.9f, 78.05f, 145.49f, 76.46f)
                    curveTo(147.08f, 74.86f, 149.65f, 74.86f, 151.25f, 76.46f)
                    close()
                }
                // Second row of dots. Its first centre, (124.1, 69.33), sits about (−7.15, 7.19)
                // from the first row's first centre, and the row then repeats the same step.
                path(
                    name = StringLookup.lookup(101628),
                    fill = SolidColor(Color(0xFFEEE8CD)),
                ) {
                    moveTo(126.98f, 66.44f)
                    curveTo(128.57f, 68.04f, 128.57f, 70.63f, 126.98f, 72.22f)
                    curveTo(125.39f, 73.82f, 122.82f, 73.82f, 121.22f, 72.22f)
                    curveTo(119.63f, 70.62f, 119.63f, 68.03f, 121.22f, 66.43f)
                    curveTo(122.81f, 64.83f, 125.38f, 64.83f, 126.98f, 66.44f)
                    close()
                }
                path(
                    name = StringLookup.lookup(101629),
                    fill = SolidColor(Color(0xFFEEE8CD)),
                ) {
                    moveTo(135.54f, 75.04f)
                    curveTo(137.13f, 76.65f, 137.13f, 79.23f, 135.54f, 80.83f)
                    curveTo(133.95f, 82.43f, 131.38f, 82.43f, 129.79f, 80.83f)
                    curveTo(128.19f, 79.23f, 128.19f, 76.64f, 129.78f, 75.04f)
                    curveTo(131.37f, 73.44f, 133.95f, 73.44f, 135.54f, 75.04f)
                    close()
                }
                path(
                    name = StringLookup.lookup(101630),
                    fill = SolidColor(Color(0xFFEEE8CD)),
                ) {
                    moveTo(144.1f, 83.65f)
                    curveTo(145.69f, 85.25f, 145.69f, 87.84f, 144.1f, 89.44f)
                    curveTo(142.51f, 91.04f, 139.94f, 91.04f, 138.35f, 89.44f)
                    curveTo(136.75f, 87.84f, 136.75f, 85.25f, 138.34f, 83.65f)
                    curveTo(139.93f, 82.05f, 142.51f, 82.05f, 144.1f, 83.65f)
                    close()
                }
                // Third row, shifted by the same (−7.15, 7.19) again: centres (116.95, 76.52),
                // (125.51, 85.13) and (134.07, 93.73).
                path(
                    name = StringLookup.lookup(101631),
                    fill = SolidColor(Color(0xFFEEE8CD)),
                ) {
                    moveTo(119.83f, 73.63f)
                    curveTo(121.42f, 75.23f, 121.42f, 77.82f, 119.83f, 79.41f)
                    curveTo(118.24f, 81.01f, 115.67f, 81.01f, 114.07f, 79.41f)
                    curveTo(112.48f, 77.81f, 112.48f, 75.22f, 114.07f, 73.62f)
                    curveTo(115.66f, 72.02f, 118.23f, 72.02f, 119.83f, 73.63f)
                    close()
                }
                path(
                    name = StringLookup.lookup(101632),
                    fill = SolidColor(Color(0xFFEEE8CD)),
                ) {
                    moveTo(128.39f, 82.23f)
                    curveTo(129.98f, 83.84f, 129.98f, 86.43f, 128.39f, 88.02f)
                    curveTo(126.8f, 89.62f, 124.23f, 89.62f, 122.64f, 88.02f)
                    curveTo(121.04f, 86.42f, 121.04f, 83.83f, 122.63f, 82.23f)
                    curveTo(124.22f, 80.63f, 126.79f, 80.63f, 128.39f, 82.23f)
                    close()
                }
                path(
                    name = StringLookup.lookup(101633),
                    fill = SolidColor(Color(0xFFEEE8CD)),
                ) {
                    moveTo(136.95f, 90.84f)
                    curveTo(138.54f, 92.44f, 138.54f, 95.03f, 136.95f, 96.63f)
                    curveTo(135.36f, 98.23f, 132.79f, 98.23f, 131.2f, 96.63f)
                    curveTo(129.6f, 95.03f, 129.6f, 92.44f, 131.19f, 90.84f)
                    curveTo(132.78f, 89.24f, 135.35f, 89.24f, 136.95f, 90.84f)
                    close()
                }
                // Tenth dot, at (118.36, 92.32), which is (−7.15, 7.19) from the third row's
                // middle dot. It takes the second position of a fourth row that has no other dots.
                path(
                    name = StringLookup.lookup(101634),
                    fill = SolidColor(Color(0xFFEEE8CD)),
                ) {
                    moveTo(121.24f, 89.43f)
                    curveTo(122.83f, 91.03f, 122.83f, 93.62f, 121.24f, 95.21f)
                    curveTo(119.65f, 96.81f, 117.08f, 96.81f, 115.49f, 95.21f)
                    curveTo(113.89f, 93.61f, 113.89f, 91.02f, 115.48f, 89.42f)
                    curveTo(117.07f, 87.82f, 119.64f, 87.82f, 121.24f, 89.43f)
                    close()
                }
                // Light bar, about 7.3 units wide, whose long sides run about 37.7 units at 45
                // degrees, from (99.17, 84.87) to (125.74, 111.59) on one side and from (120.61,
                // 116.75) back to (94.04, 90.03) on the other. An arc rounds each of its four
                // corners.
                path(
                    name = StringLookup.lookup(101635),
                    fill = SolidColor(Color(0xFFDBD4BC)),
                ) {
                    moveTo(99.17f, 84.87f)
                    lineTo(125.74f, 111.59f)
                    // arcTo takes radii 1.99 and 2.01, no rotation, the small-arc choice and a
                    // positive-angle sweep, ending at the given point. With radii this close, each
                    // of the four arcs rounds one corner with a radius of about 2.
                    arcTo(1.99f, 2.01f, 0f, false, true, 125.74f, 114.43f)
                    lineTo(123.43f, 116.75f)
                    arcTo(1.99f, 2.01f, 0f, false, true, 120.61f, 116.75f)
                    lineTo(94.04f, 90.03f)
                    arcTo(1.99f, 2.01f, 0f, false, true, 94.04f, 87.2f)
                    lineTo(96.35f, 84.87f)
                    arcTo(1.99f, 2.01f, 0f, false, true, 99.17f, 84.87f)
                    close()
                }
                // Four small dots in black at 40 percent alpha, each a circle of radius about 1.4
                // drawn as four curves. They lie on a 45-degree line with centres about 4.3 apart
                // in both x and y: (141.51, 56.43), (145.8, 60.74), (150.08, 65.05) and (154.37,
                // 69.36).
                path(
                    name = StringLookup.lookup(101636),
                    fill = SolidColor(Color.Black),
                    fillAlpha = 0.4f,
                    strokeAlpha = 0.4f,
                ) {
                    moveTo(140.54f, 57.41f)
                    curveTo(141.07f, 57.96f, 141.95f, 57.96f, 142.49f, 57.41f)
                    curveTo(143.02f, 56.87f, 143.02f, 55.99f, 142.48f, 55.45f)
                    curveTo(141.95f, 54.91f, 141.07f, 54.91f, 140.53f, 55.45f)
                    curveTo(139.99f, 55.99f, 140f, 56.87f, 140.54f, 57.41f)
                    close()
                }
                // Second of the four dots, centred at (145.8, 60.74), which is (4.29, 4.31) from
                // the first.
                path(
                    name = StringLookup.lookup(101637),
                    fill = SolidColor(Color.Black),
                    fillAlpha = 0.4f,
                    strokeAlpha = 0.4f,
                ) {
                    moveTo(144.82f, 61.72f)
                    curveTo(145.36f, 62.26f, 146.23f, 62.27f, 146.77f, 61.72f)
                    curveTo(147.31f, 61.18f, 147.31f, 60.3f, 146.77f, 59.76f)
                    curveTo(146.23f, 59.22f, 145.36f, 59.22f, 144.82f, 59.76f)
                    curveTo(144.28f, 60.3f, 144.28f, 61.18f, 144.82f, 61.72f)
                    close()
                }
                path(
                    name = StringLookup.lookup(101638),
                    fill = SolidColor(Color.Black),
                    fillAlpha = 0.4f,
                    strokeAlpha = 0.4f,
                ) {
                    moveTo(149.11f, 66.03f)
                    curveTo(149.65f, 66.57f, 150.52f, 66.57f, 151.06f, 66.03f)
                    curveTo(151.6f, 65.49f, 151.59f, 64.61f, 151.05f, 64.07f)
                    curveTo(150.52f, 63.53f, 149.64f, 63.53f, 149.1f, 64.07f)
                    curveTo(148.57f, 64.61f, 148.57f, 65.49f, 149.11f, 66.03f)
                    close()
                }
                // Last of the four dots, at (154.37, 69.36), which keeps the same step of about
                // 4.3 along both axes.
                path(
                    name = StringLookup.lookup(101639),
                    fill = SolidColor(Color.Black),
                    fillAlpha = 0.4f,
                    strokeAlpha = 0.4f,
                ) {
                    moveTo(153.39f, 70.34f)
                    curveTo(153.93f, 70.88f, 154.8f, 70.88f, 155.34f, 70.34f)
                    curveTo(155.88f, 69.8f, 155.88f, 68.92f, 155.34f, 68.38f)
                    curveTo(154.8f, 67.84f, 153.93f, 67.84f, 153.39f, 68.38f)
                    curveTo(152.85f, 68.92f, 152.85f, 69.8f, 153.39f, 70.34f)
                    close()
                }
            }
            // Third group, clipped to the rectangle x 190.5 to 270.5, y 51 to 133, which is 80 by
            // 82. It encloses the shape drawn inside, which spans about x 190.8 to 269.5 and y
            // 51.3 to 132.
            group(
                StringLookup.lookup(101640),
                clipPathData = PathBuilder().apply {
                    moveTo(190.5f, 51f)
                    horizontalLineToRelative(80f)
                    verticalLineToRelative(82f)
                    horizontalLineToRelative(-80f)
                    close()
                }.nodes,
            ) {
                // White rim using the same split corners as the first shape's rim. The left
                // corner's curves meet at (191.2, 82.39) and the right corner's at (269.15,
                // 100.95), so the outline reaches both the face's corners and the darker strip's
                // corners 1.25 units lower.
                path(
                    name = StringLookup.lookup(101641),
                    fill = SolidColor(Color.White),
                    pathFillType = PathFillType.EvenOdd,
                ) {
                    moveTo(223.15f, 52.55f)
                    lineTo(268.31f, 98.14f)
                    curveTo(269.07f, 98.9f, 269.35f, 99.97f, 269.15f, 100.95f)
                    curveTo(269.35f, 101.92f, 269.08f, 102.97f, 268.33f, 103.72f)
                    lineTo(241.5f, 130.81f)
                    curveTo(240.32f, 132f, 238.39f, 131.99f, 237.2f, 130.79f)
                    lineTo(192.04f, 85.2f)
                    curveTo(191.28f, 84.44f, 191f, 83.37f, 191.2f, 82.39f)
                    curveTo(191f, 81.42f, 191.27f, 80.37f, 192.02f, 79.62f)
                    lineTo(218.85f, 52.53f)
                    curveTo(220.03f, 51.34f, 221.96f, 51.35f, 223.15f, 52.55f)
                    close()
                }
                // Darker strip layer: the face's outline moved 1.25 units down; for example, its
                // right corner starts at y 99.39 against 98.14. Once the face is painted, only a
                // 1.25-unit band along the lower sides stays visible.
                path(
                    name = StringLookup.lookup(101642),
                    fill = SolidColor(Color(0xFFCBA40E)),
                ) {
                    moveTo(268.31f, 99.39f)
                    lineTo(223.15f, 53.8f)
                    curveTo(221.96f, 52.6f, 220.03f, 52.59f, 218.85f, 53.78f)
                    lineTo(192.02f, 80.87f)
                    curveTo(190.84f, 82.06f, 190.85f, 84f, 192.04f, 85.2f)
                    lineTo(237.2f, 130.79f)
                    curveTo(238.39f, 131.99f, 240.32f, 132f, 241.5f, 130.81f)
                    lineTo(268.33f, 103.72f)
                    curveTo(269.51f, 102.53f, 269.51f, 100.59f, 268.31f, 99.39f)
                    close()
                }
                // Face: a rounded rectangle turned 45 degrees. Its straight sides are about 64.2
                // long (from (223.15, 52.55) to (268.31, 98.14)) and about 38.1 long (from
                // (218.85, 52.53) to (192.02, 79.62)).
                path(
                    name = StringLookup.lookup(101643),
                    fill = SolidColor(Color(0xFFFEF384)),
                ) {
                    moveTo(268.31f, 98.14f)
                    lineTo(223.15f, 52.55f)
                    curveTo(221.96f, 51.35f, 220.03f, 51.34f, 218.85f, 52.53f)
                    lineTo(192.02f, 79.62f)
                    curveTo(190.84f, 80.81f, 190.85f, 82.75f, 192.04f, 83.95f)
                    lineTo(237.2f, 129.54f)
                    curveTo(238.39f, 130.74f, 240.32f, 130.75f, 241.5f, 129.56f)
                    lineTo(268.33f, 102.47f)
                    curveTo(269.51f, 101.28f, 269.51f, 99.34f, 268.31f, 98.14f)
                    close()
                }
                // Sixteen small rounded bars in one colour follow, in four groups of four. Each is
                // about 5 units long and 2.5 wide, lying across the 45-degree axis. Within a group
                // the bars step by about (2.19, 2.21), which leaves gaps of about 0.6 between
                // them. Each group's first bar sits (11.4, 11.5) from the previous group's first
                // bar, for example (210.21, 70.67) and then (221.61, 82.18), so the gaps between
                // groups are wider than those between bars.
                path(
                    name = StringLookup.lookup(101644),
                    fill = SolidColor(Color(0xFFE6C616)),
                ) {
                    // A bar's outline: four short curves round the corners, joined by straight
                    // sides of about 3.75 along (−1, 1) and about 1.25 along (1, 1).
                    moveTo(210.21f, 70.67f)
                    curveTo(210.45f, 70.91f, 210.45f, 71.31f, 210.21f, 71.55f)
                    lineTo(207.57f, 74.21f)
                    curveTo(207.33f, 74.46f, 206.94f, 74.46f, 206.7f, 74.21f)
                    lineTo(205.82f, 73.33f)
                    curveTo(205.58f, 73.08f, 205.58f, 72.68f, 205.82f, 72.44f)
                    lineTo(208.45f, 69.78f)
                    curveTo(208.69f, 69.54f, 209.09f, 69.54f, 209.33f, 69.78f)
                    lineTo(210.21f, 70.67f)
                    close()
                }
                path(
                    name = StringLookup.lookup(101645),
                    fill = SolidColor(Color(0xFFE6C616)),
                ) {
                    moveTo(212.4f, 72.88f)
                    curveTo(212.64f, 73.13f, 212.64f, 73.52f, 212.4f, 73.77f)
                    lineTo(209.77f, 76.42f)
                    curveTo(209.52f, 76.67f, 209.13f, 76.67f, 208.89f, 76.42f)
                    lineTo(208.01f, 75.54f)
                    curveTo(207.77f, 75.29f, 207.77f, 74.9f, 208.01f, 74.65f)
                    lineTo(210.65f, 72f)
                    curveTo(210.89f, 71.75f, 211.28f, 71.75f, 211.52f, 72f)
                    lineTo(212.4f, 72.88f)
                    close()
                }
                path(
                    name = StringLookup.lookup(101646),
                    fill = SolidColor(Color(0xFFE6C616)),
                ) {
                    moveTo(214.59f, 75.1f)
                    curveTo(214.83f, 75.34f, 214.83f, 75.74f, 214.59f, 75.98f)
                    lineTo(211.96f, 78.64f)
                    curveTo(211.72f, 78.88f, 211.32f, 78.88f, 211.08f, 78.64f)
                    lineTo(210.21f, 77.75f)
                    curveTo(209.96f, 77.51f, 209.96f, 77.11f, 210.21f, 76.87f)
                    lineTo(212.84f, 74.21f)
                    curveTo(213.08f, 73.97f, 213.47f, 73.97f, 213.71f, 74.21f)
                    lineTo(214.59f, 75.1f)
                    close()
                }
                path(
                    name = StringLookup.lookup(101647),
                    fill = SolidColor(Color(0xFFE6C616)),
                ) {
                    moveTo(216.78f, 77.31f)
                    curveTo(217.03f, 77.55f, 217.03f, 77.95f, 216.78f, 78.19f)
                    lineTo(214.15f, 80.85f)
                    curveTo(213.91f, 81.09f, 213.52f, 81.09f, 213.28f, 80.85f)
                    lineTo(212.4f, 79.96f)
                    curveTo(212.16f, 79.72f, 212.16f, 79.32f, 212.4f, 79.08f)
                    lineTo(215.03f, 76.42f)
                    curveTo(215.27f, 76.18f, 215.66f, 76.18f, 215.91f, 76.42f)
                    lineTo(216.78f, 77.31f)
                    close()
                }
                // First bar of the second group. It starts 2.64 further along than a fifth bar of
                // the first group would, at (221.61, 82.18).
                path(
                    name = StringLookup.lookup(101648),
                    fill = SolidColor(Color(0xFFE6C616)),
                ) {
                    moveTo(221.61f, 82.18f)
                    curveTo(221.85f, 82.42f, 221.85f, 82.82f, 221.61f, 83.06f)
                    lineTo(218.98f, 85.72f)
                    curveTo(218.73f, 85.96f, 218.34f, 85.96f, 218.1f, 85.72f)
                    lineTo(217.22f, 84.83f)
                    curveTo(216.98f, 84.59f, 216.98f, 84.19f, 217.22f, 83.95f)
                    lineTo(219.85f, 81.29f)
                    curveTo(220.1f, 81.05f, 220.49f, 81.05f, 220.73f, 81.29f)
                    lineTo(221.61f, 82.18f)
                    close()
                }
                path(
                    name = StringLookup.lookup(101649),
                    fill = SolidColor(Color(0xFFE6C616)),
                ) {
                    moveTo(223.8f, 84.39f)
                    curveTo(224.04f, 84.64f, 224.04f, 85.03f, 223.8f, 85.28f)
                    lineTo(221.17f, 87.93f)
                    curveTo(220.93f, 88.18f, 220.53f, 88.18f, 220.29f, 87.93f)
                    lineTo(219.41f, 87.05f)
                    curveTo(219.17f, 86.8f, 219.17f, 86.41f, 219.41f, 86.16f)
                    lineTo(222.05f, 83.51f)
                    curveTo(222.29f, 83.26f, 222.68f, 83.26f, 222.92f, 83.51f)
                    lineTo(223.8f, 84.39f)
                    close()
                }
                path(
                    name = StringLookup.lookup(101650),
                    fill = SolidColor(Color(0xFFE6C616)),
                ) {
                    moveTo(225.99f, 86.6f)
                    curveTo(226.24f, 86.85f, 226.24f, 87.24f, 225.99f, 87.49f)
                    lineTo(223.36f, 90.14f)
                    curveTo(223.12f, 90.39f, 222.73f, 90.39f, 222.49f, 90.14f)
                    lineTo(221.61f, 89.26f)
                    curveTo(221.37f, 89.01f, 221.37f, 88.62f, 221.61f, 88.37f)
                    lineTo(224.24f, 85.72f)
                    curveTo(224.48f, 85.47f, 224.87f, 85.47f, 225.12f, 85.72f)
                    lineTo(225.99f, 86.6f)
                    close()
                }
                path(
                    name = StringLookup.lookup(101651),
                    fill = SolidColor(Color(0xFFE6C616)),
                ) {
                    moveTo(228.18f, 88.82f)
                    curveTo(228.43f, 89.06f, 228.43f, 89.46f, 228.18f, 89.7f)
                    lineTo(225.55f, 92.36f)
                    curveTo(225.31f, 92.6f, 224.92f, 92.6f, 224.68f, 92.36f)
                    lineTo(223.8f, 91.47f)
                    curveTo(223.56f, 91.23f, 223.56f, 90.83f, 223.8f, 90.59f)
                    lineTo(226.43f, 87.93f)
                    curveTo(226.67f, 87.69f, 227.07f, 87.69f, 227.31f, 87.93f)
                    lineTo(228.18f, 88.82f)
                    close()
                }
                // First bar of the third group, at (233.01, 93.69), again (11.4, 11.51) from the
                // previous group's start.
                path(
                    name = StringLookup.lookup(101652),
                    fill = SolidColor(Color(0xFFE6C616)),
                ) {
                    moveTo(233.01f, 93.69f)
                    curveTo(233.25f, 93.93f, 233.25f, 94.33f, 233.01f, 94.57f)
                    lineTo(230.38f, 97.23f)
                    curveTo(230.13f, 97.47f, 229.74f, 97.47f, 229.5f, 97.23f)
                    lineTo(228.62f, 96.34f)
                    curveTo(228.38f, 96.1f, 228.38f, 95.7f, 228.62f, 95.46f)
                    lineTo(231.26f, 92.8f)
                    curveTo(231.5f, 92.56f, 231.89f, 92.56f, 232.13f, 92.8f)
                    lineTo(233.01f, 93.69f)
                    close()
                }
                path(
                    name = StringLookup.lookup(101653),
                    fill = SolidColor(Color(0xFFE6C616)),
                ) {
                    moveTo(235.2f, 95.9f)
                    curveTo(235.44f, 96.14f, 235.44f, 96.54f, 235.2f, 96.78f)
                    lineTo(232.57f, 99.44f)
                    curveTo(232.33f, 99.68f, 231.93f, 99.68f, 231.69f, 99.44f)
                    lineTo(230.82f, 98.55f)
                    curveTo(230.57f, 98.31f, 230.57f, 97.91f, 230.82f, 97.67f)
                    lineTo(233.45f, 95.01f)
                    curveTo(233.69f, 94.77f, 234.08f, 94.77f, 234.32f, 95.01f)
                    lineTo(235.2f, 95.9f)
                    close()
                }
                path(
                    name = StringLookup.lookup(101654),
                    fill = SolidColor(Color(0xFFE6C616)),
                ) {
                    moveTo(237.39f, 98.11f)
                    curveTo(237.64f, 98.36f, 237.64f, 98.75f, 237.39f, 99f)
                    lineTo(234.76f, 101.65f)
                    curveTo(234.52f, 101.9f, 234.13f, 101.9f, 233.89f, 101.65f)
                    lineTo(233.01f, 100.77f)
                    curveTo(232.77f, 100.52f, 232.77f, 100.13f, 233.01f, 99.88f)
                    lineTo(235.64f, 97.23f)
                    curveTo(235.88f, 96.98f, 236.27f, 96.98f, 236.52f, 97.23f)
                    lineTo(237.39f, 98.11f)
                    close()
                }
                path(
                    name = StringLookup.lookup(101655),
                    fill = SolidColor(Color(0xFFE6C616)),
                ) {
                    moveTo(239.59f, 100.32f)
                    curveTo(239.83f, 100.57f, 239.83f, 100.97f, 239.59f, 101.21f)
                    lineTo(236.96f, 103.87f)
                    curveTo(236.71f, 104.11f, 236.32f, 104.11f, 236.08f, 103.87f)
                    lineTo(235.2f, 102.98f)
                    curveTo(234.96f, 102.74f, 234.96f, 102.34f, 235.2f, 102.1f)
                    lineTo(237.83f, 99.44f)
                    curveTo(238.07f, 99.2f, 238.47f, 99.2f, 238.71f, 99.44f)
                    lineTo(239.59f, 100.32f)
                    close()
                }
                // First bar of the fourth and last group, at (244.41, 105.19).
                path(
                    name = StringLookup.lookup(101656),
                    fill = SolidColor(Color(0xFFE6C616)),
                ) {
                    moveTo(244.41f, 105.19f)
                    curveTo(244.65f, 105.44f, 244.65f, 105.83f, 244.41f, 106.08f)
                    lineTo(241.78f, 108.74f)
                    curveTo(241.54f, 108.98f, 241.14f, 108.98f, 240.9f, 108.74f)
                    lineTo(240.02f, 107.85f)
                    curveTo(239.78f, 107.61f, 239.78f, 107.21f, 240.02f, 106.96f)
                    lineTo(242.66f, 104.31f)
                    curveTo(242.9f, 104.06f, 243.29f, 104.06f, 243.53f, 104.31f)
                    lineTo(244.41f, 105.19f)
                    close()
                }
                path(
                    name = StringLookup.lookup(101657),
                    fill = SolidColor(Color(0xFFE6C616)),
                ) {
                    moveTo(246.6f, 107.41f)
                    curveTo(246.85f, 107.65f, 246.85f, 108.05f, 246.6f, 108.29f)
                    lineTo(243.97f, 110.95f)
                    curveTo(243.73f, 111.19f, 243.34f, 111.19f, 243.1f, 110.95f)
                    lineTo(242.22f, 110.06f)
                    curveTo(241.98f, 109.82f, 241.98f, 109.42f, 242.22f, 109.18f)
                    lineTo(244.85f, 106.52f)
                    curveTo(245.09f, 106.28f, 245.48f, 106.28f, 245.73f, 106.52f)
                    lineTo(246.6f, 107.41f)
                    close()
                }
                path(
                    name = StringLookup.lookup(101658),
                    fill = SolidColor(Color(0xFFE6C616)),
                ) {
                    moveTo(248.79f, 109.62f)
                    curveTo(249.04f, 109.86f, 249.04f, 110.26f, 248.79f, 110.5f)
                    lineTo(246.16f, 113.16f)
                    curveTo(245.92f, 113.4f, 245.53f, 113.4f, 245.29f, 113.16f)
                    lineTo(244.41f, 112.28f)
                    curveTo(244.17f, 112.03f, 244.17f, 111.64f, 244.41f, 111.39f)
                    lineTo(247.04f, 108.74f)
                    curveTo(247.28f, 108.49f, 247.68f, 108.49f, 247.92f, 108.74f)
                    lineTo(248.79f, 109.62f)
                    close()
                }
                path(
                    name = StringLookup.lookup(101659),
                    fill = SolidColor(Color(0xFFE6C616)),
                ) {
                    moveTo(250.99f, 111.83f)
                    curveTo(251.23f, 112.08f, 251.23f, 112.47f, 250.99f, 112.72f)
                    lineTo(248.36f, 115.37f)
                    curveTo(248.12f, 115.62f, 247.72f, 115.62f, 247.48f, 115.37f)
                    lineTo(246.6f, 114.49f)
                    curveTo(246.36f, 114.24f, 246.36f, 113.85f, 246.6f, 113.6f)
                    lineTo(249.23f, 110.95f)
                    curveTo(249.48f, 110.7f, 249.87f, 110.7f, 250.11f, 110.95f)
                    lineTo(250.99f, 111.83f)
                    close()
                }
                // Small darker rounded rectangle, drawn last in the group so it sits on top of the
                // face. Its straight sides are about 6.2 along the 45-degree direction and 3.7
                // across it, centred near (217.2, 67.1), above and to the left of the bars.
                path(
                    name = StringLookup.lookup(101660),
                    fill = SolidColor(Color(0xFFCBA40E)),
                ) {
                    moveTo(215.47f, 62.7f)
                    curveTo(215.95f, 62.21f, 216.74f, 62.21f, 217.22f, 62.7f)
                    lineTo(221.61f, 67.13f)
                    curveTo(222.09f, 67.62f, 222.09f, 68.41f, 221.61f, 68.9f)
                    lineTo(218.98f, 71.55f)
                    curveTo(218.49f, 72.04f, 217.71f, 72.04f, 217.22f, 71.55f)
                    lineTo(212.84f, 67.13f)
                    curveTo(212.35f, 66.64f, 212.35f, 65.85f, 212.84f, 65.36f)
                    lineTo(215.47f, 62.7f)
                    close()
                }
            }
            // The paths from here on belong to no group, so no clip applies, and they are painted
            // after all three groups, covering them wherever they overlap. This one is a very
            // faint black shadow at 2.4 percent alpha: a rounded square turned 45 degrees, centred
            // near (274.8, 83.1), about 12.8 units below the face drawn later.
            path(
                name = StringLookup.lookup(101661),
                fill = SolidColor(Color.Black),
                fillAlpha = 0.024f,
                strokeAlpha = 0.4f,
            ) {
                moveTo(270.49f, 43.29f)
                curveTo(272.87f, 40.92f, 276.72f, 40.92f, 279.1f, 43.29f)
                lineTo(314.61f, 78.8f)
                curveTo(316.98f, 81.18f, 316.98f, 85.03f, 314.61f, 87.41f)
                lineTo(279.1f, 122.92f)
                curveTo(276.72f, 125.29f, 272.87f, 125.29f, 270.49f, 122.92f)
                lineTo(234.99f, 87.41f)
                curveTo(232.61f, 85.03f, 232.61f, 81.18f, 234.99f, 78.8f)
                lineTo(270.49f, 43.29f)
                close()
            }
            // White rim of the right-hand shape, with split left and right corners whose two
            // curves meet at y 71.48. The rim therefore covers the face's side corners at y 66.09
            // to 74.6 and the strip layer's at 68.35 to 76.86.
            path(
                name = StringLookup.lookup(101662),
                fill = SolidColor(Color.White),
                pathFillType = PathFillType.EvenOdd,
            ) {
                moveTo(278.7f, 30.98f)
                curveTo(276.33f, 28.63f, 272.51f, 28.63f, 270.14f, 30.98f)
                lineTo(234.87f, 66.09f)
                curveTo(233.4f, 67.56f, 232.85f, 69.59f, 233.21f, 71.48f)
                curveTo(232.85f, 73.37f, 233.4f, 75.4f, 234.87f, 76.86f)
                lineTo(270.14f, 111.97f)
                curveTo(272.51f, 114.32f, 276.33f, 114.32f, 278.7f, 111.97f)
                lineTo(313.97f, 76.86f)
                curveTo(315.44f, 75.4f, 315.99f, 73.37f, 315.63f, 71.48f)
                curveTo(315.99f, 69.59f, 315.44f, 67.56f, 313.97f, 66.09f)
                lineTo(278.7f, 30.98f)
                close()
            }
            // Strip layer: the face's outline moved 2.26 units down; its top corner starts at y
            // 33.24 against 30.98, and its bottom at 111.97 against 109.71. Only a band along the
            // lower sides stays visible once the face is painted.
            path(
                name = StringLookup.lookup(101663),
                fill = SolidColor(Color(0xFFA49D8E)),
            ) {
                moveTo(270.14f, 33.24f)
                curveTo(272.51f, 30.89f, 276.33f, 30.89f, 278.7f, 33.24f)
                lineTo(313.97f, 68.35f)
                curveTo(316.33f, 70.7f, 316.33f, 74.51f, 313.97f, 76.86f)
                lineTo(278.7f, 111.97f)
                curveTo(276.33f, 114.32f, 272.51f, 114.32f, 270.14f, 111.97f)
                lineTo(234.87f, 76.86f)
                curveTo(232.51f, 74.51f, 232.51f, 70.7f, 234.87f, 68.35f)
                lineTo(270.14f, 33.24f)
                close()
            }
            // Piece over the right half of that strip. Its left edge is the vertical x = 274.42
            // through the bottom corner and its top is the horizontal y = 66.59. From there it
            // follows the right corner and the lower-right side.
            path(
                name = StringLookup.lookup(101664),
                fill = SolidColor(Color(0xFFA49D8E)),
            ) {
                moveTo(312.2f, 66.59f)
                lineTo(313.97f, 68.35f)
                curveTo(316.33f, 70.7f, 316.33f, 74.51f, 313.97f, 76.86f)
                lineTo(278.7f, 111.97f)
                curveTo(277.52f, 113.14f, 275.97f, 113.73f, 274.42f, 113.73f)
                verticalLineTo(66.59f)
                horizontalLineTo(312.2f)
                close()
            }
            // Face of the right-hand shape, a rounded square turned 45 degrees. Its straight sides
            // are about 50 long between the rounded corners, and its centre is near (274.4, 70.3).
            path(
                name = StringLookup.lookup(101665),
                fill = SolidColor(Color(0xFFDBD4BC)),
            ) {
                moveTo(270.14f, 30.98f)
                curveTo(272.51f, 28.63f, 276.33f, 28.63f, 278.7f, 30.98f)
                lineTo(313.97f, 66.09f)
                curveTo(316.33f, 68.44f, 316.33f, 72.25f, 313.97f, 74.6f)
                lineTo(278.7f, 109.71f)
                curveTo(276.33f, 112.06f, 272.51f, 112.06f, 270.14f, 109.71f)
                lineTo(234.87f, 74.6f)
                curveTo(232.51f, 72.25f, 232.51f, 68.44f, 234.87f, 66.09f)
                lineTo(270.14f, 30.98f)
                close()
            }
            // Small tilted rectangle with sides about 6.4 and 4.3, running from (271.39, 76.38) to
            // (266.85, 80.9) to (263.82, 77.88). It lies inside the larger hole cut in the next
            // shape, so it stays visible through that hole.
            path(
                name = StringLookup.lookup(101666),
                fill = SolidColor(Color(0xFFA49D8E)),
            ) {
                moveTo(271.39f, 76.38f)
                lineTo(266.85f, 80.9f)
                lineTo(263.82f, 77.88f)
                lineTo(268.36f, 73.36f)
                lineTo(271.39f, 76.38f)
                close()
            }
            // Outline shape built from three contours under EvenOdd. The outer contour joins a
            // rounded loop to a body whose corners are rounded by short curves. The two inner
            // contours lie inside it, so EvenOdd leaves them unfilled as holes.
            path(
                name = StringLookup.lookup(101667),
                fill = SolidColor(Color(0xFFA49D8E)),
                pathFillType = PathFillType.EvenOdd,
            ) {
                // The loop follows a circle of radius about 10.7 around (281.99, 62.81); the
                // curves pass through (281.99, 52.15) and (292.7, 62.81).
                moveTo(289.56f, 55.28f)
                curveTo(287.55f, 53.28f, 284.83f, 52.15f, 281.99f, 52.15f)
                curveTo(279.15f, 52.15f, 276.43f, 53.28f, 274.42f, 55.28f)
                // From the loop's left end, the outline cuts back to (268.36, 61.3) and across to
                // the body's corner near (262.31, 58.29). The straight run at (283.51, 76.38)
                // joins the body back to the loop on the other side, so the loop is attached to
                // the body's upper-right side.
                lineTo(268.36f, 61.3f)
                lineTo(265.33f, 58.29f)
                curveTo(264.5f, 57.46f, 263.14f, 57.46f, 262.31f, 58.29f)
                lineTo(248.68f, 71.85f)
                curveTo(247.84f, 72.69f, 247.84f, 74.04f, 248.68f, 74.87f)
                lineTo(269.88f, 95.97f)
                curveTo(270.71f, 96.8f, 272.07f, 96.8f, 272.91f, 95.97f)
                lineTo(286.53f, 82.41f)
                curveTo(287.37f, 81.57f, 287.37f, 80.22f, 286.53f, 79.39f)
                lineTo(283.51f, 76.38f)
                lineTo(289.56f, 70.35f)
                curveTo(291.57f, 68.35f, 292.7f, 65.64f, 292.7f, 62.81f)
                curveTo(292.7f, 59.99f, 291.57f, 57.27f, 289.56f, 55.28f)
                close()
                // Second contour: a hole whose far end follows a circle of radius about 6.4 around
                // the same centre (281.99, 62.81). Against the loop's 10.7, this leaves a band
                // about 4.3 wide.
                moveTo(277.45f, 58.29f)
                lineTo(271.39f, 64.32f)
                lineTo(280.48f, 73.36f)
                lineTo(286.53f, 67.33f)
                curveTo(287.74f, 66.13f, 288.42f, 64.51f, 288.42f, 62.81f)
                curveTo(288.42f, 61.12f, 287.74f, 59.49f, 286.53f, 58.29f)
                curveTo(285.33f, 57.09f, 283.7f, 56.42f, 281.99f, 56.42f)
                curveTo(280.29f, 56.42f, 278.65f, 57.09f, 277.45f, 58.29f)
                close()
                // Third contour: a plain rectangle turned 45 degrees, with corners (263.82,
                // 62.81), (253.22, 73.36), (271.39, 91.45) and (281.99, 80.9), about 15 by 25.6.
                // It lies inside the body, so EvenOdd leaves it empty and the small rectangle
                // drawn before it shows through.
                moveTo(263.82f, 62.81f)
                lineTo(253.22f, 73.36f)
                lineTo(271.39f, 91.45f)
                lineTo(281.99f, 80.9f)
                lineTo(263.82f, 62.81f)
                close()
            }
        }.build().also { _CheckTransactionArt = it }
    }

/**
 * Cache for the built vector. It is null until the getter's first build stores the result there.
 * Being private, it can be written only from this file, and the getter's store after building is
 * the only write shown.
 */
private var _CheckTransactionArt: ImageVector? = null
