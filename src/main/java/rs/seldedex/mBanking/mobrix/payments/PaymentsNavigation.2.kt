package rs.seldedex.mBanking.mobrix.payments

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pin.ui.PinAuthorisationDependencies
import com.garmeren.mobrix.pin.ui.PinAuthorizationInteractionInterface
import com.garmeren.mobrix.pin.ui.PinDependencies
import com.garmeren.mobrix.pin.ui.TopBarNavigationType
import com.garmeren.mobrix.pin.ui.addPinAuthorizationGraph
import com.garmeren.mobrix.pin.ui.localization.PinLocalization
import eu.newfrontier.iBanking.mobile.RZBKS.R
import rs.seldedex.mBanking.components.General.LoginComponent.LoginTypeUtil
import rs.seldedex.mBanking.mobrix.payments.dialog.PaymentFailureScreen
import rs.seldedex.mBanking.mobrix.payments.landing.config.PaymentsConfig
import ypncmcas.t

// Registers every payments route with its screen, the success and failure screens,
// the payment entry route and the PIN authorisation graph.
@Composable
fun NavGraphBuilder.addPaymentsGraph(
    navController: NavController,
    pinAuthorizationInteractionInterface: PinAuthorizationInteractionInterface,
    fromAccounts: List<Any>,
    paymentsFromAccounts: List<Any>,
    deeplinkConsumed: (String?, String?, String?) -> Unit,
) {
    // The context is read once when the graph is built. The summary, overview and details screens
    // and the shouldUseTouchId check below all share it.
    val context = LocalContext.current
    // Localization and config are created once and shared by every destination in this graph, so
    // screens do not rebuild them on each navigation.
    val localization = PaymentsLocalization.provideDefaultPaymentLocalization()
    val config = PaymentsConfig.defaiultPaymentConfig
    // Navigating to PaymentsRoute.route opens the landing page, because it is the start
    // destination of this nested graph.
    navigation(
        route = PaymentsRoute.route,
        startDestination = paymentsLandingPageRoute(),
    ) {
        composable(
            route = paymentsLandingPageRoute(),
        ) {
            // Inside composable the receiver is the destination's AnimatedContentScope, which each
            // screen gets as scope.
            paymentsLanding(
                localization = localization,
                config =  config,
                scope = this,
                navController = navController
            )

        }

            composable(
                route = internalPaymentLandingPageRoute()
            ) {
                internalPaymentsLanding(
                    localization = localization,
                    fromAccounts = fromAccounts,
                    scope = this,
                    navController = navController,
                )
            }

            composable(route = internalPaymentSummaryPageRoute()) {
                internalPaymentSummary(
                    localization = localization,
                    scope = this,
                    navController = navController,
                    context = context
                )

            }

            composable(
                route = domesticPaymentLandingPageRoute()
            ) {
                domesticPaymentsLanding(
                    localization = localization,
                    fromAccounts = fromAccounts,
                    scope = this,
                    navController = navController
                )
            }

            composable(
                route = domesticPaymentSummaryPageRoute()
            ) {
                domesticPaymentSummary(
                    localization = localization,
                    scope = this,
                    navController = navController,
                    context = context
                )
            }

            composable(
                route = withinBankPaymentLandingPageRoute()
            ) {
                withinBankPaymentLanding(
                    localization = localization,
                    fromAccounts = fromAccounts,
                    scope = this,
                    navController = navController
                )
            }

            composable(
                route = withinBankPaymentSummaryPageRoute()
            ) {
                withinBankPaymentSummary(
                    localization = localization,
                    scope = this,
                    navController = navController,
                    context = context
                )
            }

            composable(
                route = foreignPaymentLandingFirstPageRoute()
            ) {
                foreignPaymentLandingFirstPage(
                    localization = localization,
                    fromAccounts = fromAccounts,
                    scope = this,
                    navController = navController
                )
            }

            composable(
                route = foreignPaymentLandingSecondPageRoute()
            ) {
                foreignPaymentLandingSecondPage(
                    localization = localization,
                    scope = this,
                    navController = navController,
                )
            }

            composable(
                route = foreignPaymentLandingThirdPageRoute()
            ) {
                foreignPaymentLandingThirdPage(
                    localization = localization,
                    scope = this,
                    navController = navController,
                )
            }

            composable(
                route = foreignPaymentSummaryPageRoute()
            ) {
                foreignPaymentSummary(
                    localization = localization,
                    scope = this,
                    navController = navController,
                    context = context
                )
            }

            composable(
                route = paymentsOverviewLandingPageRoute()
            ) {
                paymentsOverviewLanding(
                    localization = localization,
                    scope = this,
                    navController = navController,
                    context = context
                )
            }

            composable(
                route = paymentsOverviewFilterPageRoute()
            ) {
                paymentsOverviewFilter(
                    paymentsLocalization = localization,
                    scope = this,
                    navController = navController
                )
            }

            composable(
                route = paymentsOverviewLandingPdfPageRoute(),
            ) {
                paymentsOverviewLandingPdf(
                    paymentsLocalization = localization,
                    scope = this,
                    navController = navController
                )
            }
        composable(
            route = paymentsOverviewDetailsPageRoute()
        ) {
            paymentsDetails(
                localization = localization,
                scope = this,
                navController = navController,
                context = context
            )
        }

        composable(
            route = paymentsOverviewDetailsPdfPageRoute()
        ) {
            paymentsOverviewDetailsPdf(
                paymentsLocalization = localization,
                scope = this,
                navController = navController
            )
        }

            composable(
                route = paymentTemplatesLandingPageRoute()
            ) {
                paymentTemplateLanding(
                    localization = localization,
                    scope = this,
                    navController = navController
                )
            }

            composable(
                route = paymentTemplatesEditPageRoute()
            ) {
                paymentTemplatesEdit(
                    paymentsLocalization = localization,
                    scope = this,
                    navController = navController
                )
            }

        // All four success arguments are non-nullable strings with no default. A navigation to the
        // success route must supply every one of them, or the route does not match.
        composable(successRoute(), arguments = listOf(
            navArgument(t.a(25645)) { type = NavType.StringType },
            navArgument(t.a(25646)) { type = NavType.StringType },
            navArgument(t.a(25647)) { type = NavType.StringType },
            navArgument(t.a(25648)) { type = NavType.StringType }
        )) { backStackEntry ->
            PaymentSuccessScreen(
                localization = localization,
                backStackEntry = backStackEntry,
            ) {
                navController.popToMain()
            }
        }

            composable(route = failureRoute()) {
                PaymentFailureScreen(
                    localization = localization.paymentDialogLocalization
                )
            }

            // All five entry arguments are nullable and default to null. This route opens both
            // without parameters and with any subset of them.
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
                // This screen gets paymentsFromAccounts, while the individual payment landings get
                // fromAccounts. The two lists are not interchangeable here.
                paymentsScreen(
                    scope = this,
                    navController = navController,
                    context = context,
                    fromAccounts = paymentsFromAccounts,
                    onDeeplinkConsumed = deeplinkConsumed,
                    shouldPayTemplate = {
                        navController.navigate(
                            route = PaymentsRoute.pinAuthorizationGraphRoute,
                        ) {
                            // The stack is cut back to the landing page, which is kept, before the
                            // PIN graph is pushed. A popBackStack from the PIN flow then lands on
                            // the landing page rather than on this payment screen.
                            popUpTo(paymentsLandingPageRoute()) {
                                inclusive = false
                            }
                        }
                    },
                    authorizePayment = {  },
                    shouldAuthorizePayment = {  }
                )
            }
            // shouldUseTouchId is computed from the stored login type when this graph is composed,
            // not when the PIN screen opens. A later change of login type only takes effect after
            // recomposition.
            addPinAuthorizationGraph(
                dependencies = PinAuthorisationDependencies(
                    pinDependencies = PinDependencies(
                        4,
                        topBarNavigationType = TopBarNavigationType.Close(
                            action = {
                                navController.popBackStack()
                            }
                        ),
                        pinLocalization = PinLocalization(
                            topBarTitle = Localizer.Res(R.string.pin_top_bar_title),
                            subtitle = Localizer.Res(R.string.pin_subtitle)
                        ),
                        illustrationResId = R.drawable.pin_screen_illustration,
                    ),
                    pinAuthorizationInteractionInterface = pinAuthorizationInteractionInterface,
                    shouldUseTouchId = LoginTypeUtil.getLoginType(context) == t.a(25655)
                )
            ) {
                // After authorisation we only need to pop the back stack
                navController.popBackStack()
            }
        }


    }
