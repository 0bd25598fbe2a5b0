/*
 * Shows a confirmation dialog for deleting a recipient, with title, message and button labels read
 * from the localization object. The danger-styled primary button calls onDelete and the secondary
 * button calls onCancel, stacked vertically. The dialog holds no state of its own, so the caller
 * decides what each choice does. The preview draws it with a default localization and no-op
 * callbacks.
 */
package com.garmeren.mobrix.foreignpayments.alerts

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.DarkLightPreview
import com.garmeren.mobrix.foreignpayments.DeleteRecipientDialogLocalization

@Composable
fun DeleteRecipientDialog(
	localization:    DeleteRecipientDialogLocalization,
	onDelete:        () -> Unit,
	onCancel:        () -> Unit
) {
	// Only the title, message and button stack are supplied; the third and fourth positional
	// arguments are passed as null.
	DialogUDS(
		RichText(text = localization.title.getString()),
		RichText(text = localization.message.getString()),
		null,
		null,
		ButtonStackContainer(
			primary = ButtonStackUDSContent(
				text = localization.deleteButtonLabel.getString(),
				style = ButtonStyle.Danger,
				onClick = {
					onDelete()
				}
			),
			secondary = ButtonStackUDSContent(
				text = localization.cancelButtonLabel.getString(),
				onClick = {
					onCancel()
				}
			),
			orientation = ButtonStackOrientation.Vertical
		)
	)
}

@DarkLightPreview
@Composable
fun DeleteRecipientDialogPreview() {
	// Wrapped in the design-system theme so the dialog draws with that theme's values in the
	// preview.
	UnifiedDesignSystemTheme {
		DeleteRecipientDialog(
			localization = DeleteRecipientDialogLocalization(),
			onDelete = {},
			onCancel = {}
		)
	}
}
