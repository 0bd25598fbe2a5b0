/*
 * Shows the details of one payment and lets the user repeat it or fetch its PDF advice, then
 * displays that PDF. PaymentsOverviewDetailsScreen builds a PaymentsOverviewDetailsViewModel
 * through a custom factory and observes its PDF state. A PDF button calls getDebitAdvices with the
 * payment id. The screen reacts to each state: an error dialog, a spinner overlay, or a Success
 * whose base64 goes to onPdfReady after a reset. PaymentsOverviewDetailsPdfScreen passes that
 * base64 to PdfRender, which decodes it into a temp file in cacheDir on first request, hands the
 * file to PdfViewer, shows a download alert and deletes the file on dispose.
 */
package rs.seldedex.mBanking.mobrix.payments.payments_overview.details

import android.app.Activity
import android.app.Application
import android.util.Base64
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import com.garmeren.mobrix.design.avatar.AvatarSize
import com.garmeren.mobrix.design.avatar.AvatarUDS
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.button.SwiperState
import com.garmeren.mobrix.design.button.rememberSwiperStateUDS
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.SeparatorSize
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.foreignpayments.alerts.pdfalertbox.PDFDownloadedAlertBox
import com.garmeren.mobrix.foreignpayments.alerts.pdfalertbox.PDFNotDownloadedAlertBox
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.pdfviewer.PdfInfo
import com.garmeren.mobrix.pdfviewer.PdfInteractions
import com.garmeren.mobrix.pdfviewer.PdfViewer
import com.garmeren.mobrix.pdfviewer.localization.ErrorLocalization
import com.garmeren.mobrix.pdfviewer.localization.PdfViewerLocalization
import com.garmeren.mobrix.pdfviewer.ui.PdfViewerFooter
import com.garmeren.mobrix.pdfviewer.ui.PdfViewerLeftButton

import java.io.File
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.delay

import rs.seldedex.mBanking.mobrix.payments.PaymentsLocalization
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Payment
import rs.seldedex.mBanking.mobrix.payments.payments_overview.util.showPdfButton
import rs.seldedex.mBanking.mobrix.payments.payments_overview.util.showRepeatButton
import rs.seldedex.mBanking.mobrix.payments.util.getDataFieldValue
import rs.seldedex.mBanking.mobrix.payments.util.getOrderType
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.formatAmount
import rs.seldedex.mBanking.util.formatDate

import ypncmcas.t

/**
 * Accepts a null payment and still renders. Each field read through payment?. then falls back
 * either to a t.a value or, via toString(), to the text "null". onRepeat receives the payment as
 * given, null included, and onPdfReady receives the decoded-ready base64 string from a Success
 * state.
 */
@Composable
fun PaymentsOverviewDetailsScreen(
        localization: PaymentsLocalization.PaymentsOverviewDetailsLocalization,
        payment: Payment?,
        onBack: () -> Unit,
        onRepeat: (Payment?) -> Unit,
        onPdfReady: (String) -> Unit,
) {
    // The context serves three uses: its applicationContext feeds the ViewModel factory,
    // formatAmount receives it, and the error dialog finishes it when it is an Activity.
    val context = LocalContext.current
    // The owner and factory are passed explicitly. viewModel() calls the factory only when that
    // owner has no stored instance of this class, so recompositions and configuration changes
    // reuse the same ViewModel and its PDF state.
    val detailsViewModel: PaymentsOverviewDetailsViewModel =
            viewModel(
                    viewModelStoreOwner =
                            checkNotNull(LocalViewModelStoreOwner.current) {
                                // checkNotNull throws IllegalStateException with this lazily built
                                // message when no ViewModelStoreOwner is provided in the
                                // composition, so the screen cannot render outside such an owner.
                                t.a(56288)
                            },
                    factory =
                            object : ViewModelProvider.Factory {
                                // modelClass is not inspected. Every call builds a
                                // PaymentsOverviewDetailsViewModel from the Application obtained
                                // by casting applicationContext, and the cast to T is unchecked,
                                // as the annotation below admits.
                                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                                    @Suppress("UNCHECKED_CAST")
                                    return PaymentsOverviewDetailsViewModel(
                                            context.applicationContext as Application
                                    ) as T
                                }
                            },
            )
    // With collectAsStateWithLifecycle, the flow is collected only while the lifecycle is at least
    // STARTED. Reading .value here makes this composable recompose whenever the ViewModel
    // publishes a new PDF state.
    val pdfState = detailsViewModel.pdfState().collectAsStateWithLifecycle().value
    // dialogMessage serves two roles. It is the caption when an error exception has no message,
    // and it replaces a null orderNumberCore when the PDF button decision is made below.
    val dialogMessage = t.a(56277)

    // Only Error and Success emit anything in this branch. Loading is handled by the spinner
    // overlay at the end of the function, and Nothing is the idle state with no PDF request
    // outstanding.
    when (pdfState) {
        is PaymentsOverviewDetailsPdfState.Error -> {
            // The dialog stays on screen as long as the state remains Error. Its only button
            // finishes the hosting Activity when the context is one; for any other context the
            // click does nothing and the dialog stays.
            DialogUDS(
                    title = RichText(localization.error.getString()),
                    caption = RichText(pdfState.exception.message ?: dialogMessage),
                    buttonsContainer =
                            ButtonStackContainer(
                                    ButtonStackUDSContent(
                                            text = localization.ok.getString(),
                                            style = ButtonStyle.Contained,
                                            onClick = {
                                                when (context) {
                                                    is Activity -> context.finish()
                                                }
                                            }
                                    )
                            )
            )
        }
        // No content is emitted for Loading in this branch. The spinner Box at the end of this
        // function covers that case.
        PaymentsOverviewDetailsPdfState.Loading -> {
        }
        is PaymentsOverviewDetailsPdfState.Success -> {
            // Runs once per Success value, not on every recomposition. The reset is called before
            // the base64 is handed to onPdfReady.
            LaunchedEffect(pdfState) {
                detailsViewModel.resetPaymentExecutionState()
                onPdfReady(pdfState.base64)
            }
        }
        // Nothing is the idle state: it emits no UI, and the detail content and footer render
        // normally.
        PaymentsOverviewDetailsPdfState.Nothing -> {
        }
    }

    // Both values are null when payment is null, and they flow into the two footer decisions
    // below.
    val orderType = payment?.orderType
    val orderNumberCore = payment?.orderNumberCore
    val showRepeatButton = showRepeatButton(orderType)
    // When orderNumberCore is null, dialogMessage is passed in its place, so showPdfButton always
    // receives a non-null string.
    val showPdfButton = showPdfButton(orderType, orderNumberCore ?: dialogMessage)

    // The scaffold body scrolls and is pinned to the top. The footer is always a StickyFooterUDS,
    // empty when neither button applies.
    ScaffoldUDS(
            scrollable = true,
            contentAlignment = Alignment.TopCenter,
            topBar =
                    NavigationBarUDS(
                            title =
                                    BarTitle.TextBarTitle(
                                            text = localization.topBarTitle.getString(),
                                    ),
                            leftAction =
                                    BarAction.IconBarAction(
                                            image = UdsIcon.Back.asset,
                                            contentDescription = t.a(56280),
                                            onClick = onBack
                                    )
                    ),
            footer =
                    if (showRepeatButton || showPdfButton) {
                        // The footer holds a spacer followed by exactly one of three button
                        // stacks, chosen by the when below in order. The combined case must come
                        // first, or the single-button cases would match it.
                        ScaffoldFooter.StickyFooterUDS(
                                content = {
                                    Spacer(
                                            modifier =
                                                    Modifier.height(
                                                            UnifiedDesignSystemTheme.spaces
                                                                    .padding_1_0
                                                    )
                                    )
                                    when {
                                        // With both buttons, repeat is the contained primary and
                                        // PDF the outlined secondary. The PDF click passes
                                        // payment?.id.toString(), so a null payment or id sends
                                        // the text "null" to getDebitAdvices.
                                        showRepeatButton && showPdfButton -> {
                                            ButtonStackUDS(
                                                    primaryContent =
                                                            ButtonStackUDSContent(
                                                                    text =
                                                                            localization
                                                                                    .repeatButton
                                                                                    .getString(),
                                                                    style = ButtonStyle.Contained,
                                                                    onClick = { onRepeat(payment) }
                                                            ),
                                                    secondaryContent =
                                                            ButtonStackUDSContent(
                                                                    text =
                                                                            localization.pdfButton
                                                                                    .getString(),
                                                                    style = ButtonStyle.Outlined,
                                                                    onClick = {
                                                                        detailsViewModel
                                                                                .getDebitAdvices(
                                                                                        payment
                                                                                                ?.id
                                                                                                .toString()
                                                                        )
                                                                    }
                                                            ),
                                                    orientation = ButtonStackOrientation.Vertical,
                                            )
                                        }

                                        // Only repeat applies: a single contained button that
                                        // hands the current payment, possibly null, to onRepeat.
                                        showRepeatButton -> {
                                            ButtonStackUDS(
                                                    primaryContent =
                                                            ButtonStackUDSContent(
                                                                    text =
                                                                            localization
                                                                                    .repeatButton
                                                                                    .getString(),
                                                                    style = ButtonStyle.Contained,
                                                                    onClick = { onRepeat(payment) }
                                                            ),
                                                    orientation = ButtonStackOrientation.Vertical,
                                            )
                                        }

                                        // Only PDF applies: the PDF action is promoted to the
                                        // contained primary style. It sends the same id string as
                                        // the combined case.
                                        showPdfButton -> {
                                            ButtonStackUDS(
                                                    primaryContent =
                                                            ButtonStackUDSContent(
                                                                    text =
                                                                            localization.pdfButton
                                                                                    .getString(),
                                                                    style = ButtonStyle.Contained,
                                                                    onClick = {
                                                                        detailsViewModel
                                                                                .getDebitAdvices(
                                                                                        payment
                                                                                                ?.id
                                                                                                .toString()
                                                                        )
                                                                    }
                                                            ),
                                                    orientation = ButtonStackOrientation.Vertical,
                                            )
                                        }
                                    }
                                }
                        )
                    } else {
                        // Neither button applies, so the footer has empty content rather than
                        // being absent.
                        ScaffoldFooter.StickyFooterUDS(content = {})
                    }
    ) {
        Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The row holds only the avatar.
            Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
            ) {
                // Initials come from the t.a(56307) value when orderType equals t.a(56306),
                // otherwise from creditorName. A null creditorName becomes the text "null" through
                // toString() before reaching getInitials.
                AvatarUDS(
                        size = AvatarSize.Large,
                        text =
                                getInitials(
                                        if (payment?.orderType == t.a(56306)) {
                                            t.a(56307)
                                        } else {
                                            payment?.creditorName.toString()
                                        }
                                ),
                        contentDescription = t.a(56308),
                )
            }
            // The overline repeats the avatar's choice of name. The heading concatenates
            // t.a(56309), the formatted amount, t.a(56310) and the currency code; a null payment
            // yields "null" for both amount and currency. The caption falls back to t.a(56311)
            // when receiveDate is null.
            HeadlineGroupUDS(
                    overline =
                            HeadlineGroupOverline.Text(
                                    when (payment?.orderType) {
                                        t.a(56306) -> t.a(56307)

                                        else -> payment?.creditorName.toString()
                                    }
                            ),
                    heading =
                            HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                                    t.a(56309) +
                                            payment?.amount.toString().formatAmount(context) +
                                            t.a(56310) +
                                            payment?.creditCurrencyCode
                            ),
                    caption =
                            HeadlineGroupCaption.RichText(
                                    payment?.receiveDate?.formatDate() ?: t.a(56311)
                            ),
            )

            // Vertical gap between the headline group and the details card.
            Spacer(
                    modifier =
                            Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_5)
            )

            // The card groups the detail rows. Cells drawn with showDivider false are separated by
            // explicit small SeparatorUDS items instead.
            WidgetUDS {
                Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                ) {
                    // The payment type is derived by passing orderContent (or t.a(56319) when
                    // null) to getOrderType, then mapping the result to a localized label. A null
                    // result is replaced by t.a(56319) before matching, and any unmatched value
                    // shows the payment state instead.
                    ListCellUDS(
                            label =
                                    ListCellUDSLabel.Label(
                                            label = RichText(localization.paymentTypeLabel.getString())
                                    ),
                            trailing =
                                    ListCellUDSTrailing.Label(
                                            text =
                                                    when (getOrderType(payment?.orderContent ?: t.a(56319))
                                                            ?: t.a(56319)) {
                                                        // @formatter:off
                                               t.a(56364) -> localization.orderTypeALFRNSAFE.getString()

                                               t.a(56362) -> localization.orderTypeALTREASURY.getString()
                                               // This same t.a(56320) order type also changes the
                                               // to-account, beneficiary and description rows
                                               // below, which use fixed values instead of payment
                                               // fields.
                                               t.a(56320) -> localization.orderTypePRPARK.getString()
                                               t.a(56359) -> localization.orderTypeUPLDOC.getString()
                                               t.a(56357) -> localization.orderTypeWATERBILL.getString()
                                               t.a(56355) -> localization.orderTypeSAVINGS.getString()
                                               t.a(56353) -> localization.orderTypeALUTILITY.getString()
                                               t.a(56351) -> localization.orderTypeALCARDPAY.getString()
                                               t.a(56349) -> localization.orderTypeMINISTRY.getString()
                                               t.a(56347) -> localization.orderTypeTRAFFIC.getString()
                                               t.a(56345) -> localization.orderTypeALPREFRATE.getString()
                                               t.a(56343) -> localization.orderTypeALINTRA.getString()
                                               t.a(56341) -> localization.orderTypeALTOPUP.getString()
                                               t.a(56339) -> localization.orderTypeTAX.getString()
                                               t.a(56337) -> localization.orderTypeGIRO.getString()
                                               t.a(56335) -> localization.orderTypeALDOMSAFE.getString()
                                               t.a(56333) -> localization.orderTypeALINTERNAL.getString()
                                               t.a(56331) -> localization.orderTypeALINTRSAFE.getString()
                                               t.a(56329) -> localization.orderTypeCUSTOMS.getString()
                                               t.a(56327) -> localization.orderTypeALKUIK.getString()
                                               t.a(56325) -> localization.orderTypeALDOMESTIC.getString()
                                               t.a(56323) -> localization.orderTypeALFOREIGN.getString()
                                               t.a(56321) -> localization.orderTypeMUNICIP.getString()
                                               // @formatter:on
                                                        else -> payment?.state ?: t.a(56319)
                                                    }
                                    ),
                            showDivider = true,
                    )

                    // The debit account is shown through toString(), so a missing account or
                    // payment reads "null".
                    ListCellUDS(
                            label =
                                    ListCellUDSLabel.Label(
                                            label = RichText(localization.fromAccountLabel.getString())
                                    ),
                            trailing =
                                    ListCellUDSTrailing.Label(
                                            text = payment?.debitAccount.toString()
                                    ),
                            showDivider = true,
                    )
                    // For orderType t.a(56320), the destination account is read from
                    // Helper.systemParameters on every composition. Every other type shows
                    // creditAccount, which reads "null" when absent.
                    ListCellUDS(
                            label =
                                    ListCellUDSLabel.Label(
                                            label = RichText(localization.toAccountLabel.getString())
                                    ),
                            trailing =
                                    ListCellUDSTrailing.Label(
                                            text =
                                                    when (payment?.orderType) {
                                                        t.a(56320) -> {
                                                            // The nested object is looked up with key
                                                            // t.a(56366), and the string inside it with key
                                                            // t.a(56367).
                                                            Helper.systemParameters
                                                                    .getJSONObject(t.a(56366))
                                                                    .getString(t.a(56367))
                                                        }

                                                        else -> payment?.creditAccount.toString()
                                                    }
                                    ),
                            showDivider = true,
                    )
                    // For the t.a(56320) order type the beneficiary is the fixed t.a(56368) value;
                    // otherwise it is creditorName, which reads "null" when absent.
                    ListCellUDS(
                            label =
                                    ListCellUDSLabel.Label(
                                            label = RichText(localization.beneficiaryNameLabel.getString())
                                    ),
                            trailing =
                                    ListCellUDSTrailing.Label(
                                            text =
                                                    when (payment?.orderType) {
                                                        t.a(56320) -> {
                                                            t.a(56368)
                                                        }

                                                        else -> payment?.creditorName.toString()
                                                    }
                                    ),
                            showDivider = false,
                    )
                    SeparatorUDS(size = SeparatorSize.SMALL)
                    // The receive date falls back to t.a(56319) when payment or receiveDate is
                    // null, matching the other empty-field fallbacks in this card.
                    ListCellUDS(
                            label =
                                    ListCellUDSLabel.Label(
                                            label = RichText(localization.receiveDateLabel.getString())
                                    ),
                            trailing =
                                    ListCellUDSTrailing.Label(
                                            text =
                                                    payment?.receiveDate?.formatDate() ?: t.a(56319)
                                    ),
                            showDivider = false,
                    )
                    SeparatorUDS(size = SeparatorSize.SMALL)
                    // Builds the same amount-and-currency text as the heading, but joins the two
                    // parts with t.a(56369) instead of t.a(56310).
                    ListCellUDS(
                            label = ListCellUDSLabel.Label(label = RichText(localization.amountLabel.getString())),
                            trailing =
                                    ListCellUDSTrailing.Label(
                                            text =
                                                    payment?.amount.toString().formatAmount(context) +
                                                            t.a(56369) +
                                                            payment?.creditCurrencyCode
                                    ),
                            showDivider = false,
                    )
                    SeparatorUDS(size = SeparatorSize.SMALL)
                    // Status text and color are chosen independently from payment.state. Five
                    // known codes map to localized labels; any other state is shown raw, and a
                    // null state shows t.a(56319).
                    ListCellUDS(
                            label =
                                    ListCellUDSLabel.Label(
                                            label = RichText(localization.statusLabel.getString())
                                    ),
                            trailing =
                                    ListCellUDSTrailing.Label(
                                            RichText(
                                                    when (payment?.state) {
                                                        // Only states with a localized label here can
                                                        // receive a color below. Of these, t.a(56374) and
                                                        // t.a(56377) get no color.
                                                        t.a(56370) -> localization.notSuccessfulState.getString()
                                                        t.a(56371) -> localization.rejectedState.getString()
                                                        t.a(56372) -> localization.processedState.getString()
                                                        t.a(56374) -> localization.scheduledState.getString()
                                                        t.a(56377) -> localization.pendingState.getString()
                                                        else -> payment?.state ?: t.a(56319)
                                                    },
                                                    listOf(
                                                            RichTextAttribute(
                                                                    attributeType =
                                                                            RichTextAttributeType.Style(
                                                                                    color =
                                                                                            when (payment?.state) {
                                                                                                // Both failure-type states share the danger color,
                                                                                                // t.a(56372) gets the success color, and every other
                                                                                                // state passes a null color to the style attribute,
                                                                                                // which applies to the whole text.
                                                                                                t.a(56370),
                                                                                                t.a(56371) ->
                                                                                                    UnifiedDesignSystemTheme.colors
                                                                                                            .solidDanger

                                                                                                t.a(56372) ->
                                                                                                    UnifiedDesignSystemTheme.colors
                                                                                                            .solidSuccess

                                                                                                else -> null
                                                                                            }
                                                                            ),
                                                                    wholeText = true
                                                            )
                                                    )
                                            )
                                    ),
                            showDivider = false,
                    )
                    SeparatorUDS(size = SeparatorSize.SMALL)
                    // For the t.a(56320) order type the description is the fixed t.a(56384).
                    // Otherwise orderContent is searched for the t.a(56382) field, then the
                    // t.a(56383) field, and t.a(56319) is used when neither is found.
                    ListCellUDS(
                            label =
                                    ListCellUDSLabel.Label(
                                            label = RichText(localization.descriptionLabel.getString())
                                    ),
                            trailing =
                                    ListCellUDSTrailing.Label(
                                            text = when (payment?.orderType) { // @formatter:off
                                               t.a(56320) -> t.a(56384) // @formatter:on

                                                        else ->
                                                    getDataFieldValue(
                                                            payment?.orderContent ?: t.a(56319),
                                                            t.a(56382)
                                                    )
                                                            ?: getDataFieldValue(payment?.orderContent ?: t.a(56319), t.a(56383))
                                                            ?: t.a(56319)
                                            }
                                    ),
                            showDivider = false,
                    )
                }
            }
        }
    }
    // Collects the same PDF state flow a second time and emits a full-size centered spinner after
    // the scaffold while the state is Loading. The details stay composed underneath it.
    if (detailsViewModel.pdfState().collectAsStateWithLifecycle().value is PaymentsOverviewDetailsPdfState.Loading)
            Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
            ) {
                SpinnerUDS(
                        size = SpinnerSize.Big
                )
            }
}

/**
 * Displays a fetched PDF and routes both the system back gesture and the viewer's close actions to
 * onBack. The base64 string may be null, which PdfRender turns into a failure alert.
 */
@Composable
fun PaymentsOverviewDetailsPdfScreen(
        localization: PaymentsLocalization.PaymentsOverviewDetailsLocalization,
        base64: String?,
        onBack: () -> Unit,
) {
    // BackHandler intercepts the system back press while this screen is composed, so the caller's
    // onBack runs instead of the default back handling.
    BackHandler(onBack = onBack)

    PdfRender(localization, base64, onBack = onBack)
}

/**
 * Splits the trimmed input on the regex built from t.a(56393) and takes the first character of the
 * first part, plus the first character of the last part when there are several, uppercased. For
 * example, parts alpha, beta and gamma give "AG", and a single part alpha gives "A".
 */
fun getInitials(input: String): String {
    val parts = input.trim().split(Regex(t.a(56393)))
    return when {
        // An empty first part, which a blank or all-whitespace input produces after trim, returns
        // the t.a(56396) placeholder instead of calling first() on an empty string.
        parts.isEmpty() || parts[0].isEmpty() -> t.a(56396)
        parts.size == 1 -> parts[0].first().uppercase()
        else -> (parts.first().first() + "" + parts.last().first()).uppercase()
    }
}

/**
 * All state is held in remember slots, so it survives recomposition but not leaving the
 * composition. The DisposableEffect clears that state on exit and deletes any decoded file.
 */
@Composable
private fun PdfRender(
        localization: PaymentsLocalization.PaymentsOverviewDetailsLocalization,
        base64: String?,
        onBack: () -> Unit,
) {
    val context = LocalContext.current
    // Holds the decoded temp file once a decode succeeds. onDocumentReady returns it on later
    // calls, and onDispose deletes it.
    val file = remember { mutableStateOf<File?>(null) }
    val defaultPdfSaved = remember { mutableStateOf(false) }
    // Set for IOException render errors and passed to PdfViewer as its error flag.
    val showError = remember { mutableStateOf(false) }
    // Set for non-IO render errors and passed as errorInternal. The retry callback clears it.
    val showInternalError = remember { mutableStateOf(false) }
    val swiperLoading = remember { mutableStateOf(false) }
    val swiperState = rememberSwiperStateUDS(SwiperState.Default)
    // Chooses which alert box is drawn after the viewer. Success or Failure is set by the decode,
    // and a dismiss resets it to None.
    val pdfAlert: MutableState<PdfAlert> = remember { mutableStateOf(PdfAlert.None) }
    // Keyed on base64, so a new base64 value creates a fresh false flag and the next
    // onDocumentReady decodes again. The same value keeps the flag across recompositions.
    val alreadySaved = remember(base64) { mutableStateOf(false) }

    // The effect restarts whenever swiperLoading changes. When it becomes true, the swiper snaps
    // to Swiped, the effect waits 400 ms, then sets the flag false; that restart finds the flag
    // false and does nothing.
    LaunchedEffect(swiperLoading.value) {
        if (swiperLoading.value) {
            swiperState.snapTo(SwiperState.Swiped)
            delay(400)
            swiperLoading.value = false
        }
    }

    // When the screen leaves composition, the saved flag and the file reference are cleared. The
    // temp file is deleted from cacheDir.
    DisposableEffect(Unit) {
        // Clears the saved flag, deletes the decoded file if one exists, and drops the file
        // reference.
        onDispose {
            defaultPdfSaved.value = false
            file.value?.delete()
            file.value = null
        }
    }

    // Rebuilt only when base64 changes. The object captures the remembered state holders, so its
    // callbacks read and write the same flags that the viewer and alerts observe.
    val pdfInteractions =
            remember(base64) {
                object : PdfInteractions {
                    /**
                     * Only the first call for a given base64 decodes. Later calls return
                     * file.value: the decoded file after a success, or null after a failure, since
                     * alreadySaved stays true either way and no second decode is tried.
                     */
                    override suspend fun onDocumentReady(): File? {
                        if (alreadySaved.value) {
                            return file.value
                        } else {
                            // The flag is set before the IO work is suspended on. A call arriving
                            // while the decode is still running therefore takes the cached branch
                            // and gets file.value, which is still null at that point.
                            alreadySaved.value = true

                            // Decodes the document into a file and reports the outcome as an alert
                            val path =
                                    withContext(Dispatchers.IO) {
                                        try {
                                            // createTempFile adds a generated unique part between
                                            // the "payment" prefix and the ".pdf" suffix, so
                                            // repeated decodes never overwrite each other. If
                                            // creation itself throws, the outer catch reports
                                            // Failure.
                                            val pdfFile = File.createTempFile("payment", ".pdf", context.cacheDir)
                                            // A null or malformed base64 throws here; the file is
                                            // deleted and the catch below turns that into a null
                                            // result and the Failure alert, and file.value stays null.
                                            try {
                                                // Base64.DEFAULT accepts standard base64 with line
                                                // breaks. The decoded bytes replace the empty temp
                                                // file's contents.
                                                pdfFile.writeBytes(Base64.decode(base64, Base64.DEFAULT))
                                            } catch (e: Exception) {
                                                pdfFile.delete()
                                                throw e
                                            }
                                            // The file reference and the Success alert are set
                                            // only after the bytes are fully written. This way
                                            // onDispose and later onDocumentReady calls only ever
                                            // see a complete file.
                                            file.value = pdfFile
                                            pdfAlert.value = PdfAlert.Success
                                            pdfFile
                                        } catch (e: Exception) {
                                            pdfAlert.value = PdfAlert.Failure
                                            null
                                        }
                                    }
                            // Returns the decoded File to PdfViewer, or null when creation or
                            // decoding failed.
                            return path
                        }
                    }

                    /**
                     * IOException render errors raise the plain error flag; every other exception
                     * raises the internal error flag. PdfViewer receives both flags below.
                     */
                    override fun onDocumentRenderError(exception: Exception) {
                        if (exception is IOException) showError.value = true
                        else {
                            showInternalError.value = true
                        }
                    }

                    /**
                     * Closing the plain error leaves the screen through onBack.
                     */
                    override fun onPdfErrorClosed() {
                        onBack()
                    }

                    /**
                     * Retry only hides the internal error. alreadySaved stays true, so a following
                     * onDocumentReady returns the cached file rather than decoding again.
                     */
                    override fun onPdfInternalErrorRetryClicked() {
                        showInternalError.value = false
                    }

                    /**
                     * Closing the internal error also leaves through onBack, like the plain error
                     * close.
                     */
                    override fun onPdfInternalErrorCloseClicked() {
                        onBack()
                    }

                    /**
                     * Clears every error and swiper flag before calling onBack, so no stale flag
                     * is left if the composition is kept.
                     */
                    override fun onPdfClosed() {
                        showError.value = false
                        showInternalError.value = false
                        swiperLoading.value = false
                        onBack()
                    }
                }
            }

    // The footer button is always enabled and never loading, and the title comes from
    // localization. The two error flags are recomputed from the remembered state on each
    // recomposition.
    PdfViewer(
            interactions = pdfInteractions,
            footer =
                    PdfViewerFooter.PdfViewerFooterButton(
                            isEnabled = true,
                            isLoading = false,
                            scrollToEnable = false,
                            buttonLabel = localization.pdfOpenButton.getString(),
                    ),
            info = PdfInfo.PdfInfoTitleOnly(localization.pdfTitle.getString()),
            error = showError.value,
            errorInternal = showInternalError.value,
            leftButton = PdfViewerLeftButton.BACK,
            localization =
                    PdfViewerLocalization(
                            error =
                                    ErrorLocalization(
                                            topBarTitle = Localizer.Text(localization.pdfTitle.getString())
                                    )
                    ),
    )

    // Drawn after the viewer. Success and Failure are set at most once per base64 because the
    // decode runs only once, and dismissing either alert sets the state back to None, which
    // removes the box.
    when (pdfAlert.value) {
        PdfAlert.None -> {
        }
        PdfAlert.Success ->
                PDFDownloadedAlertBox(
                        visible = true,
                        dismiss = { pdfAlert.value = PdfAlert.None }
                )
        PdfAlert.Failure ->
                PDFNotDownloadedAlertBox(
                        visible = true,
                        dismiss = { pdfAlert.value = PdfAlert.None }
                )
    }
}
