/*
 * Shows a confirmation screen where the user checks an email address and either changes it or
 * confirms it. CheckEmailRoute passes its four parameters unchanged to CheckEmailScreen.
 * CheckEmailScreen holds no state apart from its scroll position, and it leaves every navigation
 * decision to the caller through three callbacks. A Scaffold places a back-arrow top bar above a
 * scrollable, centred column and a vertical two-button stack below it.
 */
package rbal.transactiondispute.feature.checkemail

import com.garmeren.mobrix.design.text.RichText
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.dorlarel.mobrix.transaction.dispute.R
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.backArrowAppBarAction
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import rbal.transactiondispute.feature.checkemail.ui.CheckEmailArt
import ypncmcas.t

/**
 * Every callback is required here, unlike in CheckEmailScreen, so a caller of the route must
 * supply each navigation action; the route adds no logic of its own.
 */
@Composable
fun CheckEmailRoute(
    email: String,
    onBackClick: () -> Unit,
    onChangeEmailClick: () -> Unit,
    onEmailCorrectClick: () -> Unit,
) {
    CheckEmailScreen(
        email = email,
        onBackClick = onBackClick,
        onChangeEmailClick = onChangeEmailClick,
        onEmailCorrectClick = onEmailCorrectClick,
    )
}

/**
 * The empty-lambda defaults let the screen be built with only an email, as the preview does; any
 * button left at its default does nothing when tapped.
 */
@Composable
fun CheckEmailScreen(
    email: String,
    onBackClick: () -> Unit = {},
    onChangeEmailClick: () -> Unit = {},
    onEmailCorrectClick: () -> Unit = {},
) {
    // Created with remember, so the column keeps its scroll position across recompositions.
    val scrollState = rememberScrollState()
    // The zero top and bottom contentWindowInsets keep the Scaffold from adding system-bar insets
    // to paddingValues, so the bottom stack applies navigationBarsPadding itself; the top bar
    // calls content() and then calls the result it returns.
    Scaffold(
        topBar = {
            NavigationBarUDS(
                title = BarTitle.TextBarTitle(
                    text = stringResource(R.string.transaction_dispute_check_email_top_bar_title),
                ),
                leftAction = backArrowAppBarAction(onClick = onBackClick),
            ).content()()
        },
        bottomBar = {
            ButtonStackUDS(
                orientation = ButtonStackOrientation.Vertical,
                primaryContent = ButtonStackUDSContent(
                    text = stringResource(R.string.transaction_dispute_check_email_primary_change_email),
                    onClick = onChangeEmailClick,
                ),
                modifier = Modifier.navigationBarsPadding(),
                secondaryContent = ButtonStackUDSContent(
                    text = stringResource(R.string.transaction_dispute_check_email_secondary_email_correct),
                    onClick = onEmailCorrectClick,
                ),
            )
        },
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        contentWindowInsets = WindowInsets(top = 0, bottom = 0),
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The artwork's content description comes from a string resource, so screen readers
            // announce the image.
            Image(
                imageVector = CheckEmailArt,
                contentDescription = stringResource(R.string.transaction_dispute_check_email_artwork_cd),
            )

            // The heading and caption are fixed resource texts and have no overline; only the
            // email line below changes with the input.
            HeadlineGroupUDS(
                overline = HeadlineGroupOverline.None,
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                    text = stringResource(R.string.transaction_dispute_check_email_heading),
                ),
                caption = HeadlineGroupCaption.RichText(
                    text = stringResource(R.string.transaction_dispute_check_email_caption),
                ),
            )

            // The email appears exactly as it is passed in, styled bold in the primary tint, and
            // is the one line on the screen not taken from a string resource.
            Text(
                text = email,
                style = UnifiedDesignSystemTheme.typography.body2Bold,
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
            )
        }
    }
}

//<editor-fold desc="Previews">
@Preview
@Composable
private fun PreviewCheckEmailScreenPreview() {
    // Wraps the screen in UnifiedDesignSystemTheme so the theme colours and typography the screen
    // reads resolve in the preview.
    UnifiedDesignSystemTheme {
        // Only the email is given, so all three callbacks fall back to their no-op defaults.
        CheckEmailScreen(
            email = t.a(97410),
        )
    }
}
//</editor-fold>
