/*
 * Shows one caption row: an info icon beside a text about the maximum size of attached
 * documentation. Both are vertically centred, spaced by the theme's half-step padding and use the
 * same secondary tint. The caller's modifier applies to the row only.
 */
package rbal.transactiondispute.feature.submitdispute.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.dorlarel.mobrix.transaction.dispute.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.base.UdsIcon

@Composable
fun SupportedFileTypesInformation(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(UnifiedDesignSystemTheme.spaces.padding_0_5),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon carries a content description, so screen readers announce it, and its size is
        // fixed by a theme spacing token.
        Icon(
            painter = painterResource(UdsIcon.InfoFilled),
            contentDescription = stringResource(R.string.transaction_dispute_submit_summary_attached_documentation_info_cd),
            modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_2_0),
            tint = UnifiedDesignSystemTheme.colors.tintSecondary,
        )
        // 20 is passed as the string resource's format argument, so the stated limit changes here
        // and not in the string.
        Text(
            text = stringResource(R.string.transaction_dispute_submit_summary_attached_documentation_max_size, 20),
            color = UnifiedDesignSystemTheme.colors.tintSecondary,
            style = UnifiedDesignSystemTheme.typography.caption2,
        )
    }
}

/**
 * The preview wraps the component in the theme so the colours, spacing and type tokens it reads
 * are supplied.
 */
@Preview
@Composable
private fun PreviewSupportedFileTypesInformation() {
    UnifiedDesignSystemTheme {
        SupportedFileTypesInformation()
    }
}
