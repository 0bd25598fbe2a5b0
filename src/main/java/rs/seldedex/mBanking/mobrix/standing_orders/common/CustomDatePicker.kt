/*
 * Shows a modal calendar dialog styled with the design system's typography, colors and text
 * buttons. The caller owns the DatePickerState, so the chosen date is read from that state,
 * usually inside the positive callback. Both buttons only forward to the caller's lambdas and
 * never close the dialog themselves. The caller must stop composing this function to hide it. The
 * local MaterialTheme wrapper changes only typography for the dialog's subtree and keeps the
 * enclosing color scheme and shapes.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.common

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerFormatter
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.button.ButtonUDS
import com.garmeren.mobrix.design.theme.disabled
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The default formatter is built inside remember, so one instance survives recompositions instead
 * of being recreated on every pass. Callers may pass their own to change how months and dates are
 * rendered. negativeAction and positiveAction are the button labels, and they are shown as given.
 */
@Composable
fun CustomDatePicker(
    state: DatePickerState,
    dateFormatter: DatePickerFormatter = remember { DatePickerDefaults.dateFormatter() },
    negativeAction: String,
    positiveAction: String,
    onNegativeClick: () -> Unit,
    onPositiveClick: () -> Unit,
) {
    // Typography is built positionally, so argument order decides the mapping. In Material3 order
    // this gives: display large, medium and small become headline1, headline2 and headline3.
    // Headline large, medium and small map the same way. The three title styles and bodyLarge use
    // body1. bodyMedium and bodySmall use body2. labelLarge uses caption1, and labelMedium and
    // labelSmall use caption2. Inserting or swapping one argument shifts every later slot. For
    // example, dropping the fourth argument would push body1 into headlineLarge.
    MaterialTheme(
        colorScheme = MaterialTheme.colorScheme,
        shapes = MaterialTheme.shapes,
        typography = Typography(
            UnifiedDesignSystemTheme.typography.headline1,
            UnifiedDesignSystemTheme.typography.headline2,
            UnifiedDesignSystemTheme.typography.headline3,
            UnifiedDesignSystemTheme.typography.headline1,
            UnifiedDesignSystemTheme.typography.headline2,
            UnifiedDesignSystemTheme.typography.headline3,
            UnifiedDesignSystemTheme.typography.body1,
            UnifiedDesignSystemTheme.typography.body1,
            UnifiedDesignSystemTheme.typography.body1,
            UnifiedDesignSystemTheme.typography.body1,
            UnifiedDesignSystemTheme.typography.body2,
            UnifiedDesignSystemTheme.typography.body2,
            UnifiedDesignSystemTheme.typography.caption1,
            UnifiedDesignSystemTheme.typography.caption2,
            UnifiedDesignSystemTheme.typography.caption2
        )
    ) {
        // onDismissRequest does nothing, so a back press or a tap outside leaves the dialog open.
        // Only the two buttons reach the caller. The color set passed here is repeated for the
        // inner DatePicker. The dialog mainly draws its container from it, while the picker uses
        // the day, year, today and divider colors. Editing one copy without the other can leave
        // the container and calendar surfaces mismatched.
        DatePickerDialog(
            onDismissRequest = {},
            confirmButton = {
                ButtonUDS(
                    text = positiveAction,
                    style = ButtonStyle.Text,
                    onClick = { onPositiveClick() }
                )
            },
            dismissButton = {
                ButtonUDS(
                    text = negativeAction,
                    style = ButtonStyle.Text,
                    onClick = { onNegativeClick() }
                )
            },
            colors = DatePickerDefaults.colors(
                containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
                titleContentColor = UnifiedDesignSystemTheme.colors.tintPrimary,
                weekdayContentColor = UnifiedDesignSystemTheme.colors.tintSecondary,
                navigationContentColor = UnifiedDesignSystemTheme.colors.tintPrimary,
                yearContentColor = UnifiedDesignSystemTheme.colors.tintPrimary,
                disabledYearContentColor = UnifiedDesignSystemTheme.colors.tintPrimary.disabled(),
                currentYearContentColor = UnifiedDesignSystemTheme.colors.tintPrimary,
                selectedYearContentColor = UnifiedDesignSystemTheme.colors.tintOnAccent,
                disabledSelectedYearContentColor = UnifiedDesignSystemTheme.colors.tintOnAccent.disabled(),
                selectedYearContainerColor = UnifiedDesignSystemTheme.colors.surfaceAccent,
                disabledSelectedYearContainerColor = UnifiedDesignSystemTheme.colors.surfaceAccent.disabled(),
                dayContentColor = UnifiedDesignSystemTheme.colors.tintPrimary,
                disabledDayContentColor = UnifiedDesignSystemTheme.colors.tintPrimary.disabled(),
                selectedDayContentColor = UnifiedDesignSystemTheme.colors.tintOnAccent,
                disabledSelectedDayContentColor = UnifiedDesignSystemTheme.colors.tintOnAccent.disabled(),
                selectedDayContainerColor = UnifiedDesignSystemTheme.colors.surfaceAccent,
                disabledSelectedDayContainerColor = UnifiedDesignSystemTheme.colors.surfaceAccent.disabled(),
                todayContentColor = UnifiedDesignSystemTheme.colors.tintPrimary,
                todayDateBorderColor = UnifiedDesignSystemTheme.colors.surfaceAccent,
                dividerColor = UnifiedDesignSystemTheme.colors.surfaceBackground
            )
        ) {
            // Setting title and headline to null removes the header above the calendar. With
            // showModeToggle false, the user stays in calendar mode and cannot switch to typed
            // input. Selection, displayed month and any date limits all come from the shared state
            // rather than from parameters here.
            DatePicker(
                state = state,
                modifier = Modifier,
                dateFormatter = dateFormatter,
                title = null,
                headline = null,
                showModeToggle = false,
                colors = DatePickerDefaults.colors(
                    containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
                    titleContentColor = UnifiedDesignSystemTheme.colors.tintPrimary,
                    weekdayContentColor = UnifiedDesignSystemTheme.colors.tintSecondary,
                    navigationContentColor = UnifiedDesignSystemTheme.colors.tintPrimary,
                    yearContentColor = UnifiedDesignSystemTheme.colors.tintPrimary,
                    disabledYearContentColor = UnifiedDesignSystemTheme.colors.tintPrimary.disabled(),
                    currentYearContentColor = UnifiedDesignSystemTheme.colors.tintPrimary,
                    selectedYearContentColor = UnifiedDesignSystemTheme.colors.tintOnAccent,
                    disabledSelectedYearContentColor = UnifiedDesignSystemTheme.colors.tintOnAccent.disabled(),
                    selectedYearContainerColor = UnifiedDesignSystemTheme.colors.surfaceAccent,
                    disabledSelectedYearContainerColor = UnifiedDesignSystemTheme.colors.surfaceAccent.disabled(),
                    dayContentColor = UnifiedDesignSystemTheme.colors.tintPrimary,
                    disabledDayContentColor = UnifiedDesignSystemTheme.colors.tintPrimary.disabled(),
                    selectedDayContentColor = UnifiedDesignSystemTheme.colors.tintOnAccent,
                    disabledSelectedDayContentColor = UnifiedDesignSystemTheme.colors.tintOnAccent.disabled(),
                    selectedDayContainerColor = UnifiedDesignSystemTheme.colors.surfaceAccent,
                    disabledSelectedDayContainerColor = UnifiedDesignSystemTheme.colors.surfaceAccent.disabled(),
                    todayContentColor = UnifiedDesignSystemTheme.colors.tintPrimary,
                    todayDateBorderColor = UnifiedDesignSystemTheme.colors.surfaceAccent,
                    dividerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
                )
            )
        }
    }
}
