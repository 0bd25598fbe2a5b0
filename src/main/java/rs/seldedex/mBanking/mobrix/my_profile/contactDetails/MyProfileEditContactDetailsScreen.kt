/*
 * Renders the contact-details edit form and drives its flow through a screen-scoped view model and
 * a shared commonViewModel. The user edits either the email or the phone, since changing one locks
 * the other, and the save button calls generateSms. On SuccessGenerateSmsState the edited field is
 * recorded in commonViewModel.action before onNavigate. When the screen is composed again with a
 * value in the back stack entry's savedStateHandle, that value is passed to modifyUserDetails
 * along with the email, phone and action held by commonViewModel. The outcome is reported through
 * onResult as 1, 2 or 3.
 */
package rs.seldedex.mBanking.mobrix.my_profile.contactDetails

import android.app.Application
import android.util.Patterns
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.tables.ListSubHeaderSize
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import rs.seldedex.mBanking.mobrix.my_profile.MyProfileLocalization
import rs.seldedex.mBanking.mobrix.my_profile.common.MyProfileLandingCommonViewModel
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.PhoneInputFilter
import ypncmcas.t

/**
 * commonViewModel carries email, phoneNumber and action across the navigation round trip. onResult
 * receives 1 for an email change, 2 for a phone change and 3 for any error.
 */
@Composable
fun MyProfileEditContactDetailsScreen(
    localization: MyProfileLocalization.MyProfileEditContactDetailsLocalization,
    commonViewModel: MyProfileLandingCommonViewModel,
    controller: NavController,
    onNavigate: () -> Unit,
    onBack: () -> Unit,
    onResult: (Int) -> Unit
) {
    val context = LocalContext.current

    // error() throws IllegalStateException when no ViewModelStoreOwner is provided. The view model
    // is keyed to this owner, so every composition under the same owner gets the same instance.
    val activity =
        LocalViewModelStoreOwner.current ?: error(t.a(52590))
    val viewModel: MyProfileEditContactDetailsViewModel =
        viewModel(
            MyProfileEditContactDetailsViewModel::class.java,
            activity,
            factory =
                object : ViewModelProvider.Factory {
                    @SuppressWarnings("unchecked")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        // The view model is built from the Application context, not the
                        // composable's context. The unchecked cast to T holds only because this
                        // factory is used for MyProfileEditContactDetailsViewModel.
                        val application = context.applicationContext as Application
                        return MyProfileEditContactDetailsViewModel(application) as T
                    }
                },
        )

    val userDetails by commonViewModel.userDetails().collectAsStateWithLifecycle()

    // Both fields are seeded once from the userDetails value present at first composition. Because
    // remember has no key, later emissions of userDetails do not overwrite what the user is
    // typing.
    var emailAddress by remember {
        mutableStateOf(userDetails?.email.toString())
    }
    var phoneNumber by remember {
        mutableStateOf(userDetails?.phoneNumber.toString())
    }

    //initial values
    var initialEmail by remember {
        // This is replaced by the seeded email in the first effect when no saved-state value is
        // present. The isEmailTheSame flag compares against it.
        mutableStateOf(t.a(52578))
    }
    var initialPhoneNumber by remember {
        mutableStateOf(t.a(52578))
    }
    // These flags drive both field locking and the save button. Editing one field so that it
    // differs from its initial value disables the other field, so at most one field differs at a
    // time.
    var isPhoneNumberTheSame by remember {
        mutableStateOf(true)
    }
    var isEmailTheSame by remember {
        mutableStateOf(true)
    }

    // This is read on every composition. A non-null value switches the first effect from recording
    // initial values to submitting the change.
    val data = controller.currentBackStackEntry?.savedStateHandle?.get<String>(t.a(52579))

    // Keyed on Unit, this runs once each time the composable enters composition, using the data
    // value seen at that moment.
    LaunchedEffect(Unit) {
        if (data != null) {
            viewModel.modifyUserDetails(
                t.a(81537),
                commonViewModel.email,
                commonViewModel.phoneNumber,
                commonViewModel.action,
                data,
                Helper.retailUser.ticket
            )
        } else {
            // Recording the starting values lets the flags detect edits. Copying them into
            // commonViewModel leaves it holding the unchanged value for whichever field the user
            // does not edit.
            initialEmail = emailAddress
            initialPhoneNumber = phoneNumber

            commonViewModel.email = emailAddress
            commonViewModel.phoneNumber = phoneNumber
        }
    }

    val state by viewModel.screenState().collectAsStateWithLifecycle()

    val PHONE_NUMBER = t.a(52588)
    val EMAIL_ADDRESS = t.a(52589)

    when (state) {

        ScreenState.SuccessModifyUserDetails -> {
            // Keyed on state, so the result is reported once per transition. If action matches
            // neither constant, nothing is reported.
            LaunchedEffect(state) {
                if (commonViewModel.action == EMAIL_ADDRESS) {
                    onResult(1)
                } else if (commonViewModel.action == PHONE_NUMBER) {
                    onResult(2)
                }
            }
        }

        is ScreenState.Error -> {
            // Every Error variant reports 3, whatever it contains.
            LaunchedEffect(state) {
                onResult(3)
            }
        }

        ScreenState.SuccessGenerateSmsState -> {
            // onNavigate is reached only when canNavigate() returns true, and markNavigated() is
            // called before it. This branch runs during composition, not inside an effect.
            if (viewModel.canNavigate()) {
                viewModel.markNavigated()
                // For example, if the user changed only the email, isPhoneNumberTheSame is true
                // and action becomes EMAIL_ADDRESS. If only the phone changed, the first test
                // fails and the second picks PHONE_NUMBER.
                if (isPhoneNumberTheSame) {
                    commonViewModel.action = EMAIL_ADDRESS
                    onNavigate()
                } else if (isEmailTheSame) {
                    commonViewModel.action = PHONE_NUMBER
                    onNavigate()
                }
            }
            // This is called on every pass through this branch, whether or not navigation
            // happened.
            viewModel.resetScreenState()
        }

        ScreenState.Loading -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                SpinnerUDS(
                    label = localization.loading.getString(),
                    size = SpinnerSize.Big,
                )
            }
        }

        ScreenState.Nothing -> {
            ScaffoldUDS(
                scrollable = false,
                contentAlignment = Alignment.TopCenter,
                topAppbar =
                    NavigationBarUDS(
                        title = BarTitle.TextBarTitle(text = localization.topBarTitle.getString()),
                        rightAction =
                            BarAction.IconBarAction(
                                image = UdsIcon.Back.asset,
                                contentDescription = t.a(52581),
                                onClick = onBack,
                            ),
                    ),
                footer =
                    ScaffoldFooter.StickyFooterUDS {
                        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                        ButtonStackUDS(
                            orientation = ButtonStackOrientation.Vertical,
                            primaryContent =
                                ButtonStackUDSContent(
                                    text = localization.editContactDetailsSaveChanges.getString(),
                                    buttonState =
                                        if ((isPhoneNumberTheSame && isEmailTheSame) || phoneNumber.length < 9 || !isValidEmail(
                                                emailAddress
                                            )
                                        ) ButtonState.Disabled else ButtonState.Default,
                                    onClick = {
                                        viewModel.generateSms()
                                    },
                                ),
                        )
                    },
            ) {
                WidgetUDS(
                    content = {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            ListSubHeaderUDS(
                                text = localization.editContactDetailsTitle.getString(),
                                size = ListSubHeaderSize.Large,
                            )
                            // Each keystroke also writes commonViewModel.email, so
                            // modifyUserDetails can use the edited value after the navigation
                            // round trip.
                            TextInputUDS(
                                value = emailAddress,
                                label = localization.editContactDetailsEmailAddress.getString(),
                                onValueChange = {
                                    commonViewModel.email = it
                                    emailAddress = it
                                    isEmailTheSame = it == initialEmail
                                },
                                disabled = !isPhoneNumberTheSame,
                                singleLine = true,
                                backgroundColor = TextInputBackgroundColor.OnBaseline
                            )
                            // The 9-character rule on the save button applies to whatever text
                            // reaches onValueChange after PhoneInputFilter.
                            TextInputUDS(
                                value = phoneNumber,
                                label = localization.editContactDetailsPhoneNumber.getString(),
                                onValueChange = {
                                    commonViewModel.phoneNumber = it
                                    phoneNumber = it
                                    isPhoneNumberTheSame = it == initialPhoneNumber
                                },
                                disabled = !isEmailTheSame,
                                keyboardOptions =
                                    KeyboardOptions.Default.copy(
                                        keyboardType = KeyboardType.Phone
                                    ),
                                inputFilters =
                                    listOf(
                                        PhoneInputFilter()
                                    ),
                                singleLine = true,
                                backgroundColor = TextInputBackgroundColor.OnBaseline
                            )
                        }
                    },
                )
            }
        }
    }
}

/**
 * matches() tests the whole string against Android's Patterns.EMAIL_ADDRESS, so leading or
 * trailing spaces or extra text make it false, and an empty string returns false.
 */
fun isValidEmail(email: String): Boolean {
    return Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
