package rs.seldedex.mBanking.mobrix.my_profile.landing

import android.app.Application
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.ListSubHeaderSize
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.icons.base.UdsIcon
import rs.seldedex.mBanking.mobrix.my_profile.MyProfileLocalization
import rs.seldedex.mBanking.mobrix.my_profile.data.UserDetails

/**
 * Landing of my profile: the customer's name, the way to the personal data and the contact
 * details, the uploaded documents, and a new avatar picked from the gallery. updatePosition is the
 * result the contact details edit came back with: 1 e-mail changed, 2 phone number changed,
 * 3 the change failed.
 */
@Composable
fun MyProfileLandingScreen(
    localization: MyProfileLocalization.MyProfileLandingLocalization,
    closeActivity: () -> Unit,
    openPersonalDataScreen: (UserDetails) -> Unit,
    openContactDetailsScreen: (UserDetails) -> Unit,
    updatePosition: Int,
) {
    val context = LocalContext.current
    val viewModel = viewModel<MyProfileLandingViewModel>(
        factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return MyProfileLandingViewModel(context.applicationContext as Application) as T
            }
        }
    )
    val userDetailsState by viewModel.userDetailsState.collectAsStateWithLifecycle()
    val userDetails by viewModel.userDetails.collectAsStateWithLifecycle()
    val documents by viewModel.documentTypeUploadPreviews.collectAsStateWithLifecycle()
    var result by remember { mutableStateOf(updatePosition) }

    // The picked image goes up as the customer's new avatar.
    val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) loadPickedImage(context, uri) { photo -> viewModel.uploadDocuments(photo) }
    }

    ScaffoldUDS(
        hasBottomPadding = true,
        contentAlignment = Alignment.TopCenter,
        topBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(localization.topBarTitle.getString()),
            rightAction = BarAction.IconBarAction(
                image = UdsIcon.Close.asset,
                contentDescription = localization.topBarTitle.getString(),
                onClick = closeActivity,
            ),
        ),
        content = {
            WidgetUDS {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    ListSubHeaderUDS(
                        text = listOfNotNull(userDetails.name, userDetails.surname).joinToString(" ")
                            .ifEmpty { localization.personalDataTitle.getString() },
                        size = ListSubHeaderSize.Large,
                    )
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.changeAvatarTitle.getString()),
                        trailing = ListCellUDSTrailing.Label(RichText(localization.galleryOption.getString())),
                        showDivider = true,
                        onClick = { pickImage.launch("image/*") },
                    )
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.personalDataSubtitle.getString()),
                        trailing = ListCellUDSTrailing.Label(RichText(localization.personalDataDescription.getString())),
                        showDivider = true,
                        onClick = { openPersonalDataScreen(userDetails) },
                    )
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.contactDetailsSubtitle.getString()),
                        trailing = ListCellUDSTrailing.Label(RichText(localization.contactDetailsDescription.getString())),
                        showDivider = documents.isNotEmpty(),
                        onClick = { openContactDetailsScreen(userDetails) },
                    )
                    documents.forEachIndexed { index, document ->
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(document.name.orEmpty()),
                            trailing = ListCellUDSTrailing.Label(RichText(document.receiveDate.orEmpty())),
                            showDivider = index < documents.lastIndex,
                        )
                    }
                }
            }
        }
    )

    when (userDetailsState) {
        is GetUserDetailsState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            ListSubHeaderUDS(text = localization.loading.getString(), size = ListSubHeaderSize.Medium)
        }
        is GetUserDetailsState.Error -> ResultDialog(localization.error.getString(), localization.ok.getString(), closeActivity)
        else -> {}
    }

    val message = when (result) {
        1 -> localization.alertDialogEmailSuccessMessage.getString()
        2 -> localization.alertDialogPhoneNumberSuccessMessage.getString()
        3 -> localization.alertDialogFailureMessage.getString()
        else -> null
    }
    if (message != null) ResultDialog(message, localization.ok.getString()) { result = 0 }
}

@Composable
private fun ResultDialog(message: String, ok: String, onDismiss: () -> Unit) {
    DialogUDS(
        title = RichText(message),
        caption = RichText(""),
        buttonsContainer = ButtonStackContainer(
            primary = ButtonStackUDSContent(text = ok, onClick = onDismiss),
            orientation = ButtonStackOrientation.Vertical,
        ),
    )
}
