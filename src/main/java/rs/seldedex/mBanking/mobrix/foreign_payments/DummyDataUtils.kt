/*
 * Builds fixed instances of the foreign payment domain types as top-level read-only properties.
 * These cover selectable countries and currencies, one account, and a series of Workflow responses
 * for start, route, beneficiaries, requirement forms, transfer creation, status and
 * confirm-and-pay. Every text value comes from StringLookup.lookup with an integer key, so the
 * file holds keys rather than text, and the only literal payload is numbers and booleans. Each
 * Workflow pairs a list of five-key WorkflowLink entries with a typed data payload. Kotlin
 * initializes all these properties together, in source order, on the first read of any one of
 * them, and every later read returns that same instance.
 */
package rs.seldedex.mBanking.mobrix.foreign_payments

import com.garmeren.mobrix.foreignPaymentsData.domains.Account
import com.garmeren.mobrix.foreignPaymentsData.domains.Amount
import com.garmeren.mobrix.foreignPaymentsData.domains.Beneficiary
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicElement
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Fee
import com.garmeren.mobrix.foreignPaymentsData.domains.Field
import com.garmeren.mobrix.foreignPaymentsData.domains.Group
import com.garmeren.mobrix.foreignPaymentsData.domains.HighAmountConfig
import com.garmeren.mobrix.foreignPaymentsData.domains.PaymentOption
import com.garmeren.mobrix.foreignPaymentsData.domains.PaymentStatusResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Price
import com.garmeren.mobrix.foreignPaymentsData.domains.PriceItem
import com.garmeren.mobrix.foreignPaymentsData.domains.RouteResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.SelectableItem
import com.garmeren.mobrix.foreignPaymentsData.domains.StatusHistoryItem
import com.garmeren.mobrix.foreignPaymentsData.domains.TransactionDetailResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.TransferFlowConfig
import com.garmeren.mobrix.foreignPaymentsData.domains.TransferStatusHistory
import com.garmeren.mobrix.foreignPaymentsData.domains.ValueAllowed
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowLink
import StringLookup.StringLookup
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Three items, each built from three keys. The first two share their third key, 33275. The third
 * item's third key, 33280, is also the first key of the second currency, and its first key, 33278,
 * is that currency's third key. Changing one of these shared keys changes both lists at once.
 */
val countries: List<SelectableItem> = listOf(
    SelectableItem(StringLookup.lookup(33273), StringLookup.lookup(33274), StringLookup.lookup(33275)),
    SelectableItem(StringLookup.lookup(33276), StringLookup.lookup(33277), StringLookup.lookup(33275)),
    SelectableItem(StringLookup.lookup(33278), StringLookup.lookup(33279), StringLookup.lookup(33280))
)

/**
 * The first item passes only two keys, so its third SelectableItem parameter takes whatever
 * default the constructor declares. The second item passes three keys, two of which are shared
 * with countries.
 */
val currencies: List<SelectableItem> = listOf(
    SelectableItem(StringLookup.lookup(33281), StringLookup.lookup(33282)),
    SelectableItem(StringLookup.lookup(33280), StringLookup.lookup(33283), StringLookup.lookup(33278))
)

/**
 * A single-element list, so any consumer that takes the first account or offers a choice always
 * gets this one entry. Its number, 123.45, is the same figure used for the amounts in
 * routeResponse and the three TransactionDetailResponse payloads below.
 */
val accounts: List<Account> = listOf(
    Account(
        StringLookup.lookup(33285), StringLookup.lookup(33286),
        123.45, StringLookup.lookup(33284)
    )
)

/**
 * The data is Unit, so this Workflow carries no payload and a reader can use only its two links.
 * Each WorkflowLink takes five positional keys, here consecutive from 33287 to 33296. Every
 * WorkflowLink in this file has that shape, so adding a link means adding five keys in the same
 * order.
 */
val startResponse: Workflow<Unit> = Workflow(
    links = listOf(
        WorkflowLink(
            StringLookup.lookup(33287),
            StringLookup.lookup(33288),
            StringLookup.lookup(33289),
            StringLookup.lookup(33290),
            StringLookup.lookup(33291)
        ),
        WorkflowLink(
            StringLookup.lookup(33292),
            StringLookup.lookup(33293),
            StringLookup.lookup(33294),
            StringLookup.lookup(33295),
            StringLookup.lookup(33296)
        )
    ),
    data = Unit
)

/**
 * The RouteResponse constructor below takes 26 positional arguments, many of them String, so
 * swapping two of them still compiles and only shows up as wrong text. Keep the order in step with
 * the constructor. The date inside it is formatted once, when this file's top-level properties are
 * initialized, and stays at that moment for the life of the process rather than following the
 * clock. The pattern comes from StringLookup and the locale is whatever Locale.getDefault()
 * returns at that point. A pattern that SimpleDateFormat rejects throws IllegalArgumentException
 * during initialization, which makes every property in this file unusable, not just this one. In
 * the payment option, sourceAmount and targetAmount are both 123.45, while feePercentage is 3.0.
 * In the Fee, only total is non-zero, at 3.6. Every HighAmountConfig flag is true.
 */
val routeResponse: Workflow<RouteResponse> = Workflow(
    links = listOf(
        WorkflowLink(
            StringLookup.lookup(33327),
            StringLookup.lookup(33328),
            StringLookup.lookup(33329),
            StringLookup.lookup(33330),
            StringLookup.lookup(33331)
        ),
        WorkflowLink(
            StringLookup.lookup(33332),
            StringLookup.lookup(33333),
            StringLookup.lookup(33334),
            StringLookup.lookup(33335),
            StringLookup.lookup(33336)
        )
    ),
    data = RouteResponse(
        StringLookup.lookup(33311),
        true,
        true,
        StringLookup.lookup(33312),
        listOf(
            PaymentOption(
                payIn = StringLookup.lookup(33304),
                estimatedDeliveryDelays = listOf(StringLookup.lookup(33298)),
                allowedProfileTypes = listOf(StringLookup.lookup(33298)),
                feePercentage = 3.0,
                formattedEstimatedDelivery = StringLookup.lookup(33305),
                disabled = false,
                sourceAmount = 123.45,
                targetAmount = 123.45,
                targetCurrency = StringLookup.lookup(33306),
                sourceCurrency = StringLookup.lookup(33307),
                estimatedDelivery = StringLookup.lookup(33308),
                price = Price(
                    priceSetId = 0,
                    total = PriceItem(
                        StringLookup.lookup(33298),
                        StringLookup.lookup(33298),
                        Amount(123.45, StringLookup.lookup(33299), StringLookup.lookup(33300))
                    ),
                    items = listOf(
                        PriceItem(
                            StringLookup.lookup(33298),
                            StringLookup.lookup(33298),
                            Amount(123.45, StringLookup.lookup(33301), label = StringLookup.lookup(33302))
                        )
                    )
                ),
                fee = Fee(
                    transferwise = 0.0,
                    payIn = 0.0,
                    discount = 0.0,
                    total = 3.6,
                    priceSetId = 0,
                    partner = 0.0
                ),
                payOut = StringLookup.lookup(33303)
            )
        ),
        emptyList(),
        TransferFlowConfig(
            HighAmountConfig(
                showFeePercentage = true,
                trackAsHighAmountSender = true,
                showEducationStep = true,
                offerPrefundingOption = true,
                overLimitThroughCs = true,
                overLimitThroughWiseAccount = true
            )
        ),
        StringLookup.lookup(33313),
        StringLookup.lookup(33314),
        SimpleDateFormat(
            StringLookup.lookup(33309),
            Locale.getDefault()
        ).format(Date()),
        StringLookup.lookup(33315),
        StringLookup.lookup(33316),
        StringLookup.lookup(33317),
        0,
        1.2,
        StringLookup.lookup(33318),
        StringLookup.lookup(33319),
        StringLookup.lookup(33320),
        StringLookup.lookup(33321),
        StringLookup.lookup(33322),
        0,
        StringLookup.lookup(33323),
        StringLookup.lookup(33324),
        StringLookup.lookup(33325),
        true,
        StringLookup.lookup(33326)
    )
)

/**
 * Has four links, more than any other Workflow here, and five Beneficiary entries. The integers 5,
 * 2, 8, 1 and 4 are distinct and unsorted, so list order is what a reader gets unless it sorts.
 * Four entries pass their highest-numbered key first, for example 33341 before 33339 and 33340.
 * The third entry passes 33345, 33346 and 33347 in ascending order, so check the constructor's
 * parameter order before renumbering keys.
 */
val beneficiariesResponse: Workflow<List<Beneficiary>> = Workflow(
    links = listOf(
        WorkflowLink(
            StringLookup.lookup(33354),
            StringLookup.lookup(33355),
            StringLookup.lookup(33356),
            StringLookup.lookup(33357),
            StringLookup.lookup(33358)
        ),
        WorkflowLink(
            StringLookup.lookup(33359),
            StringLookup.lookup(33360),
            StringLookup.lookup(33361),
            StringLookup.lookup(33362),
            StringLookup.lookup(33363)
        ),
        WorkflowLink(
            StringLookup.lookup(33364),
            StringLookup.lookup(33365),
            StringLookup.lookup(33366),
            StringLookup.lookup(33367),
            StringLookup.lookup(33368)
        ),
        WorkflowLink(
            StringLookup.lookup(33369),
            StringLookup.lookup(33370),
            StringLookup.lookup(33371),
            StringLookup.lookup(33372),
            StringLookup.lookup(33373)
        )
    ),
    data = listOf(
        Beneficiary(StringLookup.lookup(33341), StringLookup.lookup(33339), StringLookup.lookup(33340), 5),
        Beneficiary(StringLookup.lookup(33344), StringLookup.lookup(33342), StringLookup.lookup(33343), 2),
        Beneficiary(StringLookup.lookup(33345), StringLookup.lookup(33346), StringLookup.lookup(33347), 8),
        Beneficiary(StringLookup.lookup(33350), StringLookup.lookup(33348), StringLookup.lookup(33349), 1),
        Beneficiary(StringLookup.lookup(33353), StringLookup.lookup(33351), StringLookup.lookup(33352), 4)
    )
)

/**
 * A standalone DynamicElement whose first two arguments use the same key, 33382, and whose third
 * is null. Its one Field holds one Group shaped like the group in
 * editBeneficiaryRequirementsResponse. That shape is false then true, a null, a key, the integers
 * 2 and 140, another key and a trailing null. The keys differ, so the two elements match in
 * structure but not in text.
 */
val dummyDynamicElement: DynamicElement = DynamicElement(
    StringLookup.lookup(33382),
    StringLookup.lookup(33382),
    null,
    listOf(
        Field(
            StringLookup.lookup(33381),
            listOf(
                Group(
                    StringLookup.lookup(33377),
                    StringLookup.lookup(33378),
                    StringLookup.lookup(33379),
                    false,
                    true,
                    null,
                    StringLookup.lookup(33380),
                    2,
                    140,
                    StringLookup.lookup(33376),
                    null
                )
            )
        )
    )
)

/**
 * Passes null for the first, second and fourth DynamicFormResponse arguments and holds one
 * DynamicElement with one Field and one Group. The element keys 33389 and 33390 and the field key
 * 33388 also appear in beneficiaryRequirementsResponse, so changing them changes both forms. The
 * group's 2 and 140 are the only integers in this form.
 */
val editBeneficiaryRequirementsResponse: Workflow<DynamicFormResponse> = Workflow<DynamicFormResponse>(
    links = listOf(
        WorkflowLink(
            StringLookup.lookup(33391),
            StringLookup.lookup(33392),
            StringLookup.lookup(33393),
            StringLookup.lookup(33394),
            StringLookup.lookup(33395)
        ),
        WorkflowLink(
            StringLookup.lookup(33396),
            StringLookup.lookup(33397),
            StringLookup.lookup(33398),
            StringLookup.lookup(33399),
            StringLookup.lookup(33400)
        ),
        WorkflowLink(
            StringLookup.lookup(33401),
            StringLookup.lookup(33402),
            StringLookup.lookup(33403),
            StringLookup.lookup(33404),
            StringLookup.lookup(33405)
        )
    ),
    data = DynamicFormResponse(
        null,
        null,
        listOf(
            DynamicElement(
                StringLookup.lookup(33389),
                StringLookup.lookup(33390),
                null,
                listOf(
                    Field(
                        StringLookup.lookup(33388),
                        listOf(
                            Group(
                                StringLookup.lookup(33384),
                                StringLookup.lookup(33385),
                                StringLookup.lookup(33386),
                                false,
                                true,
                                null,
                                StringLookup.lookup(33387),
                                2,
                                140,
                                StringLookup.lookup(33383),
                                null
                            )
                        )
                    )
                )
            )
        ),
        null
    )
)

/**
 * Its second DynamicFormResponse argument is emptyMap() rather than the null used in
 * editBeneficiaryRequirementsResponse, so code that treats null and empty differently handles the
 * two forms differently. The element has two Fields. The first Group has true as its first boolean
 * and null in the three slots that elsewhere hold 2, 140 and a key. In place of the final null it
 * has a list of two ValueAllowed key pairs, which offers a fixed choice of two values. The second
 * Field reuses key 33388 and has the 2 and 140 shape.
 */
val beneficiaryRequirementsResponse: Workflow<DynamicFormResponse> = Workflow<DynamicFormResponse>(
    links = listOf(
        WorkflowLink(
            StringLookup.lookup(33421),
            StringLookup.lookup(33422),
            StringLookup.lookup(33423),
            StringLookup.lookup(33424),
            StringLookup.lookup(33425)
        ),
        WorkflowLink(
            StringLookup.lookup(33426),
            StringLookup.lookup(33427),
            StringLookup.lookup(33428),
            StringLookup.lookup(33429),
            StringLookup.lookup(33430)
        ),
        WorkflowLink(
            StringLookup.lookup(33431),
            StringLookup.lookup(33432),
            StringLookup.lookup(33433),
            StringLookup.lookup(33434),
            StringLookup.lookup(33435)
        )
    ),
    data = DynamicFormResponse(
        null,
        emptyMap(),
        listOf(
            DynamicElement(
                StringLookup.lookup(33389),
                StringLookup.lookup(33390),
                null,
                listOf(
                    Field(
                        StringLookup.lookup(33415),
                        listOf(
                            Group(
                                StringLookup.lookup(33411),
                                StringLookup.lookup(33412),
                                StringLookup.lookup(33413),
                                true,
                                true,
                                null,
                                StringLookup.lookup(33414),
                                null,
                                null,
                                null,
                                listOf(
                                    ValueAllowed(
                                        StringLookup.lookup(33407),
                                        StringLookup.lookup(33408)
                                    ),
                                    ValueAllowed(
                                        StringLookup.lookup(33409),
                                        StringLookup.lookup(33410)
                                    )
                                )
                            )
                        )
                    ),
                    Field(
                        StringLookup.lookup(33388),
                        listOf(
                            Group(
                                StringLookup.lookup(33417),
                                StringLookup.lookup(33418),
                                StringLookup.lookup(33419),
                                false,
                                true,
                                null,
                                StringLookup.lookup(33420),
                                2,
                                140,
                                StringLookup.lookup(33416),
                                null
                            )
                        )
                    )
                )
            )
        ),
        null
    )
)

/**
 * One element, one Field, one Group. Unlike the other groups in this file, its seventh argument is
 * null instead of a key, and its two integer slots hold null and 10 rather than 2 and 140. Its
 * last argument is null, so it offers no allowed-value list. The links follow the same three-link,
 * five-key pattern as the two beneficiary requirement forms.
 */
val transferRequirementsResponse: Workflow<DynamicFormResponse> = Workflow<DynamicFormResponse>(
    links = listOf(
        WorkflowLink(
            StringLookup.lookup(33444),
            StringLookup.lookup(33445),
            StringLookup.lookup(33446),
            StringLookup.lookup(33447),
            StringLookup.lookup(33448)
        ),
        WorkflowLink(
            StringLookup.lookup(33449),
            StringLookup.lookup(33450),
            StringLookup.lookup(33451),
            StringLookup.lookup(33452),
            StringLookup.lookup(33453)
        ),
        WorkflowLink(
            StringLookup.lookup(33454),
            StringLookup.lookup(33455),
            StringLookup.lookup(33456),
            StringLookup.lookup(33457),
            StringLookup.lookup(33458)
        )
    ),
    data = DynamicFormResponse(
        null,
        null,
        listOf(
            DynamicElement(
                StringLookup.lookup(33442),
                StringLookup.lookup(33443),
                null,
                listOf(
                    Field(
                        StringLookup.lookup(33441),
                        listOf(
                            Group(
                                StringLookup.lookup(33438),
                                StringLookup.lookup(33439),
                                StringLookup.lookup(33440),
                                false,
                                true,
                                null,
                                null,
                                null,
                                10,
                                StringLookup.lookup(33437),
                                null
                            )
                        )
                    )
                )
            )
        ),
        null
    )
)

/**
 * TransactionDetailResponse takes fourteen positional arguments of mixed String and Double type.
 * Slots four, five and nine hold 123.45, slot six holds 1.0 and the rest hold keys. Because those
 * three Doubles are equal, swapping two of them leaves the output unchanged, and swapping two
 * String keys still compiles. confirmAndPayResponse uses the same numbers in the same slots.
 */
val createTransferResponse: Workflow<TransactionDetailResponse> = Workflow<TransactionDetailResponse>(
    links = listOf(
        WorkflowLink(
            StringLookup.lookup(33470),
            StringLookup.lookup(33471),
            StringLookup.lookup(33472),
            StringLookup.lookup(33473),
            StringLookup.lookup(33474)
        ),
        WorkflowLink(
            StringLookup.lookup(33475),
            StringLookup.lookup(33476),
            StringLookup.lookup(33477),
            StringLookup.lookup(33478),
            StringLookup.lookup(33479)
        )
    ),
    data = TransactionDetailResponse(
        StringLookup.lookup(33460),
        StringLookup.lookup(33461),
        StringLookup.lookup(33462),
        123.45,
        123.45,
        1.0,
        StringLookup.lookup(33463),
        StringLookup.lookup(33464),
        123.45,
        StringLookup.lookup(33465),
        StringLookup.lookup(33466),
        StringLookup.lookup(33467),
        StringLookup.lookup(33468),
        StringLookup.lookup(33469)
    )
)

/**
 * The outer PaymentStatusResponse uses named arguments. The nested TransactionDetailResponse has
 * the same numeric slots as createTransferResponse but passes null as its second argument, so that
 * parameter is nullable and readers of paymentInformation must handle null. The status history has
 * eleven StatusHistoryItem entries, each taking two consecutive keys from 33490 through 33511. A
 * consumer shows them in list order unless it sorts.
 */
val paymentStatusResponse: Workflow<PaymentStatusResponse> = Workflow<PaymentStatusResponse>(
    links = listOf(
        WorkflowLink(
            StringLookup.lookup(33513),
            StringLookup.lookup(33514),
            StringLookup.lookup(33515),
            StringLookup.lookup(33516),
            StringLookup.lookup(33517)
        ),
        WorkflowLink(
            StringLookup.lookup(33518),
            StringLookup.lookup(33519),
            StringLookup.lookup(33520),
            StringLookup.lookup(33521),
            StringLookup.lookup(33522)
        )
    ),
    data = PaymentStatusResponse(
        paymentInformation = TransactionDetailResponse(
            StringLookup.lookup(33481),
            null,
            StringLookup.lookup(33482),
            123.45,
            123.45,
            1.0,
            StringLookup.lookup(33483),
            StringLookup.lookup(33484),
            123.45,
            StringLookup.lookup(33485),
            StringLookup.lookup(33486),
            StringLookup.lookup(33487),
            StringLookup.lookup(33488),
            StringLookup.lookup(33489)
        ),
        transferStatusHistory = TransferStatusHistory(
            listOf(
                StatusHistoryItem(
                    StringLookup.lookup(33490),
                    StringLookup.lookup(33491)
                ),
                StatusHistoryItem(
                    StringLookup.lookup(33492),
                    StringLookup.lookup(33493)
                ),
                StatusHistoryItem(
                    StringLookup.lookup(33494),
                    StringLookup.lookup(33495)
                ),
                StatusHistoryItem(
                    StringLookup.lookup(33496),
                    StringLookup.lookup(33497)
                ),
                StatusHistoryItem(
                    StringLookup.lookup(33498),
                    StringLookup.lookup(33499)
                ),
                StatusHistoryItem(
                    StringLookup.lookup(33500),
                    StringLookup.lookup(33501)
                ),
                StatusHistoryItem(
                    StringLookup.lookup(33502),
                    StringLookup.lookup(33503)
                ),
                StatusHistoryItem(
                    StringLookup.lookup(33504),
                    StringLookup.lookup(33505)
                ),
                StatusHistoryItem(
                    StringLookup.lookup(33506),
                    StringLookup.lookup(33507)
                ),
                StatusHistoryItem(
                    StringLookup.lookup(33508),
                    StringLookup.lookup(33509)
                ),
                StatusHistoryItem(
                    StringLookup.lookup(33510),
                    StringLookup.lookup(33511)
                )
            )
        ),
    )
)

/**
 * Same shape and numbers as createTransferResponse, with its own keys from 33524 to 33543 and a
 * non-null second argument. The three TransactionDetailResponse payloads in this file all have
 * 123.45 in slots four, five and nine and 1.0 in slot six. They differ only in their keys and in
 * whether the second argument is null.
 */
val confirmAndPayResponse: Workflow<TransactionDetailResponse> = Workflow<TransactionDetailResponse>(
    links = listOf(
        WorkflowLink(
            StringLookup.lookup(33534),
            StringLookup.lookup(33535),
            StringLookup.lookup(33536),
            StringLookup.lookup(33537),
            StringLookup.lookup(33538)
        ),
        WorkflowLink(
            StringLookup.lookup(33539),
            StringLookup.lookup(33540),
            StringLookup.lookup(33541),
            StringLookup.lookup(33542),
            StringLookup.lookup(33543)
        )
    ),
    data = TransactionDetailResponse(
        StringLookup.lookup(33524),
        StringLookup.lookup(33525),
        StringLookup.lookup(33526),
        123.45,
        123.45,
        1.0,
        StringLookup.lookup(33527),
        StringLookup.lookup(33528),
        123.45,
        StringLookup.lookup(33529),
        StringLookup.lookup(33530),
        StringLookup.lookup(33531),
        StringLookup.lookup(33532),
        StringLookup.lookup(33533)
    )
)
