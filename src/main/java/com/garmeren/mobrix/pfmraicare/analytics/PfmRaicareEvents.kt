/*
 * Builds forty analytics Event objects as constructor properties with default values. Each Event
 * is made from a name and a map of custom parameters, and every one of those strings comes from
 * StringLookup.decode called with an integer key. The companion object's init block registers the
 * class with StringLookup during class initialization, so it runs before any instance's default
 * arguments call decode. Equality, hashing and the text form are written out by hand over the same
 * forty properties in declaration order. Adding, removing or reordering a property therefore means
 * updating the constructor and all three methods together.
 */
package com.garmeren.mobrix.pfmraicare.analytics

import com.garmeren.mobrix.analytics.event.Event
import stringlookup.StringLookup
import stringlookup.StringLookup.decode

/**
 * Every property is a val with a default, so PfmRaicareEvents() alone yields the full set, and a
 * caller may replace any single event by naming it. Defaults are evaluated left to right on each
 * construction and are not cached. With no arguments, one instance makes 352 decode calls: 38
 * events with a name plus four key/value pairs give 38 × 9 = 342, and applicationOpened and
 * applicationClosed, which hold only keys 70696 and 70695, give 2 × 5 = 10. The 70696 value is
 * 70692 in all but the two widgetAppear and two application events.
 */
data class PfmRaicareEvents(
    val menuTapBudgets: Event = Event(
        name = decode(70698),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70690),
            decode(70693) to decode(70691),
            decode(70695) to decode(70697),
        )
    ),
    val menuTapOverview: Event = Event(
        name = decode(70700),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70690),
            decode(70693) to decode(70691),
            decode(70695) to decode(70699),
        )
    ),
    val linkTapFindOutMore: Event = Event(
        name = decode(70703),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70701),
            decode(70693) to decode(70691),
            decode(70695) to decode(70702),
        )
    ),
    val menuTapTotalCashDetails: Event = Event(
        name = decode(70707),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70705),
            decode(70693) to decode(70704),
            decode(70695) to decode(70706),
        )
    ),

    val menuTapTotalDebtsDetails: Event = Event(
        name = decode(70710),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70708),
            decode(70693) to decode(70704),
            decode(70695) to decode(70709),
        )
    ),
    val infoButtonTapTotalDebts: Event = Event(
        name = decode(70713),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70711),
            decode(70693) to decode(70704),
            decode(70695) to decode(70712),
        )
    ),

    val infoButtonTapTotalCash: Event = Event(
        name = decode(70716),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70714),
            decode(70693) to decode(70704),
            decode(70695) to decode(70715),
        )
    ),

    val widgetAppearYourBudgetStructure: Event = Event(
        name = decode(70721),
        customParams = mapOf(
            decode(70696) to decode(70717),
            decode(70693) to decode(70718),
            decode(70694) to decode(70719),
            decode(70695) to decode(70720),
        )
    ),

    val widgetAppearNetCashFlow: Event = Event(
        name = decode(70726),
        customParams = mapOf(
            decode(70696) to decode(70722),
            decode(70693) to decode(70723),
            decode(70694) to decode(70724),
            decode(70695) to decode(70725),
        )
    ),

    val infoButtonTapMoreInfoBudgetPlanSummaryInOverview: Event = Event(
        name = decode(70730),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70727),
            decode(70693) to decode(70728),
            decode(70695) to decode(70729),
        )
    ),
    val infoButtonTapKeepTrackOfYourFuture: Event = Event(
        name = decode(70734),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70732),
            decode(70693) to decode(70731),
            decode(70695) to decode(70733),
        )
    ),
    val linkTapViewDetailsKeepTrackOfYourFuture: Event = Event(
        name = decode(70738),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70735),
            decode(70693) to decode(70736),
            decode(70695) to decode(70737),
        )
    ),
    val menuTapShowMoreEmergencyCash: Event = Event(
        name = decode(70742),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70740),
            decode(70693) to decode(70739),
            decode(70695) to decode(70741),
        )
    ),
    val menuTapShowLessEmergencyCash: Event = Event(
        name = decode(70744),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70740),
            decode(70693) to decode(70739),
            decode(70695) to decode(70743),
        )
    ),
    val infoButtonTapEmergencyCash: Event = Event(
        name = decode(70746),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70740),
            decode(70693) to decode(70739),
            decode(70695) to decode(70745),
        )
    ),

    val linkTapConsciousFinance: Event = Event(
        name = decode(70748),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70740),
            decode(70693) to decode(70691),
            decode(70695) to decode(70747),
        )
    ),
    val menuTapSelectBudgets: Event = Event(
        name = decode(70752),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70749),
            decode(70693) to decode(70750),
            decode(70695) to decode(70751),
        )
    ),
    val menuTapPreviousMonthClosing: Event = Event(
        name = decode(70756),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70753),
            decode(70693) to decode(70754),
            decode(70695) to decode(70755),
        )
    ),

    val infoButtonTapMoreInfoBudgetSummaryInBudget: Event = Event(
        name = decode(70758),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70727),
            decode(70693) to decode(70728),
            decode(70695) to decode(70757),
        )
    ),
    val linkTapViewSavingPlan: Event = Event(
        name = decode(70761),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70759),
            decode(70693) to decode(70731),
            decode(70695) to decode(70760),
        )
    ),
    val infoButtonTapAverageGrowth: Event = Event(
        name = decode(70763),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70759),
            decode(70693) to decode(70731),
            decode(70695) to decode(70762),
        )
    ),
    val menuTapShowMoreExpectedIncome: Event = Event(
        name = decode(70766),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70764),
            decode(70693) to decode(70728),
            decode(70695) to decode(70765),
        )
    ),
    val menuTapShowLessExpectedIncome: Event = Event(
        name = decode(70769),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70767),
            decode(70693) to decode(70728),
            decode(70695) to decode(70768),
        )
    ),
    val menuTapShowMoreExpectedExpenses: Event = Event(
        name = decode(70772),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70770),
            decode(70693) to decode(70728),
            decode(70695) to decode(70771),
        )
    ),
    val menuTapShowLessExpectedExpenses: Event = Event(
        name = decode(70775),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70773),
            decode(70693) to decode(70728),
            decode(70695) to decode(70774),
        )
    ),

    val menuTapEssentialNonEssential: Event = Event(
        name = decode(70779),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70776),
            decode(70693) to decode(70777),
            decode(70695) to decode(70778),
        )
    ),

    val infoButtonTapTotalBudget: Event = Event(
        name = decode(70781),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70776),
            decode(70693) to decode(70728),
            decode(70695) to decode(70780),
        )
    ),

    val radioButtonTapClosedMonth: Event = Event(
        name = decode(70785),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70782),
            decode(70693) to decode(70783),
            decode(70695) to decode(70784),
        )
    ),

    val menuTapSelectBudgetsClosedMonth: Event = Event(
        name = decode(70789),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70786),
            decode(70693) to decode(70787),
            decode(70695) to decode(70788),
        )
    ),
    val linkTapViewSavingPlanClosedMonth: Event = Event(
        name = decode(70791),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70759),
            decode(70693) to decode(70731),
            decode(70695) to decode(70790),
        )
    ),

    val infoButtonTapAverageGrowthClosedMonth: Event = Event(
        name = decode(70793),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70759),
            decode(70693) to decode(70731),
            decode(70695) to decode(70792),
        )
    ),

    val infoButtonTapTotalBudgetClosedMonth: Event = Event(
        name = decode(70796),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70776),
            decode(70693) to decode(70794),
            decode(70695) to decode(70795),
        )
    ),

    val infoButtonTapMoreInfoBudgetSummaryClosedMonth: Event = Event(
        name = decode(70799),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70727),
            decode(70693) to decode(70797),
            decode(70695) to decode(70798),
        )
    ),

    val menuTapShowMoreExpenses: Event = Event(
        name = decode(70803),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70801),
            decode(70693) to decode(70800),
            decode(70695) to decode(70802),
        )
    ),

    val menuTapShowLessExpenses: Event = Event(
        name = decode(70806),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70804),
            decode(70693) to decode(70800),
            decode(70695) to decode(70805),
        )
    ),

    val menuTapEssentialNonEssentialClosedMonth: Event = Event(
        name = decode(70809),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70776),
            decode(70693) to decode(70807),
            decode(70695) to decode(70808),
        )
    ),

    val infoButtonTapEssentialExpenses: Event = Event(
        name = decode(70811),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70776),
            decode(70693) to decode(70800),
            decode(70695) to decode(70810),
        )
    ),

    val infoButtonTapNonEssentialExpenses: Event = Event(
        name = decode(70813),
        customParams = mapOf(
            decode(70696) to decode(70692),
            decode(70694) to decode(70776),
            decode(70693) to decode(70800),
            decode(70695) to decode(70812),
        )
    ),
    val applicationOpened: Event = Event(
        name = decode(70816),
        customParams = mapOf(
            decode(70696) to decode(70814),
            decode(70695) to decode(70815),
        )
    ),
    val applicationClosed: Event = Event(
        name = decode(70819),
        customParams = mapOf(
            decode(70696) to decode(70817),
            decode(70695) to decode(70818)
        )
    )
) {
    // Overrides the generated data-class equality with the same rule written out: two instances
    // are equal only when all forty Event properties are pairwise equal. Each != delegates to
    // Event's own equals, so what counts as a matching event is decided there. The checks run in
    // declaration order and return at the first mismatch, so one call makes at most forty
    // comparisons.
    override fun equals(other: Any?): Boolean {
        // Identity shortcut: comparing an instance with itself returns true without reading any
        // property.
        if (this === other) return true
        // A data class cannot be subclassed, so this check admits only PfmRaicareEvents instances,
        // and null or any other type returns false. After this line other is smart-cast, so its
        // properties can be read directly below.
        if (other !is PfmRaicareEvents) return false

        // First of forty comparisons, one per constructor property and in constructor order. A
        // property left out of this list would be ignored by equality even if hashCode and
        // toString still include it, so all three lists must stay in step with the constructor.
        if (menuTapBudgets != other.menuTapBudgets) return false
        if (menuTapOverview != other.menuTapOverview) return false
        if (linkTapFindOutMore != other.linkTapFindOutMore) return false
        if (menuTapTotalCashDetails != other.menuTapTotalCashDetails) return false
        if (menuTapTotalDebtsDetails != other.menuTapTotalDebtsDetails) return false
        if (infoButtonTapTotalDebts != other.infoButtonTapTotalDebts) return false
        if (infoButtonTapTotalCash != other.infoButtonTapTotalCash) return false
        // This event and the next build their maps with keys in the order 70696, 70693, 70694,
        // 70695, whereas other events put 70694 before 70693. mapOf keeps insertion order, so
        // iterating these maps lists the keys differently, but standard Map equality ignores
        // order.
        if (widgetAppearYourBudgetStructure != other.widgetAppearYourBudgetStructure) return false
        if (widgetAppearNetCashFlow != other.widgetAppearNetCashFlow) return false
        if (infoButtonTapMoreInfoBudgetPlanSummaryInOverview != other.infoButtonTapMoreInfoBudgetPlanSummaryInOverview) return false
        if (infoButtonTapKeepTrackOfYourFuture != other.infoButtonTapKeepTrackOfYourFuture) return false
        if (linkTapViewDetailsKeepTrackOfYourFuture != other.linkTapViewDetailsKeepTrackOfYourFuture) return false
        // The show-more and show-less emergency-cash events share the keys and the 70692, 70740
        // and 70739 values and differ only in their name key and 70695 value. This comparison and
        // the next can tell them apart only if Event's equality covers those.
        if (menuTapShowMoreEmergencyCash != other.menuTapShowMoreEmergencyCash) return false
        if (menuTapShowLessEmergencyCash != other.menuTapShowLessEmergencyCash) return false
        if (infoButtonTapEmergencyCash != other.infoButtonTapEmergencyCash) return false
        if (linkTapConsciousFinance != other.linkTapConsciousFinance) return false
        if (menuTapSelectBudgets != other.menuTapSelectBudgets) return false
        if (menuTapPreviousMonthClosing != other.menuTapPreviousMonthClosing) return false
        if (infoButtonTapMoreInfoBudgetSummaryInBudget != other.infoButtonTapMoreInfoBudgetSummaryInBudget) return false
        if (linkTapViewSavingPlan != other.linkTapViewSavingPlan) return false
        if (infoButtonTapAverageGrowth != other.infoButtonTapAverageGrowth) return false
        if (menuTapShowMoreExpectedIncome != other.menuTapShowMoreExpectedIncome) return false
        if (menuTapShowLessExpectedIncome != other.menuTapShowLessExpectedIncome) return false
        if (menuTapShowMoreExpectedExpenses != other.menuTapShowMoreExpectedExpenses) return false
        if (menuTapShowLessExpectedExpenses != other.menuTapShowLessExpectedExpenses) return false
        if (menuTapEssentialNonEssential != other.menuTapEssentialNonEssential) return false
        if (infoButtonTapTotalBudget != other.infoButtonTapTotalBudget) return false
        if (radioButtonTapClosedMonth != other.radioButtonTapClosedMonth) return false
        if (menuTapSelectBudgetsClosedMonth != other.menuTapSelectBudgetsClosedMonth) return false
        if (linkTapViewSavingPlanClosedMonth != other.linkTapViewSavingPlanClosedMonth) return false
        if (infoButtonTapAverageGrowthClosedMonth != other.infoButtonTapAverageGrowthClosedMonth) return false
        if (infoButtonTapTotalBudgetClosedMonth != other.infoButtonTapTotalBudgetClosedMonth) return false
        if (infoButtonTapMoreInfoBudgetSummaryClosedMonth != other.infoButtonTapMoreInfoBudgetSummaryClosedMonth) return false
        if (menuTapShowMoreExpenses != other.menuTapShowMoreExpenses) return false
        if (menuTapShowLessExpenses != other.menuTapShowLessExpenses) return false
        if (menuTapEssentialNonEssentialClosedMonth != other.menuTapEssentialNonEssentialClosedMonth) return false
        if (infoButtonTapEssentialExpenses != other.infoButtonTapEssentialExpenses) return false
        if (infoButtonTapNonEssentialExpenses != other.infoButtonTapNonEssentialExpenses) return false
        // The two application events are compared the same way even though their parameter maps
        // hold two pairs instead of four; nothing here depends on map size.
        if (applicationOpened != other.applicationOpened) return false
        if (applicationClosed != other.applicationClosed) return false

        // Reached only when every one of the forty comparisons found equal values.
        return true
    }

    // Folds the forty Event hash codes in declaration order with the multiply-by-31-and-add
    // scheme. Instances that are equal under equals above therefore get equal hashes, provided
    // Event keeps its own equals and hashCode consistent. Order matters, so swapping the values of
    // two properties usually changes the result. Int arithmetic wraps silently on overflow and
    // never throws.
    override fun hashCode(): Int {
        // Seeds the accumulator with the first property's hash rather than a constant. For
        // example, if the first two hashes were 1 and 2, the next line gives 31 × 1 + 2 = 33, and
        // the third line adds its hash to 31 × 33 = 1023.
        var result = menuTapBudgets.hashCode()
        result = 31 * result + menuTapOverview.hashCode()
        result = 31 * result + linkTapFindOutMore.hashCode()
        result = 31 * result + menuTapTotalCashDetails.hashCode()
        result = 31 * result + menuTapTotalDebtsDetails.hashCode()
        result = 31 * result + infoButtonTapTotalDebts.hashCode()
        result = 31 * result + infoButtonTapTotalCash.hashCode()
        result = 31 * result + widgetAppearYourBudgetStructure.hashCode()
        result = 31 * result + widgetAppearNetCashFlow.hashCode()
        result = 31 * result + infoButtonTapMoreInfoBudgetPlanSummaryInOverview.hashCode()
        result = 31 * result + infoButtonTapKeepTrackOfYourFuture.hashCode()
        result = 31 * result + linkTapViewDetailsKeepTrackOfYourFuture.hashCode()
        result = 31 * result + menuTapShowMoreEmergencyCash.hashCode()
        result = 31 * result + menuTapShowLessEmergencyCash.hashCode()
        result = 31 * result + infoButtonTapEmergencyCash.hashCode()
        result = 31 * result + linkTapConsciousFinance.hashCode()
        result = 31 * result + menuTapSelectBudgets.hashCode()
        result = 31 * result + menuTapPreviousMonthClosing.hashCode()
        result = 31 * result + infoButtonTapMoreInfoBudgetSummaryInBudget.hashCode()
        result = 31 * result + linkTapViewSavingPlan.hashCode()
        result = 31 * result + infoButtonTapAverageGrowth.hashCode()
        result = 31 * result + menuTapShowMoreExpectedIncome.hashCode()
        result = 31 * result + menuTapShowLessExpectedIncome.hashCode()
        result = 31 * result + menuTapShowMoreExpectedExpenses.hashCode()
        result = 31 * result + menuTapShowLessExpectedExpenses.hashCode()
        result = 31 * result + menuTapEssentialNonEssential.hashCode()
        result = 31 * result + infoButtonTapTotalBudget.hashCode()
        result = 31 * result + radioButtonTapClosedMonth.hashCode()
        result = 31 * result + menuTapSelectBudgetsClosedMonth.hashCode()
        result = 31 * result + linkTapViewSavingPlanClosedMonth.hashCode()
        result = 31 * result + infoButtonTapAverageGrowthClosedMonth.hashCode()
        result = 31 * result + infoButtonTapTotalBudgetClosedMonth.hashCode()
        result = 31 * result + infoButtonTapMoreInfoBudgetSummaryClosedMonth.hashCode()
        result = 31 * result + menuTapShowMoreExpenses.hashCode()
        result = 31 * result + menuTapShowLessExpenses.hashCode()
        result = 31 * result + menuTapEssentialNonEssentialClosedMonth.hashCode()
        result = 31 * result + infoButtonTapEssentialExpenses.hashCode()
        result = 31 * result + infoButtonTapNonEssentialExpenses.hashCode()
        result = 31 * result + applicationOpened.hashCode()
        // Last of the forty folds. A property added to the constructor but not folded in here
        // would still keep hashing consistent with equals, but instances differing only in that
        // property would collide.
        result = 31 * result + applicationClosed.hashCode()
        // Nothing is cached, so every call recomputes the value and calls all forty Event hashCode
        // methods.
        return result
    }

    // Builds the text form by alternating 41 decoded strings with the forty properties in
    // declaration order. The property at position n, counting from 0, follows decode(70860 + n);
    // for example, applicationClosed at position 39 follows decode(70899). decode(70900) closes
    // the string. A new property needs its own key inserted at the matching place.
    override fun toString(): String {
        // The whole chain is one expression evaluated left to right, so all 41 decode calls and
        // the conversion of all forty Event values to text happen on every toString call; nothing
        // is cached.
        return decode(70860) + menuTapBudgets +
                decode(70861) + menuTapOverview +
                decode(70862) + linkTapFindOutMore +
                decode(70863) + menuTapTotalCashDetails +
                decode(70864) + menuTapTotalDebtsDetails +
                decode(70865) + infoButtonTapTotalDebts +
                decode(70866) + infoButtonTapTotalCash +
                decode(70867) + widgetAppearYourBudgetStructure +
                decode(70868) + widgetAppearNetCashFlow +
                decode(70869) + infoButtonTapMoreInfoBudgetPlanSummaryInOverview +
                decode(70870) + infoButtonTapKeepTrackOfYourFuture +
                decode(70871) + linkTapViewDetailsKeepTrackOfYourFuture +
                decode(70872) + menuTapShowMoreEmergencyCash +
                decode(70873) + menuTapShowLessEmergencyCash +
                decode(70874) + infoButtonTapEmergencyCash +
                decode(70875) + linkTapConsciousFinance +
                decode(70876) + menuTapSelectBudgets +
                decode(70877) + menuTapPreviousMonthClosing +
                decode(70878) + infoButtonTapMoreInfoBudgetSummaryInBudget +
                decode(70879) + linkTapViewSavingPlan +
                decode(70880) + infoButtonTapAverageGrowth +
                decode(70881) + menuTapShowMoreExpectedIncome +
                decode(70882) + menuTapShowLessExpectedIncome +
                decode(70883) + menuTapShowMoreExpectedExpenses +
                decode(70884) + menuTapShowLessExpectedExpenses +
                decode(70885) + menuTapEssentialNonEssential +
                decode(70886) + infoButtonTapTotalBudget +
                decode(70887) + radioButtonTapClosedMonth +
                decode(70888) + menuTapSelectBudgetsClosedMonth +
                decode(70889) + linkTapViewSavingPlanClosedMonth +
                decode(70890) + infoButtonTapAverageGrowthClosedMonth +
                decode(70891) + infoButtonTapTotalBudgetClosedMonth +
                decode(70892) + infoButtonTapMoreInfoBudgetSummaryClosedMonth +
                decode(70893) + menuTapShowMoreExpenses +
                decode(70894) + menuTapShowLessExpenses +
                decode(70895) + menuTapEssentialNonEssentialClosedMonth +
                decode(70896) + infoButtonTapEssentialExpenses +
                decode(70897) + infoButtonTapNonEssentialExpenses +
                decode(70898) + applicationOpened +
                decode(70899) + applicationClosed +
                decode(70900)
    }

    // The companion object has no members of its own and exists only for its init block. That
    // block runs during initialization of PfmRaicareEvents itself, before the first constructor
    // call can proceed.
    companion object {
        /**
         * Class initialization happens once per class loader, not per instance, so building many
         * PfmRaicareEvents objects does not repeat the registration below.
         */
        init {
            // Registers this class with StringLookup, passing the value 2020 as is. Because this
            // runs during class initialization, whatever state register sets up is in place before
            // any decode call made by this class's constructor defaults or toString.
            StringLookup.register(PfmRaicareEvents::class.java, 2020)
        }
    }
}
