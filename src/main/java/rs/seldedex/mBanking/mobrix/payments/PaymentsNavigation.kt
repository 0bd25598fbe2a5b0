package rs.seldedex.mBanking.mobrix.payments

import android.content.Context
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.navigation
import com.google.gson.Gson
import com.garmeren.mobrix.foreignPaymentsData.domains.Account
import com.garmeren.mobrix.pin.ui.PinAuthorizationInteractionInterface
import rs.seldedex.mBanking.api.domain.AuthorizedDebitAccount
import rs.seldedex.mBanking.mobrix.payments.landing.config.PaymentsConfig
import rs.seldedex.mBanking.util.Menu
import rs.seldedex.mBanking.util.PageUtil
import ypncmcas.t

@JvmField
internal val FEATURE_ROUTE: String? = null
internal fun paymentsLandingPageRoute(): String = t.a(25954)
fun internalPaymentLandingPageRoute(): String = t.a(25950)
fun internalPaymentSummaryPageRoute(): String = t.a(25951)
fun domesticPaymentLandingPageRoute(): String = t.a(25923)
fun domesticPaymentSummaryPageRoute(): String = t.a(25924)
fun withinBankPaymentLandingPageRoute(): String = t.a(25980)
fun withinBankPaymentSummaryPageRoute(): String = t.a(25981)
fun foreignPaymentLandingFirstPageRoute(): String = t.a(25926)
fun foreignPaymentLandingSecondPageRoute(): String = t.a(25927)
fun foreignPaymentLandingThirdPageRoute(): String = t.a(25928)
fun foreignPaymentSummaryPageRoute(): String = t.a(25929)
fun paymentsOverviewLandingPageRoute(): String = t.a(25958)
fun paymentsOverviewFilterPageRoute(): String = t.a(25957)
fun paymentsOverviewLandingPdfPageRoute(): String = t.a(25959)
fun paymentsOverviewDetailsPageRoute(): String = t.a(25955)
fun paymentsOverviewDetailsPdfPageRoute(): String = t.a(25956)
fun paymentTemplatesLandingPageRoute(): String = t.a(25953)
fun paymentTemplatesEditPageRoute(): String = t.a(25952)
private val AMOUNT: String? = null
private val CURRENCY: String? = null
private val ORDER_TYPE: String? = null
private val TEMPLATE_NAME: String? = null
fun successRoute(
    amount: String = t.a(25976), currency: String = t.a(25977), orderType: String = t.a(25978), templateName: String = t.a(25979)
): String {
    val separator = t.a(25975)
    // The four values are joined in this fixed order, with one separator between each pair and
    // none at the ends. Values are inserted as given, with no encoding.
    return t.a(25974) + amount + separator + currency + separator + orderType + separator + templateName
}
fun failureRoute(): String = t.a(25925)
fun paymentsRoute(): String = t.a(25960)
fun foreignPaymentsRoute(
    workflowId: String?, action: String?, beneficiaryId: String?, beneficiaryCurrency: String?, beneficiaryCountry: String?
): String {
    // Missing arguments are replaced by the same fallback value
    val fallback = t.a(25931)
    // The route always carries all five segments, each after its own key, in this order: workflow,
    // action, beneficiary, beneficiary currency, beneficiary country.
    return t.a(25930) +
        (t.a(25932) + (workflowId ?: fallback)) +
        (t.a(25933) + (action ?: fallback)) +
        (t.a(25934) + (beneficiaryId ?: fallback)) +
        (t.a(25935) + (beneficiaryCurrency ?: fallback)) +
        (t.a(25936) + (beneficiaryCountry ?: fallback))
}
@JvmField
val WORKFLOW_ID: String? = null
@JvmField
val ACTION: String? = null
@JvmField
val BENEFICIARY_ID: String? = null
@JvmField
val BENEFICIARY_CURRENCY: String? = null
@JvmField
val BENEFICIARY_COUNTRY: String? = null

@JvmField
val FOREIGN_PAYMENTS_ROUTE: String? = null
@JvmField
val FOREIGN_PAYMENTS_BASE: String? = null

/**
 * One Gson instance is shared across the module and handed out through getGson.
 */
private val gson = Gson()
internal fun getGson() = gson

/**
 * Adds the payments screens to the caller's graph as one nested graph. Localization falls back to
 * a default instance when none is given.
 */
fun NavGraphBuilder.addPaymentsGraph(
    navController: NavController,
    context: Context,
    localization: PaymentsLocalization = PaymentsLocalization(),
    debitAccounts: List<AuthorizedDebitAccount>,
    wiseAccounts: List<Account>,
    pinAuthorizationInterface: PinAuthorizationInteractionInterface,
    onCallAuthorization: (String, String, artifactId: () -> Unit) -> Unit,
) {

    val pageName = t.a(25631)
    // The eleven arguments follow the constructor's parameter order, each read as a meta property
    // of the same menu page. The page is looked up again for every property.
    val config = PaymentsConfig(
        PageUtil.getMetaPropertyByName(Menu.getPage(pageName), t.a(25632)),
        PageUtil.getMetaPropertyByName(Menu.getPage(pageName), t.a(25633)),
        PageUtil.getMetaPropertyByName(Menu.getPage(pageName), t.a(25634)),
        PageUtil.getMetaPropertyByName(Menu.getPage(pageName), t.a(25635)),
        PageUtil.getMetaPropertyByName(Menu.getPage(pageName), t.a(25636)),
        PageUtil.getMetaPropertyByName(Menu.getPage(pageName), t.a(25637)),
        PageUtil.getMetaPropertyByName(Menu.getPage(pageName), t.a(25638)),
        PageUtil.getMetaPropertyByName(Menu.getPage(pageName), t.a(25639)),
        PageUtil.getMetaPropertyByName(Menu.getPage(pageName), t.a(25640)),
        PageUtil.getMetaPropertyByName(Menu.getPage(pageName), t.a(25641)),
        PageUtil.getMetaPropertyByName(Menu.getPage(pageName), t.a(25642)),
    )

    // The nested graph opens on the payments landing page and is registered under its own route
    // name.
    navigation(
        startDestination = paymentsLandingPageRoute(), route = t.a(25643)
    ) {
    }
}
