/*
 * Builds a read-only personal data page from the user details held by the shared profile view
 * model, and its only input is a back action. ScaffoldUDS supplies a navigation bar with the title
 * and a back icon, above a single widget card. Inside the card, a subheader is followed by nine
 * label and value rows. Each label comes from the localization object, and each value is read from
 * model.userDetails().value at the moment its row is composed. When a detail is missing, because
 * the whole value or a single field is null, the row shows the same fallback result instead, so
 * all nine rows always appear.
 */
package rs.seldedex.mBanking.mobrix.my_profile.personalData

import com.garmeren.mobrix.design.text.RichText
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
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
import ypncmcas.t

/**
 * Keeps no remembered state of its own and leaves navigation to the caller, which receives the
 * back tap through onNavigationBackClick.
 */
@Composable
fun MyProfilePersonalDataScreen(
    localization: MyProfileLocalization.MyProfilePersonalDataLocalization,
    model: MyProfileLandingCommonViewModel,
    onNavigationBackClick: () -> Unit,
) {
    // The back icon is wired as the bar's right action, and its tap goes straight to
    // onNavigationBackClick with no extra handling here.
    ScaffoldUDS(
        hasBottomPadding = true,
        contentAlignment = Alignment.TopCenter,
        topBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(localization.topBarTitle.getString()),
            rightAction = BarAction.IconBarAction(
                image = UdsIcon.Back.asset,
                contentDescription = t.a(14332),
                onClick = onNavigationBackClick,
            ),
        ),
        content = {
            WidgetUDS {
                // Top arrangement and Start alignment stack the subheader and rows from the
                // top-left of the widget in the order they are written, so moving a call here
                // reorders the page.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    ListSubHeaderUDS(
                        text = localization.personalDataTitle.getString(),
                        size = ListSubHeaderSize.Large,
                    )
                    // Each row calls model.userDetails() again and reads .value. Through the elvis
                    // operator, a null value or a null field such as name yields the fallback call
                    // with argument 14343, the same one every row uses.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.personalDataFirstName.getString()),
                        trailing = ListCellUDSTrailing.Label(RichText(model.userDetails().value?.name ?: t.a(14343))),
                        showDivider = true,
                    )
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.personalDataLastName.getString()),
                        trailing = ListCellUDSTrailing.Label(RichText(model.userDetails().value?.surname ?: t.a(14343))),
                        showDivider = true,
                    )
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.personalDataBirthDate.getString()),
                        trailing = ListCellUDSTrailing.Label(RichText(model.userDetails().value?.dateOfBirth ?: t.a(14343))),
                        showDivider = true,
                    )
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.personalDataGender.getString()),
                        trailing = ListCellUDSTrailing.Label(RichText(model.userDetails().value?.gender ?: t.a(14343))),
                        showDivider = true,
                    )
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.personalDataMaritalStatus.getString()),
                        trailing = ListCellUDSTrailing.Label(RichText(model.userDetails().value?.maritalStatus ?: t.a(14343))),
                        showDivider = true,
                    )
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.personalDataPersonalId.getString()),
                        trailing = ListCellUDSTrailing.Label(RichText(model.userDetails().value?.personalNumber ?: t.a(14343))),
                        showDivider = true,
                    )
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.personalDataCitizenship.getString()),
                        trailing = ListCellUDSTrailing.Label(RichText(model.userDetails().value?.citizenship ?: t.a(14343))),
                        showDivider = true,
                    )
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.personalDataBirthCountry.getString()),
                        trailing = ListCellUDSTrailing.Label(RichText(model.userDetails().value?.countryOfBirth ?: t.a(14343))),
                        showDivider = true,
                    )
                    // The final row sets showDivider to false while the eight rows above set it to
                    // true, so the last entry is the only one without that flag.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.personalDataBirthCity.getString()),
                        trailing = ListCellUDSTrailing.Label(RichText(model.userDetails().value?.cityOfBirth ?: t.a(14343))),
                        showDivider = false,
                    )
                }
            }
        }
    )
}
