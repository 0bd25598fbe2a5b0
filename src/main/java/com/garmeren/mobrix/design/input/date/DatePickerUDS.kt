/*
 * Wraps the Material 3 DatePicker in the design system's look. DatePickerUDS works out the start
 * of today and asks the state's selectableDates whether that instant is allowed. It then renders
 * DatePicker inside a MaterialTheme whose typography is remapped to design system styles and whose
 * colors come from datePickerColorsUDS. The title, headline and mode toggle are always hidden, and
 * showHeader only decides whether today's date gets a border. The preview shows the picker under
 * each theme, using a state that accepts only future instants.
 */
package com.garmeren.mobrix.design.input.date

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerFormatter
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Typography
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.disabled
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import java.util.Calendar

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerUDS(
    state: DatePickerState,
    modifier: Modifier = Modifier,
    dateFormatter: DatePickerFormatter = remember { DatePickerDefaults.dateFormatter() },
    showHeader: Boolean = true
) {
    // Start of the current day
    val todayMillis = remember {
        // This is midnight in the device's default time zone. Because of remember, it keeps its
        // first value for as long as this call stays in the composition.
        Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }
    // This is re-read on each recomposition and only changes today's text color. With the
    // preview's rule (strictly after now), today's midnight has already passed, so this is false
    // and today is drawn with the disabled tint.
    val isTodayDateSelectable = state.selectableDates.isSelectableDate(todayMillis)
    // DatePicker takes its text styles from MaterialTheme, so the call must be nested here to pick
    // up the remapped typography.
    DatePickerMaterialTheme {
        // With title and headline set to null and the toggle hidden, only the calendar part is
        // drawn. showHeader is passed as the today-border flag, not as a visibility switch.
        DatePicker(
            state = state,
            modifier = modifier,
            dateFormatter = dateFormatter,
            colors = datePickerColorsUDS(
                todayDateBorderRegular = showHeader,
                todayDateBorderSelectable = isTodayDateSelectable
            ),
            title = null,
            headline = null,
            showModeToggle = false,
        )
    }
}

@Composable
private fun DatePickerMaterialTheme(content: @Composable () -> Unit) {
    // The surrounding color scheme and shapes are passed through unchanged, so only typography
    // differs from the outer theme.
    MaterialTheme(
        colorScheme = MaterialTheme.colorScheme,
        shapes = MaterialTheme.shapes,
        typography = typography(),
        content = content
    )
}

/**
 * Maps Material's fifteen type slots onto seven design system styles. Display and headline sizes
 * share headline1 to headline3, every title slot uses body1, and labelMedium and labelSmall both
 * use caption2.
 */
@Composable
private fun typography(): Typography = Typography(
    displayLarge = UnifiedDesignSystemTheme.typography.headline1,
    displayMedium = UnifiedDesignSystemTheme.typography.headline2,
    displaySmall = UnifiedDesignSystemTheme.typography.headline3,
    headlineLarge = UnifiedDesignSystemTheme.typography.headline1,
    headlineMedium = UnifiedDesignSystemTheme.typography.headline2,
    headlineSmall = UnifiedDesignSystemTheme.typography.headline3,
    titleLarge = UnifiedDesignSystemTheme.typography.body1,
    titleMedium = UnifiedDesignSystemTheme.typography.body1,
    titleSmall = UnifiedDesignSystemTheme.typography.body1,
    bodyLarge = UnifiedDesignSystemTheme.typography.body1,
    bodyMedium = UnifiedDesignSystemTheme.typography.body2,
    bodySmall = UnifiedDesignSystemTheme.typography.body2,
    labelLarge = UnifiedDesignSystemTheme.typography.caption1,
    labelMedium = UnifiedDesignSystemTheme.typography.caption2,
    labelSmall = UnifiedDesignSystemTheme.typography.caption2,
)


@ExperimentalMaterial3Api
@Composable
private fun datePickerColorsUDS(
    todayDateBorderSelectable: Boolean = true,
    todayDateBorderRegular: Boolean = false
): DatePickerColors {
    // Each disabled variant is made by applying disabled() to its enabled base color. The divider
    // uses the container color, so it blends into the background.
    return DatePickerDefaults.colors(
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
        dividerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        todayContentColor = if (todayDateBorderSelectable) {
            // Today uses the normal tint when it can be picked and the disabled tint otherwise.
            UnifiedDesignSystemTheme.colors.tintPrimary
        } else {
            UnifiedDesignSystemTheme.colors.tintPrimary.disabled()
        },
        todayDateBorderColor = if (todayDateBorderRegular) {
            UnifiedDesignSystemTheme.colors.tintPrimary
        } else {
            // A transparent border hides the ring around today without changing any other day's
            // styling.
            Color.Transparent
        },
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerUDSPreview() {
    AllThemesColumnUDS {
        // The initial selection is a fixed offset before the current time. Under the rule below it
        // is therefore shown as selected even though it is not selectable.
        val datePickerState = rememberDatePickerState(
            initialSelectedDateMillis = System.currentTimeMillis() - 172800000L,
            // Only dates after the current moment can be selected
            selectableDates = object : SelectableDates {
                // Each call compares the given instant with the clock at call time, so today's
                // start and every earlier day return false.
                override fun isSelectableDate(utcTimeMillis: Long): Boolean =
                    System.currentTimeMillis() < utcTimeMillis
            }
        )
        // Only the state is passed, so the default formatter is used and showHeader stays true,
        // which draws today's border.
        DatePickerUDS(datePickerState)
    }
}
