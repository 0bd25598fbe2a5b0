/*
 * Shows the confirmation screen after a payment: a success icon, a headline whose caption is
 * filled with recipient and amount, a close action, and a sticky footer that offers only an exit
 * button or also a save-as-template button, depending on paymentType. A PaymentSuccessViewModel
 * holds the save-template state flow and the alert flags. The template button calls saveTemplate,
 * and the flow's Loading state draws a spinner. Success or Error reset the flow and set the alert
 * type and visibility, and dismissing the alert clears both. Every exit path navigates through
 * PageController first and then finishes the hosting Activity.
 */
package rs.seldedex.mBanking.mobrix.payments.dialog

import com.garmeren.mobrix.design.text.RichText
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.informational.alert.AlertBoxUDS
import com.garmeren.mobrix.design.informational.alert.base.AlertUDSDefaults
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import eu.newfrontier.iBanking.mobile.RZBKS.R
import rs.seldedex.mBanking.controllers.PageController
import rs.seldedex.mBanking.mobrix.payments.PaymentsLocalization
import ypncmcas.t

@Composable
fun PaymentSuccessScreen(
    localization: PaymentsLocalization.PaymentDialogLocalization,
    recipient: String,
    amount: String,
    paymentType: String,
    templateName: String,
    templateNote: String
) {
    val context = LocalContext.current
    // viewModel() returns the same instance for the current ViewModelStoreOwner across
    // recompositions, so this factory runs only when the model is first created. It returns a
    // PaymentSuccessViewModel whatever modelClass is asked for, which is why the cast to T is
    // unchecked.
    val viewModel: PaymentSuccessViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : androidx.lifecycle.ViewModel> create(
                modelClass: Class<T>
            ): T {
                // The model gets the application context rather than LocalContext, so it never
                // holds a reference to the Activity.
                val appCtx = context.applicationContext as Application
                return PaymentSuccessViewModel(appCtx) as T
            }
        }
    )

    // Only three paymentType values unlock the template button; any other value, including an
    // empty string, gets the exit-only footer.
    val isTemplateAllowed = paymentType == t.a(98317) ||
            paymentType == t.a(98318) ||
            paymentType == t.a(98319)

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // recomposes this function whenever the state changes.
    val saveTemplateState by viewModel.saveTemplateState().collectAsStateWithLifecycle()

    when (saveTemplateState) {
        is SaveTemplateState.Success -> {
            // Keyed on Unit, this effect runs once each time the when enters this branch, not on
            // every recomposition. It resets the flow, then records SUCCESS and raises the alert
            // flag that the alert block further down reads.
            LaunchedEffect(Unit) {
                // Template saved successfully
                viewModel.resetSaveTemplateState()
                viewModel.templateMessageType = TemplateMessageType.SUCCESS
                viewModel.showTemplateMessage = true
            }
        }

        is SaveTemplateState.Error -> {
            // This mirrors the Success branch but records FAILURE, so the alert shows
            // templateFailureMessage.
            LaunchedEffect(Unit) {
                // Template saving failed
                viewModel.resetSaveTemplateState()
                viewModel.templateMessageType = TemplateMessageType.FAILURE
                viewModel.showTemplateMessage = true

            }
        }

        is SaveTemplateState.Loading -> {
            // Loading state is handled by the loading indicator below
        }

        is SaveTemplateState.Nothing -> {
            // Initial state - do nothing for UI
        }
    }


    // The close action navigates to the page given by t.a(98337) and then finishes the Activity.
    // The safe cast means that when LocalContext is not itself an Activity, only the navigation
    // happens.
    val navigationBarUDS = NavigationBarUDS(
        title = BarTitle.TextBarTitle(localization.topBarTitle.getString()),
        rightAction = BarAction.IconBarAction(
            UdsIcon.Close.asset,
            t.a(98323),
            onClick = {
                PageController.getInstance().goToPage(t.a(98337))
                with(context as? Activity) { this?.finish() }
            }
        )
    )

    // The footer is built once per composition and handed to the scaffold. The two branches differ
    // only in whether a secondary template button is present.
    val footer = ScaffoldFooter.StickyFooterUDS(
        content = {
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
            if (isTemplateAllowed) {
                ButtonStackUDS(
                    orientation = ButtonStackOrientation.Vertical,
                    primaryContent = ButtonStackUDSContent(
                        text = localization.exitButton.getString(),
                        onClick = {
                            PageController.getInstance().goToPage(t.a(98343))
                            val activity = context as? Activity
                            activity?.finish()
                        }
                    ),
                    secondaryContent = ButtonStackUDSContent(
                        text = localization.templateButton.getString(),
                        onClick = {
                            if (!viewModel.templateSaved) {
                                // Once the model reports templateSaved, a tap shows the SAVED
                                // alert instead of calling saveTemplate again, so one payment
                                // yields at most one save request from this screen.
                                viewModel.saveTemplate(paymentType, templateName, templateNote)
                            } else {
                                // Show message that template is already saved
                                viewModel.templateMessageType = TemplateMessageType.SAVED
                                viewModel.showTemplateMessage = true
                            }

                        }
                    ),
                )
            } else {
                // Types that cannot be saved as templates get only the exit button, which
                // navigates to t.a(98344) before finishing the Activity.
                ButtonStackUDS(
                    orientation = ButtonStackOrientation.Vertical,
                    primaryContent = ButtonStackUDSContent(
                        text = localization.exitButton.getString(),
                        onClick = {
                            PageController.getInstance().goToPage(t.a(98344))
                            val activity = context as? Activity
                            activity?.finish()
                        }
                    )

                )

            }
        }
    )

    // The content lambda ignores the padding the scaffold passes in; spacing comes from the
    // spacers inside the Column instead.
    ScaffoldUDS(
        true,
        contentAlignment = Alignment.TopCenter,
        topAppBar = navigationBarUDS,
        footer = footer
    ) { _ ->

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_4_5))

            // Success Icon
            Image(
                painter = painterResource(R.drawable.ic_success),
                contentDescription = t.a(98353),
                modifier = Modifier.size(180.dp)
            )

            // The headline below fills descriptionPositive with String.format, recipient first and
            // amount second. The localized string's placeholders must follow that order, and a
            // format specifier with no matching argument throws at composition.
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_5))

            // Success Message
            HeadlineGroupUDS(
                modifier = Modifier.padding(horizontal = 16.dp),
                overline = HeadlineGroupOverline.Text(text = t.a(98354)),
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                    text = localization.subtitlePositive.getString(),
                ),
                caption = HeadlineGroupCaption.RichText(
                    text = localization.descriptionPositive.getString().format(recipient,amount)
                ),
            )

            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
        }
    }

    // This Box shows the loader / progress indicator
    val loadingState by viewModel.saveTemplateState().collectAsStateWithLifecycle()

    // This reads the same flow as saveTemplateState above, so both always see the same state.
    val isLoading = loadingState is SaveTemplateState.Loading

    // Only Loading shows the spinner. When the state changes to Success, Error or Nothing, the
    // next recomposition drops the Box.
    if (isLoading) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            SpinnerUDS(
                label = localization.loading.getString(),
                size = SpinnerSize.Big
            )
        }
    }

    // This AlertBoxUDS shows the result of saving the template
    if (viewModel.showTemplateMessage) {
        // The type stays set while the alert is shown, so a recomposition keeps its text. NOTHING
        // maps to a fixed fallback string.
        val message = when (viewModel.templateMessageType) {
            // The strings are looked up while the alert is composed, so their text follows the
            // current localization on each recomposition.
            TemplateMessageType.SUCCESS -> localization.templateSuccessMessage.getString()
            TemplateMessageType.FAILURE -> localization.templateFailureMessage.getString()
            TemplateMessageType.SAVED -> localization.templateSavedMessage.getString()
            TemplateMessageType.NOTHING -> t.a(98331)
        }

        // Closing the alert hides it and sets the message type back to NOTHING.
        AlertBoxUDS(
            message,
            style = AlertUDSDefaults.infoStyle(),
            modifier = Modifier.statusBarsPadding(),
            visible = true,
            onAlertDismissedCallback = {
                viewModel.showTemplateMessage = false
                // Reset message type once the alert is gone
                viewModel.templateMessageType = TemplateMessageType.NOTHING
            }
        )
    }

    fun Context.getActivityOrNull(): Activity? {
        return when (this) {
            is Activity -> this
            is ContextWrapper -> baseContext.getActivityOrNull()
            else -> null
        }
    }
}
