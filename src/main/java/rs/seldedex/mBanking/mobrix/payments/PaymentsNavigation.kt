/*
 * Builds the nested payments navigation graph and the composables behind its destinations: a
 * payments menu, internal, within-bank, domestic and three-step foreign payment flows that each
 * end in a summary, the payments overview with filter, details and PDF viewers, payment templates,
 * success and failure screens, an argument-driven foreign payment entry and a PIN authorisation
 * graph. Destinations resolve a parent back stack entry by route and take their shared view models
 * from it, so one step writes payment data into a view model before navigating and the next step
 * reads it back. Summary screens open PIN authorisation; on success most of them store template
 * text in PaymentSuccessSharedViewModel and navigate to a success route that carries amount,
 * currency, order type and template name. Helpers at the end filter debit accounts, keep recent
 * countries and currencies as Gson JSON in SharedPreferences, pull a workflow id out of order XML,
 * build template text and save a PDF to Downloads.
 */
package rs.seldedex.mBanking.mobrix.payments

import StringLookup.StringLookup
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.foreignPaymentsData.domains.Account
import com.garmeren.mobrix.foreignPaymentsData.domains.ForeignPaymentDependencies
import com.garmeren.mobrix.foreignPaymentsData.domains.PaymentFlowType
import com.garmeren.mobrix.foreignPaymentsData.domains.RecentSelectionsManager
import com.garmeren.mobrix.foreignPaymentsData.domains.SelectableItem
import com.garmeren.mobrix.foreignpayments.ForeignPaymentScreen
import com.garmeren.mobrix.foreignpayments.alerts.pdfalertbox.PDFDownloadedAlertBox
import com.garmeren.mobrix.foreignpayments.alerts.pdfalertbox.PDFNotDownloadedAlertBox
import com.garmeren.mobrix.pin.ui.PinAuthorisationDependencies
import com.garmeren.mobrix.pin.ui.PinAuthorizationInteractionInterface
import com.garmeren.mobrix.pin.ui.PinDependencies
import com.garmeren.mobrix.pin.ui.TopBarNavigationType
import com.garmeren.mobrix.pin.ui.addPinAuthorizationGraph
import com.garmeren.mobrix.pin.ui.localization.PinLocalization
import com.garmeren.mobrix.pin.ui.navigateToAuthorisePin
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import eu.newfrontier.iBanking.mobile.RZBKS.R
import java.io.File
import rs.seldedex.mBanking.api.domain.AuthorizedDebitAccount
import rs.seldedex.mBanking.components.General.LoginComponent.LoginTypeUtil
import rs.seldedex.mBanking.controllers.PageController
import rs.seldedex.mBanking.mobrix.foreign_payments.DynamicFormValidator
import rs.seldedex.mBanking.mobrix.foreign_payments.ForeignPaymentsEntryActivity
import rs.seldedex.mBanking.mobrix.payments.dialog.PaymentFailureScreen
import rs.seldedex.mBanking.mobrix.payments.dialog.PaymentSuccessScreen
import rs.seldedex.mBanking.mobrix.payments.dialog.PaymentSuccessSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.domestic_payment.DomesticPaymentSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.domestic_payment.landing.DomesticPaymentLandingScreen
import rs.seldedex.mBanking.mobrix.payments.domestic_payment.summary.DomesticPaymentSummaryScreen
import rs.seldedex.mBanking.mobrix.payments.foreign_payment.ForeignPaymentSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.first.ForeignPaymentLandingFirstScreen
import rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.second.ForeignPaymentLandingSecondScreen
import rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.third.ForeignPaymentLandingThirdScreen
import rs.seldedex.mBanking.mobrix.payments.foreign_payment.summary.ForeignPaymentSummaryScreen
import rs.seldedex.mBanking.mobrix.payments.internal_payment.InternalPaymentSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.internal_payment.landing.InternalPaymentLandingScreen
import rs.seldedex.mBanking.mobrix.payments.internal_payment.model.PaymentInfo
import rs.seldedex.mBanking.mobrix.payments.internal_payment.summary.InternalPaymentSummaryScreen
import rs.seldedex.mBanking.mobrix.payments.landing.PaymentsLandingScreen
import rs.seldedex.mBanking.mobrix.payments.landing.config.PaymentsConfig
import rs.seldedex.mBanking.mobrix.payments.payment_templates.PaymentTemplatesSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.payment_templates.edit.PaymentTemplatesEditScreen
import rs.seldedex.mBanking.mobrix.payments.payment_templates.landing.PaymentTemplatesLandingScreen
import rs.seldedex.mBanking.mobrix.payments.payments_overview.PaymentsOverviewSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.payments_overview.details.PaymentsOverviewDetailsPdfScreen
import rs.seldedex.mBanking.mobrix.payments.payments_overview.details.PaymentsOverviewDetailsScreen
import rs.seldedex.mBanking.mobrix.payments.payments_overview.filter.PaymentsOverviewFilterScreen
import rs.seldedex.mBanking.mobrix.payments.payments_overview.landing.PaymentsOverviewLandingPdfScreen
import rs.seldedex.mBanking.mobrix.payments.payments_overview.landing.PaymentsOverviewLandingScreen
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.FilterData
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Payment
import rs.seldedex.mBanking.mobrix.payments.within_bank_payment.WithinBankPaymentSharedViewModel
import rs.seldedex.mBanking.mobrix.payments.within_bank_payment.landing.WithinBankPaymentLandingScreen
import rs.seldedex.mBanking.mobrix.payments.within_bank_payment.summary.WithinBankPaymentSummaryScreen
import rs.seldedex.mBanking.models.CommissionData
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.Menu
import rs.seldedex.mBanking.util.PageUtil
import rs.seldedex.mBanking.util.json_java.JSONObject
import rs.seldedex.mBanking.util.json_java.XML
import ypncmcas.t

@JvmField
internal val FEATURE_ROUTE: String? = null
/**
 * Start destination of the nested graph, and the menu that flow landings, the overview and the
 * template list pop back to with inclusive false, so the menu itself stays on the stack. Each
 * route function computes its string again on every call. The string given at registration and the
 * one given to each navigate or popBackStack call must be equal for the destination to match.
 */
internal fun paymentsLandingPageRoute(): String = t.a(25954)
/**
 * Each payment flow has a landing route, where the entered data is stored in the flow's shared
 * view model, and a summary route that reads it back. The internal, domestic and within-bank
 * summaries pop back to their own landing route with inclusive false.
 */
fun internalPaymentLandingPageRoute(): String = t.a(25950)
fun internalPaymentSummaryPageRoute(): String = t.a(25951)
fun domesticPaymentLandingPageRoute(): String = t.a(25923)
fun domesticPaymentSummaryPageRoute(): String = t.a(25924)
fun withinBankPaymentLandingPageRoute(): String = t.a(25980)
fun withinBankPaymentSummaryPageRoute(): String = t.a(25981)
/**
 * The foreign flow runs through the first, second and third steps and then the summary. Each
 * step's back handler pops to the step before it, and the first step can also pop straight to the
 * payments menu.
 */
fun foreignPaymentLandingFirstPageRoute(): String = t.a(25926)
fun foreignPaymentLandingSecondPageRoute(): String = t.a(25927)
fun foreignPaymentLandingThirdPageRoute(): String = t.a(25928)
fun foreignPaymentSummaryPageRoute(): String = t.a(25929)
/**
 * The overview routes form a sub-flow: landing, filter, a PDF view of the landing, details and a
 * PDF view of the details. They share PaymentsOverviewSharedViewModel for the filter, the selected
 * payment, the repeat payment and the base64 PDF text.
 */
fun paymentsOverviewLandingPageRoute(): String = t.a(25958)
fun paymentsOverviewFilterPageRoute(): String = t.a(25957)
fun paymentsOverviewLandingPdfPageRoute(): String = t.a(25959)
fun paymentsOverviewDetailsPageRoute(): String = t.a(25955)
fun paymentsOverviewDetailsPdfPageRoute(): String = t.a(25956)
/**
 * The template list and the template editor share PaymentTemplatesSharedViewModel; the editor
 * shows whatever template the list stored before it navigated.
 */
fun paymentTemplatesLandingPageRoute(): String = t.a(25953)
fun paymentTemplatesEditPageRoute(): String = t.a(25952)
private val AMOUNT: String? = null
private val CURRENCY: String? = null
private val ORDER_TYPE: String? = null
private val TEMPLATE_NAME: String? = null
/**
 * Joins a prefix and the four values into one route, with the separator between consecutive
 * values. Only the success destination's registration calls it with no arguments, so the defaults
 * form the registered pattern. Every navigate call passes real values, which
 * paymentSuccessDestination reads back as arguments. Callers pass toString results, so a missing
 * paymentInfo arrives here as the text "null".
 */
fun successRoute(
    amount: String = t.a(25976), currency: String = t.a(25977), orderType: String = t.a(25978), templateName: String = t.a(25979)
): String {
    val separator = t.a(25975)
    // Example: an amount whose text is 250.0, currency EUR, order type o and template name n give
    // prefix + "250.0" + separator + "EUR" + separator + o + separator + n. Four values always
    // produce three separators.
    return t.a(25974) + amount + separator + currency + separator + orderType + separator + templateName
}
/**
 * Takes no arguments. Each error or failure callback of the payment flows navigates here.
 */
fun failureRoute(): String = t.a(25925)

/**
 * Route of the nested payments graph that addPaymentsGraph registers; the entry activity starts on it.
 */
object PaymentsRoute {
    val route: String get() = t.a(25643)
}
fun paymentsRoute(): String = t.a(25960)
/**
 * Builds the route to the argument-driven foreign payment destination as a prefix followed by five
 * segments in a fixed order: workflow id, action, beneficiary id, beneficiary currency and
 * beneficiary country. The payments menu passes all five as null, the overview passes only a
 * workflow id, and the template list passes an action together with three template fields.
 */
fun foreignPaymentsRoute(
    workflowId: String?, action: String?, beneficiaryId: String?, beneficiaryCurrency: String?, beneficiaryCountry: String?
): String {
    // Missing arguments are replaced by the same fallback value
    val fallback = t.a(25931)
    // Example: foreignPaymentsRoute("W1", null, null, null, null) yields the prefix, then
    // t.a(25932) + "W1", then each of the other four segment prefixes followed by fallback. The
    // route therefore always contains all five segments, whatever the caller passes.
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
 * One Gson instance serves the four recent-selection helpers and getGson, so JSON written by the
 * save helpers is read back with the same configuration.
 */
private val gson = Gson()
internal fun getGson() = gson

/**
 * Registers the whole payments graph on this builder. It must run inside a NavHost driven by
 * navController, because every destination resolves its view model owner and navigates through
 * that controller. debitAccounts feed the payment-flow landings, and prepareAccounts filters them
 * per payment type. wiseAccounts go only to the argument-driven foreign entry. onCallAuthorization
 * is forwarded to that entry, and pinAuthorizationInterface configures the PIN graph. context is
 * captured for the whole graph: it finishes the activity, opens preferences, reads the login type
 * and saves PDFs.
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

    // All eleven meta properties are read from the same menu page. The values are read once, when
    // the graph is built, so later menu changes reach these screens only after addPaymentsGraph
    // runs again.
    val pageName = t.a(25631)
    // The arguments are positional, so the order of the eleven lookups must match the order of
    // PaymentsConfig's constructor parameters. paymentsLanding reads wiseEnabled directly and
    // passes the whole config on to PaymentsLandingScreen.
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

    // Every destination registered below lives inside this nested graph. Its own back stack entry
    // therefore stays on the stack while any of those destinations is shown.
    navigation(
        startDestination = paymentsLandingPageRoute(), route = PaymentsRoute.route
    ) {
        // The payments menu. It clears the repeat and template selections whenever it composes, so
        // the flows opened from it start without a preset payment.
        composable(
            route = paymentsLandingPageRoute(),
        ) {
            paymentsLanding(
                localization = localization,
                config =  config,
                scope = this,
                controller = navController,
                entry = it
            )

        }

            // Internal transfers get every debit account, because prepareAccounts returns the
            // whole list for ALINTERNAL.
            composable(
                route = internalPaymentLandingPageRoute()
            ) {
                internalPaymentsLanding(
                    localization = localization,
                    accounts = debitAccounts,
                    scope = this,
                    controller = navController,
                    entry = it
                )
            }

            // context is passed so the summary's leave action can finish the hosting activity.
            composable(route = internalPaymentSummaryPageRoute()) {
                internalPaymentSummary(
                    localization = localization,
                    scope = this,
                    controller = navController,
                    context = context,
                    entry = it
                )

            }

            // The domestic destinations, like the three foreign steps further down, are registered
            // by builder extensions that call composable themselves. The other destinations wrap a
            // composable function here.
            domesticPaymentsLanding(
                paymentsLocalization = localization,
                authorizedDebitAccounts = debitAccounts,
                navController = navController
            )

            domesticPaymentSummary(
                paymentsLocalization = localization,
                navController = navController,
                context = context
            )

            // The within-bank landing receives the accounts filtered with ALINTRA, which drops the
            // accounts with the excluded product code.
            composable(
                route = withinBankPaymentLandingPageRoute()
            ) {
                withinBankPaymentLanding(
                    localization = localization,
                    accounts = debitAccounts,
                    animatedContentScope = this,
                    navController = navController,
                    navBackStackEntry = it
                )
            }

            composable(
                route = withinBankPaymentSummaryPageRoute()
            ) {
                withinBankPaymentSummary(
                    localization = localization,
                    animatedContentScope = this,
                    navController = navController,
                    context = context,
                    navBackStackEntry = it
                )
            }

            // The three foreign steps pass paymentInfo forward through
            // ForeignPaymentSharedViewModel before the summary reads it.
            foreignPaymentLandingFirstPage(
                paymentsLocalization = localization,
                authorizedDebitAccounts = debitAccounts,
                navHostController = navController
            )

            foreignPaymentLandingSecondPage(
                paymentsLocalization = localization,
                navHostController = navController,
            )

            foreignPaymentLandingThirdPage(
                paymentsLocalization = localization,
                navHostController = navController,
            )

            // The foreign summary reads the values the third step stored and builds the foreign
            // template text on success.
            composable(
                route = foreignPaymentSummaryPageRoute()
            ) {
                foreignPaymentSummary(
                    localization = localization,
                    controller = navController,
                    context = context,
                    backStackEntry = it
                )
            }

            // The overview landing needs context because two of its repeat actions leave through
            // PageController and finish the activity.
            composable(
                route = paymentsOverviewLandingPageRoute()
            ) {
                paymentsOverviewLanding(
                    localization = localization,
                    controller = navController,
                    context = context,
                    backStackEntry = it
                )
            }

            // The filter writes FilterData into the overview view model and then navigates to the
            // overview landing.
            composable(
                route = paymentsOverviewFilterPageRoute()
            ) {
                paymentsOverviewFilter(
                    localization = localization,
                    scope = this,
                    controller = navController,
                    entry = it
                )
            }

            // Shows the base64 PDF text that the overview landing stored in the shared view model.
            composable(
                route = paymentsOverviewLandingPdfPageRoute(),
            ) {
                paymentsOverviewLandingPdf(
                    localization = localization,
                    scope = this,
                    controller = navController,
                    entry = it
                )
            }
        // Shows the payment the overview landing stored. context is needed for the repeat actions
        // that leave the activity.
        composable(
            route = paymentsOverviewDetailsPageRoute()
        ) {
            paymentsDetails(
                localization = localization,
                scope = this,
                controller = navController,
                context = context,
                entry = it
            )
        }

        // Shows the base64 PDF text stored by the details screen; back returns to details.
        composable(
            route = paymentsOverviewDetailsPdfPageRoute()
        ) {
            paymentsOverviewDetailsPdf(
                localization = localization,
                scope = this,
                controller = navController,
                entry = it
            )
        }

            composable(
                route = paymentTemplatesLandingPageRoute()
            ) {
                paymentTemplateLanding(
                    localization = localization,
                    scope = this,
                    controller = navController,
                    entry = it
                )
            }

            composable(
                route = paymentTemplatesEditPageRoute()
            ) {
                paymentTemplatesEdit(
                    localization = localization,
                    scope = this,
                    controller = navController,
                    entry = it
                )
            }

        // Registered with successRoute's default values and four string arguments. Their names
        // come from the same lookups that paymentSuccessDestination reads, so each value in a
        // navigated success route arrives under a matching key. Changing one set of keys without
        // the other leaves the screen showing defaultValue.
        composable(successRoute(), arguments = listOf(
            navArgument(t.a(25645)) { type = NavType.StringType },
            navArgument(t.a(25646)) { type = NavType.StringType },
            navArgument(t.a(25647)) { type = NavType.StringType },
            navArgument(t.a(25648)) { type = NavType.StringType }
        )) { backStackEntry ->
            paymentSuccessDestination(
                localization = localization,
                controller = navController,
                scope = this,
                entry = backStackEntry,
            )
        }

            // Receives only the dialog localization: no payment data and no navigation callbacks
            // are passed to it here.
            composable(route = failureRoute()) {
                PaymentFailureScreen(
                    localization = localization.paymentDialogLocalization
                )
            }

            // The argument-driven foreign entry. All five arguments are nullable strings that
            // default to null, and paymentsScreen compares them against a not-specified value to
            // choose its flow type.
            composable(
                route = t.a(25654),
                arguments = listOf(
                    navArgument(t.a(25649)) {
                        type = NavType.StringType
                        nullable = true
                        defaultValue = null
                    },
                    navArgument(t.a(25650)) {
                        type = NavType.StringType
                        nullable = true
                        defaultValue = null
                    },
                    navArgument(t.a(25651)) {
                        type = NavType.StringType
                        nullable = true
                        defaultValue = null
                    },
                    navArgument(t.a(25652)) {
                        type = NavType.StringType
                        nullable = true
                        defaultValue = null
                    },
                    navArgument(t.a(25653)) {
                        type = NavType.StringType
                        nullable = true
                        defaultValue = null
                    }
                )
            ) {
                // The foreign (Wise) payment gets the Wise accounts, while the individual payment
                // landings get the debit accounts. The two lists are not interchangeable here.
                paymentsScreen(
                    context = context,
                    navController = navController,
                    recipientBanks = wiseAccounts,
                    onNavigateToUpi = onCallAuthorization,
                    entry = it
                )
            }
            // shouldUseTouchId is computed from the stored login type when this graph is built,
            // not when the PIN screen opens.
            addPinAuthorizationGraph(
                pinAuthorisationDependencies = PinAuthorisationDependencies(
                    pinDependencies = PinDependencies(
                        4,
                        topNavigationType = TopBarNavigationType.Close(
                            action = {
                                navController.popBackStack()
                            }
                        ),
                        localization = PinLocalization(
                            authorizeTopBarTitle = Localizer.Res(R.string.pin_top_bar_title),
                            authorizationMessage = Localizer.Res(R.string.pin_subtitle)
                        ),
                        pinScreenIllustration = R.drawable.pin_screen_illustration,
                    ),
                    pinAuthorizationInteractionInterface = pinAuthorizationInterface,
                    pinAuthoriseWithBiometrics = LoginTypeUtil.getLoginType(context) == t.a(25655)
                )
                // After authorisation we only need to pop the back stack: the interface's onPinSuccess does it
            )
    }
}

/**
 * The payments menu. It resolves the parent entry once per entry through remember and takes the
 * overview and template view models from it with explicit creation extras. It resets their
 * selections and then draws the menu with one navigation lambda per option.
 */
@Composable
private fun paymentsLanding(localization: PaymentsLocalization, config: PaymentsConfig, controller: NavController, scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // getBackStackEntry throws IllegalArgumentException when no entry with that route is on the
    // back stack, so this destination can only compose inside the graph that owns that entry.
    val parentEntry = remember(entry) {
        controller.getBackStackEntry(StringLookup.get(25661))
    }
    val owner: ViewModelStoreOwner = parentEntry
    var extras: CreationExtras
    // NavBackStackEntry implements HasDefaultViewModelProviderFactory, so a back stack entry
    // supplies its own creation extras here. CreationExtras.Empty is only used for owners without
    // a default factory.
    if (owner is HasDefaultViewModelProviderFactory) extras =
        (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras else extras =
        CreationExtras.Empty
    // Given the same owner, with no key and no factory, this returns the instance already held in
    // the owner's ViewModelStore for this class, or creates one there.
    val model = viewModel(
        PaymentsOverviewSharedViewModel::class, owner, null, null, extras
    )
    // These assignments run during composition, so every recomposition of the menu clears both
    // selections again. A flow landing reached from the menu sees no repeat payment and no
    // template. One reached from the overview or the template list sees what those screens stored
    // just before navigating.
    model.repeatPayment = null
    val templateExtras: CreationExtras
    if (owner is HasDefaultViewModelProviderFactory) templateExtras =
        (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras else templateExtras =
        CreationExtras.Empty
    val templateModel = viewModel(
        PaymentTemplatesSharedViewModel::class, owner, null, null, templateExtras
    )
    templateModel.templatePayment = null
    val paymentsLandingLocalization = localization.paymentsLandingLocalization
    val onWithinAccounts = { controller.navigate(internalPaymentLandingPageRoute()) }
    val onWithinBank = { controller.navigate(withinBankPaymentLandingPageRoute()) }
    val onDomestic = { controller.navigate(domesticPaymentLandingPageRoute()) }
    // Picks the foreign flow from config.wiseEnabled. When it equals StringLookup.get(25663), the
    // argument-driven entry opens with all five arguments null, so each segment carries the
    // route's fallback. Any other value, including null, opens the first of the three foreign
    // steps.
    val onForeign = {
        if (config.wiseEnabled != null) {
            if (config.wiseEnabled == StringLookup.get(25663)) controller.navigate(
                foreignPaymentsRoute(null, null, null, null, null)
            ) else controller.navigate(
                foreignPaymentLandingFirstPageRoute()
            )
        } else controller.navigate(foreignPaymentLandingFirstPageRoute())
    }
    val onPaymentsOverview = { controller.navigate(paymentsOverviewLandingPageRoute()) }
    val onPaymentTemplates = { controller.navigate(paymentTemplatesLandingPageRoute()) }
    PaymentsLandingScreen(
        paymentsLandingLocalization, config, onWithinAccounts, onWithinBank, onDomestic, onForeign, onPaymentsOverview,
        onPaymentTemplates
    )
}

/**
 * The internal transfer landing. It shares InternalPaymentSharedViewModel with the internal
 * summary and passes the overview's repeatPayment to the screen, which is null when the menu
 * cleared it.
 */
@Composable
private fun internalPaymentsLanding(localization: PaymentsLocalization, accounts: List<AuthorizedDebitAccount>, controller: NavController, scope: AnimatedContentScope, entry: NavBackStackEntry) {
    val parentEntry = remember(entry) {
        controller.getBackStackEntry(StringLookup.get(25669))
    }
    val owner: ViewModelStoreOwner = parentEntry
    val extras: CreationExtras
    if (owner is HasDefaultViewModelProviderFactory) extras =
        (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras else extras =
        CreationExtras.Empty
    val internalModel = viewModel(
        InternalPaymentSharedViewModel::class, owner, null, null, extras
    )
    val overviewExtras: CreationExtras
    if (owner is HasDefaultViewModelProviderFactory) overviewExtras =
        (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras else overviewExtras =
        CreationExtras.Empty
    val overviewModel = viewModel(
        PaymentsOverviewSharedViewModel::class, owner, null, null, overviewExtras
    )
    val internalPaymentLandingLocalization = localization.internalPaymentLandingLocalization
    val debitAccounts = prepareAccounts(accounts, PaymentType.ALINTERNAL)
    val repeatPayment = overviewModel.repeatPayment
    // The three values are stored before navigating, so the summary composed after navigation
    // finds them in the same view model instance.
    val navigateToSummary =
        { info: PaymentInfo, xmlOrderEnvelope: String, commissionData: CommissionData? ->
            internalModel.paymentInfo = info
            internalModel.xmlOrderEnvelope = xmlOrderEnvelope
            internalModel.commissionData = commissionData
            controller.navigate(internalPaymentSummaryPageRoute())
        }
    val navigateToFailure = { controller.navigate(failureRoute()) }
    // popBackStack(route, inclusive = false, saveState = false) removes every entry above the
    // menu, keeps the menu, and does not save the state of the popped entries.
    val onBack: () -> Unit = {
        controller.popBackStack(
            paymentsLandingPageRoute(), false, false
        )
    }
    InternalPaymentLandingScreen(
        internalPaymentLandingLocalization, debitAccounts, repeatPayment, navigateToSummary, navigateToFailure, onBack
    )
}

/**
 * The internal transfer summary. It reads the three values that internalPaymentsLanding stored
 * before navigating from the view model held by the same parent entry.
 */
@Composable
private fun internalPaymentSummary(localization: PaymentsLocalization, controller: NavController, context: Context, scope: AnimatedContentScope, entry: NavBackStackEntry) {
    val parentEntry = remember(entry) {
        controller.getBackStackEntry(StringLookup.get(25772))
    }
    val owner: ViewModelStoreOwner = parentEntry
    val extras: CreationExtras
    if (owner is HasDefaultViewModelProviderFactory) extras =
        (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras else extras =
        CreationExtras.Empty
    val internalModel = viewModel(
        InternalPaymentSharedViewModel::class, owner, null, null, extras
    )
    val internalPaymentSummaryLocalization = localization.internalPaymentSummaryLocalization
    val paymentInfo = internalModel.paymentInfo
    val xmlOrderEnvelope = internalModel.xmlOrderEnvelope
    val commissionData = internalModel.commissionData
    // Success goes through navigateToSuccessFromInternalPayment, which writes no template content.
    // The success screen then shows whatever templateContent its PaymentSuccessSharedViewModel
    // already holds.
    val onSuccess = { navigateToSuccessFromInternalPayment(controller, internalModel) }
    val onError = { controller.navigate(failureRoute()) }
    val onBack: () -> Unit = {
        controller.popBackStack(
            internalPaymentLandingPageRoute(), false, false
        )
    }
    // Asks PageController for another page, then finishes the activity if context is one. With a
    // non-Activity context, only the page change happens.
    val onLeave = {
        PageController.getInstance().goToPage(StringLookup.get(25775))
        val activity = context as? Activity
        if (activity != null) activity.finish()
    }
    InternalPaymentSummaryScreen(
        internalPaymentSummaryLocalization, paymentInfo, xmlOrderEnvelope, commissionData,
        onSuccess, onError, onBack, onLeave
    )
}

/**
 * Registers the domestic landing. Each callback is wrapped in remember, keyed by the objects it
 * captures, so the screen receives the same lambda instances across recompositions until a key
 * changes.
 */
internal fun NavGraphBuilder.domesticPaymentsLanding(
    paymentsLocalization: PaymentsLocalization,
    authorizedDebitAccounts: List<AuthorizedDebitAccount>,
    navController: NavController,
) {
    composable(domesticPaymentLandingPageRoute()) {
        // View models are shared through the parent graph's back stack entry
        val parentEntry = remember(it) {
            navController.getBackStackEntry(t.a(25835))
        }
        // All three view models come from one parent entry, so they are the instances seen by
        // every destination that resolves the same entry.
        val paymentsViewModel = viewModel<DomesticPaymentSharedViewModel>(parentEntry)
        val paymentsOverviewSharedViewModel =
            viewModel<PaymentsOverviewSharedViewModel>(parentEntry)
        val paymentTemplatesSharedViewModel =
            viewModel<PaymentTemplatesSharedViewModel>(parentEntry)

        DomesticPaymentLandingScreen(
            localization = paymentsLocalization.domesticPaymentLandingLocalization,
            authorizedDebitAccounts = prepareAccounts(
                authorizedDebitAccounts,
                PaymentType.ALDOMESTIC
            ),
            repeatPayment = paymentsOverviewSharedViewModel.repeatPayment,
            templatePayment = paymentTemplatesSharedViewModel.templatePayment,
            navigateToSummary = remember(paymentsViewModel, navController) {
                { paymentInfo, orderEnvelope, orderEnvelopeBody, commissionData ->
                    paymentsViewModel.paymentInfo = paymentInfo
                    // The payment data is written before navigate, so the summary reads the values
                    // of this submission rather than an earlier one.
                    paymentsViewModel.xmlOrderEnvelope = orderEnvelope
                    paymentsViewModel.xmlOrderEnvelopeBody = orderEnvelopeBody
                    paymentsViewModel.commissionData = commissionData
                    navController.navigate(domesticPaymentSummaryPageRoute())
                }
            },
            navigateToFailure = remember(navController) {
                {
                    navController.navigate(failureRoute())
                }
            },
            onBack = remember(navController) {
                {
                    // The two-argument popBackStack pops everything above the menu and keeps the
                    // menu, since inclusive is false.
                    navController.popBackStack(paymentsLandingPageRoute(), false)
                }
            }
        )
    }
}

/**
 * The domestic summary. The stored envelope goes in as orderId and the envelope body as orderType,
 * matching how the landing stored them.
 */
internal fun NavGraphBuilder.domesticPaymentSummary(
    paymentsLocalization: PaymentsLocalization,
    context: Context?,
    navController: NavController,
) {
    composable(domesticPaymentSummaryPageRoute()) {
        // View models are shared through the parent graph's back stack entry
        val parentEntry = remember(it) {
            navController.getBackStackEntry(t.a(25845))
        }
        val paymentsSharedViewModel = viewModel<DomesticPaymentSharedViewModel>(parentEntry)
        val paymentSuccessSharedViewModel =
            viewModel<PaymentSuccessSharedViewModel>(parentEntry)

        DomesticPaymentSummaryScreen(
            localization = paymentsLocalization.domesticPaymentSummaryLocalization,
            info = paymentsSharedViewModel.paymentInfo,
            orderId = paymentsSharedViewModel.xmlOrderEnvelope,
            orderType = paymentsSharedViewModel.xmlOrderEnvelopeBody,
            data = paymentsSharedViewModel.commissionData,
            controller = navController,
            onNavigateToPinAuthorization = remember(navController) {
                {
                    // Opens the PIN authorisation graph registered at the end of addPaymentsGraph;
                    // that graph's close action pops one entry off the back stack.
                    navController.navigateToAuthorisePin()
                }
            },
            onSuccess = remember(
                paymentSuccessSharedViewModel,
                paymentsSharedViewModel,
                navController
            ) {
                {
                    // The template text is stored before navigating, so the success screen that
                    // reads this view model finds it.
                    paymentSuccessSharedViewModel.templateContent =
                        createUserTemplateXmlDomestic(paymentsSharedViewModel)

                    // Amount, currency and beneficiary name become route values through toString,
                    // so a null paymentInfo yields the text "null" for each of them. The order
                    // type is the fixed t.a(25847) value.
                    navController.navigate(
                        successRoute(
                            paymentsSharedViewModel.paymentInfo?.amount.toString(),
                            paymentsSharedViewModel.paymentInfo?.amountCurrency.toString(),
                            t.a(25847),
                            paymentsSharedViewModel.paymentInfo?.beneficiaryName.toString()
                        )
                    )
                }
            },
            onError = remember(navController) {
                {
                    navController.navigate(failureRoute())
                }
            },
            onBack = remember(navController) {
                {
                    navController.popBackStack(domesticPaymentLandingPageRoute(), false)
                }
            },
            onLeave = remember(context) {
                {
                    // Same leave behaviour as the internal summary, with the page taken from
                    // t.a(25848).
                    PageController.getInstance()
                        .goToPage(t.a(25848))
                    (context as? Activity)?.finish()
                }
            },
        )
    }
}

/**
 * Internal transfers reach the success screen through this helper. It reads amount and currency
 * from the view model when success is reported, not when the summary was composed.
 */
private fun navigateToSuccessFromInternalPayment(
    navController: NavController,
    internalPaymentViewModel: InternalPaymentSharedViewModel,
) {
    // The same value is used as order type and as template name
    val orderType = t.a(25774)
    // Example: an amount whose text is 250.0, currency EUR and order type o give
    // successRoute("250.0", "EUR", o, o). The success screen then shows o both as recipient and as
    // template name.
    navController.navigate(
        successRoute(
            internalPaymentViewModel.paymentInfo?.amount.toString(),
            internalPaymentViewModel.paymentInfo?.amountCurrency.toString(),
            orderType,
            orderType
        )
    )
}

/**
 * The within-bank landing, with the same shape as the domestic landing: it stores four values in
 * the shared view model before opening its summary, and pops to the menu on cancel.
 */
@Composable
private fun withinBankPaymentLanding(
    localization: PaymentsLocalization,
    accounts: List<AuthorizedDebitAccount>,
    navController: NavController,
    animatedContentScope: AnimatedContentScope,
    navBackStackEntry: NavBackStackEntry
) {
    // All shared view models are scoped to the same parent back stack entry
    val parentEntry = remember(navBackStackEntry) {
        navController.getBackStackEntry(t.a(25854))
    }

    // Three view models from one parent entry: the payment data for the summary, plus the repeat
    // and template selections set by the overview and the template list.
    val viewModel = viewModel<WithinBankPaymentSharedViewModel>(parentEntry)

    val paymentsOverviewSharedViewModel = viewModel<PaymentsOverviewSharedViewModel>(parentEntry)

    val paymentTemplatesSharedViewModel = viewModel<PaymentTemplatesSharedViewModel>(parentEntry)

    WithinBankPaymentLandingScreen(
        localization = localization.withinBankPaymentLandingLocalization,
        debitAccounts = prepareAccounts(accounts, PaymentType.ALINTRA),
        repeatPayment = paymentsOverviewSharedViewModel.repeatPayment,
        templatePayment = paymentTemplatesSharedViewModel.templatePayment,
        onNavigateToSummaryScreen = { paymentInfo, xmlOrderEnvelope, xmlOrderEnvelopeBody, commissionData ->

            viewModel.paymentInfo = paymentInfo
            viewModel.xmlOrderEnvelope = xmlOrderEnvelope
            viewModel.xmlOrderEnvelopeBody = xmlOrderEnvelopeBody
            viewModel.commissionData = commissionData

            navController.navigate(withinBankPaymentSummaryPageRoute())
        },
        onError = {
            navController.navigate(failureRoute())
        },
        onCancel = {
            navController.popBackStack(
                route = paymentsLandingPageRoute(),
                inclusive = false
            )
        }
    )
}

/**
 * The within-bank summary. The envelope becomes orderId and the envelope body becomes orderKey.
 */
@Composable
private fun withinBankPaymentSummary(
    localization: PaymentsLocalization,
    navController: NavController,
    context: Context,
    animatedContentScope: AnimatedContentScope,
    navBackStackEntry: NavBackStackEntry
) {
    // Both shared view models are scoped to the same parent back stack entry
    val parentEntry = remember(navBackStackEntry) {
        navController.getBackStackEntry(t.a(25864))
    }

    val viewModel = viewModel<WithinBankPaymentSharedViewModel>(parentEntry)

    val paymentSuccessSharedViewModel = viewModel<PaymentSuccessSharedViewModel>(parentEntry)

    // On success the within-bank template text is stored first. Then the success route is built
    // with the t.a(25866) order type and the beneficiary name as template name.
    WithinBankPaymentSummaryScreen(
        localization = localization.withinBankPaymentSummaryLocalization,
        info = viewModel.paymentInfo,
        orderId = viewModel.xmlOrderEnvelope,
        orderKey = viewModel.xmlOrderEnvelopeBody,
        data = viewModel.commissionData,
        controller = navController,
        onNavigateToPinAuthorization = {
            navController.navigateToAuthorisePin()
        },
        onPaymentSuccess = {
            paymentSuccessSharedViewModel.templateContent = createUserTemplateXmlWithin(viewModel)
            val amount = viewModel.paymentInfo?.amount.toString()
            val currency = viewModel.paymentInfo?.amountCurrency.toString()
            val beneficiary = viewModel.paymentInfo?.beneficiaryName.toString()
            navController.navigate(
                successRoute(
                    amount = amount,
                    currency = currency,
                    orderType = t.a(25866),
                    templateName = beneficiary
                )
            ) },
        onPaymentError = {
            navController.navigate(failureRoute())
        },
        onBack = {
            navController.popBackStack(
                route = withinBankPaymentLandingPageRoute(),
                inclusive = false
            )
        },
        onLeave = {
            PageController.getInstance().goToPage(t.a(25867))
            (context as? Activity)?.finish()
        }
    )
}

/**
 * The first foreign step stores the entered paymentInfo and moves on. navigateBack pops only the
 * top entry, while navigateToLanding pops everything above the menu.
 */
private fun NavGraphBuilder.foreignPaymentLandingFirstPage(
    paymentsLocalization: PaymentsLocalization,
    authorizedDebitAccounts: List<AuthorizedDebitAccount>,
    navHostController: NavController,
) = composable(
    route = foreignPaymentLandingFirstPageRoute(),
) {
    // Shared view models are scoped to the enclosing graph's back stack entry.
    val parentEntry = remember(it) { navHostController.getBackStackEntry(StringLookup.lookup(25873)) }
    val foreignPaymentSharedViewModel: ForeignPaymentSharedViewModel = viewModel(viewModelStoreOwner = parentEntry)
    val paymentsOverviewSharedViewModel: PaymentsOverviewSharedViewModel = viewModel(viewModelStoreOwner = parentEntry)
    val paymentTemplatesSharedViewModel: PaymentTemplatesSharedViewModel = viewModel(viewModelStoreOwner = parentEntry)

    ForeignPaymentLandingFirstScreen(
        localization = paymentsLocalization.foreignPaymentLandingFirstLocalization,
        debitAccounts = prepareAccounts(authorizedDebitAccounts, PaymentType.ALFOREIGN),
        repeatPayment = paymentsOverviewSharedViewModel.repeatPayment,
        templatePayment = paymentTemplatesSharedViewModel.templatePayment,
        navigate = remember(foreignPaymentSharedViewModel, navHostController) {
            {
                // Overwrites any earlier paymentInfo, so going back to this step and continuing
                // replaces what the later steps saw.
                foreignPaymentSharedViewModel.paymentInfo = it

                navHostController.navigate(foreignPaymentLandingSecondPageRoute())
            }
        },
        navigateBack = remember(navHostController) { { navHostController.popBackStack() } },
        navigateToLanding = remember(navHostController) { { navHostController.popBackStack(paymentsLandingPageRoute(), false) } },
    )
}

/**
 * The second foreign step receives the first step's paymentInfo and the overview's repeat payment.
 * onContinue replaces paymentInfo with the updated value before opening the third step.
 */
private fun NavGraphBuilder.foreignPaymentLandingSecondPage(
    paymentsLocalization: PaymentsLocalization,
    navHostController: NavController,
) = composable(
    route = foreignPaymentLandingSecondPageRoute(),
) {
    val parentEntry = remember(it) { navHostController.getBackStackEntry(StringLookup.lookup(25881)) }
    val foreignPaymentSharedViewModel: ForeignPaymentSharedViewModel = viewModel(viewModelStoreOwner = parentEntry)
    val paymentsOverviewSharedViewModel: PaymentsOverviewSharedViewModel = viewModel(viewModelStoreOwner = parentEntry)

    ForeignPaymentLandingSecondScreen(
        localization = paymentsLocalization.foreignPaymentLandingSecondLocalization,
        info = foreignPaymentSharedViewModel.paymentInfo,
        repeatPayment = paymentsOverviewSharedViewModel.repeatPayment,
        onContinue = remember(foreignPaymentSharedViewModel, navHostController) {
            {
                foreignPaymentSharedViewModel.paymentInfo = it

                navHostController.navigate(foreignPaymentLandingThirdPageRoute())
            }
        },
        onError = remember(navHostController) { { navHostController.navigate(failureRoute()) } },
        onBack = remember(navHostController) { { navHostController.popBackStack(foreignPaymentLandingFirstPageRoute(), false) } },
    )
}

/**
 * The third step stores the final paymentInfo with the envelope, envelope body and commission
 * data, which are the four values foreignPaymentSummary reads.
 */
private fun NavGraphBuilder.foreignPaymentLandingThirdPage(
    paymentsLocalization: PaymentsLocalization,
    navHostController: NavController,
) = composable(
    route = foreignPaymentLandingThirdPageRoute(),
) {
    val parentEntry = remember(it) { navHostController.getBackStackEntry(StringLookup.lookup(25889)) }
    val foreignPaymentSharedViewModel: ForeignPaymentSharedViewModel = viewModel(viewModelStoreOwner = parentEntry)

    ForeignPaymentLandingThirdScreen(
        localization = paymentsLocalization.foreignPaymentLandingThirdLocalization,
        paymentInfo = foreignPaymentSharedViewModel.paymentInfo,
        onNavigateToSummaryScreen = remember(foreignPaymentSharedViewModel, navHostController) {
            { paymentInfo, xmlOrderEnvelope, xmlOrderEnvelopeBody, commissionData ->
                foreignPaymentSharedViewModel.paymentInfo = paymentInfo
                foreignPaymentSharedViewModel.xmlOrderEnvelope = xmlOrderEnvelope
                foreignPaymentSharedViewModel.xmlOrderEnvelopeBody = xmlOrderEnvelopeBody
                foreignPaymentSharedViewModel.commissionData = commissionData

                navHostController.navigate(foreignPaymentSummaryPageRoute())
            }
        },
        onFailure = remember(navHostController) { { navHostController.navigate(failureRoute()) } },
        onBack = remember(navHostController) { { navHostController.popBackStack(foreignPaymentLandingSecondPageRoute(), false) } },
    )
}

/**
 * The foreign summary. The envelope goes in as quoteID and the envelope body as paymentID, and
 * back returns to the third step.
 */
@Composable
private fun foreignPaymentSummary(
    localization: PaymentsLocalization,
    controller: NavController,
    context: Context,
    backStackEntry: NavBackStackEntry
) {
    // View models are shared through the parent graph's back stack entry
    val graphEntry = remember(backStackEntry) {
        controller.getBackStackEntry(strings.StringLookup.get(25678))
    }
    val viewModel: ForeignPaymentSharedViewModel = viewModel(graphEntry)
    val successViewModel: PaymentSuccessSharedViewModel = viewModel(graphEntry)

    ForeignPaymentSummaryScreen(
        localization = localization.foreignPaymentSummaryLocalization,
        paymentInfo = viewModel.paymentInfo,
        quoteID = viewModel.xmlOrderEnvelope,
        paymentID = viewModel.xmlOrderEnvelopeBody,
        commissionData = viewModel.commissionData,
        navController = controller,
        onNavigateToPinAuthorization = remember(controller) { { controller.navigateToAuthorisePin() } },
        onSuccess = remember(successViewModel, viewModel, controller) {
            {
                // The template text inserts thirteen payment fields and is set before navigating.
                successViewModel.templateContent = createUserTemplateXmlForeign(viewModel)

                // The currency here comes from convertedAmountCurrency, whereas the domestic,
                // within-bank and internal success routes take amountCurrency.
                controller.navigate(
                    successRoute(
                        amount = viewModel.paymentInfo?.amount.toString(),
                        currency = viewModel.paymentInfo?.convertedAmountCurrency.toString(),
                        orderType = strings.StringLookup.get(25680),
                        templateName = viewModel.paymentInfo?.beneficiaryName.toString()
                    )
                )
            }
        },
        onError = remember(controller) { { controller.navigate(failureRoute()) } },
        onBack = remember(controller) {
            { controller.popBackStack(foreignPaymentLandingThirdPageRoute(), false) }
        },
        onLeave = remember(context) {
            {
                PageController.getInstance().goToPage(strings.StringLookup.get(25681))
                (context as? Activity)?.finish()
            }
        }
    )
}

/**
 * The overview landing. Each callback writes the chosen value into the shared view model before
 * navigating, so the next screen reads it from the same instance.
 */
@Composable
private fun paymentsOverviewLanding(
    localization: PaymentsLocalization,
    controller: NavController,
    context: Context,
    backStackEntry: NavBackStackEntry
) {
    // View model is shared through the parent graph's back stack entry
    val graphEntry = remember(backStackEntry) {
        controller.getBackStackEntry(strings.StringLookup.get(25687))
    }
    val viewModel: PaymentsOverviewSharedViewModel = viewModel(graphEntry)

    PaymentsOverviewLandingScreen(
        localization = localization.paymentsOverviewLandingLocalization,
        filterData = viewModel.filterData,
        onBack = remember(controller) {
            {
                // popBackStack returns false when the menu route is not on the back stack. The
                // fallback then navigates to the menu, first removing entries up to and including
                // the StringLookup.get(25690) route.
                if (!controller.popBackStack(paymentsLandingPageRoute(), false)) {
                    controller.navigate(paymentsLandingPageRoute()) {
                        popUpTo(strings.StringLookup.get(25690)) {
                            inclusive = true
                        }
                    }
                }
            }
        },
        onFilter = remember(controller) { { controller.navigate(paymentsOverviewFilterPageRoute()) } },
        onPaymentSelected = remember(viewModel, controller) {
            { payment ->
                viewModel.payment = payment

                // A payment whose order type equals StringLookup.get(25693) opens the
                // argument-driven foreign entry, with the workflow id pulled from its order XML.
                // Any other type opens the details screen.
                if (payment.orderType != strings.StringLookup.get(25693)) {
                    controller.navigate(paymentsOverviewDetailsPageRoute())
                } else {
                    controller.navigate(
                        foreignPaymentsRoute(
                            workflowId = getWorkflowId(payment.orderContent),
                            action = null,
                            beneficiaryId = null,
                            beneficiaryCurrency = null,
                            beneficiaryCountry = null
                        )
                    )
                }
            }
        },
        onPdfReady = remember(viewModel, controller) {
            { base64 ->
                viewModel.base64 = base64
                controller.navigate(paymentsOverviewLandingPdfPageRoute())
            }
        },
        onPaymentAction = remember(viewModel, controller, context) {
            { payment ->
                viewModel.repeatPayment = payment

                // repeatPayment is set before the type is checked, so a type that matches no
                // branch leaves it set without navigating. Four branches open a flow landing
                // inside this graph, which reads repeatPayment. Two branches leave through
                // PageController and finish the activity.
                when (payment.orderType) {
                    strings.StringLookup.get(25696) -> {
                        controller.navigate(foreignPaymentLandingFirstPageRoute())
                    }

                    strings.StringLookup.get(25697) -> {
                        controller.navigate(domesticPaymentLandingPageRoute())
                    }

                    strings.StringLookup.get(25698) -> {
                        controller.navigate(internalPaymentLandingPageRoute())
                    }

                    strings.StringLookup.get(25699) -> {
                        PageController.getInstance()
                            .goToPage(strings.StringLookup.get(25700))
                        (context as? Activity)?.finish()
                    }

                    strings.StringLookup.get(25702) -> {
                        PageController.getInstance()
                            .goToPage(strings.StringLookup.get(25703))
                        (context as? Activity)?.finish()
                    }

                    strings.StringLookup.get(25701) -> {
                        controller.navigate(withinBankPaymentLandingPageRoute())
                    }
                }
            }
        }
    )
}

/**
 * The filter screen. Search stores the FilterData and navigates to the overview landing, which
 * reads filterData from the same view model.
 */
@Composable
private fun paymentsOverviewFilter(
    localization: PaymentsLocalization,
    controller: NavController,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    // The view model is shared through a parent back stack entry
    val backStackEntry = remember(entry) { controller.getBackStackEntry(strings.StringLookup.get(25709)) }

    val sharedViewModel = viewModel<PaymentsOverviewSharedViewModel>(viewModelStoreOwner = backStackEntry)

    val filter = localization.paymentsOverviewFilterLocalization
    val onBackClicked: () -> Unit = remember(controller) { { controller.popBackStack(paymentsOverviewLandingPageRoute(), false, false) } }
    val onApplyFilter: (FilterData) -> Unit = remember(sharedViewModel, controller) { { data: FilterData ->
        sharedViewModel.filterData = data
        // navigate pushes a new overview landing entry on top of the filter instead of popping
        // back to the existing one.
        controller.navigate(paymentsOverviewLandingPageRoute())
    } }

    PaymentsOverviewFilterScreen(
        localization = filter,
        onBack = onBackClicked,
        onSearch = onApplyFilter,
    )
}

/**
 * The landing PDF viewer. It shows the base64 text the overview landing stored and pops back to
 * that landing.
 */
@Composable
private fun paymentsOverviewLandingPdf(
    localization: PaymentsLocalization,
    controller: NavController,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    val backStackEntry = remember(entry) { controller.getBackStackEntry(strings.StringLookup.get(25717)) }

    val sharedViewModel = viewModel<PaymentsOverviewSharedViewModel>(viewModelStoreOwner = backStackEntry)

    val landing = localization.paymentsOverviewLandingLocalization
    val base64 = sharedViewModel.base64
    val onBackClicked: () -> Unit = remember(controller) { { controller.popBackStack(paymentsOverviewLandingPageRoute(), false, false) } }

    PaymentsOverviewLandingPdfScreen(
        localization = landing,
        base64 = base64,
        onBack = onBackClicked,
    )
}

/**
 * Payment details. It shows the payment stored by the overview landing, repeats it with the same
 * order-type branches the landing uses, and hands generated PDF text to the details PDF viewer.
 */
@Composable
private fun paymentsDetails(
    localization: PaymentsLocalization,
    controller: NavController,
    context: Context,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    val backStackEntry = remember(entry) { controller.getBackStackEntry(strings.StringLookup.get(25724)) }

    val sharedViewModel = viewModel<PaymentsOverviewSharedViewModel>(viewModelStoreOwner = backStackEntry)

    val details = localization.paymentsOverviewDetailsLocalization
    val payment = sharedViewModel.payment
    val onBackClicked: () -> Unit = remember(controller) { { controller.popBackStack(paymentsOverviewLandingPageRoute(), false, false) } }
    // Some order types are repeated inside this graph, others through another page that replaces this activity
    val onRepeatPayment: (Payment?) -> Unit = remember(sharedViewModel, controller, context) { { repeatPayment: Payment? ->
        sharedViewModel.repeatPayment = repeatPayment
        // A null repeatPayment gives a null order type, which matches no branch, so only the
        // assignment happens.
        when (repeatPayment?.orderType) {
            strings.StringLookup.get(25726) -> controller.navigate(foreignPaymentLandingFirstPageRoute())
            strings.StringLookup.get(25727) -> controller.navigate(domesticPaymentLandingPageRoute())
            strings.StringLookup.get(25728) -> controller.navigate(internalPaymentLandingPageRoute())
            strings.StringLookup.get(25729) -> {
                PageController.getInstance().goToPage(strings.StringLookup.get(25730))
                (context as? Activity)?.finish()
            }
            strings.StringLookup.get(25731) -> controller.navigate(withinBankPaymentLandingPageRoute())
            strings.StringLookup.get(25732) -> {
                PageController.getInstance().goToPage(strings.StringLookup.get(25733))
                (context as? Activity)?.finish()
            }
        }
    } }
    // The PDF text is stored before navigating. The details PDF viewer shares this base64 field
    // with the landing PDF viewer, so it reads this new value rather than one left over from
    // there.
    val onGeneratePdf: (String) -> Unit = remember(sharedViewModel, controller) { { base64: String ->
        sharedViewModel.base64 = base64
        controller.navigate(paymentsOverviewDetailsPdfPageRoute())
    } }

    PaymentsOverviewDetailsScreen(
        localization = details,
        payment = payment,
        onBack = onBackClicked,
        onRepeat = onRepeatPayment,
        onPdfReady = onGeneratePdf,
    )
}

/**
 * The details PDF viewer. Back pops to the details screen, not to the overview landing.
 */
@Composable
private fun paymentsOverviewDetailsPdf(
    localization: PaymentsLocalization,
    controller: NavController,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    val backStackEntry = remember(entry) { controller.getBackStackEntry(strings.StringLookup.get(25740)) }

    val sharedViewModel = viewModel<PaymentsOverviewSharedViewModel>(viewModelStoreOwner = backStackEntry)

    val details = localization.paymentsOverviewDetailsLocalization
    val base64 = sharedViewModel.base64
    val onBackClicked: () -> Unit = remember(controller) { { controller.popBackStack(paymentsOverviewDetailsPageRoute(), false, false) } }

    PaymentsOverviewDetailsPdfScreen(
        localization = details,
        base64 = base64,
        onBack = onBackClicked,
    )
}

/**
 * The template list. Regular templates are stored in the shared view model and open either a flow
 * landing chosen by orderTypeName or the editor. The other two callbacks skip the view model and
 * pass template fields straight into foreignPaymentsRoute.
 */
@Composable
private fun paymentTemplateLanding(
    localization: PaymentsLocalization,
    controller: NavController,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry
) {
    val viewModelEntry = remember(entry) {
        controller.getBackStackEntry(t.a(25747))
    }

    val shared = viewModel<PaymentTemplatesSharedViewModel>(viewModelEntry)

    // The send and edit callbacks for the argument-driven foreign entry differ only in the action
    // value. Both map templateTypeName to beneficiaryId, orderTypeName to beneficiaryCurrency and
    // orderTypeCode to beneficiaryCountry.
    PaymentTemplatesLandingScreen(
        localization = localization.paymentTemplatesLandingLocalization,
        onBack = {
            controller.popBackStack(inclusive = false, route = paymentsLandingPageRoute())
        },
        onSendMoneyRegular = { paymentTemplate ->
            shared.templatePayment = paymentTemplate
            when (paymentTemplate.orderTypeName) {
                // Three order type names are matched, opening the foreign, domestic and
                // within-bank landings. Any other name stores the template but navigates nowhere.
                t.a(25750) -> {
                    controller.navigate(foreignPaymentLandingFirstPageRoute())
                }
                t.a(25751) -> {
                    controller.navigate(domesticPaymentLandingPageRoute())
                }
                t.a(25752) -> {
                    controller.navigate(route = withinBankPaymentLandingPageRoute())
                }
            }
        },
        onEditRegular = { paymentTemplate ->
            shared.templatePayment = paymentTemplate
            controller.navigate(paymentTemplatesEditPageRoute())
        },
        onSendMoneyWise = { paymentTemplate ->
            controller.navigate(
                foreignPaymentsRoute(
                    workflowId = null,
                    action = t.a(25755),
                    beneficiaryId = paymentTemplate.templateTypeName,
                    beneficiaryCurrency = paymentTemplate.orderTypeName,
                    beneficiaryCountry = paymentTemplate.orderTypeCode
                )
            )
        },
        onEditWise = { template ->
            controller.navigate(
                foreignPaymentsRoute(
                    workflowId = null,
                    action = t.a(25757),
                    beneficiaryId = template.templateTypeName,
                    beneficiaryCurrency = template.orderTypeName,
                    beneficiaryCountry = template.orderTypeCode
                )
            )
        }
    )
}

/**
 * The template editor. It shows the templatePayment stored by onEditRegular and pops back to the
 * template list.
 */
@Composable
private fun paymentTemplatesEdit(
    localization: PaymentsLocalization,
    controller: NavController,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry
) {
    val viewModelEntry = remember(entry) {
        controller.getBackStackEntry(t.a(25763))
    }

    val shared = viewModel<PaymentTemplatesSharedViewModel>(viewModelEntry)

    PaymentTemplatesEditScreen(
        localization = localization.paymentTemplatesEditLocalization,
        template = shared.templatePayment,
        onBack = {
            controller.popBackStack(inclusive = false, route = paymentTemplatesLandingPageRoute())
        },
    )
}

/**
 * The success screen. It reads the four route arguments, replacing any that are missing with
 * defaultValue, and takes the template note from PaymentSuccessSharedViewModel.
 */
@Composable
private fun paymentSuccessDestination(
    localization: PaymentsLocalization,
    controller: NavController,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry
) {
    val viewModelEntry = remember(entry) {
        controller.getBackStackEntry(t.a(25783))
    }

    val defaultValue = t.a(25785)
    // Read under the four argument names the success route declares.
    val amount: String = entry.arguments?.getString(t.a(25645)) ?: defaultValue
    val currency: String = entry.arguments?.getString(t.a(25646)) ?: defaultValue
    val orderType: String = entry.arguments?.getString(t.a(25647)) ?: defaultValue
    val templateName: String = entry.arguments?.getString(t.a(25648)) ?: defaultValue

    val shared = viewModel<PaymentSuccessSharedViewModel>(viewModelEntry)

    // Example: amount "250.0" and currency "EUR" are shown as "250.0 EUR". templateName fills both
    // recipient and templateName, so for an internal transfer, whose template name is its order
    // type, both show that order type.
    PaymentSuccessScreen(
        localization = localization.paymentDialogLocalization,
        recipient = templateName,
        amount = "$amount $currency",
        paymentType = orderType,
        templateName = templateName,
        templateNote = shared.templateContent,
    )
}

// Entry screen of the payments graph: picks the payment flow from the navigation
// arguments, shows the foreign payment screen and the PDF download alerts.
@Composable
internal fun AnimatedContentScope.paymentsScreen(
    context: Context,
    navController: NavController,
    recipientBanks: List<Account>,
    onNavigateToUpi: (String, String, () -> Unit) -> Unit,
    entry: NavBackStackEntry
) {
    // The preferences are opened in private mode on each composition and hold the recent countries
    // and currencies lists.
    val prefs = context.getSharedPreferences(StringLookup.lookup(25803), Context.MODE_PRIVATE)
    // An argument missing from the entry is read as null.
    val paymentStatusRefNumber =
        entry.arguments?.getString(StringLookup.lookup(25804))
    val editBeneficiaryRefNumber =
        entry.arguments?.getString(StringLookup.lookup(25805))
    val editBeneficiaryPaymentType = entry.arguments?.getString(StringLookup.lookup(25806))
    val editBeneficiaryClient = entry.arguments?.getString(StringLookup.lookup(25807))
    val editBeneficiaryInstrumentId =
        entry.arguments?.getString(StringLookup.lookup(25808))

    // The flow type is chosen in priority order. A status reference other than notSpecified
    // selects TransferStatus. Otherwise all four beneficiary arguments must differ from
    // notSpecified, and then the ref number's value picks editing, a new payment with that
    // beneficiary, or a plain new payment. Every other case is a plain new payment.
    val notSpecified = StringLookup.lookup(25809)
    val flowType =
        if (paymentStatusRefNumber != notSpecified) {
            PaymentFlowType.TransferStatus(paymentStatusRefNumber ?: notSpecified)
        } else if (
            editBeneficiaryRefNumber != notSpecified &&
            editBeneficiaryPaymentType != notSpecified &&
            editBeneficiaryClient != notSpecified &&
            editBeneficiaryInstrumentId != notSpecified
        ) {
            if (editBeneficiaryRefNumber == StringLookup.lookup(25810)) {
                // Edit Beneficiary Screen
                PaymentFlowType.EditBeneficiary(
                    editBeneficiaryPaymentType ?: notSpecified,
                    editBeneficiaryClient ?: notSpecified,
                    editBeneficiaryInstrumentId ?: notSpecified
                )
            } else if (editBeneficiaryRefNumber == StringLookup.lookup(25811)) {
                PaymentFlowType.NewPaymentWithBeneficiary(
                    editBeneficiaryPaymentType ?: notSpecified,
                    editBeneficiaryClient ?: notSpecified,
                    editBeneficiaryInstrumentId ?: notSpecified
                )
            } else {
                PaymentFlowType.NewPayment
            }
        } else {
            PaymentFlowType.NewPayment
        }

    // PDF handling state
    val pdfAlertState = remember { mutableStateOf<PdfAlert>(PdfAlert.None) }

    // The cast requires the controller given to addPaymentsGraph to be a NavHostController; any
    // other NavController type throws ClassCastException here. The dependencies are positional, so
    // their order must match ForeignPaymentDependencies' constructor.
    ForeignPaymentScreen(
        navController as NavHostController,
        ForeignPaymentDependencies(
            StringLookup.lookup(25815),
            ForeignPaymentsEntryActivity.Util.initialiseUseCase(),
            ForeignPaymentsEntryActivity.Util.startWorkflowUseCase(),
            ForeignPaymentsEntryActivity.Util.foreignPaymentRequestUseCase(),
            ForeignPaymentsEntryActivity.Util.getPaymentStatusUseCase(),

            recipientBanks,
            Helper.customerIdRetail,

            { first, second, onDone ->
                onNavigateToUpi(first, second, onDone)
            },

            RecentSelectionsManager(
                { getRecentCountries(prefs!!) },
                { getRecentCurrencies(prefs!!) },
                { item ->
                    getRecentCountries(prefs!!).toMutableList().let {
                        // contains relies on SelectableItem equality. A new item is appended at
                        // the end and the whole list is saved again, while a duplicate leaves
                        // preferences untouched. Example: with [A, B] stored, selecting C saves
                        // [A, B, C], and selecting B saves nothing.
                        if (!it.contains(item)) {
                            it.add(item)
                            saveRecentCountries(prefs, it)
                        }
                    }
                },
                { item ->
                    getRecentCurrencies(prefs!!).toMutableList().let {
                        // Currencies follow the same rule: append only when absent, then rewrite
                        // the whole stored list.
                        if (!it.contains(item)) {
                            it.add(item)
                            saveRecentCurrencies(prefs, it)
                        }
                    }
                }
            ),
            0,
            flowType,

            { amount: Double?, debitCurrency: String?, transferCurrency: String? ->
                navController.navigate(foreignPaymentLandingFirstPageRoute())
            },

            // The transfer's PDF arrives as base64 and is saved to a cache file.
            { pdfRef: String -> SaveBase64ToCacheFile(context)(pdfRef)!! },

            { file ->
                savePdfToDownloads(this@paymentsScreen, context, pdfAlertState, file)
            },

            {
                // On close, a screen with a status reference pops to the overview landing. A
                // screen with all four beneficiary arguments pops to the template list. Otherwise
                // nothing is popped.
                val notSpecifiedValue = StringLookup.lookup(25824)
                if (paymentStatusRefNumber != notSpecifiedValue) {
                    navController.popBackStack(
                        paymentsOverviewLandingPageRoute(),
                        inclusive = false
                    )
                } else if (
                    editBeneficiaryRefNumber != notSpecifiedValue &&
                    editBeneficiaryPaymentType != notSpecifiedValue &&
                    editBeneficiaryClient != notSpecifiedValue &&
                    editBeneficiaryInstrumentId != notSpecifiedValue
                ) {
                    navController.popBackStack(
                        paymentTemplatesLandingPageRoute(),
                        inclusive = false
                    )
                }
            },

            DynamicFormValidator(),
            ForeignPaymentsEntryActivity.Util.editBeneficiaryUseCase(),
            ForeignPaymentsEntryActivity.Util.saveBeneficiaryUseCase(),
            ForeignPaymentsEntryActivity.Util.updateBeneficiaryFormUseCase(),

            {
                // This callback always pops to the template list, whatever flow type was chosen.
                navController.popBackStack(
                    paymentTemplatesLandingPageRoute(),
                    inclusive = false
                )
            }
        )
    )

    // Dismissing either alert box sets the state back to None, and the next recomposition then
    // shows no alert.
    when (pdfAlertState.value) {
        PdfAlert.Success ->
            PDFDownloadedAlertBox(true) { pdfAlertState.value = PdfAlert.None }

        PdfAlert.Failure ->
            PDFNotDownloadedAlertBox(true) { pdfAlertState.value = PdfAlert.None }

        PdfAlert.None -> Unit
    }
}

// Payments navigation helpers. They cover saving a PDF to the
// downloads folder and updating its alert state, preparing the list of debit accounts,
// storing and reading recent countries and currencies, reading a workflow id from an order
// XML, and building user template XML for each payment type.
private val savePdfToDownloads : (
    scope: AnimatedContentScope,
    context    : Context,
    state      : MutableState<PdfAlert>,
    file       : File
) -> Unit = { scope, context, state, file ->
    val result = runCatching {
        // Any throwable raised while inserting or copying is caught by runCatching and becomes the
        // Failure alert, so a failed save does not throw to the caller.
        val resolver = context.contentResolver
        // The new Downloads row gets three values: the file's name, the fixed t.a(25821) value and
        // Environment.DIRECTORY_DOWNLOADS. MediaStore.Downloads exists only from API level 29.
        val values = ContentValues().apply {
            put(t.a(25819),
                file.name)
            put(t.a(25820),
                t.a(25821))
            put(t.a(25822),
                Environment.DIRECTORY_DOWNLOADS)
        }
        // When insert returns null, error() throws IllegalStateException inside runCatching, so
        // the Failure alert is shown.
        val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            ?: error(t.a(25823))

            // use closes both streams even when copying throws; copyTo copies the whole cache file
            // into the new Downloads entry.
            resolver.openOutputStream(uri).use { outStream ->
                file.inputStream().use { inStream ->
                    inStream.copyTo(outStream!!)
                }
            }
    }

    updatePdfAlert(
        state,
        if (result.isSuccess) PdfAlert.Success
        else {
            // The stack trace is printed before the Failure state is set.
            result.exceptionOrNull()?.printStackTrace()
            PdfAlert.Failure
        }
    )
}

/**
 * Filters the debit accounts for each payment type. The when has no else branch, so adding a
 * PaymentType value requires a branch here. Example: three accounts, one of them with
 * productCodeCore equal to t.a(25963), give three accounts for ALINTERNAL and two for ALINTRA,
 * ALDOMESTIC and ALFOREIGN.
 */
fun prepareAccounts(
    accounts: List<AuthorizedDebitAccount>,
    paymentType: PaymentType
): List<AuthorizedDebitAccount> =
    when (paymentType) {
        // toList returns a new list rather than the caller's own instance.
        PaymentType.ALINTERNAL ->           // zadrži sve
            accounts.toList()

        PaymentType.ALINTRA,
        PaymentType.ALDOMESTIC,
        PaymentType.ALFOREIGN ->
            accounts.filter { it.productCodeCore != t.a(25963) }
    }

/**
 * Serialises the whole list to JSON and replaces the stored string; apply writes to disk
 * asynchronously.
 */
fun saveRecentCountries(prefs: SharedPreferences, items: List<SelectableItem>) {
    val json = gson.toJson(items)
    prefs.edit().putString(t.a(25966), json).apply()
}

/**
 * A missing key yields an empty list. The TypeToken keeps the generic element type that erasure
 * would otherwise lose, so Gson builds SelectableItem objects.
 */
fun getRecentCountries(prefs: SharedPreferences): List<SelectableItem> {
    val json = prefs.getString(t.a(25938), null) ?: return emptyList()
    val type = object : TypeToken<List<SelectableItem>>() {}.type
    return gson.fromJson(json, type)
}

/**
 * Same scheme as saveRecentCountries, storing the currency list under its own key.
 */
fun saveRecentCurrencies(prefs: SharedPreferences, items: List<SelectableItem>) {
    val json = gson.toJson(items)
    prefs.edit().putString(t.a(25969), json).apply()
}

fun getRecentCurrencies(prefs: SharedPreferences): List<SelectableItem> {
    val json = prefs.getString(t.a(25941), null) ?: return emptyList()
    val type = object : TypeToken<List<SelectableItem>>() {}.type
    return gson.fromJson(json, type)
}

/**
 * Converts the order XML with XML.toJSONObject, walks four nested objects by name and returns the
 * string stored under the final key. If the innermost object lacks that key, or a nested level is
 * null, the fixed t.a(25949) value is returned.
 */
fun getWorkflowId(orderContent: String?): String {

    val workflowId: String

    val xmlStr : JSONObject = XML.toJSONObject(orderContent)
    if (xmlStr.getJSONObject(t.a(25943)) != null){

    if (xmlStr.getJSONObject(t.a(25943)).getJSONObject(t.a(25944))  != null){

    if (xmlStr.getJSONObject(t.a(25943)).getJSONObject(t.a(25944)).getJSONObject(
        t.a(25945)) != null){

    if (xmlStr.getJSONObject(t.a(25943)).getJSONObject(t.a(25944)).getJSONObject(
        t.a(25945)).getJSONObject(
        t.a(25946)) != null){

    if(xmlStr.getJSONObject(t.a(25943)).getJSONObject(t.a(25944)).getJSONObject(
        t.a(25945)).getJSONObject(
        t.a(25946)).has(t.a(25947))){

    // Reached only after every nested level has been checked and the key has been found.
    workflowId = xmlStr.getJSONObject(t.a(25943)).getJSONObject(t.a(25944)).getJSONObject(
        t.a(25945)).getJSONObject(
        t.a(25946)).getString(t.a(25947))

        return workflowId
    }

    }
    }
    }
    }


    return t.a(25949)

}

/**
 * Interleaves fixed text fragments with payment fields and removes common indentation with
 * trimIndent. String concatenation turns a null field, or a null paymentInfo, into the text
 * "null". The fields are the beneficiary name twice, the converted-amount currency, the amount
 * currency and the beneficiary account number.
 */
fun createUserTemplateXmlDomestic(viewModel: DomesticPaymentSharedViewModel): String =
    (t.a(25895) + viewModel.paymentInfo?.beneficiaryName +
        t.a(25896) + viewModel.paymentInfo?.beneficiaryName +
        t.a(25897) + viewModel.paymentInfo?.convertedAmountCurrency +
        t.a(25898) + viewModel.paymentInfo?.amountCurrency +
        t.a(25899) + viewModel.paymentInfo?.beneficiaryAccountNumber +
        t.a(25900)).trimIndent()

/**
 * Same shape and fields as the domestic builder, read from the within-bank view model.
 */
fun createUserTemplateXmlWithin(viewModel: WithinBankPaymentSharedViewModel): String =
    (t.a(25917) + viewModel.paymentInfo?.beneficiaryName +
        t.a(25918) + viewModel.paymentInfo?.beneficiaryName +
        t.a(25919) + viewModel.paymentInfo?.convertedAmountCurrency +
        t.a(25920) + viewModel.paymentInfo?.amountCurrency +
        t.a(25921) + viewModel.paymentInfo?.beneficiaryAccountNumber +
        t.a(25922)).trimIndent()

/**
 * The foreign variant, with thirteen field insertions that also cover bank name, address,
 * countries, SWIFT and bank codes, and the intermediary bank. Null values appear as "null".
 */
fun createUserTemplateXmlForeign(viewModel: ForeignPaymentSharedViewModel): String =
    (t.a(25902) + viewModel.paymentInfo?.beneficiaryName +
        t.a(25903) + viewModel.paymentInfo?.beneficiaryBankName +
        t.a(25904) + viewModel.paymentInfo?.beneficiaryName +
        t.a(25905) + viewModel.paymentInfo?.beneficiaryAddress +
        t.a(25906) + viewModel.paymentInfo?.convertedAmountCurrency +
        t.a(25907) + viewModel.paymentInfo?.amountCurrency +
        t.a(25908) + viewModel.paymentInfo?.beneficiaryCountry +
        t.a(25909) + viewModel.paymentInfo?.beneficiaryAccountNumber +
        t.a(25910) + viewModel.paymentInfo?.beneficiarySwiftCode +
        t.a(25911) + viewModel.paymentInfo?.beneficiaryBankCode +
        t.a(25912) + viewModel.paymentInfo?.beneficiaryBankCountry +
        t.a(25913) + viewModel.paymentInfo?.intermediaryBankSwift +
        t.a(25914) + viewModel.paymentInfo?.intermediaryBankName +
        t.a(25915)).trimIndent()

/**
 * Writing a MutableState schedules recomposition of its readers, here the when in paymentsScreen
 * that picks which alert box to show.
 */
private fun updatePdfAlert(state: MutableState<PdfAlert>, alert: PdfAlert) {
    state.value = alert
}
