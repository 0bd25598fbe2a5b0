package com.garmeren.mobrix.design.button

import ypncmcas.t

/**
 * Data class that holds all the test tags of the Swiper.
 *
 * @param container The test tag of the container of the swiper.
 * @param handleSwipeable The test tag of the handle of the swiper when it is swipeable.
 * @param handleSwiped The test tag of the handle of the swiper when it is swiped.
 * @param label The test tag of the label of the swiper.
 * @param helperText The test tag of the helper text of the swiper.
 * @param spinner The test tag of the spinner of the swiper.
 */
data class SwiperUDSTestTags(
    val container: String = t.a(46714),
    val handleSwipeable: String = t.a(46715),
    val handleSwiped: String = t.a(46716),
    val label: String = t.a(46717),
    val helperText: String = t.a(46718),
    val spinner: String = t.a(46719),
)
