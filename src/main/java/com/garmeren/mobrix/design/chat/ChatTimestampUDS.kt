package com.garmeren.mobrix.design.chat

import StringLookup.StringLookup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.currentLocale
import com.garmeren.mobrix.design.util.ifThen
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Chat Timestamp is a Composable used to display the time in a chat thread
 *
 * Date input has to be 'Java util Date'
 *
 * @param date The Date variable containing the timestamp
 * @param modifier Optional Modifier modifier for this layout node.
 * @param style the styling of this text
 * @param localization Optional localization for the strings displayed
 * @param applyPadding Optional Apply padding to the Timestamp.
 * @param tag Optional testTag modifiers for all exposed Composable modifiers.
 */
@Composable
fun ChatTimestampUDS(
    date: Date,
    modifier: Modifier = Modifier,
    style: TimestampStyle = TimestampStyle.TimeDate,
    localization: CharTimestampLocalization = CharTimestampLocalization(currentLocale()),
    applyPadding: Boolean = true,
    tag: ChatTimestampUDSTestTag = ChatTimestampUDSTestTag()
) {
    // Vertical padding is applied only when applyPadding is true.
    val padding = UnifiedDesignSystemTheme.spaces.padding_2_0
    Box(
        modifier = modifier.ifThen(applyPadding) {
            // Full width lets the Box centre the text across the row. The testTag is chained after
            // ifThen, so it is applied even without padding.
            Modifier.fillMaxWidth()
                .padding(vertical = padding)
        }
            .testTag(tag.container),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = style.text(date, localization),
            modifier = Modifier.testTag(tag.chatPreviewUDSText),
            color = UnifiedDesignSystemTheme.colors.tintSecondary,
            textAlign = TextAlign.Center,
            style = UnifiedDesignSystemTheme.typography.body2
        )
    }
}

@Composable
fun getFormattedDate(date: Date, localization: CharTimestampLocalization): String {

    // Both formatters use localization.locale and are built anew on each call, so no
    // SimpleDateFormat instance is shared.
    val timeOnlyFormat = SimpleDateFormat(`StringLookup`.lookup(69635), localization.locale)
    val beforeYesterdayFormat = SimpleDateFormat(`StringLookup`.lookup(69636), localization.locale)

    // Today is checked before yesterday. Any other date, including one after today, gets the full
    // format.
    return when {
        date.isToday() -> localization.today.getString() + `StringLookup`.lookup(69637) + timeOnlyFormat.format(date)
        // Shifting by 86,400,000 ms (24 h) makes a date from yesterday land on today.
        date.isToday(1000 * 60 * 60 * 24) -> localization.yesterday.getString() + `StringLookup`.lookup(69637) +
            timeOnlyFormat.format(
                date
            )

        else -> beforeYesterdayFormat.format(date)
    }
}

// Checks whether this date, shifted by [offset] milliseconds, falls on the current day
private fun Date.isToday(offset: Long = 0): Boolean {
    // Both calendars use the default time zone, so "today" follows the device clock.
    val today = Calendar.getInstance()
    val cal = Calendar.getInstance()
    cal.timeInMillis = this.time + offset
    // YEAR is compared too, because the same DAY_OF_YEAR recurs every year.
    return today.get(Calendar.YEAR) == cal.get(Calendar.YEAR) && today.get(Calendar.DAY_OF_YEAR) == cal.get(
        Calendar.DAY_OF_YEAR
    )
}

@Preview(showBackground = true, backgroundColor = 0x00FFFFFF)
@Composable
private fun ChatTimestampUDSExample() {
    ChatTimestampUDS(
        date = Date(),
        style = TimestampStyle.TimeDate
    )
}

@Preview(showBackground = true, backgroundColor = 0x00000000)
@Composable
internal fun ChatTimestampUDSPreview() {
    AllThemesColumnUDS {
        ChatTimestampUDSExample()
    }
}
