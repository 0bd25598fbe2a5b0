/*
 * Shows a form for creating a savings account, tied to a SavingsAccountFormViewModel whose UI
 * state switches the screen between a full-screen spinner and the form. The screen reads an
 * acceptance flag from the current back-stack entry's saved state. When it is set, the screen
 * calls createSavingsAccount with the name and currency passed in. It then reports success or
 * failure through onSuccess and onError. Otherwise the user fills in a name and picks a currency
 * from a bottom sheet, and Continue hands both values to onContinue. A separate terms screen
 * renders a PDF whose swipe footer calls onAccept.
 */
package rs.seldedex.mBanking.mobrix.products.savingsAccount.savingsAccountForm

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.BottomSheetHeaderUDS
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.button.SwiperState
import com.garmeren.mobrix.design.button.rememberSwiperStateUDS
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.input.select.SelectInputTrailing
import com.garmeren.mobrix.design.input.select.SelectInputUDS
import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.defaultBottomSheetConfig
import com.garmeren.mobrix.design.layout.rememberBottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListSubHeaderSize
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.FlagEmojiAssets
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pdfviewer.PdfInfo
import com.garmeren.mobrix.pdfviewer.PdfViewer
import com.garmeren.mobrix.pdfviewer.localization.ErrorLocalization
import com.garmeren.mobrix.pdfviewer.localization.PdfViewerLocalization
import com.garmeren.mobrix.pdfviewer.ui.PdfViewerFooter
import com.garmeren.mobrix.pdfviewer.ui.PdfViewerLeftButton
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rs.seldedex.mBanking.mobrix.products.ProductsLocalization
import rs.seldedex.mBanking.util.PaymentDetailsInputFilter
import StringLookup.StringLookup

/**
 * The form fields, the dialog flag and the visibility flag are held with remember. They survive
 * recomposition but are not saved across configuration changes, unlike the acceptance flag read
 * from the saved state handle.
 */
@Composable
fun SavingsAccountFormScreen(
    localization: ProductsLocalization.SavingsAccountFormLocalization,
    controller: NavController,
    type: SavingsAccountType,
    selectedAccountName: String,
    selectedCurrencyCode: String,
    onContinue: (String, String) -> Unit,
    onSuccess: () -> Unit,
    onError: () -> Unit,
    onLeave: () -> Unit
) {
    val context = LocalContext.current
    // The factory ignores modelClass and always builds a SavingsAccountFormViewModel from the
    // application context, so the cast to T holds only for that class. The model is scoped to the
    // current ViewModelStoreOwner, and composing without one throws IllegalStateException.
    val viewModel: SavingsAccountFormViewModel = viewModel(
        viewModelStoreOwner = LocalViewModelStoreOwner.current ?: throw IllegalStateException(StringLookup.lookup(954)),
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                SavingsAccountFormViewModel(context.applicationContext as Application) as T
        }
    )

    // The entry or the key can be missing, giving null. Only an explicit true counts as accepted
    // in the check below.
    val savedState = controller.currentBackStackEntry?.savedStateHandle
    var termsAccepted = savedState?.get<Boolean>(StringLookup.lookup(942))

    val bottomSheetScaffoldState = rememberBottomSheetScaffoldStateUDS()
    // This scope launches the bottom sheet's expand and hide calls from click handlers, which
    // cannot suspend themselves.
    val scope = rememberCoroutineScope()
    val showLeaveDialog = remember { mutableStateOf(false) }
    val showContent = remember { mutableStateOf(true) }

    val accountName = remember { mutableStateOf(StringLookup.lookup(946)) }
    // The two validity flags gate Continue. It is enabled only when both are true, so a filled
    // name with no currency chosen keeps it disabled.
    val accountNameFilled = remember { mutableStateOf(false) }
    val currencyCode = remember { mutableStateOf(StringLookup.lookup(946)) }
    val isCurrencyValid = remember { mutableStateOf(false) }

    // showContent is written during composition: Loading sets it false and draws only the spinner,
    // while every other state sets it true so the form below is drawn.
    when (val state = viewModel.uiState().collectAsStateWithLifecycle().value) {
        SavingsAccountFormState.Loading -> {
            showContent.value = false
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                SpinnerUDS(label = localization.loading.getString(), size = SpinnerSize.Big)
            }
        }

        is SavingsAccountFormState.Success -> {
            // success true calls onSuccess, and any other result calls onError, so both outcomes
            // leave the form through the caller.
            showContent.value = true
            // Keyed on the state, the callbacks navigate once per state, not on every recomposition.
            LaunchedEffect(state) { if (state.success) onSuccess() else onError() }
        }

        is SavingsAccountFormState.Error -> {
            showContent.value = true
            // The effect is keyed on the state, so it runs once for each new Error value.
            LaunchedEffect(state) { onError() }
        }

        // Nothing is the idle state: the form shows and no callback fires.
        SavingsAccountFormState.Nothing -> showContent.value = true
    }

    // Once the terms were accepted the account is created; otherwise round-up accounts get a preset currency.
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so this branch runs only when the composable first enters
        // composition.
        if (termsAccepted == true) {
            termsAccepted = false
            // The sealed type picks one of two looked-up type strings, and the when covers both
            // subclasses.
            val accountType = when (type) {
                is SavingsAccountType.Regular -> StringLookup.lookup(63035)
                is SavingsAccountType.RoundUp -> StringLookup.lookup(63036)
            }
            // The values used are the ones passed in as parameters, not the ones typed into the
            // local fields.
            viewModel.createSavingsAccount(selectedAccountName, selectedCurrencyCode, accountType)
        } else if (type is SavingsAccountType.RoundUp) {
            // Round-up accounts get a preset currency and are marked valid at once, so only the
            // name is needed to enable Continue.
            currencyCode.value = StringLookup.lookup(63037)
            isCurrencyValid.value = true
        }
    }

    if (showContent.value) {
        // The sheet lists four looked-up currency codes. A tap sets the currency and its flag
        // right away, while the hide runs in a coroutine, so the field updates before the sheet
        // finishes closing.
        ScaffoldUDS(
            isScrollable = false,
            navigationBar = NavigationBarUDS(
                title = BarTitle.TextBarTitle(text = localization.topBarTitle.getString())
            ),
            footer = ScaffoldFooter.StickyFooterUDS(
                content = {
                    Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                    ButtonStackUDS(
                        orientation = ButtonStackOrientation.Horizontal,
                        primaryContent = ButtonStackUDSContent(
                            text = localization.continueButton.getString(),
                            buttonState = if (accountNameFilled.value && isCurrencyValid.value) ButtonState.Default else ButtonState.Disabled,
                            onClick = { onContinue(accountName.value, currencyCode.value) }
                        ),
                        secondaryContent = ButtonStackUDSContent(
                            text = localization.cancelButton.getString(),
                            onClick = { showLeaveDialog.value = true }
                        )
                    )
                }
            ),
            bottomSheet = defaultBottomSheetConfig(
                sheetContent = {
                    BottomSheetCurrenciesContent(
                        localization = localization,
                        currencies = listOf(
                            StringLookup.lookup(963),
                            StringLookup.lookup(964),
                            StringLookup.lookup(961),
                            StringLookup.lookup(962)
                        ),
                        onClick = {
                            scope.launch { hideBottomSheet(bottomSheetScaffoldState) }
                            currencyCode.value = it
                            isCurrencyValid.value = true
                        }
                    )
                },
                scaffoldState = bottomSheetScaffoldState
            ),
            contentAlignment = Alignment.TopCenter,
            content = { _, _ ->
                WidgetUDS {
                    // The MutableState holders are passed down themselves, not their values. Edits
                    // made in Content land in the same state that the footer button reads.
                    Content(
                        localization = localization,
                        type = type,
                        scope = scope,
                        bottomSheetScaffoldState = bottomSheetScaffoldState,
                        accountName = accountName,
                        accountNameFilled = accountNameFilled,
                        currencyCode = currencyCode,
                        showLeaveDialog = showLeaveDialog,
                        onLeave = onLeave
                    )
                }
            }
        )
    }
}

/**
 * Lays out the name and currency inputs and, while showLeaveDialog is true, the leave confirmation
 * dialog. Every change goes back through the passed-in state holders.
 */
@Composable
private fun Content(
    localization: ProductsLocalization.SavingsAccountFormLocalization,
    type: SavingsAccountType,
    scope: CoroutineScope,
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS,
    accountName: MutableState<String>,
    accountNameFilled: MutableState<Boolean>,
    currencyCode: MutableState<String>,
    showLeaveDialog: MutableState<Boolean>,
    onLeave: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ListSubHeaderUDS(
            text = localization.subtitle.getString(),
            size = ListSubHeaderSize.Large
        )

        // Input goes through PaymentDetailsInputFilter and is capped at 32 characters. Each change
        // recomputes accountNameFilled by comparing the text with a looked-up string, and any
        // other text counts as filled.
        TextInputUDS(
            label = localization.accountName.getString(),
            value = accountName.value,
            filters = listOf(PaymentDetailsInputFilter()),
            onChange = {
                accountName.value = it
                accountNameFilled.value = it != StringLookup.lookup(980)
            },
            placeholder = localization.accountNameHint.getString(),
            singleLine = true,
            clearable = true,
            maxLength = 32,
            showCounter = true,
            autoCorrect = true,
            backgroundType = TextInputBackgroundColor.OnBaseline
        )

        // The picker is enabled only for Regular accounts, so a round-up account keeps the preset
        // currency. A tap expands the sheet in the screen's scope.
        SelectInputUDS(
            label = localization.currency.getString(),
            value = currencyCode.value,
            enabled = type is SavingsAccountType.Regular,
            placeholder = localization.currencyHint.getString(),
            trailing = SelectInputTrailing.Picker,
            color = TextInputBackgroundColor.OnBaseline,
            onClick = {
                scope.launch { expandBottomSheet(bottomSheetScaffoldState) }
            }
        )
    }

    // Both buttons clear the flag first. Only the leave button then calls onLeave, and cancel just
    // closes the dialog.
    if (showLeaveDialog.value) {
        DialogUDS(
            title = RichText(localization.leaveConfirmationPopupTitle.getString()),
            caption = RichText(localization.leaveConfirmationPopupDescription.getString()),
            buttonsContainer = ButtonStackContainer(
                orientation = ButtonStackOrientation.Vertical,
                primary = ButtonStackUDSContent(
                    text = localization.leaveConfirmationLeaveButton.getString(),
                    style = ButtonStyle.Contained,
                    onClick = {
                        showLeaveDialog.value = false
                        onLeave()
                    }
                ),
                secondary = ButtonStackUDSContent(
                    text = localization.leaveConfirmationCancelButton.getString(),
                    style = ButtonStyle.Outlined,
                    onClick = { showLeaveDialog.value = false }
                )
            )
        )
    }
}

/**
 * Draws the sheet header and then one cell per code, in list order. A cell has a flag when
 * FlagEmojiAssets finds one for the code and no leading element otherwise. An empty list shows
 * only the header.
 */
@Composable
fun BottomSheetCurrenciesContent(
    localization: ProductsLocalization.SavingsAccountFormLocalization,
    currencies: List<String>,
    onClick: (String) -> Unit
) {
    BottomSheetHeaderUDS(
        title = BarTitle.TextBarTitle(text = localization.currencyPopupTitle.getString())
    )
    currencies.forEach { currency ->
        ListCellUDS(
            label = ListCellUDSLabel.Label(currency),
            leading = FlagEmojiAssets.flagByCurrencyCode(currency)?.let { ListCellUDSLeading.Flag(it) }
                ?: ListCellUDSLeading.None,
            minHeight = ListCellUDSDefaults.smallMinHeight,
            showDivider = true,
            onClick = { onClick(currency) }
        )
    }
}

/**
 * BackHandler sends system back to onBack, the same callback the viewer gets for a download error.
 */
@Composable
fun SavingsAccountTermsScreen(
    localization: ProductsLocalization.SavingsAccountFormLocalization,
    pdfUrl: String,
    onBack: () -> Unit,
    onAccept: () -> Unit
) {
    BackHandler(onBack = { onBack() })
    PdfRender(localization, pdfUrl, onBack, onAccept)
}

/**
 * The state holders are passed to pdfInteractions, which reads and writes them. Only loading and
 * error are read back here, and they drive the viewer's two error flags.
 */
@Composable
private fun PdfRender(
    localization: ProductsLocalization.SavingsAccountFormLocalization,
    pdfUrl: String,
    onBack: () -> Unit,
    onAccept: () -> Unit
) {
    val context = LocalContext.current
    val file = remember { mutableStateOf<File?>(null) }
    // downloaded is a nullable Boolean: it starts false and becomes null on disposal.
    val downloaded = remember { mutableStateOf<Boolean?>(false) }
    val error = remember { mutableStateOf(false) }
    val loading = remember { mutableStateOf(false) }
    val swiperLoading = remember { mutableStateOf(false) }
    val swiperState = rememberSwiperStateUDS(SwiperState.Default)

    // Shows the swiper as completed for a short moment before resetting the loading flag.
    LaunchedEffect(swiperLoading.value) {
        // Keyed on swiperLoading, this snaps the swiper to Swiped, waits 400 ms and clears the
        // flag. Clearing it restarts the effect, which then does nothing because the flag is
        // false. The swiper itself is not reset to Default here.
        if (swiperLoading.value) {
            swiperState.snapTo(SwiperState.Swiped)
            delay(400)
            swiperLoading.value = false
        }
    }

    // On leaving composition, file and downloaded are cleared so the holders drop the downloaded
    // file.
    DisposableEffect(Unit) {
        onDispose {
            downloaded.value = null
            file.value = null
        }
    }

    // The footer swiper is always enabled and calls onAccept when swiped. leftButton BACK together
    // with the BackHandler gives two ways out to onBack.
    PdfViewer(
        interactions = pdfInteractions(
            downloaded = downloaded,
            error = error,
            loading = loading,
            file = file,
            pdfUrl = pdfUrl,
            onError = onBack,
            swiperLoading = swiperLoading
        ),
        footer = PdfViewerFooter.PdfViewerFooterSwiper(
            buttonLabel = localization.acceptTerms.getString(),
            isEnabled = true,
            swiperStateUDS = swiperState,
            helperText = localization.acceptTermsMessage.getString(),
            onSwiped = { onAccept() }
        ),
        info = PdfInfo.PdfInfoTitleOnly(localization.termsTitle.getString()),
        leftButton = PdfViewerLeftButton.BACK,
        errorInternal = loading.value,
        error = error.value,
        localization = PdfViewerLocalization(
            error = ErrorLocalization(
                contentTitle = Localizer.Text(localization.termsTitle.getString())
            )
        ),
        isFullyExpanded = true,
        onLinkClicked = { url: String ->
            try {
                // The link opens through an intent whose action comes from a looked-up string,
                // with the URL parsed as its data.
                val intent = Intent(StringLookup.lookup(926), Uri.parse(url))
                ContextCompat.startActivity(context, intent, null)
            } catch (_: Exception) {
                // Any exception while starting the activity, such as no app that handles the
                // intent, shows a short toast instead of crashing.
                Toast.makeText(context, StringLookup.lookup(927), Toast.LENGTH_SHORT).show()
            }
        }
    )
}
