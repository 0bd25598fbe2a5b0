/*
 * Draws one row of the payment template list as a list cell with an avatar, a caption and a label.
 * The row takes its template from items by index. Tapping the row stores that template as the view
 * model's selection, then expands the bottom sheet from the given coroutine scope.
 */
package rs.seldedex.mBanking.mobrix.payments.payment_templates.landing

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.avatar.AvatarStyle
import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import rs.seldedex.mBanking.mobrix.payments.payment_templates.model.Template
import strings.StringLookup

class TemplateListItem(
    private val items: List<Template>,
    private val templates: List<Template>,
    private val viewModel: PaymentTemplatesLandingViewModel,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetScaffoldState: BottomSheetScaffoldStateUDS
) {

    @Composable
    fun LazyItemScope.Item(index: Int) {
        // Indexes items, not templates, so the index must lie within the range of items or this
        // throws.
        val template = items[index]

        // With three items, only index 2 gets no divider, so the last row ends without one.
        ListCellUDS(
            label = ListCellUDSLabel.LabelCaption(
                caption = "${template.templateName ?: StringLookup.getString(71111)}",
                label = when (template.templateTypeCode) {
                    // When the type code equals a looked-up string, the label shows the custom
                    // name. Otherwise it shows the value that getXmlValue returns for the content
                    // and a looked-up tag name.
                    StringLookup.getString(71112) -> "${template.customName ?: StringLookup.getString(71111)}"
                    else -> "${getXmlValue(
                        xml = "${template.content}",
                        tagName = StringLookup.getString(71113)
                    )}"
                }
            ),
            leading = ListCellUDSLeading.Avatar(
                contentDescription = StringLookup.getString(71114),
                style = AvatarStyle.DefaultSurface,
                placeHolderText = getInitials(input = template.templateName ?: StringLookup.getString(71111))
            ),
            minHeight = ListCellUDSDefaults.largeMinHeight,
            showDivider = (index != items.lastIndex),
            onClick = {
                /* Item details bottom sheet - start */
                viewModel.selectedTemplate = template
                coroutineScope.launch { bottomSheetScaffoldState.bottomSheetState.expand() }
                /* Item details bottom sheet - end */
            }
        )
    }
}
