/*
 * Shows a status banner after a recipient is added, edited or deleted. A null type draws nothing.
 * Otherwise the title text and colour style are each chosen by a when over the four enum values,
 * and the banner is drawn below the status bar. Because neither when has an else branch, a new
 * enum value will not compile until both functions handle it. The dismissible flag is passed as
 * the banner's visible argument, and onDismiss is passed on unchanged.
 */
package com.garmeren.mobrix.foreignpayments.alerts.foreignpaymentalertbox

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.informational.alert.AlertBoxUDS
import com.garmeren.mobrix.design.informational.alert.base.AlertUDSDefaults
import com.garmeren.mobrix.design.informational.alert.style.AlertUDSStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.foreignpayments.ForeignPaymentAlertBoxLocalization

@Composable
fun ForeignPaymentAlertBox(
	type: ForeignPaymentAlertBoxType?,
	localization: ForeignPaymentAlertBoxLocalization,
	dismissible: Boolean = false,
	onDismiss: () -> Unit,
) {
	// If type is null, the alert box is not shown
	if (type == null) return

	AlertBoxUDS(
		title = getForeignPaymentTitleTitle(type, localization).getString(),
		style = getForeignPaymentAlertBoxStyle(type),
		modifier = Modifier.statusBarsPadding(),
		visible = dismissible,
		onAlertDismissedCallback = onDismiss,
	)
}

// Returns the style of the alert box, based on the operation status
@Composable
fun getForeignPaymentAlertBoxStyle(type: ForeignPaymentAlertBoxType): AlertUDSStyle {
	// Add and Edit share the success style. A successful delete uses the info style rather than
	// success, and a failed delete uses danger, each paired with the matching solid theme colour.
	return when(type) {
		ForeignPaymentAlertBoxType.Add,
		ForeignPaymentAlertBoxType.Edit -> AlertUDSDefaults.successStyle(surfaceColor = UnifiedDesignSystemTheme.colors.solidSuccess)
		ForeignPaymentAlertBoxType.Delete_Success -> AlertUDSDefaults.infoStyle(surfaceColor = UnifiedDesignSystemTheme.colors.solidInfo)
		ForeignPaymentAlertBoxType.Delete_Failure -> AlertUDSDefaults.dangerStyle(surfaceColor = UnifiedDesignSystemTheme.colors.solidDanger)
	}
}

/**
 * Not composable because it only picks a Localizer; the caller turns it into text with getString.
 */
fun getForeignPaymentTitleTitle(alertBoxType: ForeignPaymentAlertBoxType, localization: ForeignPaymentAlertBoxLocalization): Localizer {
	return when(alertBoxType) {
		ForeignPaymentAlertBoxType.Add -> localization.savedRecipientMessage
		ForeignPaymentAlertBoxType.Edit -> localization.editedRecipientMessage
		ForeignPaymentAlertBoxType.Delete_Success -> localization.deleteSuccess
		ForeignPaymentAlertBoxType.Delete_Failure -> localization.deleteFailure
	}
}
