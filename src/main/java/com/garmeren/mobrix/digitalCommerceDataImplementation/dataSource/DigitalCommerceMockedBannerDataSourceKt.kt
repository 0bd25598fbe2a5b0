/*
 * Defines six demo banner templates as fixed Template trees of nested Element values, which the
 * mocked data source appends after its JSON templates. Every string argument comes from a t.a
 * call, and several of those values recur as styles across templates, so the layouts share
 * styling. Elements nest through childViews and carry actions as ButtonAction entries; every
 * ButtonAction passes t.a(41484) first, and every two-argument ActionDetail starts with
 * t.a(41482).
 */
package com.garmeren.mobrix.digitalCommerceDataImplementation.dataSource

import com.garmeren.mobrix.digitalCommerceData.domain.ActionDetail
import com.garmeren.mobrix.digitalCommerceData.domain.ButtonAction
import com.garmeren.mobrix.digitalCommerceData.domain.Element
import com.garmeren.mobrix.digitalCommerceData.domain.Template
import ypncmcas.t

/**
 * Five top-level elements in order: a text element styled t.a(41476); a row with styles t.a(41479)
 * and t.a(41480) holding one child with title, icon, a single action and an accessibility label; a
 * light/dark image pair; a container of two light/dark images, the first with two styles and the
 * second with one; and a final element with an icon and an action. That last element's second
 * style, t.a(41504), is also its sole ActionDetail argument, so changing one leaves the two out of
 * step.
 */
internal val smallBannerDemo: Template = Template(
    t.a(41507),
    listOf(
        Element(
            t.a(41477),
            text = t.a(41478),
            styles = listOf(t.a(41476)),
        ),
        Element(
            t.a(41489),
            styles = listOf(t.a(41479), t.a(41480)),
            childViews = listOf(
                Element(
                    t.a(41485),
                    styles = listOf(t.a(41481)),
                    title = t.a(41486),
                    icon = t.a(41487),
                    actions = listOf(
                        ButtonAction(t.a(41484), ActionDetail(t.a(41482), t.a(41483))),
                    ),
                    accessibilityLabel = t.a(41488),
                ),
            ),
        ),
        Element(
            t.a(41490),
            lightImage = t.a(41491),
            darkImage = t.a(41492),
        ),
        Element(
            t.a(41502),
            childViews = listOf(
                Element(
                    t.a(41495),
                    styles = listOf(t.a(41493), t.a(41494)),
                    lightImage = t.a(41496),
                    darkImage = t.a(41497),
                ),
                Element(
                    t.a(41499),
                    styles = listOf(t.a(41498)),
                    lightImage = t.a(41500),
                    darkImage = t.a(41501),
                ),
            ),
        ),
        Element(
            t.a(41505),
            styles = listOf(t.a(41503), t.a(41504)),
            icon = t.a(41506),
            actions = listOf(
                ButtonAction(t.a(41484), ActionDetail(t.a(41504))),
            ),
        ),
    )
)

/**
 * Same five-part layout, with the same style and action values, as smallBannerDemo, but wrapped in
 * one outer element styled t.a(41508). Only the element identifiers, text, title, icon, label and
 * image values differ, so keep the inner style lists in step with smallBannerDemo if the variants
 * should look alike apart from the wrapper.
 */
internal val smallAccentBannerDemo: Template = Template(
    t.a(41529),
    listOf(
        Element(
            t.a(41528),
            styles = listOf(t.a(41508)),
            childViews = listOf(
                Element(
                    t.a(41509),
                    text = t.a(41510),
                    styles = listOf(t.a(41476)),
                ),
                Element(
                    t.a(41515),
                    styles = listOf(t.a(41479), t.a(41480)),
                    childViews = listOf(
                        Element(
                            t.a(41511),
                            styles = listOf(t.a(41481)),
                            title = t.a(41512),
                            icon = t.a(41513),
                            actions = listOf(
                                ButtonAction(t.a(41484), ActionDetail(t.a(41482), t.a(41483))),
                            ),
                            accessibilityLabel = t.a(41514),
                        ),
                    ),
                ),
                Element(
                    t.a(41516),
                    lightImage = t.a(41517),
                    darkImage = t.a(41518),
                ),
                Element(
                    t.a(41525),
                    childViews = listOf(
                        Element(
                            t.a(41519),
                            styles = listOf(t.a(41493), t.a(41494)),
                            lightImage = t.a(41520),
                            darkImage = t.a(41521),
                        ),
                        Element(
                            t.a(41522),
                            styles = listOf(t.a(41498)),
                            lightImage = t.a(41523),
                            darkImage = t.a(41524),
                        ),
                    ),
                ),
                Element(
                    t.a(41526),
                    styles = listOf(t.a(41503), t.a(41504)),
                    icon = t.a(41527),
                    actions = listOf(
                        ButtonAction(t.a(41484), ActionDetail(t.a(41504))),
                    ),
                ),
            ),
        ),
    )
)

/**
 * Structurally identical to smallAccentBannerDemo, including every inner style and action. The
 * only style that differs is the outer wrapper's, t.a(41530) instead of t.a(41508), alongside its
 * own identifiers, text, title, icon, label and images.
 */
internal val smallInvertedBannerDemo: Template = Template(
    t.a(41551),
    listOf(
        Element(
            t.a(41550),
            styles = listOf(t.a(41530)),
            childViews = listOf(
                Element(
                    t.a(41531),
                    text = t.a(41532),
                    styles = listOf(t.a(41476)),
                ),
                Element(
                    t.a(41537),
                    styles = listOf(t.a(41479), t.a(41480)),
                    childViews = listOf(
                        Element(
                            t.a(41533),
                            styles = listOf(t.a(41481)),
                            title = t.a(41534),
                            icon = t.a(41535),
                            actions = listOf(
                                ButtonAction(t.a(41484), ActionDetail(t.a(41482), t.a(41483))),
                            ),
                            accessibilityLabel = t.a(41536),
                        ),
                    ),
                ),
                Element(
                    t.a(41538),
                    lightImage = t.a(41539),
                    darkImage = t.a(41540),
                ),
                Element(
                    t.a(41547),
                    childViews = listOf(
                        Element(
                            t.a(41541),
                            styles = listOf(t.a(41493), t.a(41494)),
                            lightImage = t.a(41542),
                            darkImage = t.a(41543),
                        ),
                        Element(
                            t.a(41544),
                            styles = listOf(t.a(41498)),
                            lightImage = t.a(41545),
                            darkImage = t.a(41546),
                        ),
                    ),
                ),
                Element(
                    t.a(41548),
                    styles = listOf(t.a(41503), t.a(41504)),
                    icon = t.a(41549),
                    actions = listOf(
                        ButtonAction(t.a(41484), ActionDetail(t.a(41504))),
                    ),
                ),
            ),
        ),
    )
)

/**
 * A single container with three children: text styled t.a(41476), text styled t.a(41554) and a
 * light/dark image pair. Unlike the small banners, the one action sits on the container itself
 * rather than on a child, and it reuses the same ButtonAction arguments as their title button.
 */
internal val largeBannerDemo: Template = Template(
    t.a(41561),
    listOf(
        Element(
            t.a(41560),
            childViews = listOf(
                Element(
                    t.a(41552),
                    text = t.a(41553),
                    styles = listOf(t.a(41476)),
                ),
                Element(
                    t.a(41555),
                    text = t.a(41556),
                    styles = listOf(t.a(41554)),
                ),
                Element(
                    t.a(41557),
                    lightImage = t.a(41558),
                    darkImage = t.a(41559),
                ),
            ),
            actions = listOf(
                ButtonAction(t.a(41484), ActionDetail(t.a(41482), t.a(41483))),
            ),
        ),
    )
)

/**
 * The smallest template: a text element with the shared style t.a(41476) and an unstyled
 * light/dark image pair, with no nesting and no actions.
 */
internal val listBannerDemo: Template = Template(
    t.a(41567),
    listOf(
        Element(
            t.a(41562),
            text = t.a(41563),
            styles = listOf(t.a(41476)),
        ),
        Element(
            t.a(41564),
            lightImage = t.a(41565),
            darkImage = t.a(41566),
        ),
    ),
)

/**
 * Two top-level elements. The first, with two styles, holds the same two-image arrangement and
 * style values as the small banners' image container, a text styled t.a(41476), and a group styled
 * t.a(41579) containing a text styled t.a(41554) and a container styled t.a(41582) of six unstyled
 * text elements. The second reuses the button-row style t.a(41479) with t.a(41598) and holds two
 * titled buttons without icons; both carry the identical action ending in t.a(41599), so they
 * differ only in identifier, style and title.
 */
internal val offerDetailsDemo: Template = Template(
    t.a(41606),
    listOf(
        Element(
            t.a(41597),
            styles = listOf(t.a(41568), t.a(41569)),
            childViews = listOf(
                Element(
                    t.a(41576),
                    childViews = listOf(
                        Element(
                            t.a(41570),
                            styles = listOf(t.a(41493), t.a(41494)),
                            lightImage = t.a(41571),
                            darkImage = t.a(41572),
                        ),
                        Element(
                            t.a(41573),
                            styles = listOf(t.a(41498)),
                            lightImage = t.a(41574),
                            darkImage = t.a(41575),
                        ),
                    ),
                ),
                Element(
                    t.a(41577),
                    text = t.a(41578),
                    styles = listOf(t.a(41476)),
                ),
                Element(
                    t.a(41596),
                    styles = listOf(t.a(41579)),
                    childViews = listOf(
                        Element(
                            t.a(41580),
                            text = t.a(41581),
                            styles = listOf(t.a(41554)),
                        ),
                        Element(
                            t.a(41595),
                            styles = listOf(t.a(41582)),
                            childViews = listOf(
                                Element(t.a(41583), text = t.a(41584)),
                                Element(t.a(41585), text = t.a(41586)),
                                Element(t.a(41587), text = t.a(41588)),
                                Element(t.a(41589), text = t.a(41590)),
                                Element(t.a(41591), text = t.a(41592)),
                                Element(t.a(41593), text = t.a(41594)),
                            ),
                        ),
                    ),
                ),
            ),
        ),
        Element(
            t.a(41605),
            styles = listOf(t.a(41479), t.a(41598)),
            childViews = listOf(
                Element(
                    t.a(41600),
                    styles = listOf(t.a(41481)),
                    title = t.a(41601),
                    actions = listOf(
                        ButtonAction(t.a(41484), ActionDetail(t.a(41482), t.a(41599))),
                    ),
                ),
                Element(
                    t.a(41603),
                    styles = listOf(t.a(41602)),
                    title = t.a(41604),
                    actions = listOf(
                        ButtonAction(t.a(41484), ActionDetail(t.a(41482), t.a(41599))),
                    ),
                ),
            ),
        ),
    )
)
