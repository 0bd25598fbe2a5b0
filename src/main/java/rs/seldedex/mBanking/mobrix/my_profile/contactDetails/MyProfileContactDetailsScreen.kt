/*
 * Shows a read-only profile screen with the user's email address and phone number, taken from the
 * shared profile view model. The model's user-details flow is collected as lifecycle-aware state,
 * so the screen recomposes whenever the model emits new details. Navigation is left to the caller:
 * the back icon calls onLeftBarButtonAction, and the text edit action hands the current details to
 * onRightBarButtonActionEdit.
 */
package rs.seldedex.mBanking.mobrix.my_profile.contactDetails

import com.garmeren.mobrix.design.text.RichText
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.ListSubHeaderSize
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.icons.base.UdsIcon

import rs.seldedex.mBanking.mobrix.my_profile.MyProfileLocalization
import rs.seldedex.mBanking.mobrix.my_profile.common.MyProfileLandingCommonViewModel
import rs.seldedex.mBanking.mobrix.my_profile.data.UserDetails

import ypncmcas.t

@Composable
fun MyProfileContactDetailsScreen(
    localization: MyProfileLocalization.MyProfileContactDetailsLocalization,
    model: MyProfileLandingCommonViewModel,
    onRightBarButtonActionEdit: (UserDetails) -> Unit,
    onLeftBarButtonAction: () -> Unit,
) {
    // Collection pauses while the lifecycle is below started; the collected value is nullable, so
    // every read of it below goes through a safe call.
    val userDetails = model.userDetails().collectAsStateWithLifecycle().value

    // Loading is fixed at false, so content renders immediately even before any details arrive.
    // The edit action fires only when details are present; while they are null, tapping it does
    // nothing.
    ScaffoldUDS(
        isLoading = false,
        contentAlignment = Alignment.TopCenter,
        navigationBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(text = localization.topBarTitle.getString()),
            leftAction = BarAction.IconBarAction(
                image = UdsIcon.Back.asset,
                contentDescription = t.a(69810),
                onClick = onLeftBarButtonAction
            ),
            rightAction = BarAction.TextBarAction(
                text = localization.topBarEdit.getString(),
                textColor = Color(0xFF118DB8),
                onClick = {
                    userDetails?.let { uDetails ->
                        onRightBarButtonActionEdit(uDetails)
                    }
                }
            )
        )
    ) {
        // The header and both cells share one widget card, stacked top to bottom in declaration
        // order.
        WidgetUDS {
            Column {
                ListSubHeaderUDS(
                    text = localization.contactDetailsTitle.getString(),
                    size = ListSubHeaderSize.Large
                )

                // Only this first cell draws a divider, which separates it from the phone cell
                // below.
                ListCellUDS(
                    label = ListCellUDSLabel.Label(
                        label = localization.contactDetailsEmailAddress.getString()
                    ),
                    trailing = ListCellUDSTrailing.Label(
                        label = RichText(userDetails?.email.toString())
                    ),
                    showDivider = true
                )

                // As the last row in the card, this cell has no divider under it.
                ListCellUDS(
                    label = ListCellUDSLabel.Label(
                        label = localization.contactDetailsPhoneNumber.getString()
                    ),
                    trailing = ListCellUDSTrailing.Label(
                        label = RichText(userDetails?.phoneNumber.toString())
                    ),
                    showDivider = false
                )
            }
        }
    }
}
