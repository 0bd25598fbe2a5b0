/*
 * Draws a dashboard card listing recent payments under a header whose button opens another page.
 * Each of four rows takes the entry at its index in the list, parses that entry's XML content into
 * JSON to get a detail text and an avatar letter, and takes creditor, order type and amount from
 * the entry itself. Order types are turned into localized labels by mapOrderTypeToName. Missing
 * list entries or fields never stop a row from being drawn; shared fallback strings fill their
 * place.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardPayments

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import com.garmeren.mobrix.design.avatar.AvatarStyle
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.ListSubHeaderUDSTrailing
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import java.util.ArrayList

import rs.seldedex.mBanking.components.Corporate.Dashboard.CorporateDashboardLocalization
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.model.PaymentsOverview
import rs.seldedex.mBanking.controllers.PageController
import rs.seldedex.mBanking.util.json_java.JSONObject
import rs.seldedex.mBanking.util.json_java.XML

import stringpool.StringLookup

/**
 * Accepts a null or short list. Rows always read the list by index with getOrNull, so no index can
 * go out of range.
 */
@Composable
fun DashboardPaymentsWidget(
    payments: ArrayList<PaymentsOverview>?
) {
    // The context is only passed to mapOrderTypeToName, whose labels call getString(context). The
    // header labels call getString() without it.
    val context = LocalContext.current
    val localization = CorporateDashboardLocalization()
    val localizationPayments = localization.dashboardPaymentsLocalization

    Box(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            //Widget Card
            Card(
                colors = CardDefaults.cardColors(UnifiedDesignSystemTheme.colors.surfaceBaseline),
                modifier = Modifier
                    .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .fillMaxWidth()
                    .fillMaxHeight(),
                elevation = CardDefaults.cardElevation(defaultElevation = UnifiedDesignSystemTheme.elevations.elevation1),
                shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0)
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Tapping the trailing button asks the PageController singleton to open the
                    // page named by lookup 73666. The rows themselves do not navigate.
                    ListSubHeaderUDS(
                        text = localizationPayments.recentPayments.getString(),
                        trailing = ListSubHeaderUDSTrailing.Button(
                            localizationPayments.showMore.getString(),
                            onClick = {
                                PageController.getInstance()
                                    .goToPage(StringLookup.get(73666))
                            }
                        )
                    )

                    // The range 0..3 is inclusive, so exactly four rows are drawn. With a null
                    // list, or a list of two entries, the rows at indices 2 and 3 show only
                    // fallback values: creditor 73650, caption 73661 and amount 73650.
                    for (i in 0..3) {
                        // If the entry is missing or its content is null, the fallback string is
                        // parsed instead. That gives no nested object, so rec ends up empty.
                        val recipient = payments?.getOrNull(i)?.content
                            ?: StringLookup.get(73650)
                        // The content is parsed from XML into JSON, then four nested objects are
                        // read by fixed keys. If any level is missing or not an object, an empty
                        // object is used and the row shows the fallback values.
                        val rec: JSONObject = XML.toJSONObject(recipient)
                            .optJSONObject(StringLookup.get(73652))?.optJSONObject(StringLookup.get(73653))
                            ?.optJSONObject(StringLookup.get(73654))?.optJSONObject(StringLookup.get(73655))
                            ?: JSONObject()

                        // Detail shown after the amount: first present, non-empty candidate field
                        val paymentDetail = if (rec.has(StringLookup.get(73656))) {
                            // Key 73656 wins whenever it is present, even if its value equals the
                            // fallback. Only key 73658 is compared against the fallback below.
                            rec.getString(StringLookup.get(73656))
                        } else if (rec.has(StringLookup.get(73658))) {
                            // Key 73658 is used only when its value differs from the fallback.
                            // Otherwise key 73659 is tried, and the fallback is used if that key
                            // is absent too.
                            if (rec.getString(StringLookup.get(73658)) != StringLookup.get(73650)) {
                                rec.getString(StringLookup.get(73658))
                            } else if (rec.has(StringLookup.get(73659))) {
                                rec.getString(StringLookup.get(73659))
                            } else {
                                StringLookup.get(73650)
                            }
                        } else if (rec.has(StringLookup.get(73659))) {
                            // This branch is reached only when neither key 73656 nor key 73658
                            // exists.
                            rec.getString(StringLookup.get(73659))
                        } else {
                            StringLookup.get(73650)
                        }

                        // The value of key 73660 is cut to its first character by take(1) in the
                        // avatar below. A shorter value is passed through unchanged.
                        val firstLetter = if (rec.has(StringLookup.get(73660))) {
                            rec.getString(StringLookup.get(73660))
                        } else {
                            StringLookup.get(73650)
                        }

                        // A missing entry and a null creditorName both give the fallback label.
                        val creditor = payments?.getOrNull(i)?.creditorName ?: StringLookup.get(73650)

                        // A non-null order type from getOrNull means the list is non-null and i is
                        // in range, so payments[i] can be read.
                        val orderType = if(payments?.getOrNull(i)?.orderType != null){
                            mapOrderTypeToName(localizationPayments, context, payments[i].orderType)
                        } else{
                            // A null order type gets lookup 73661, not the default label that
                            // mapOrderTypeToName returns for unknown codes.
                            StringLookup.get(73661)
                        }
                        // The text is prefix 73664, then the amount as a string, then separator
                        // 73665, then paymentDetail. For example, amount 250 and detail D give
                        // prefix + "250" + separator + "D".
                        val amount = if (payments?.getOrNull(i)?.amount != null) {
                            StringLookup.get(73664) + payments[i].amount + StringLookup.get(73665) + paymentDetail
                        } else {
                            // Without an amount, the payment detail is not shown at all, even if
                            // rec held one.
                            StringLookup.get(73650)
                        }
                        // The creditor is the label and the order type is the caption, with the
                        // amount on the trailing side. The click handler is empty, so tapping a
                        // row does nothing.
                        ListCellUDS(
                            label = ListCellUDSLabel.LabelCaption(
                                label = creditor,
                                caption = orderType
                            ),
                            leading = ListCellUDSLeading.Avatar(
                                contentDescription = StringLookup.get(73663),
                                placeHolderText = firstLetter.take(1),
                                style = AvatarStyle.OutLined,
                            ),
                            onClick = {},
                            trailing = ListCellUDSTrailing.Value(
                                text = RichText(amount)
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * Turns an order-type code into a localized label read through the given context. Several codes
 * share a label: 73671, 73672 and 73676 give internal; 73669 and 73673 give domestic; 73668 and
 * 73684 give foreign. Any code that matches none of the keys gets the default label.
 */
private fun mapOrderTypeToName(
    localizationPayments: CorporateDashboardLocalization.DashboardPaymentsLocalization,
    context: Context,
    order: String?,
): String{
    // Branches are checked from top to bottom with string equality, and the first matching key
    // decides the label.
    return when(order){
        StringLookup.get(73667) ->{localizationPayments.municipality.getString(context)}
        StringLookup.get(73668) ->{localizationPayments.foreign.getString(context)}
        StringLookup.get(73669) ->{localizationPayments.domestic.getString(context)}
        StringLookup.get(73670) ->{localizationPayments.customs.getString(context)}
        StringLookup.get(73671) ->{localizationPayments.internal.getString(context)}
        StringLookup.get(73672) ->{localizationPayments.internal.getString(context)}
        StringLookup.get(73673) ->{localizationPayments.domestic.getString(context)}
        StringLookup.get(73674) ->{localizationPayments.giro.getString(context)}
        StringLookup.get(73675) ->{localizationPayments.tax.getString(context)}
        StringLookup.get(73676) ->{localizationPayments.internal.getString(context)}
        StringLookup.get(73677) ->{localizationPayments.traffic.getString(context)}
        StringLookup.get(73678) ->{localizationPayments.ministry.getString(context)}
        StringLookup.get(73679) ->{localizationPayments.card.getString(context)}
        StringLookup.get(73680) ->{localizationPayments.utility.getString(context)}
        StringLookup.get(73681) ->{localizationPayments.savings.getString(context)}
        StringLookup.get(73682) ->{localizationPayments.waterbill.getString(context)}
        StringLookup.get(73683) ->{localizationPayments.treasury.getString(context)}
        StringLookup.get(73684) ->{localizationPayments.foreign.getString(context)}
        else ->{localizationPayments.default.getString(context)}
    }
}
