package com.garmeren.mobrix.otp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.garmeren.mobrix.countryselection.CountrySelectionScreen
import com.garmeren.mobrix.countryselection.CountrySelectionScreenLocalization
import com.garmeren.mobrix.countryselection.usecase.GetCountriesUseCase
import com.garmeren.mobrix.otp.common.OtpCommonViewModel
import com.garmeren.mobrix.otp.emailscreen.EmailPhone
import com.garmeren.mobrix.otp.emailscreen.EmailPhoneConfig
import com.garmeren.mobrix.otp.emailscreen.EmailPhoneScreen
import com.garmeren.mobrix.otp.events.OtpEventsConfiguration
import com.garmeren.mobrix.otp.otpscreen.InputType
import com.garmeren.mobrix.otp.otpscreen.OtpConfig
import com.garmeren.mobrix.otp.otpscreen.OtpScreen
import com.garmeren.mobrix.otp.successscreen.SuccessScreen
import com.garmeren.mobrix.otp.useCases.EmailPhoneUseCase
import com.garmeren.mobrix.otp.useCases.OtpUseCase
import com.garmeren.mobrix.otp.useCases.SmsUseCase
import com.garmeren.mobrix.templates.data.countryselection.Country
import ypncmcas.t

@JvmField
val FEATURE_ROUTE: String? = null

fun introRoute(flowIdentifier: String): String = flowIdentifier + t.a(36126)

fun otpScreen(flowIdentifier: String): String = flowIdentifier + t.a(36143)

fun successScreen(flowIdentifier: String): String = flowIdentifier + t.a(36147)

fun phonePrefixSelection(flowIdentifier: String): String = flowIdentifier + t.a(36145)

/**
 * The navigate helpers apply localFlowId themselves, so callers pass the same raw flowIdentifier
 * they gave addOtpGraph.
 */
fun localFlowId(flowIdentifier: String): String = t.a(36128) + flowIdentifier

/**
 * Navigates to the OTP screen for the given e-mail or phone number.
 * @param emailPhone An e-mail, or a phone number with its prefix, to be shown in OTP screen
 * @param flowIdentifier An identifier to differentiate between potential multiple flows in the same navigation graph. Should be the same flowIdentifier as in addOtpGraph
 * @param builder An options builder for the navigation
 */
fun NavController.navigateToOtp(
    emailPhone: EmailPhone,
    flowIdentifier: String = t.a(36140),
    builder: NavOptionsBuilder.() -> Unit = {},
) {
    // Routes are built from localFlowId, as in addOtpGraph, so a matching flowIdentifier resolves
    // to that graph's destinations.
    val otpRoute = otpScreen(localFlowId(flowIdentifier))
    val initArgs = t.a(36138)
    val destination = when (emailPhone) {
        is EmailPhone.Email -> otpRoute + initArgs + emailPhone.email + initArgs
        is EmailPhone.Phone -> otpRoute + initArgs + emailPhone.phone + t.a(36139) + emailPhone.prefix
    }
    navigate(destination, builder)
}

/**
 * Navigates to the screen with the e-mail or phone input.
 * @param flowIdentifier An identifier to differentiate between potential multiple flows in the same navigation graph. Should be the same flowIdentifier as in addOtpGraph
 * @param builder An options builder for the navigation
 */
fun NavController.navigateToEmailPhone(
    flowIdentifier: String = t.a(36132),
    builder: NavOptionsBuilder.() -> Unit = {},
) {
    navigate(introRoute(localFlowId(flowIdentifier)), builder)
}

/**
 * Adds the OTP flow graph to your navigation graph.
 *
 * Use navController.navigateToOtp(...) to pass in the phone number/e-mail, or navController.navigateToEmailPhone(...) to only navigate to the phone/e-mail input.
 */
fun NavGraphBuilder.addOtpGraph(
    navController: NavController,
    otpUseCase: OtpUseCase,
    otpConfig: OtpConfig,
    emailPhoneUseCase: EmailPhoneUseCase? = null,
    emailPhoneConfig: EmailPhoneConfig = EmailPhoneConfig.Email(),
    flowIdentifier: String = t.a(36081),
    smsUseCase: SmsUseCase? = null,
    /** callback to execute when the flow is finished */
    onDone: (() -> Unit)? = null,
    /** callback to execute when user cancels the flow */
    onCancel: (() -> Unit)? = null,
    localizer: OtpLocalizer = OtpLocalizer(),
    eventsConfiguration: OtpEventsConfiguration? = null,
) {
    val localFlowId = localFlowId(flowIdentifier)
    val introRoute = introRoute(localFlowId)

    /** pops back to [introRoute] and navigates up from it if it is on the back stack,
     *  otherwise (something navigated to otpScreen directly) it pops back to the flow's graph **/
    fun flowClose() {
        // popBackStack returns false when introRoute is not on the back stack, which happens when
        // the flow was entered with navigateToOtp. The flow then pops to its graph entry instead.
        // When the intro screen is found, navigateUp leaves it as well.
        if (!navController.popBackStack(introRoute, false)) {
            navController.popBackStack(localFlowId, false)
        } else {
            navController.navigateUp()
        }
    }

    // The graph route is localFlowId. flowClose pops to it as a fallback, and getSharedViewModel
    // scopes the shared view model to it.
    navigation(startDestination = introRoute, route = localFlowId) {
        // Without an emailPhoneUseCase no intro destination is registered, so the flow has to be
        // entered through navigateToOtp.
        if (emailPhoneUseCase != null) {
            composable(introRoute) {
                val sharedViewModel: OtpCommonViewModel = it.getSharedViewModel(navController)
                EmailPhoneScreen(
                    config = emailPhoneConfig,
                    emailPhoneUseCase = emailPhoneUseCase,
                    localizer = localizer.emailPhoneScreen,
                    navigateSuccess = remember(navController, localFlowId) {
                        { emailPhone: EmailPhone ->
                            navController.navigate(otpScreen(localFlowId) + t.a(36097) + when (emailPhone) {
                                is EmailPhone.Email -> emailPhone.email + t.a(36097)
                                is EmailPhone.Phone -> emailPhone.phone + t.a(36098) + emailPhone.prefix
                            })
                        }
                    },
                    onBack = remember(navController, localFlowId, onCancel) {
                        {
                            flowClose()
                            onCancel?.invoke()
                        }
                    },
                    onClose = remember(navController, onCancel) {
                        {
                            // Closing here ends the flow and reports it as a cancel, whether or
                            // not anything could be popped.
                            navController.popBackStack()
                            onCancel?.invoke()
                        }
                    },
                    onPrefixClick = remember(navController, localFlowId) {
                        { navController.navigate(phonePrefixSelection(localFlowId)) }
                    },
                    model = sharedViewModel,
                    configuration = eventsConfiguration,
                )
            }
        }

        // navigateToOtp and moveToOtp append their arguments to otpScreen(localFlowId), so this
        // pattern has to accept the strings they build.
        val otpScreenRoute = otpScreen(localFlowId) + t.a(36083)
        composable(
            otpScreenRoute,
            listOf(
                navArgument(t.a(36084)) { type = NavType.StringType; defaultValue = t.a(36100) },
            )
        ) {
            // If the argument is missing, a fixed fallback is used so the screen still composes.
            val otpEmailPhone = it.arguments?.getString(t.a(36106)) ?: t.a(36105)
            val prefixPhoneNumber = it.arguments?.getString(t.a(36107)) ?: t.a(36105)
            // The argument is read according to otpConfig.inputType, not the EmailPhone type used
            // to navigate. Keep the config and the caller's input kind consistent.
            val emailPhone = when (otpConfig.inputType) {
                InputType.EMAIL -> EmailPhone.Email(otpEmailPhone)
                InputType.PHONE -> EmailPhone.Phone(prefixPhoneNumber, otpEmailPhone)
            }
            OtpScreen(
                localizer = localizer.otpScreen,
                emailPhoneInput = emailPhone,
                otpConfig = otpConfig,
                onBack = remember(navController) {
                    {
                        // Back only pops one screen and fires no callback, unlike onCancel.
                        navController.popBackStack()
                    }
                },
                onDone = remember(otpConfig, navController, localFlowId, onDone) {
                    {
                        // With the success screen enabled, onDone is deferred until that screen
                        // finishes the flow.
                        if (otpConfig.showSuccessScreen) {
                            navController.navigate(successScreen(localFlowId))
                        } else {
                            flowClose()
                            onDone?.invoke()
                        }
                    }
                },
                onLeave = remember(navController, localFlowId, onCancel) {
                    {
                        flowClose()
                        onCancel?.invoke()
                    }
                },
                useCase = otpUseCase,
                smsUseCase = smsUseCase,
                eventsConfiguration = eventsConfiguration,
            )
        }

        composable(successScreen(localFlowId)) {
            SuccessScreen(
                localizer = localizer,
                onContinue = remember(navController, localFlowId, onDone) {
                    {
                        flowClose()
                        onDone?.invoke()
                    }
                },
                onClose = remember(navController, localFlowId, onCancel) {
                    {
                        flowClose()
                        onCancel?.invoke()
                    }
                })
        }

        composable(phonePrefixSelection(localFlowId)) {
            // This is the same graph-scoped OtpCommonViewModel the intro screen gets, so
            // selectCountry reaches EmailPhoneScreen.
            val countrySelectionSharedViewModel: OtpCommonViewModel = it.getSharedViewModel(navController)
            val countrySelectionLocalization = CountrySelectionScreenLocalization(
                title = localizer.emailPhoneScreen.bottomSheetTitle,
                topBarRightActionIconContentDescription = localizer.emailPhoneScreen.topBarClose,
                searchIconContentDescription = localizer.emailPhoneScreen.searchIconContentDescription,
                searchTextPlaceholder = localizer.emailPhoneScreen.searchTextPlaceholder,
            )
            CountrySelectionScreen(
                localization = countrySelectionLocalization,
                null,
                getCountriesUseCase = object : GetCountriesUseCase {
                    override fun getCountries(defaultList: List<Country>): List<Country> {
                        // Without an emailPhoneUseCase the default country list is shown
                        // unchanged.
                        return emailPhoneUseCase?.getCountries(defaultList) ?: defaultList
                    }
                },
                true,
                false,
                onDone = remember(navController, countrySelectionSharedViewModel) {
                    { country: Country? ->
                        navController.popBackStack()
                        // A null country means the selection was dismissed, so the screen only
                        // pops.
                        if (country != null) {
                            countrySelectionSharedViewModel.selectCountry(country)
                        }
                    }
                },
            )
        }
    }

}

/**
 * Returns the view model shared by the screens of the flow's graph; if the destination
 * has no parent graph, the view model of the current store owner is used.
 */
@Composable
private fun NavBackStackEntry.getSharedViewModel(
    navController: NavController,
): OtpCommonViewModel {
    // The factory ignores modelClass and always builds OtpCommonViewModel. It only works because
    // that is the only type requested here.
    val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = OtpCommonViewModel() as T
    }
    // A destination with no parent graph falls back to the view model owner of the current entry.
    // In that case the model is not shared with the other screens.
    val parentRoute = destination.parent?.route
    val viewModel: OtpCommonViewModel = if (parentRoute == null) {
        viewModel(factory = factory)
    } else {
        // getBackStackEntry throws if the parent route is not on the back stack. The lookup is
        // remembered per entry so it runs once, not on every recomposition.
        val ownerStackEntry = remember(this) {
            navController.getBackStackEntry(parentRoute)
        }
        viewModel(ownerStackEntry, factory = factory)
    }
    return viewModel
}
