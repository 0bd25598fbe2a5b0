/*
 * Renders a form for editing a saved payment template's name and beneficiary account number. The
 * form is backed by PaymentTemplatesEditViewModel, which holds the field values, their validity
 * flags and a save-state flow. Typing writes into the view model's fields and recomputes the
 * matching flag. The save button is enabled only when all three flags are true, and it calls
 * saveTemplate with the original template and the current values. The save state then decides what
 * appears with the form: a spinner while Loading, an error dialog on Error, or, on Success, a call
 * to onBack followed by a reset to Nothing.
 */
package rs.seldedex.mBanking.mobrix.payments.payment_templates.edit

import android.app.Application
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.tables.ListSubHeaderSize
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import rs.seldedex.mBanking.mobrix.payments.PaymentsLocalization
import rs.seldedex.mBanking.mobrix.payments.payment_templates.model.Template
import rs.seldedex.mBanking.util.PaymentDetailsInputFilter
import ypncmcas.t

/**
 * The template argument may be null. It is handed both to the view model's constructor and to
 * saveTemplate as the current template.
 */
@Composable
fun PaymentTemplatesEditScreen(
    localization: PaymentsLocalization.PaymentTemplatesEditLocalization,
    template: Template?,
    onBack: () -> Unit
) {
    // Read during composition because the factory below runs outside composition and cannot read
    // LocalContext itself.
    val context = LocalContext.current
    // viewModel() runs this factory only when the owner's store has no instance yet. The template
    // captured at that first creation stays in use even if a different template is passed on later
    // recompositions.
    val model: PaymentTemplatesEditViewModel =
        viewModel(
            factory =
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        val application = context.applicationContext as Application
                        // The cast is unchecked. It relies on the requested class being
                        // PaymentTemplatesEditViewModel, which the declared type of model ensures.
                        return PaymentTemplatesEditViewModel(application, template) as T
                    }
                }
        )

    // The lifecycle-aware collection stops updates while the owner is below the started state.
    // Each new value recomposes this function and re-runs the branch below.
    val saveState = model.uiSaveState().collectAsStateWithLifecycle().value

    when (saveState) {
        is PaymentTemplateEditSaveState.Success -> {
            // onBack is called first, and then the state is cleared to Nothing. Without the reset,
            // the Success branch would match again on the next recomposition and call onBack a
            // second time.
            onBack()
            model.clearSaveState()
        }

        is PaymentTemplateEditSaveState.Error -> {
            // OK clears the error state and returns to the form. The message falls back to a
            // fixed string when the exception has none.
            DialogUDS(
                title = RichText(localization.error.getString()),
                caption = RichText(saveState.exception.message ?: t.a(76329)),
                buttonsContainer =
                    ButtonStackContainer(
                        ButtonStackUDSContent(
                            text = localization.ok.getString(),
                            style = ButtonStyle.Contained,
                            onClick =
                                remember(model) {
                                    {
                                        model.clearSaveState()
                                    }
                                }
                        )
                    )
            )
        }

        // Nothing adds no overlay, leaving only the form.
        PaymentTemplateEditSaveState.Nothing -> {}
        PaymentTemplateEditSaveState.Loading -> {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                SpinnerUDS(
                    label = localization.loading.getString(),
                    size = SpinnerSize.Big
                )
            }
        }
    }

    // The body scrolls, but the footer stays pinned, so the save button remains reachable on a
    // long form.
    ScaffoldUDS(
        scrollable = true,
        contentAlignment = Alignment.TopCenter,
        navigationBar =
            NavigationBarUDS(
                title = BarTitle.TextBarTitle(text = localization.topBarTitle.getString()),
                leftAction =
                    BarAction.IconBarAction(
                        image = UdsIcon.Back.asset,
                        contentDescription = t.a(76332),
                        onClick = remember(onBack) { { onBack() } }
                    )
            ),
        footer =
            ScaffoldFooter.StickyFooterUDS {
                // Adds fixed spacing above the buttons inside the sticky footer.
                Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                ButtonStackUDS(
                    orientation = ButtonStackOrientation.Horizontal,
                    primaryContent = ButtonStackUDSContent(
                        text = localization.saveChangesButton.getString(),
                        buttonState = if (model.templateNameValid && model.beneficiaryNameValid && model.beneficiaryAccountNumberValid) {
                            ButtonState.Default
                        } else {
                            ButtonState.Disabled
                        },
                        onClick = remember(model, template) {
                            {
                                // The beneficiary name is not passed as an argument. Only the
                                // template name and account number go from the form fields into
                                // the save call.
                                model.saveTemplate(
                                    currentTemplate = template,
                                    savingTemplateName = model.templateName,
                                    savingBeneficiaryNumber = model.beneficiaryAccountNumber
                                )
                            }
                        }
                    )
                )
            }
    ) { padding, _ ->
        WidgetUDS {
            Column(
                Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Large subheader that introduces the editable fields inside the widget card.
                ListSubHeaderUDS(
                    size = ListSubHeaderSize.Large,
                    text = localization.subBarTitle.getString()
                )

                // The name is limited to 32 characters, and PaymentDetailsInputFilter restricts
                // what can be typed.
                TextInputUDS(
                    label = localization.templateName.getString(),
                    value = model.templateName,
                    mandatory = true,
                    singleLine = true,
                    maxLength = 32,
                    clearable = true,
                    inputFilters = listOf(PaymentDetailsInputFilter()),
                    onValueChange =
                        remember(model) {
                            { newValue: String ->
                                model.templateName = newValue
                                // The flag is true whenever the new text differs from one fixed
                                // value. No other check is applied here, including on length or
                                // format.
                                model.templateNameValid = newValue != t.a(76351)
                            }
                        },
                    backgroundColor = TextInputBackgroundColor.OnBaseline,
                )
                // Beneficiary name is shown but cannot be edited
                TextInputUDS(
                    label = localization.beneficiaryName.getString(),
                    value = model.beneficiaryName,
                    enabled = false,
                    readOnly = true,
                    mandatory = true,
                    singleLine = true,
                    maxLength = 32,
                    clearable = true,
                    inputFilters = listOf(PaymentDetailsInputFilter()),
                    onValueChange =
                        remember(model) {
                            { newValue: String ->
                                model.beneficiaryName = newValue
                                // Because the field is disabled and read-only, typing does not
                                // reach this callback. The save button therefore sees whatever
                                // beneficiaryNameValid the view model holds.
                                model.beneficiaryNameValid = newValue != t.a(76353)
                            }
                        },
                    backgroundColor = TextInputBackgroundColor.OnBaseline,
                )
                // Editable account-number field with the same 32-character limit and input filter
                // as the name field.
                TextInputUDS(
                    label = localization.beneficiaryAccountNumber.getString(),
                    value = model.beneficiaryAccountNumber,
                    mandatory = true,
                    singleLine = true,
                    maxLength = 32,
                    clearable = true,
                    inputFilters = listOf(PaymentDetailsInputFilter()),
                    onValueChange =
                        remember(model) {
                            { newValue: String ->
                                model.beneficiaryAccountNumber = newValue
                                // Same rule as the name: the flag is false only when the text
                                // equals the fixed comparison value.
                                model.beneficiaryAccountNumberValid = newValue != t.a(76355)
                            }
                        },
                    backgroundColor = TextInputBackgroundColor.OnBaseline,
                )
            }
        }
    }

    // Collects the same save-state flow a second time and shows a centered spinner only while the
    // state is Loading, whatever the when block above has already emitted.
    if (model.uiSaveState().collectAsStateWithLifecycle().value is PaymentTemplateEditSaveState.Loading) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            SpinnerUDS(
                label = localization.loading.getString(),
                size = SpinnerSize.Big
            )
        }
    }
}
