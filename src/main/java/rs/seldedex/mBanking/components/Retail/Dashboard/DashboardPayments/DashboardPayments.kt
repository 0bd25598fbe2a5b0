/*
 * Renders a dashboard card that lists recent payments, with a header whose button opens the
 * payments entry screen. Localized labels are read once. Then, for each row shown, the payment's
 * XML content is parsed into a JSON tree, and a date and a description are read from a fixed
 * nested object path. The order type is turned into a localized caption by a local mapping
 * function. Creditor name, amount and date come from the PaymentsOverview entry at the loop index,
 * and each falls back to a StringLookup value when missing.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardPayments

import android.app.Activity
import android.content.Context
import android.content.Intent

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

import rs.seldedex.mBanking.activities.LoginActivity
import rs.seldedex.mBanking.components.Retail.Dashboard.DashboardLocalization
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.model.PaymentsOverview
import rs.seldedex.mBanking.mobrix.payments.PaymentsEntryActivity
import rs.seldedex.mBanking.util.json_java.JSONObject
import rs.seldedex.mBanking.util.json_java.XML

import strings.StringLookup

/**
 * Draws one card with a header and up to four payment rows. Each row is built from the entry at the same
 * index in recentPayments. A null list makes every field take its StringLookup fallback.
 */
@Composable
fun DashboardPaymentsWidget(
    activity: Activity,
    recentPayments: ArrayList<PaymentsOverview>?
) {
    // A new localization holder is built on every recomposition. Its entries are read below both
    // with and without a Context.
    val dashboardPaymentsLocalization = DashboardLocalization().dashboardPaymentsLocalization
    // The context from the composition is passed to the order-type mapper, because those labels
    // are resolved through getString(context).
    val context = LocalContext.current

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The card padding and the corner radius use the same theme spacing token, so changing
            // padding_2_0 changes both.
            Card(
                modifier = Modifier
                    .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .fillMaxWidth()
                    .fillMaxHeight(),
                shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0),
                colors = CardDefaults.cardColors(
                    containerColor = UnifiedDesignSystemTheme.colors.surfaceBaseline,
                ),
                elevation =
                CardDefaults.cardElevation(
                    defaultElevation = UnifiedDesignSystemTheme.elevations.elevation1,
                )
            ) {
                // The inner column fills the card and stacks the header and then the payment rows
                // from the top, aligned to the start edge.
                Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // Compares the order type against a sequence of StringLookup keys and returns
                    // the label for the first key that matches. Several keys share one label
                    // (foreign, internal, domestic, waterbill). Any value that matches no key,
                    // including null, gets the default label. Because `when` takes the first
                    // match, key order matters only if two keys resolve to the same string.
                    fun mapOrderTypeToName(
                        localization: DashboardLocalization.DashboardPaymentsLocalization,
                        context: Context,
                        orderType: String?
                    ): String {
                        return when (orderType) {
                            StringLookup.get(66570) -> localization.foreign.getString(context)
                            StringLookup.get(66569) -> localization.treasury.getString(context)
                            StringLookup.get(66568) -> localization.waterbill.getString(context)
                            StringLookup.get(66567) -> localization.waterbill.getString(context)
                            StringLookup.get(66566) -> localization.savings.getString(context)
                            StringLookup.get(66565) -> localization.utility.getString(context)
                            StringLookup.get(66564) -> localization.card.getString(context)
                            StringLookup.get(66563) -> localization.ministry.getString(context)
                            StringLookup.get(66562) -> localization.traffic.getString(context)
                            StringLookup.get(66561) -> localization.internal.getString(context)
                            StringLookup.get(66560) -> localization.tax.getString(context)
                            StringLookup.get(66559) -> localization.giro.getString(context)
                            StringLookup.get(66558) -> localization.foreign.getString(context)
                            StringLookup.get(66557) -> localization.domestic.getString(context)
                            StringLookup.get(66556) -> localization.internal.getString(context)
                            StringLookup.get(66555) -> localization.internal.getString(context)
                            StringLookup.get(66554) -> localization.customs.getString(context)
                            StringLookup.get(66553) -> localization.domestic.getString(context)
                            StringLookup.get(66552) -> localization.foreign.getString(context)
                            StringLookup.get(66551) -> localization.municipality.getString(context)
                            else -> localization.default.getString(context)
                        }
                    }

                    // Header row with a trailing button. The button's intent carries one extra
                    // whose key and value both come from StringLookup. It is started with
                    // LoginActivity.SESSION_EXPIRED as the request code, so the launching
                    // activity's result handling sees that code when this screen returns.
                    ListSubHeaderUDS(text = dashboardPaymentsLocalization.recentPayments.getString(), trailing = ListSubHeaderUDSTrailing.Button(text = dashboardPaymentsLocalization.showMore.getString(),
                        onClick = {
                            val intent = Intent(activity, PaymentsEntryActivity::class.java)
                            intent.putExtra(StringLookup.get(66549), StringLookup.get(66550))
                            activity.startActivityForResult(intent, LoginActivity.SESSION_EXPIRED)
                        }))
                    // Shows up to the four most recent payments
                    for (i in 0 until minOf(4, recentPayments?.size ?: 4)) {
                        // The row count is min(4, size): seven payments give rows 0 to 3, and two
                        // payments give rows 0 and 1. With a null list the bound is four, and each
                        // row takes the fallback content string here instead of an entry's
                        // content.
                        val decodedXmlString = recentPayments?.get(i)?.content ?: StringLookup.get(66533)
                        // The XML content becomes a JSONObject tree. Every date and description
                        // lookup below walks the same four nested objects before it reads a field.
                        val json: JSONObject = XML.toJSONObject(decodedXmlString)
                        // The date is chosen by trying three keys on the innermost object, in this
                        // order. The first key is used if present. Otherwise, the second key is
                        // used if present and its value differs from the StringLookup 66533 value;
                        // if it equals that value, the third key is used when present. If only the
                        // third key exists, it is used. If none apply, the result is the 66533
                        // fallback. Example: the second key is present but equal to the fallback
                        // and the third key is absent, so the date is the fallback.
                        val dateFromPayment = if (json.getJSONObject(StringLookup.get(66535)).getJSONObject(StringLookup.get(66536)).getJSONObject(StringLookup.get(66537)).getJSONObject(StringLookup.get(66538)).has(StringLookup.get(66539)))
                            json.getJSONObject(StringLookup.get(66535)).getJSONObject(StringLookup.get(66536)).getJSONObject(StringLookup.get(66537)).getJSONObject(StringLookup.get(66538)).getString(StringLookup.get(66539))
                        else if (json.getJSONObject(StringLookup.get(66535)).getJSONObject(StringLookup.get(66536)).getJSONObject(StringLookup.get(66537)).getJSONObject(StringLookup.get(66538)).has(StringLookup.get(66541)))
                            if (json.getJSONObject(StringLookup.get(66535)).getJSONObject(StringLookup.get(66536)).getJSONObject(StringLookup.get(66537)).getJSONObject(StringLookup.get(66538)).getString(StringLookup.get(66541)) != StringLookup.get(66533)) {
                                json.getJSONObject(StringLookup.get(66535)).getJSONObject(StringLookup.get(66536)).getJSONObject(StringLookup.get(66537)).getJSONObject(StringLookup.get(66538)).getString(StringLookup.get(66541))
                            } else {
                                if (json.getJSONObject(StringLookup.get(66535)).getJSONObject(StringLookup.get(66536)).getJSONObject(StringLookup.get(66537)).getJSONObject(StringLookup.get(66538)).has(StringLookup.get(66542))) {
                                    json.getJSONObject(StringLookup.get(66535)).getJSONObject(StringLookup.get(66536)).getJSONObject(StringLookup.get(66537)).getJSONObject(StringLookup.get(66538)).getString(StringLookup.get(66542))
                                } else {
                                    StringLookup.get(66533)
                                }
                            }
                        else if (json.getJSONObject(StringLookup.get(66535)).getJSONObject(StringLookup.get(66536)).getJSONObject(StringLookup.get(66537)).getJSONObject(StringLookup.get(66538))
                                .has(StringLookup.get(66542))
                        ) {
                            json.getJSONObject(StringLookup.get(66535)).getJSONObject(StringLookup.get(66536)).getJSONObject(StringLookup.get(66537)).getJSONObject(StringLookup.get(66538)).getString(StringLookup.get(66542))
                        } else {
                            StringLookup.get(66533)
                        }
                        // The description is read from the same innermost object when its key is
                        // present, otherwise it is the fallback. Only its first character is used,
                        // as the avatar placeholder in the row below.
                        val paymentDesc = if (json.getJSONObject(StringLookup.get(66535)).getJSONObject(StringLookup.get(66536)).getJSONObject(StringLookup.get(66537)).getJSONObject(StringLookup.get(66538)).has(StringLookup.get(66543)))
                            json.getJSONObject(StringLookup.get(66535)).getJSONObject(StringLookup.get(66536)).getJSONObject(StringLookup.get(66537)).getJSONObject(StringLookup.get(66538)).getString(StringLookup.get(66543))
                        else
                            StringLookup.get(66533)
                        // Creditor name for this row. It falls back when the list is null or when
                        // the entry's creditorName is null.
                        val creditorName = recentPayments?.get(i)?.creditorName ?: StringLookup.get(66533)
                        // The caption goes through the mapper only when orderType is non-null. A
                        // null orderType (or a null list) yields a separate StringLookup value
                        // rather than the mapper's default label.
                        val paymentType =
                            recentPayments?.get(i)?.orderType?.let { mapOrderTypeToName(dashboardPaymentsLocalization, context, recentPayments[i].orderType) } ?: StringLookup.get(66544)

                        // Each row shows the creditor as the label and the payment type as the
                        // caption. The leading slot is an outlined avatar showing the
                        // description's first character. The trailing text joins two StringLookup
                        // pieces with the amount and the chosen date. When the amount is null, the
                        // trailing text is only the fallback, so the date is not shown. Every row,
                        // including the last one drawn, gets a divider.
                        ListCellUDS(
                            label = ListCellUDSLabel.LabelCaption(label = creditorName, caption = paymentType),
                            leading = ListCellUDSLeading.Avatar(StringLookup.get(66546), placeHolderText= paymentDesc.substring(0, 1),style = AvatarStyle.OutLined),
                            trailing = ListCellUDSTrailing.Value(RichText(recentPayments?.get(i)?.amount?.let { StringLookup.get(66547) + recentPayments[i].amount + StringLookup.get(66548) + dateFromPayment } ?: StringLookup.get(66533))),
                            showDivider = true,
                        )
                    }
                }
            }
        }
    }
}
