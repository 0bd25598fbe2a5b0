/*
 * Builds the nested navigation graph for the profile area: a landing screen, personal data,
 * contact details, edit contact details and an OTP sub-graph. Every screen fetches one
 * MyProfileLandingCommonViewModel scoped to the parent graph's back-stack entry, so details stored
 * with setUserDetails before navigating are read by the next screen. Saving a phone number on the
 * edit screen splits the number held by that model and opens the OTP flow, whose use case shares
 * the RetailService created when the graph is built. RunningCaption draws a caption with a
 * tappable link that the OTP use case shows.
 */
package rs.seldedex.mBanking.mobrix.my_profile

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.garmeren.mobrix.otp.addOtpGraph
import com.garmeren.mobrix.otp.emailscreen.EmailPhone
import com.garmeren.mobrix.otp.otpscreen.InputType
import com.garmeren.mobrix.otp.otpscreen.OtpConfig
import com.garmeren.mobrix.otp.otpscreen.OtpType
import rs.seldedex.mBanking.mobrix.my_profile.common.MyProfileLandingCommonViewModel
import rs.seldedex.mBanking.mobrix.my_profile.contactDetails.MyProfileContactDetailsScreen
import rs.seldedex.mBanking.mobrix.my_profile.contactDetails.MyProfileEditContactDetailsScreen
import rs.seldedex.mBanking.mobrix.my_profile.landing.MyProfileLandingScreen
import rs.seldedex.mBanking.mobrix.my_profile.personalData.MyProfilePersonalDataScreen
import rs.seldedex.mBanking.services.RetailService
import StringLookup.StringLookup
import com.garmeren.mobrix.otp.navigateToOtp

@JvmField
val STATE: String? = null
@JvmField
val FEATURE_ROUTE: String? = null

// Initialises the string lookup for this file's class
private val stringTable = StringLookup.register(object {}.javaClass.enclosingClass, 2056)

/**
 * Route names come from the string lookup; the landing route also serves as a prefix, with
 * different suffixes appended for the graph start, the composable pattern and the result
 * navigation.
 */
fun landingPageRoute() = StringLookup.get(101767)
fun personalDataRoute() = StringLookup.get(101772)
fun contactDetailsRoute() = StringLookup.get(101765)
fun editContactDetailsRoute() = StringLookup.get(101766)

fun myProfileRoute() = StringLookup.get(101768)
/**
 * Navigates to the bare landing route; the empty default builder leaves the navigation options
 * unchanged.
 */
fun NavController.navigateToMyProfile(builder: NavOptionsBuilder.() -> Unit = { }) = this.navigate(landingPageRoute(), builder)

/**
 * Must run inside a NavHost builder, and context must be an Activity, because closing the landing
 * screen casts it to one before calling finish.
 */
fun NavGraphBuilder.addMyProfileGraph(
    navController: NavController,
    context: Context,
    localization: MyProfileLocalization = MyProfileLocalization(),
) {
    // One service instance per graph build, used only by the OTP use case below.
    val service = RetailService()
    navigation(startDestination = landingPageRoute() + StringLookup.get(101708), route = StringLookup.get(101709)) {
        composable(
            landingPageRoute() + StringLookup.get(101711),
            arguments = listOf(navArgument(StringLookup.get(101712)) {
                type = NavType.IntType
                defaultValue = 0
            })
        ) {
            // When the parent graph has a route, the ViewModel is stored on that graph's
            // back-stack entry, so all four destinations get the same instance; remember keyed on
            // the entry avoids repeating the lookup on recomposition. With no parent route it
            // falls back to the local owner, and with neither it throws.
            val sharedViewModel: MyProfileLandingCommonViewModel = viewModel<MyProfileLandingCommonViewModel>(
                viewModelStoreOwner = it.destination.parent?.route
                    ?.let { route -> remember(it) { navController.getBackStackEntry(route) } }
                    ?: LocalViewModelStoreOwner.current
                    ?: throw IllegalStateException(StringLookup.get(101719)),
                factory = object : ViewModelProvider.Factory {
                    // The factory ignores modelClass and always builds
                    // MyProfileLandingCommonViewModel; the unchecked cast holds because it is only
                    // requested for that class.
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return MyProfileLandingCommonViewModel() as T
                    }
                }
            )
            MyProfileLandingScreen(
                localization.myProfileLandingScreen,
                closeActivity = { (context as Activity).finish() },
                openPersonalDataScreen = { userDetails ->
                    sharedViewModel.setUserDetails(userDetails)
                    navController.navigate(personalDataRoute()) },
                openContactDetailsScreen = { userDetails ->
                    sharedViewModel.setUserDetails(userDetails)
                    navController.navigate(contactDetailsRoute()) },
                updatePosition = it.arguments?.getInt(StringLookup.get(101725)) ?: 0,
            )
        }
        composable(
            personalDataRoute()
        ) {
            // Same parent-scoped lookup, so this gets the instance the landing screen filled
            // rather than a new one, as long as the parent graph has a route.
            val sharedViewModel: MyProfileLandingCommonViewModel = viewModel<MyProfileLandingCommonViewModel>(
                viewModelStoreOwner = it.destination.parent?.route
                    ?.let { route -> remember(it) { navController.getBackStackEntry(route) } }
                    ?: LocalViewModelStoreOwner.current
                    ?: throw IllegalStateException(StringLookup.get(101734)),
                factory = object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return MyProfileLandingCommonViewModel() as T
                    }
                }
            )
            MyProfilePersonalDataScreen(localization.myProfilePersonalDataScreen, model = sharedViewModel, onNavigationBackClick = { navController.popBackStack() })
        }
        composable(
            contactDetailsRoute()
        ) {
            val sharedViewModel: MyProfileLandingCommonViewModel = viewModel<MyProfileLandingCommonViewModel>(
                viewModelStoreOwner = it.destination.parent?.route
                    ?.let { route -> remember(it) { navController.getBackStackEntry(route) } }
                    ?: LocalViewModelStoreOwner.current
                    ?: throw IllegalStateException(StringLookup.get(101745)),
                factory = object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return MyProfileLandingCommonViewModel() as T
                    }
                }
            )
            // The edit action stores the details it was given before opening the edit screen,
            // which reads them from the same model.
            MyProfileContactDetailsScreen(localization.myProfileContactDetailsScreen, model = sharedViewModel, onRightBarButtonActionEdit = { userDetails ->
                sharedViewModel.setUserDetails(userDetails)
                navController.navigate(editContactDetailsRoute()) }, onLeftBarButtonAction = { navController.popBackStack() })
        }
        composable(editContactDetailsRoute()) { it ->
            val sharedViewModel: MyProfileLandingCommonViewModel = viewModel<MyProfileLandingCommonViewModel>(
                viewModelStoreOwner = it.destination.parent?.route
                    ?.let { route -> remember(it) { navController.getBackStackEntry(route) } }
                    ?: LocalViewModelStoreOwner.current
                    ?: throw IllegalStateException(StringLookup.get(101757)),
                factory = object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return MyProfileLandingCommonViewModel() as T
                    }
                }
            )
            // onNavigate starts phone verification through OTP. onResult navigates to the landing
            // route with the result appended as a path value, pushing a new landing entry instead
            // of popping back.
            MyProfileEditContactDetailsScreen(
                localization.myProfileEditContactDetailsScreen,
                commonViewModel = sharedViewModel,
                controller = navController,
                onNavigate = {
                    sendOtpToPhone(
                        navController, sharedViewModel
                    )
                }, // Handle phone save
                onBack = { navController.popBackStack() },
                onResult = { navController.navigate(landingPageRoute() + StringLookup.get(101764) + it) },
            )
        }
        // The OTP sub-graph sits inside the profile graph, and its use case pops back to
        // contactDetailsRoute, which is in the same graph.
        addOtpGraph(
            navController = navController,
            otpConfig = OtpConfig(
                InputType.PHONE,
                OtpType.NUMERIC,
                60,
                6,
                false,
                false
            ),
            otpUseCase = MyProfileOtpUseCase(
                retailService = service,
                navController = navController
            )
        )
    }
}


private fun sendOtpToPhone(
    navController: NavController,
    model: MyProfileLandingCommonViewModel
) {

    // The first three characters become the prefix and the rest the number, e.g. "123456789" gives
    // "123" and "456789"; a number shorter than three characters makes substring throw.
    val phonePrefix = model.phoneNumber.substring(0, 3)
    val phoneNumber = model.phoneNumber.substring(3, model.phoneNumber.length)

    navController.navigateToOtp(
        emailPhone = EmailPhone.Phone(
            prefix = phonePrefix,
            phone = phoneNumber
        ),
    )
}

@Composable
fun RunningCaption(
    emailPhone: EmailPhone, navigateToChangePhoneNumber: () -> Unit
) {
    val baseText = emailPhone.base

    // The base text sits between two fixed fragments, followed by a link segment whose span
    // carries a string annotation.
    val annotatedString = buildAnnotatedString {
        append(StringLookup.get(101697) + baseText + StringLookup.get(101698))
        pushStringAnnotation(StringLookup.get(101699), StringLookup.get(101700))
        withStyle(
            style = SpanStyle(
                color = Color(0xFF1E88E5), textDecoration = TextDecoration.Underline
            )
        ) {
            append(StringLookup.get(101701))
        }
        // pop closes the annotation, so only the styled link text carries it and taps elsewhere
        // find nothing.
        pop()
    }

    ClickableText(
        text = annotatedString,
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 16.sp),
        onClick = { offset ->
            annotatedString.getStringAnnotations(
                tag = StringLookup.get(101703), start = offset, end = offset
            ).firstOrNull()?.let { navigateToChangePhoneNumber() }
        })
}
