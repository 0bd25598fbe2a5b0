/*
 * Returns a fixed set of campaigns. getCampaigns waits one second, parses a looked-up JSON string
 * with Gson into CampaignsResponse, and appends eight campaigns built in this file. Those eight
 * are top-level values that share the feature keys and the fourth and fifth feature values
 * declared above them, so every offering lists the same five feature keys in the same order. In
 * campaigns listed offering by offering, the first offering takes the default fourth and fifth
 * values, the second takes the second-offering values, and later ones take the values for other
 * offerings. The index-generated campaigns follow the patterns noted on each.
 */
package com.garmeren.mobrix.digitalCommerceDataImplementation.dataSource

import com.google.gson.Gson
import com.garmeren.mobrix.digitalCommerceData.dataSource.DigitalCommerceCampaignDataSource
import com.garmeren.mobrix.digitalCommerceData.domain.Campaign
import com.garmeren.mobrix.digitalCommerceData.domain.CampaignsResponse
import kotlinx.coroutines.delay
import StringLookup.StringLookup
import com.garmeren.mobrix.digitalCommerceData.domain.Feature
import com.garmeren.mobrix.digitalCommerceData.domain.Offering

/**
 * Implements DigitalCommerceCampaignDataSource with no network or storage access in the shown
 * code. Each call parses the JSON part afresh but returns the same eight demo instances after it.
 */
class DigitalCommerceCampaignsMockedDataSource : DigitalCommerceCampaignDataSource {
    /**
     * The result order is fixed: campaigns parsed from the JSON come first, in their JSON order,
     * then the eight demos in the order listed below.
     */
    override suspend fun getCampaigns(): List<Campaign> {
        // Suspends for 1000 ms without blocking the thread. Since kotlinx delay is cancellable,
        // cancelling the caller's coroutine here throws CancellationException and nothing is
        // parsed.
        delay(1000)
        // A new Gson instance is created on every call. A string that does not parse as JSON into
        // CampaignsResponse makes fromJson throw, so the call fails and no demos are returned
        // either.
        val mockedCampaigns = Gson().fromJson(
            StringLookup.lookup(58806),
            CampaignsResponse::class.java
        ).campaigns
        // List plus list builds a new list, so the parsed list itself is left unchanged. Reading
        // the eight demo values here triggers initialization of this file's top-level properties
        // if that has not already happened.
        return mockedCampaigns + listOf(
                smallBannerDemo,
                smallCarouselBannerDemo,
                largeBannerDemo,
                largeCarouselBannerDemo,
                listBannerDemo,
                textCompositionBannerDemo,
                imageWithOverlayBannerDemo,
                imageWithTextCompositionBannerDemo
        )
    }
}

private const val DELAY = 0L
private val CAMPAIGN_DATA: String? = null

// Prepares the string lookup for this file's class before any of its strings are read.
private val setup = StringLookup.lookup(object {}.javaClass.enclosingClass, 2493)

/**
 * Top-level properties are initialized in declaration order when this file's class is first
 * loaded, so these keys come after setup and before every campaign that reads them. Every offering
 * below lists its features under these five keys in this order.
 */
private val firstFeatureKey = StringLookup.lookup(68926)
private val secondFeatureKey = StringLookup.lookup(68928)
private val thirdFeatureKey = StringLookup.lookup(68930)
private val fourthFeatureKey = StringLookup.lookup(68931)
private val fifthFeatureKey = StringLookup.lookup(68933)

/**
 * These fourth and fifth values go to the first offering of each campaign listed offering by
 * offering, to the only offering of the single-offering campaigns, to every offering of
 * largeCarouselBannerDemo and listBannerDemo, and to the first of each triple in
 * smallCarouselBannerDemo.
 */
private val defaultFourthFeatureValue = StringLookup.lookup(68932)
private val defaultFifthFeatureValue = StringLookup.lookup(68934)

/**
 * Used by the second offering of each explicitly listed multi-offering campaign and by the second
 * of each triple in smallCarouselBannerDemo.
 */
private val secondOfferingFourthFeatureValue = StringLookup.lookup(68951)
private val secondOfferingFifthFeatureValue = StringLookup.lookup(68950)

/**
 * Used by every offering after the second in the explicitly listed campaigns and by the third of
 * each triple in smallCarouselBannerDemo.
 */
private val otherOfferingsFourthFeatureValue = StringLookup.lookup(68954)
private val otherOfferingsFifthFeatureValue = StringLookup.lookup(68953)

// Followed by the offering's index
private val indexedOfferingPrefix = StringLookup.lookup(68952)

/**
 * Single-offering campaign: List(1) runs its builder once with index 0, which the builder ignores.
 * Every campaign in this file passes its arguments in the same positional shape: two looked-up
 * strings, the offering list, and seven looked-up strings. These are followed by a one-element
 * list holding a looked-up string shared by all eight campaigns, one more looked-up string, and
 * the integer 1.
 */
val smallBannerDemo = Campaign(
    StringLookup.lookup(68941),
    StringLookup.lookup(68942),
    List(1) {
        // The only offering takes the default fourth and fifth values. After the five features
        // come four looked-up strings, the shape every Offering in this file follows; in the
        // indexed campaigns, the first of those four is replaced by indexedOfferingPrefix plus the
        // index.
        Offering(
            listOf(
                Feature(firstFeatureKey, StringLookup.lookup(68925)),
                Feature(secondFeatureKey, StringLookup.lookup(68927)),
                Feature(thirdFeatureKey, StringLookup.lookup(68929)),
                Feature(fourthFeatureKey, defaultFourthFeatureValue),
                Feature(fifthFeatureKey, defaultFifthFeatureValue)
            ),
            StringLookup.lookup(68937),
            StringLookup.lookup(68938),
            StringLookup.lookup(68935),
            StringLookup.lookup(68936)
        )
    },
    StringLookup.lookup(68943),
    StringLookup.lookup(68944),
    StringLookup.lookup(68945),
    StringLookup.lookup(68946),
    StringLookup.lookup(68947),
    StringLookup.lookup(68948),
    StringLookup.lookup(68949),
    listOf(StringLookup.lookup(68939)),
    StringLookup.lookup(68940),
    1
)

/**
 * Builds ten triples of offerings, indices 0 to 9, and flattens them into one list of 30 in index
 * order: positions 0, 1 and 2 belong to index 0, positions 3, 4 and 5 to index 1, and so on. Each
 * index appends its decimal digits to the third feature value and to indexedOfferingPrefix, so all
 * three offerings of one index share the same prefixed value. Position 4, for example, is the
 * second offering of index 1; it carries the second-offering values, and both its third feature
 * and its prefixed value end in 1.
 */
val smallCarouselBannerDemo = Campaign(
    StringLookup.lookup(68974),
    StringLookup.lookup(68975),
    (0 until 10).map { id ->
        listOf(
            Offering(
                listOf(
                    Feature(firstFeatureKey, StringLookup.lookup(68955)),
                    Feature(secondFeatureKey, StringLookup.lookup(68956)),
                    Feature(thirdFeatureKey, StringLookup.lookup(68957) + "$id"),
                    Feature(fourthFeatureKey, defaultFourthFeatureValue),
                    Feature(fifthFeatureKey, defaultFifthFeatureValue)
                ),
                indexedOfferingPrefix + id,
                StringLookup.lookup(68960),
                StringLookup.lookup(68958),
                StringLookup.lookup(68959)
            ),

            Offering(
                listOf(
                    Feature(firstFeatureKey, StringLookup.lookup(68961)),
                    Feature(secondFeatureKey, StringLookup.lookup(68962)),
                    Feature(thirdFeatureKey, StringLookup.lookup(68963) + "$id"),
                    Feature(fourthFeatureKey, secondOfferingFourthFeatureValue),
                    Feature(fifthFeatureKey, secondOfferingFifthFeatureValue)
                ),
                indexedOfferingPrefix + id,
                StringLookup.lookup(68966),
                StringLookup.lookup(68964),
                StringLookup.lookup(68965)
            ),

            Offering(
                listOf(
                    Feature(firstFeatureKey, StringLookup.lookup(68967)),
                    Feature(secondFeatureKey, StringLookup.lookup(68968)),
                    Feature(thirdFeatureKey, StringLookup.lookup(68969) + "$id"),
                    Feature(fourthFeatureKey, otherOfferingsFourthFeatureValue),
                    Feature(fifthFeatureKey, otherOfferingsFifthFeatureValue)
                ),
                indexedOfferingPrefix + id,
                StringLookup.lookup(68972),
                StringLookup.lookup(68970),
                StringLookup.lookup(68971)
            )
        )
    }.flatten(),
    StringLookup.lookup(68976),
    StringLookup.lookup(68977),
    StringLookup.lookup(68978),
    StringLookup.lookup(68979),
    StringLookup.lookup(68980),
    StringLookup.lookup(68981),
    StringLookup.lookup(68982),
    listOf(StringLookup.lookup(68939)),
    StringLookup.lookup(68973),
    1
)

/**
 * Built like smallBannerDemo: List(1) makes one offering, the index goes unused, and the fourth
 * and fifth features take the defaults, so no value here varies between builds.
 */
val largeBannerDemo = Campaign(
    StringLookup.lookup(68991),
    StringLookup.lookup(68992),
    List(1) {
        Offering(
            listOf(
                Feature(firstFeatureKey, StringLookup.lookup(68983)),
                Feature(secondFeatureKey, StringLookup.lookup(68984)),
                Feature(thirdFeatureKey, StringLookup.lookup(68985)),
                Feature(fourthFeatureKey, defaultFourthFeatureValue),
                Feature(fifthFeatureKey, defaultFifthFeatureValue)
            ),
            StringLookup.lookup(68988),
            StringLookup.lookup(68989),
            StringLookup.lookup(68986),
            StringLookup.lookup(68987)
        )
    },
    StringLookup.lookup(68993),
    StringLookup.lookup(68994),
    StringLookup.lookup(68995),
    StringLookup.lookup(68996),
    StringLookup.lookup(68997),
    StringLookup.lookup(68998),
    StringLookup.lookup(68999),
    listOf(StringLookup.lookup(68939)),
    StringLookup.lookup(68990),
    1
)

/**
 * List(20) calls the builder with indices 0 through 19, giving 20 offerings in index order; index
 * 12, for example, ends both the third feature value and the prefixed value in 12. Every offering
 * takes the default fourth and fifth values, so only the index-bearing strings differ between
 * them.
 */
val largeCarouselBannerDemo = Campaign(
    StringLookup.lookup(69007),
    StringLookup.lookup(69008),
    List(20) { id ->
        Offering(
            listOf(
                Feature(firstFeatureKey, StringLookup.lookup(69000)),
                Feature(secondFeatureKey, StringLookup.lookup(69001)),
                Feature(thirdFeatureKey, StringLookup.lookup(69002) + "$id"),
                Feature(fourthFeatureKey, defaultFourthFeatureValue),
                Feature(fifthFeatureKey, defaultFifthFeatureValue)
            ),
            indexedOfferingPrefix + id,
            StringLookup.lookup(69005),
            StringLookup.lookup(69003),
            StringLookup.lookup(69004)
        )
    },
    StringLookup.lookup(69009),
    StringLookup.lookup(69010),
    StringLookup.lookup(69011),
    StringLookup.lookup(69012),
    StringLookup.lookup(69013),
    StringLookup.lookup(69014),
    StringLookup.lookup(69015),
    listOf(StringLookup.lookup(68939)),
    StringLookup.lookup(69006),
    1
)

/**
 * Same construction as largeCarouselBannerDemo with its own looked-up strings: 20 offerings,
 * indices 0 to 19, and the default fourth and fifth values throughout.
 */
val listBannerDemo = Campaign(
    StringLookup.lookup(69023),
    StringLookup.lookup(69024),
    List(20) { id ->
        Offering(
            listOf(
                Feature(firstFeatureKey, StringLookup.lookup(69016)),
                Feature(secondFeatureKey, StringLookup.lookup(69017)),
                Feature(thirdFeatureKey, StringLookup.lookup(69018) + "$id"),
                Feature(fourthFeatureKey, defaultFourthFeatureValue),
                Feature(fifthFeatureKey, defaultFifthFeatureValue)
            ),
            indexedOfferingPrefix + id,
            StringLookup.lookup(69021),
            StringLookup.lookup(69019),
            StringLookup.lookup(69020)
        )
    },
    StringLookup.lookup(69025),
    StringLookup.lookup(69026),
    StringLookup.lookup(69027),
    StringLookup.lookup(69028),
    StringLookup.lookup(69029),
    StringLookup.lookup(69030),
    StringLookup.lookup(69031),
    listOf(StringLookup.lookup(68939)),
    StringLookup.lookup(69022),
    1
)

/**
 * Six explicitly listed offerings: the first has the default fourth and fifth values, the second
 * has the second-offering values, and the other four have the values for later offerings. All six
 * reuse one looked-up string as their second feature value, while their first and third feature
 * values and their four trailing strings each differ.
 */
val textCompositionBannerDemo = Campaign(
    StringLookup.lookup(69070),
    StringLookup.lookup(69071),
    listOf(
        Offering(
            listOf(
                Feature(firstFeatureKey, StringLookup.lookup(69032)),
                Feature(secondFeatureKey, StringLookup.lookup(69033)),
                Feature(thirdFeatureKey, StringLookup.lookup(69034)),
                Feature(fourthFeatureKey, defaultFourthFeatureValue),
                Feature(fifthFeatureKey, defaultFifthFeatureValue)
            ),
            StringLookup.lookup(69037),
            StringLookup.lookup(69038),
            StringLookup.lookup(69035),
            StringLookup.lookup(69036)
        ),

        Offering(
            listOf(
                Feature(firstFeatureKey, StringLookup.lookup(69039)),
                Feature(secondFeatureKey, StringLookup.lookup(69033)),
                Feature(thirdFeatureKey, StringLookup.lookup(69040)),
                Feature(fourthFeatureKey, secondOfferingFourthFeatureValue),
                Feature(fifthFeatureKey, secondOfferingFifthFeatureValue)
            ),
            StringLookup.lookup(69043),
            StringLookup.lookup(69044),
            StringLookup.lookup(69041),
            StringLookup.lookup(69042)
        ),

        Offering(
            listOf(
                Feature(firstFeatureKey, StringLookup.lookup(69045)),
                Feature(secondFeatureKey, StringLookup.lookup(69033)),
                Feature(thirdFeatureKey, StringLookup.lookup(69046)),
                Feature(fourthFeatureKey, otherOfferingsFourthFeatureValue),
                Feature(fifthFeatureKey, otherOfferingsFifthFeatureValue)
            ),
            StringLookup.lookup(69049),
            StringLookup.lookup(69050),
            StringLookup.lookup(69047),
            StringLookup.lookup(69048)
        ),

        Offering(
            listOf(
                Feature(firstFeatureKey, StringLookup.lookup(69051)),
                Feature(secondFeatureKey, StringLookup.lookup(69033)),
                Feature(thirdFeatureKey, StringLookup.lookup(69052)),
                Feature(fourthFeatureKey, otherOfferingsFourthFeatureValue),
                Feature(fifthFeatureKey, otherOfferingsFifthFeatureValue)
            ),
            StringLookup.lookup(69055),
            StringLookup.lookup(69056),
            StringLookup.lookup(69053),
            StringLookup.lookup(69054)
        ),

        Offering(
            listOf(
                Feature(firstFeatureKey, StringLookup.lookup(69057)),
                Feature(secondFeatureKey, StringLookup.lookup(69033)),
                Feature(thirdFeatureKey, StringLookup.lookup(69058)),
                Feature(fourthFeatureKey, otherOfferingsFourthFeatureValue),
                Feature(fifthFeatureKey, otherOfferingsFifthFeatureValue)
            ),
            StringLookup.lookup(69061),
            StringLookup.lookup(69062),
            StringLookup.lookup(69059),
            StringLookup.lookup(69060)
        ),

        Offering(
            listOf(
                Feature(firstFeatureKey, StringLookup.lookup(69063)),
                Feature(secondFeatureKey, StringLookup.lookup(69033)),
                Feature(thirdFeatureKey, StringLookup.lookup(69064)),
                Feature(fourthFeatureKey, otherOfferingsFourthFeatureValue),
                Feature(fifthFeatureKey, otherOfferingsFifthFeatureValue)
            ),
            StringLookup.lookup(69067),
            StringLookup.lookup(69068),
            StringLookup.lookup(69065),
            StringLookup.lookup(69066)
        )
    ),
    StringLookup.lookup(69072),
    StringLookup.lookup(69073),
    StringLookup.lookup(69074),
    StringLookup.lookup(69075),
    StringLookup.lookup(69076),
    StringLookup.lookup(69077),
    StringLookup.lookup(69078),
    listOf(StringLookup.lookup(68939)),
    StringLookup.lookup(69069),
    1
)

/**
 * Four explicitly listed offerings in the same pattern: default values for the first,
 * second-offering values for the second, and the later-offering values for the other two. One
 * looked-up string serves as the second feature value of all four.
 */
val imageWithOverlayBannerDemo = Campaign(
    StringLookup.lookup(69105),
    StringLookup.lookup(69106),
    listOf(
        Offering(
            listOf(
                Feature(firstFeatureKey, StringLookup.lookup(69079)),
                Feature(secondFeatureKey, StringLookup.lookup(69080)),
                Feature(thirdFeatureKey, StringLookup.lookup(69081)),
                Feature(fourthFeatureKey, defaultFourthFeatureValue),
                Feature(fifthFeatureKey, defaultFifthFeatureValue)
            ),
            StringLookup.lookup(69084),
            StringLookup.lookup(69085),
            StringLookup.lookup(69082),
            StringLookup.lookup(69083)
        ),
        Offering(
            listOf(
                Feature(firstFeatureKey, StringLookup.lookup(69086)),
                Feature(secondFeatureKey, StringLookup.lookup(69080)),
                Feature(thirdFeatureKey, StringLookup.lookup(69087)),
                Feature(fourthFeatureKey, secondOfferingFourthFeatureValue),
                Feature(fifthFeatureKey, secondOfferingFifthFeatureValue)
            ),
            StringLookup.lookup(69090),
            StringLookup.lookup(69091),
            StringLookup.lookup(69088),
            StringLookup.lookup(69089)
        ),
        Offering(
            listOf(
                Feature(firstFeatureKey, StringLookup.lookup(69092)),
                Feature(secondFeatureKey, StringLookup.lookup(69080)),
                Feature(thirdFeatureKey, StringLookup.lookup(69093)),
                Feature(fourthFeatureKey, otherOfferingsFourthFeatureValue),
                Feature(fifthFeatureKey, otherOfferingsFifthFeatureValue)
            ),
            StringLookup.lookup(69096),
            StringLookup.lookup(69097),
            StringLookup.lookup(69094),
            StringLookup.lookup(69095)
        ),
        Offering(
            listOf(
                Feature(firstFeatureKey, StringLookup.lookup(69098)),
                Feature(secondFeatureKey, StringLookup.lookup(69080)),
                Feature(thirdFeatureKey, StringLookup.lookup(69099)),
                Feature(fourthFeatureKey, otherOfferingsFourthFeatureValue),
                Feature(fifthFeatureKey, otherOfferingsFifthFeatureValue)
            ),
            StringLookup.lookup(69102),
            StringLookup.lookup(69103),
            StringLookup.lookup(69100),
            StringLookup.lookup(69101)
        )
    ),
    StringLookup.lookup(69107),
    StringLookup.lookup(69108),
    StringLookup.lookup(69109),
    StringLookup.lookup(69110),
    StringLookup.lookup(69111),
    StringLookup.lookup(69112),
    StringLookup.lookup(69113),
    listOf(StringLookup.lookup(68939)),
    StringLookup.lookup(69104),
    1
)

/**
 * Seven explicitly listed offerings: default values for the first, second-offering values for the
 * second, and the later-offering values for the remaining five; all seven share one second feature
 * value. This campaign is the last of the eight demos that getCampaigns appends, so it ends every
 * returned list.
 */
val imageWithTextCompositionBannerDemo = Campaign(
    StringLookup.lookup(69158),
    StringLookup.lookup(69159),
    listOf(
        Offering(
            listOf(
                Feature(firstFeatureKey, StringLookup.lookup(69114)),
                Feature(secondFeatureKey, StringLookup.lookup(69115)),
                Feature(thirdFeatureKey, StringLookup.lookup(69116)),
                Feature(fourthFeatureKey, defaultFourthFeatureValue),
                Feature(fifthFeatureKey, defaultFifthFeatureValue)
            ),
            StringLookup.lookup(69119),
            StringLookup.lookup(69120),
            StringLookup.lookup(69117),
            StringLookup.lookup(69118)
        ),
        Offering(
            listOf(
                Feature(firstFeatureKey, StringLookup.lookup(69121)),
                Feature(secondFeatureKey, StringLookup.lookup(69115)),
                Feature(thirdFeatureKey, StringLookup.lookup(69122)),
                Feature(fourthFeatureKey, secondOfferingFourthFeatureValue),
                Feature(fifthFeatureKey, secondOfferingFifthFeatureValue)
            ),
            StringLookup.lookup(69125),
            StringLookup.lookup(69126),
            StringLookup.lookup(69123),
            StringLookup.lookup(69124)
        ),
        Offering(
            listOf(
                Feature(firstFeatureKey, StringLookup.lookup(69127)),
                Feature(secondFeatureKey, StringLookup.lookup(69115)),
                Feature(thirdFeatureKey, StringLookup.lookup(69128)),
                Feature(fourthFeatureKey, otherOfferingsFourthFeatureValue),
                Feature(fifthFeatureKey, otherOfferingsFifthFeatureValue)
            ),
            StringLookup.lookup(69131),
            StringLookup.lookup(69132),
            StringLookup.lookup(69129),
            StringLookup.lookup(69130)
        ),
        Offering(
            listOf(
                Feature(firstFeatureKey, StringLookup.lookup(69133)),
                Feature(secondFeatureKey, StringLookup.lookup(69115)),
                Feature(thirdFeatureKey, StringLookup.lookup(69134)),
                Feature(fourthFeatureKey, otherOfferingsFourthFeatureValue),
                Feature(fifthFeatureKey, otherOfferingsFifthFeatureValue)
            ),
            StringLookup.lookup(69137),
            StringLookup.lookup(69138),
            StringLookup.lookup(69135),
            StringLookup.lookup(69136)
        ),
        Offering(
            listOf(
                Feature(firstFeatureKey, StringLookup.lookup(69139)),
                Feature(secondFeatureKey, StringLookup.lookup(69115)),
                Feature(thirdFeatureKey, StringLookup.lookup(69140)),
                Feature(fourthFeatureKey, otherOfferingsFourthFeatureValue),
                Feature(fifthFeatureKey, otherOfferingsFifthFeatureValue)
            ),
            StringLookup.lookup(69143),
            StringLookup.lookup(69144),
            StringLookup.lookup(69141),
            StringLookup.lookup(69142)
        ),
        Offering(
            listOf(
                Feature(firstFeatureKey, StringLookup.lookup(69145)),
                Feature(secondFeatureKey, StringLookup.lookup(69115)),
                Feature(thirdFeatureKey, StringLookup.lookup(69146)),
                Feature(fourthFeatureKey, otherOfferingsFourthFeatureValue),
                Feature(fifthFeatureKey, otherOfferingsFifthFeatureValue)
            ),
            StringLookup.lookup(69149),
            StringLookup.lookup(69150),
            StringLookup.lookup(69147),
            StringLookup.lookup(69148)
        ),
        Offering(
            listOf(
                Feature(firstFeatureKey, StringLookup.lookup(69151)),
                Feature(secondFeatureKey, StringLookup.lookup(69115)),
                Feature(thirdFeatureKey, StringLookup.lookup(69152)),
                Feature(fourthFeatureKey, otherOfferingsFourthFeatureValue),
                Feature(fifthFeatureKey, otherOfferingsFifthFeatureValue)
            ),
            StringLookup.lookup(69155),
            StringLookup.lookup(69156),
            StringLookup.lookup(69153),
            StringLookup.lookup(69154)
        )
    ),
    StringLookup.lookup(69160),
    StringLookup.lookup(69161),
    StringLookup.lookup(69162),
    StringLookup.lookup(69163),
    StringLookup.lookup(69164),
    StringLookup.lookup(69165),
    StringLookup.lookup(69166),
    listOf(StringLookup.lookup(68939)),
    StringLookup.lookup(69157),
    1
)
