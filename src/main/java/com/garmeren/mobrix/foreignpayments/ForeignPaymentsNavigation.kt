/*
 * Builds one nested navigation graph for a foreign-payment flow and maps each backend workflow
 * step to a screen. The start destination depends on the payment flow type in the dependencies, so
 * a flow can open on the start, route, beneficiary-requirements or transfer-status screen. Each
 * destination gets the navigation view model through the same helper and reads its state flows.
 * Earlier steps write data into that view model, and later destinations read it back. Screens
 * report their next step as a NavigationDataItem, and handleNavigation stores that step's response
 * in the view model before it navigates. Because of that order, the new destination already finds
 * its data when it first composes.
 */
package com.garmeren.mobrix.foreignpayments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument

import com.garmeren.mobrix.foreignPaymentsData.domains.Account
import com.garmeren.mobrix.foreignPaymentsData.domains.ApiErrorException
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.ErrorsResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.ForeignPaymentDependencies
import com.garmeren.mobrix.foreignPaymentsData.domains.HttpStatusCode
import com.garmeren.mobrix.foreignPaymentsData.domains.PaymentFlowType
import com.garmeren.mobrix.foreignPaymentsData.domains.SelectableItem
import com.garmeren.mobrix.foreignPaymentsData.domains.ServiceError
import com.garmeren.mobrix.foreignPaymentsData.domains.RouteResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Beneficiary
import com.garmeren.mobrix.foreignPaymentsData.domains.TransactionDetailResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowFlowId
import com.garmeren.mobrix.foreignpayments.alerts.foreignpaymentalertbox.ForeignPaymentAlertBoxType
import com.garmeren.mobrix.foreignpayments.beneficiaries.BeneficiariesScreen
import com.garmeren.mobrix.foreignpayments.common.ForeignPaymentsNavigationViewModel
import com.garmeren.mobrix.foreignpayments.common.NavigationDataItem
import com.garmeren.mobrix.foreignpayments.common.getForeignPaymentsNavigationViewModel
import com.garmeren.mobrix.foreignpayments.dynamicform.DynamicFormScreen
import com.garmeren.mobrix.foreignpayments.error.ErrorScreen
import com.garmeren.mobrix.foreignpayments.error.ErrorScreenType
import com.garmeren.mobrix.foreignpayments.itemselection.ItemSelectionScreen
import com.garmeren.mobrix.foreignpayments.itemselection.SelectableItemType
import com.garmeren.mobrix.foreignpayments.result.TransferResultScreen
import com.garmeren.mobrix.foreignpayments.route.RouteScreen
import com.garmeren.mobrix.foreignpayments.start.StartScreen
import com.garmeren.mobrix.foreignpayments.summary.SummaryScreen
import com.garmeren.mobrix.foreignpayments.transferstatus.TransferStatusScreen
import com.garmeren.mobrix.pdfviewer.PdfInfo
import com.garmeren.mobrix.pdfviewer.PdfInteractions
import com.garmeren.mobrix.pdfviewer.PdfViewer
import com.garmeren.mobrix.pdfviewer.ui.FooterButtonClickHandler
import com.garmeren.mobrix.pdfviewer.ui.PdfViewerFooter
import com.garmeren.mobrix.pdfviewer.ui.PdfViewerLeftButton

import java.io.File
import java.util.NoSuchElementException

import ypncmcas.t

@JvmField
val FEATURE_ROUTE: String? = null

/**
 * Both the graph registration and every navigate call get route strings through these functions,
 * so a route only needs changing in one place.
 */
fun startRoute(): String = t.a(101588)
fun countrySelectionRoute(): String = t.a(101576)
fun currencySelectionRoute(): String = t.a(101577)
fun routeRoute(): String = t.a(101587)
fun beneficiariesRoute(): String = t.a(101574)
fun beneficiaryRequirementsRoute(): String = t.a(101575)
fun transferRequirementsRoute(): String = t.a(101590)
fun summaryRoute(): String = t.a(101589)
fun transferStatusRoutePattern(): String = t.a(101594)
/**
 * String.replace swaps every occurrence of the placeholder token in the pattern for the id. A
 * pattern with the token once produces the pattern with the id in that spot, and a pattern without
 * the token comes back unchanged.
 */
fun transferStatusRoute(id: String): String =
    transferStatusRoutePattern().replace(t.a(101593), id)
fun transferResultRoute(): String = t.a(101591)
fun mobrixErrorRoute(): String = t.a(101585)
fun pdfViewerRoute(): String = t.a(101586)

fun foreignPaymentsRoute(): String = t.a(101578)

/**
 * Registers every destination of the flow under one nested graph. The same navController,
 * dependencies and localizer are passed to every route helper. onShowAlertBox reaches only the
 * beneficiaries and beneficiary-requirements destinations; the transfer-requirements form gets
 * null instead.
 */
fun NavGraphBuilder.addForeignPaymentsGraph(
    navController: NavController,
    dependencies: ForeignPaymentDependencies,
    onShowAlertBox: (ForeignPaymentAlertBoxType) -> Unit,
    localization: ForeignPaymentsLocalizer = ForeignPaymentsLocalizer()
) {
    // Picks the entry screen from the flow type. A TransferStatus flow opens directly on the
    // status pattern, so its id must come from the argument default below. EditBeneficiary opens
    // the requirements form, and NewPaymentWithBeneficiary skips country and currency picking by
    // opening the route screen. Any other flow type begins at the start screen.
    val startDestination = when (dependencies.flowType){
        is PaymentFlowType.TransferStatus -> transferStatusRoutePattern()
        is PaymentFlowType.EditBeneficiary -> beneficiaryRequirementsRoute()
        is PaymentFlowType.NewPaymentWithBeneficiary -> routeRoute()
        else -> startRoute()
    }
    // The startDestination chosen above decides which destinations have a previous entry. Several
    // close handlers below depend on that: when popBackStack returns false, they close the whole
    // flow instead.
    navigation(
        route = t.a(101501),
        startDestination = startDestination
    ) {
        // The start screen fills in the countries, currencies and recent selections that the two
        // selection destinations below read.
        composable(startRoute()) {
            StartScreenRoute(
                backStackEntry = it,
                navController = navController,
                dependencies = dependencies,
                localization = localization
            )
        }
        // Country picker. It reads the lists that the start screen stored in the view model and
        // writes the choice back, then returns to the previous entry.
        composable(countrySelectionRoute()) {
            val sharedViewModel = getForeignPaymentsNavigationViewModel(
                backStackEntry = it,
                navController = navController,
                dependencies = dependencies
            )
            // Remembered for this back-stack entry, so only the first onDone call acts. A second
            // tap before the screen leaves would otherwise pop the back stack again and also
            // remove the screen underneath.
            val isCountrySelected = remember { mutableStateOf(false) }
            val selectedCountry = sharedViewModel.selectedCountry.collectAsStateWithLifecycle().value
            val selectedCurrency = sharedViewModel.selectedCurrency.collectAsStateWithLifecycle().value
            val countries = sharedViewModel.countries.collectAsStateWithLifecycle().value
            val currencies = sharedViewModel.currencies.collectAsStateWithLifecycle().value
            // The callback is rebuilt whenever the listed values change, so it always compares
            // against the current selection and the current lists rather than values captured in
            // an earlier composition.
            ItemSelectionScreen(
                localizer = localization.countrySelectionScreenLocalizer,
                onDone = remember(countries, selectedCountry, selectedCurrency, currencies, sharedViewModel, navController) {
                    { item ->
                        if (!isCountrySelected.value) {
                            isCountrySelected.value = true
                            // A null item is treated as a cancel. Nothing is stored, but the pop
                            // below still runs and returns to the previous screen.
                            if (item == null) {
                                // cancel
                            } else {
                                // Looks up the loaded country with the same code so that its
                                // defaultCode is available. If no country matches, the item that
                                // was passed in is stored as it is.
                                val matchedCountry = countries.find { it.code == item.code }
                                //only set default currency if no country was selected before
                                if (selectedCountry == null && selectedCurrency == null && matchedCountry != null) {
                                    // Example: nothing has been selected yet, and the user picks a
                                    // country whose defaultCode equals a loaded currency's code.
                                    // That currency is stored along with the country. A later
                                    // country change leaves the currency alone, because
                                    // selectedCountry is no longer null.
                                    val defaultCurrency = currencies.find { it.code == matchedCountry.defaultCode }
                                    if (defaultCurrency != null) {
                                        // The currency is stored before the country, so both
                                        // values are in the view model before the pop.
                                        sharedViewModel.setSelectedCurrency(currencyItem = defaultCurrency)
                                    }
                                }
                                // Stored in both the matched and the unmatched case. A country
                                // picked from outside the loaded list therefore still becomes the
                                // selection.
                                sharedViewModel.setSelectedCountry(country = matchedCountry ?: item)
                            }
                            // Returns to the screen that opened the picker, which recomposes with
                            // the new selection from the shared view model.
                            navController.popBackStack()
                        }
                    }
                },
                itemsProvider = { countries },
                    recentItems = dependencies.recentSelectionsManager.recentCountries(),
                selectedItem = selectedCountry,
                selectableItemType = SelectableItemType.COUNTRY
            )
        }
        // Currency picker. It mirrors the country picker, except that it derives a default country
        // from the chosen currency instead of the other way round.
        composable(currencySelectionRoute()) {
            val sharedViewModel = getForeignPaymentsNavigationViewModel(
                backStackEntry = it,
                navController = navController,
                dependencies = dependencies
            )
            // This guard is separate from the country picker's guard. Each picker entry gets its
            // own flag, so a repeated onDone call on one screen cannot pop twice.
            val isCurrencySelected = remember { mutableStateOf(false) }
            val selectedCurrency = sharedViewModel.selectedCurrency.collectAsStateWithLifecycle().value
            val selectedCountry = sharedViewModel.selectedCountry.collectAsStateWithLifecycle().value
            val countries = sharedViewModel.countries.collectAsStateWithLifecycle().value
            val currencies = sharedViewModel.currencies.collectAsStateWithLifecycle().value
            ItemSelectionScreen(
                localizer = localization.currencySelectionScreenLocalizer,
                onDone = remember(selectedCurrency, selectedCountry, countries, sharedViewModel, navController) {
                    { item ->
                        if (!isCurrencySelected.value) {
                            // Set before any state change, so a second call made during the same
                            // frame is ignored.
                            isCurrencySelected.value = true
                            if (item == null) {
                                // cancel
                            } else {
                                //only set default country if no currency was selected before
                                if (selectedCountry == null && selectedCurrency == null && item.defaultCode != null) {
                                    // A currency whose defaultCode is missing from the loaded
                                    // countries leaves the country unset.
                                    val defaultCountry = countries.find { it.code == item.defaultCode }
                                    if (defaultCountry != null) {
                                        sharedViewModel.setSelectedCountry(country = defaultCountry)
                                    }
                                }
                                // Unlike the country picker, the currency is stored exactly as
                                // passed, with no lookup in the loaded currencies list.
                                sharedViewModel.setSelectedCurrency(currencyItem = item)
                            }
                            // Pops whether the user picked or cancelled. The calling screen then
                            // reads the selected currency from the view model.
                            navController.popBackStack()
                        }
                    }
                },
                itemsProvider = { currencies },
                recentItems = dependencies.recentSelectionsManager.recentCurrencies(),
                selectedItem = selectedCurrency,
                selectableItemType = SelectableItemType.CURRENCY
            )
        }
        // Route screen. In a NewPaymentWithBeneficiary flow it is the start destination, so its
        // inputs have to be seeded here instead of by earlier screens.
        composable(routeRoute()) {
            // Only NewPaymentWithBeneficiary flows seed the view model here. Other flows arrive
            // with country and currency already chosen on the start screen.
            if (dependencies.flowType is PaymentFlowType.NewPaymentWithBeneficiary) {
                val flowType = dependencies.flowType
                val sharedViewModel = getForeignPaymentsNavigationViewModel(
                    backStackEntry = it,
                    navController = navController,
                    dependencies = dependencies
                )
                // These setters run in the composition body, not in an effect. They repeat on
                // every recomposition of this destination, each time writing the values taken from
                // the flow type. The currency and country items pass the same string as both
                // constructor arguments.
                sharedViewModel.setSelectedBeneficiaryId(flowType.beneficiaryId)
                sharedViewModel.setSelectedCurrency(
                    currencyItem = SelectableItem(
                        flowType.targetCurrency,
                        flowType.targetCurrency
                    )
                )
                sharedViewModel.setSelectedCountry(
                    country = SelectableItem(
                        flowType.targetCountry,
                        flowType.targetCountry
                    )
                )
            }
            // When the route screen is the entry point, ignoreSummary is true. Its close handler
            // then leaves the flow instead of stepping the workflow back.
            RouteScreenRoute(
                backStackEntry = it,
                navController = navController,
                dependencies = dependencies,
                localization = localization,
                ignoreSummary = dependencies.flowType is PaymentFlowType.NewPaymentWithBeneficiary
            )
        }
        // Beneficiaries list. It reads the beneficiaries response that handleNavigation stored
        // before navigating here.
        composable(beneficiariesRoute()) {
            BeneficiariesScreenRoute(
                backStackEntry = it,
                navController = navController,
                dependencies = dependencies,
                localization = localization,
                onShowAlertBox = onShowAlertBox
            )
        }
        // In an EditBeneficiary flow this is the start destination, and the flow type supplies the
        // currency, country and beneficiary id.
        composable(beneficiaryRequirementsRoute()) {
            BeneficiaryRequirementsScreenRoute(
                backStackEntry = it,
                navController = navController,
                dependencies = dependencies,
                localization = localization,
                ignoreSummary = dependencies.flowType is PaymentFlowType.NewPaymentWithBeneficiary,
                onShowAlertBox = onShowAlertBox
            )
        }
        // Transfer-requirements form. It renders only after handleNavigation has stored its
        // response.
        composable(transferRequirementsRoute()) {
            TransferRequirementsScreenRoute(
                backStackEntry = it,
                navController = navController,
                dependencies = dependencies,
                localization = localization
            )
        }
        // Summary screen. It renders only after handleNavigation has stored the created transfer's
        // details.
        composable(summaryRoute()) {
            SummaryScreenRoute(
                backStackEntry = it,
                navController = navController,
                dependencies = dependencies,
                localization = localization
            )
        }
        // The transfer-status destination carries the workflow id as a string argument.
        composable(
            t.a(101504),
            arguments = listOf(navArgument(t.a(101503)) {
                type = NavType.StringType
                // In a TransferStatus flow the default is that flow's workflow id. This lets the
                // start destination open without navigate passing an argument. Other flow types
                // fall back to the value from the call.
                defaultValue = (dependencies.flowType as? PaymentFlowType.TransferStatus)?.workflowId ?: t.a(101559)
            })
        ) {
            // If the arguments bundle or the value is null, the destination renders nothing.
            val workflowId = it.arguments?.getString(t.a(101564))
            workflowId?.let { workflowId ->
                val sharedViewModel = getForeignPaymentsNavigationViewModel(
                    backStackEntry = it,
                    navController = navController,
                    dependencies = dependencies
                )
                // Composes nothing until the view model exposes a workflow manager. It recomposes
                // once the state flow emits one.
                val workflowManager = sharedViewModel.workflowManager.collectAsStateWithLifecycle().value
                workflowManager?.let { manager ->
                    TransferStatusScreen(
                        localization = localization.transferStatusScreenLocalizer,
                        workflowManager = manager,
                        pdfLocalizer = localization.pdfNotDownloadedAlertBoxLocalizer,
                        id = workflowId,
                        accounts = dependencies.accounts,
                        useCase = dependencies.getPaymentStatusUseCase,
                        downloadPDF = dependencies.pdfDownloader,
                        openFile = remember(sharedViewModel, navController) {
                            { file ->
                                sharedViewModel.setPdfFile(file)
                                // The file goes into the view model before navigating, because the
                                // PDF destination reads it from there and shows nothing while it
                                // is null.
                                navController.navigate(pdfViewerRoute())
                            }
                        },
                        onNavigateToNextScreen = remember(sharedViewModel, navController, dependencies) {
                            { navigationItem, currency, beneficiaryId, targetCountry, selectedAccountNumber ->
                                sharedViewModel.setSelectedCurrency(
                                    currencyItem = SelectableItem(
                                        currency,
                                        currency,
                                    )
                                )
                                (navigationItem.response as Workflow<*>).accountNumber?.let {
                                    // An account is stored only when the workflow response carries
                                    // an account number. It is built with a zero balance and takes
                                    // its name from selectedAccountNumber.
                                    sharedViewModel.setSelectedAccount(
                                        selectedAccount = Account(
                                            accountName = selectedAccountNumber,
                                            accountNumber = it,
                                            accountBalance = 0.0,
                                            accountCurrency = targetCountry
                                        )
                                    )
                                }
                                // Stored even when null, which replaces any beneficiary selected
                                // earlier.
                                sharedViewModel.setSelectedBeneficiaryId(beneficiaryId = beneficiaryId)
                                // The currency, account and beneficiary are all written first, so
                                // whichever destination handleNavigation opens can read them.
                                handleNavigation(
                                    navigationType = navigationItem.id,
                                    sharedViewModel = sharedViewModel,
                                    response = navigationItem.response,
                                    navController = navController,
                                    dependencies = dependencies
                                )
                            }
                        },
                        onError = remember(navController) {
                            {
                                // Removes the matching destination and everything above it
                                // (inclusive = true) before the error route is pushed.
                                navController.popBackStack(t.a(101573), true)
                                navController.navigate(mobrixErrorRoute())

                            }
                        },
                        openForeignPayments = remember(dependencies) { { dependencies.onFlowClose.invoke() } }
                    )
                }
            }
        }
        composable(transferResultRoute()) {
            TransferResultScreenRoute(
                backStackEntry = it,
                navController = navController,
                dependencies = dependencies,
                localization = localization
            )
        }
        // Generic error screen. It shows whatever exception handleNavigation last stored in the
        // view model.
        composable(mobrixErrorRoute()) {
            val sharedViewModel = getForeignPaymentsNavigationViewModel(
                backStackEntry = it,
                navController = navController,
                dependencies = dependencies
            )
            // The screen takes this value as it is, including null if no exception has been
            // stored.
            val apiException = sharedViewModel.apiErrorException.collectAsStateWithLifecycle().value
            ErrorScreen(
                apiErrorException = apiException,
                localization = localization.errorScreenLocalizer,
                userCloseClicked = remember(navController, dependencies) { { screenType ->
                    when (screenType) {
                        // Goes back one step. If this error screen is the only entry, popBackStack
                        // returns false and the whole flow is closed.
                        ErrorScreenType.TRANSFER_CANT_BE_COMPLETED -> {
                            if (!navController.popBackStack()) {
                                dependencies.onFlowClose.invoke()
                            }
                        }
                        // Returns to the route screen and keeps it (inclusive = false). If the
                        // route screen is not on the back stack, nothing is popped and the flow is
                        // closed.
                        ErrorScreenType.TRANSFER_INTERRUPTED -> {
                            if(!navController.popBackStack(routeRoute(), false)) {
                                dependencies.onFlowClose.invoke()
                            }
                        }
                        else -> dependencies.onFlowClose.invoke()
                    }
                } }
            )
        }
        composable(
            pdfViewerRoute(),
        ) {
            val sharedViewModel = getForeignPaymentsNavigationViewModel(
                backStackEntry = it,
                navController = navController,
                dependencies = dependencies
            )
            // Set through the transfer-status openFile callback before this route is navigated to.
            val pdfFile = sharedViewModel.pdfFile.collectAsStateWithLifecycle().value
            PdfViewer(
                // Nothing is shown until the shared view model holds the file.
                interactions = ForeignPaymentsPdfInteractions(pdfFile ?: return@composable, navController),
                footer = PdfViewerFooter.PdfViewerFooterButton(
                    isEnabled = true,
                    isLoading = false,
                    scrollToEnable = false,
                    footerButtonClickHandler = FooterButtonClickHandler.CustomClickHandler(
                        onClick = remember(pdfFile, dependencies) {{
                            // By this point pdfFile is non-null, because of the early return
                            // above. The download handler gets the same file that the viewer
                            // shows.
                            pdfFile?.let { file ->
                                dependencies.onPdfDownloadClick.invoke(file)
                            }
                        }}
                    ),
                    buttonLabel = localization.pdfLocalizer.downloadButtonLabel.getString()
                ),
                info = PdfInfo.PdfInfoTitleOnly(pdfTitle = t.a(101529)),
                false,
                false,
                leftButton = PdfViewerLeftButton.BACK,
                localization = localization.pdfLocalizer.pdfViewerLocalization
            )
        }
    }
}

/**
 * Shows the outcome of the submit step. It reads the transaction id that handleNavigation stored
 * for SUBMIT_TRANSFER, and nothing renders until a workflow manager exists.
 */
@Composable
private fun TransferResultScreenRoute(
    backStackEntry: NavBackStackEntry,
    navController: NavController,
    dependencies: ForeignPaymentDependencies,
    localization: ForeignPaymentsLocalizer
) {
    val sharedViewModel = getForeignPaymentsNavigationViewModel(
        backStackEntry = backStackEntry,
        navController = navController,
        dependencies = dependencies
    )
    val response = sharedViewModel.submitTransferResult.collectAsStateWithLifecycle().value
    val workflowManager = sharedViewModel.workflowManager.collectAsStateWithLifecycle().value
    // transactionId may be null, since handleNavigation stores the response with a nullable cast.
    workflowManager?.let {
        TransferResultScreen(
            localizer = localization.transferResultScreenLocalizer,
            transactionId = response,
            onClose = dependencies.onFlowClose,
            onGoToStatus = remember(navController, workflowManager) {
                {
                    // Clears the whole flow, start screen included, so that back from the status
                    // screen does not return to the finished transfer. It then opens the status
                    // screen for the current workflow id.
                    navController.popBackStack(startRoute(), true)
                    navController.navigate(transferStatusRoute(workflowManager.workflowId))
                }
            }
        )
    }
}

/**
 * Shows the created transfer for confirmation. It reads the summary response, the selected account
 * and the beneficiary id that earlier steps stored, and its next step goes through
 * handleNavigation.
 */
@Composable
private fun SummaryScreenRoute(
    backStackEntry: NavBackStackEntry,
    navController: NavController,
    dependencies: ForeignPaymentDependencies,
    localization: ForeignPaymentsLocalizer
) {
    val sharedViewModel = getForeignPaymentsNavigationViewModel(
        backStackEntry = backStackEntry,
        navController = navController,
        dependencies = dependencies
    )
    val summaryResponse = sharedViewModel.summaryResponse.collectAsStateWithLifecycle().value
    val workflowManager = sharedViewModel.workflowManager.collectAsStateWithLifecycle().value
    val selectedAccount = sharedViewModel.selectedAccount.collectAsStateWithLifecycle().value
    val workflowId = workflowManager?.workflowId
    val beneficiaryId = sharedViewModel.selectedBeneficiaryId.collectAsStateWithLifecycle().value
    // All three values must be non-null before anything renders. Until then the destination
    // composes nothing.
    summaryResponse?.let {
        workflowId?.let {
            workflowManager?.let {
                SummaryScreen(
                    localizer = localization.summaryScreenLocalizer,
                    fromAccountTitle = selectedAccount.accountName,
                    workflowId = workflowId,
                    workflow = summaryResponse,
                    workflowManager = workflowManager,
                    fromAccount = selectedAccount.accountNumber,
                    accountCurrency = selectedAccount.accountCurrency,
                    customerId = dependencies.customerId,
                    callAuthorization = dependencies.callAuthorization,
                    isSessionExpired = isSessionExpired(sharedViewModel, navController, dependencies),
                    beneficiaryId = beneficiaryId,
                    onCancelTransfer = remember(dependencies) { { dependencies.onFlowClose.invoke() } },
                    navigateNext = remember(sharedViewModel, navController, dependencies) {
                        { navigationItem: NavigationDataItem ->
                            handleNavigation(
                                navigationType = navigationItem.id,
                                sharedViewModel = sharedViewModel,
                                response = navigationItem.response,
                                navController = navController,
                                dependencies = dependencies
                            )
                        }
                    }
                )
            }
        }
    }
}

/**
 * Renders the dynamic transfer-requirements form from the stored response and the selected
 * account. Completed steps are routed through handleNavigation.
 */
@Composable
private fun TransferRequirementsScreenRoute(
    backStackEntry: NavBackStackEntry,
    navController: NavController,
    dependencies: ForeignPaymentDependencies,
    localization: ForeignPaymentsLocalizer,
) {
    val sharedViewModel = getForeignPaymentsNavigationViewModel(
        backStackEntry = backStackEntry,
        navController = navController,
        dependencies = dependencies
    )
    val transferRequirementsResponse = sharedViewModel.transferRequirementsResponse.collectAsStateWithLifecycle().value
    val workflowManager = sharedViewModel.workflowManager.collectAsStateWithLifecycle().value
    val selectedAccount = sharedViewModel.selectedAccount.collectAsStateWithLifecycle().value
    // Nothing is shown until both the stored response and the workflow manager are present.
    transferRequirementsResponse?.let {
        workflowManager?.let {
            DynamicFormScreen(
                localizer = localization.transferRequirementsScreenLocalizer,
                bodyDynamicFormResponse = transferRequirementsResponse,
                workflowManager = workflowManager,
                customerId = dependencies.customerId,
                accountNumber = selectedAccount.accountNumber,
                ignoreResult = false,
                customDynamicFormValidator = dependencies.customDynamicFormValidator,
                onShowAlertBox = null,
                isSessionExpired = isSessionExpired(sharedViewModel, navController, dependencies),
                onStepCompletedCallback = remember(sharedViewModel, navController, dependencies) {
                    { navigationItem: NavigationDataItem ->
                        handleNavigation(
                            navigationType = navigationItem.id,
                            sharedViewModel = sharedViewModel,
                            response = navigationItem.response,
                            navController = navController,
                            dependencies = dependencies
                        )
                    }
                },
                close = remember(workflowManager, navController) {
                    { _: String? ->
                        workflowManager.goBack()
                        // The workflow manager steps back first, then the screen pops, so the
                        // workflow state and the back stack stay in step.
                        navController.popBackStack()
                    }
                }
            )
        }
    }
}

/**
 * Renders the beneficiary-details form for both new and edited beneficiaries. In edit mode the
 * flow type supplies the beneficiary id and, when nothing has been picked, the currency and
 * country codes.
 */
@Composable
private fun BeneficiaryRequirementsScreenRoute(
    backStackEntry: NavBackStackEntry,
    navController: NavController,
    dependencies: ForeignPaymentDependencies,
    onShowAlertBox: (ForeignPaymentAlertBoxType) -> Unit,
    localization: ForeignPaymentsLocalizer,
    ignoreSummary: Boolean,
) {
    val sharedViewModel = getForeignPaymentsNavigationViewModel(
        backStackEntry = backStackEntry,
        navController = navController,
        dependencies = dependencies
    )
    val beneficiariesRequirementsResponse = sharedViewModel.beneficiaryRequirementsResponse.collectAsStateWithLifecycle().value
    val workflowManager = sharedViewModel.workflowManager.collectAsStateWithLifecycle().value
    val selectedAccount = sharedViewModel.selectedAccount.collectAsStateWithLifecycle().value
    val selectedCurrency = sharedViewModel.selectedCurrency.collectAsStateWithLifecycle().value
    // Non-null only in an EditBeneficiary flow. Every value derived from it below is therefore
    // null in other flows.
    val flowEdit = (dependencies.flowType as? PaymentFlowType.EditBeneficiary)
    val currencyCode = selectedCurrency?.code ?: flowEdit?.targetCurrency
    val selectedCountry = sharedViewModel.selectedCountry.collectAsStateWithLifecycle().value
    val countryCode = selectedCountry?.code ?: flowEdit?.targetCountry
    // Acts as the edit-mode marker. The close handler branches on it.
    val beneficiaryId = flowEdit?.beneficiaryId
    workflowManager?.let {
        // A currency code is required, but a null country code is still passed on. Example: in a
        // new-payment flow with no currency chosen and no edit flow type, the form does not
        // render.
        currencyCode?.let{
            DynamicFormScreen(
                localizer = localization.beneficiaryRequirementsScreenLocalizer,
                bodyDynamicFormResponse = beneficiariesRequirementsResponse,
                workflowManager = workflowManager,
                customerId = dependencies.customerId,
                isSessionExpired = isSessionExpired(sharedViewModel, navController, dependencies),
                beneficiaryId = beneficiaryId,
                editBeneficiaryUseCase = dependencies.editBeneficiaryUseCase,
                saveBeneficiaryUseCase = dependencies.saveBeneficiaryUseCase,
                updateBeneficiaryFormUseCase = dependencies.updateBeneficiaryFormUseCase,
                currencyCode = currencyCode,
                countryCode = countryCode,
                ignoreResult = ignoreSummary,
                accountNumber = selectedAccount.accountNumber,
                onShowAlertBox = onShowAlertBox,
                customDynamicFormValidator = dependencies.customDynamicFormValidator,
                onBeneficiarySaved = dependencies.onBeneficiarySaved,
                onStepCompletedCallback = remember(sharedViewModel, navController, dependencies) {
                    { navigationItem: NavigationDataItem ->
                        handleNavigation(
                            navigationType = navigationItem.id,
                            sharedViewModel = sharedViewModel,
                            response = navigationItem.response,
                            navController = navController,
                            dependencies = dependencies
                        )
                    }
                },
                close = remember(beneficiaryId, navController, dependencies, sharedViewModel, workflowManager) {
                    { deletedBeneficiaryId: String? ->
                        if (beneficiaryId != null) {
                            // In edit mode this screen may be the start destination. If nothing is
                            // popped, the flow is closed.
                            if (!navController.popBackStack()) {
                                dependencies.onFlowClose.invoke()
                            }
                        } else {
                            // Recorded so that the beneficiaries screen, which reads
                            // deletedBeneficiaryId, can react after this pop. A null value clears
                            // the previous one.
                            sharedViewModel.setDeletedBeneficiaryId(deletedBeneficiaryId = deletedBeneficiaryId)

                            // The workflow steps back before the pop, matching the order used on
                            // the other form screens.
                            workflowManager.goBack()
                            navController.popBackStack()
                        }


                    }
                }
            )
        }
    }
}

/**
 * Reads the session flag during composition. If it is set, an effect navigates to the error route
 * once while the flag stays set. The returned lambda reads the flag again each time it is called.
 */
@Composable
private fun isSessionExpired(
    sharedViewModel: ForeignPaymentsNavigationViewModel,
    navController: NavController,
    dependencies: ForeignPaymentDependencies
): () -> Boolean {
    val isSessionExpired = sharedViewModel.isSessionExpired()
    // Keyed on Unit, so the effect starts once while this call site stays in composition and is
    // not restarted by recompositions. The synthetic error is routed through handleNavigation's
    // error branch, which decides whether to show the error screen or to pop.
    if (isSessionExpired) LaunchedEffect(Unit) {
        handleNavigation(
            navigationType = WorkflowFlowId.MOBRIX_ERROR,
            sharedViewModel = sharedViewModel,
            response = ApiErrorException(
                ErrorsResponse(
                    listOf(
                        ServiceError(
                            source = t.a(101581),
                            type = t.a(101582),
                            code = 410,
                            path = t.a(101583),
                            message = t.a(101584)
                        )
                    )
                )
            ),
            navController = navController,
            dependencies = dependencies
        )
    }
    return {
        sharedViewModel.isSessionExpired()
    }
}

/**
 * Lists the beneficiaries from the stored response. When an entry is chosen, its id is recorded
 * before handleNavigation moves to the next step.
 */
@Composable
private fun BeneficiariesScreenRoute(
    backStackEntry: NavBackStackEntry,
    navController: NavController,
    dependencies: ForeignPaymentDependencies,
    onShowAlertBox: (ForeignPaymentAlertBoxType) -> Unit,
    localization: ForeignPaymentsLocalizer,
) {
    val sharedViewModel = getForeignPaymentsNavigationViewModel(
        backStackEntry = backStackEntry,
        navController = navController,
        dependencies = dependencies
    )
    val beneficiariesResponse = sharedViewModel.beneficiariesResponse.collectAsStateWithLifecycle().value
    val workflowManager = sharedViewModel.workflowManager.collectAsStateWithLifecycle().value
    val deletedBeneficiaryId = sharedViewModel.deletedBeneficiaryId.collectAsStateWithLifecycle().value
    val workflowId =  workflowManager?.workflowId
    // All three values must be non-null before anything renders. workflowId comes from the
    // manager, so it is checked after it.
    beneficiariesResponse?.let {
        workflowManager?.let {
            workflowId?.let {
                BeneficiariesScreen(
                    localizer = localization.beneficiariesScreenLocalizer,
                    bodyWorkflowResponse = beneficiariesResponse,
                    workflowId = workflowId,
                    workflowManager = workflowManager,
                    isSessionExpired = isSessionExpired(sharedViewModel, navController, dependencies),
                    deletedBeneficiaryId = deletedBeneficiaryId,
                    onShowAlertBox = onShowAlertBox,
                    frequentCount = dependencies.frequentCount,
                    onContainerClicked = remember(sharedViewModel, navController, dependencies) {
                        { navigationItem: NavigationDataItem ->
                            if (navigationItem.response is Workflow<*>) {
                                // Only Workflow responses change the selection. Their data is read
                                // as a nullable DynamicFormResponse, so a null data value stores a
                                // null id.
                                val beneficiaryId = (navigationItem.response.data as DynamicFormResponse?)?.id
                                sharedViewModel.setSelectedBeneficiaryId(beneficiaryId = beneficiaryId)
                            }
                            handleNavigation(
                                navigationType = navigationItem.id,
                                sharedViewModel = sharedViewModel,
                                response = navigationItem.response,
                                navController = navController,
                                dependencies = dependencies
                            )
                        }
                    },
                    close = remember(workflowManager, navController) {
                        {
                            // The workflow steps back first, then the entry is popped.
                            workflowManager.goBack()
                            navController.popBackStack()
                        }
                    }
                )
            }
        }
    }
}

/**
 * Shows the route screen for the selected country and currency. ignoreSummary decides whether
 * closing leaves the flow or steps back within it.
 */
@Composable
private fun RouteScreenRoute(
    backStackEntry: NavBackStackEntry,
    navController: NavController,
    dependencies: ForeignPaymentDependencies,
    localization: ForeignPaymentsLocalizer,
    ignoreSummary: Boolean
) {
    val sharedViewModel = getForeignPaymentsNavigationViewModel(
        backStackEntry = backStackEntry,
        navController = navController,
        dependencies = dependencies
    )

    val workflowResponse = sharedViewModel.routeResponse.collectAsStateWithLifecycle().value
    val selectedCountry = sharedViewModel.selectedCountry.collectAsStateWithLifecycle().value
    val selectedCurrency = sharedViewModel.selectedCurrency.collectAsStateWithLifecycle().value
    val workflowManager = sharedViewModel.workflowManager.collectAsStateWithLifecycle().value
    // Needs the workflow manager, the currency and the country. In a NewPaymentWithBeneficiary
    // flow the latter two are seeded by the destination itself.
    workflowManager?.let {
        selectedCurrency?.let{
            selectedCountry?.let {
                RouteScreen(
                    localizer = localization.routeScreenLocalizer,
                    workflowManager = workflowManager,
                    bodyWorkFlowResponse = workflowResponse,
                    accounts = dependencies.accounts,
                    targetCurrency = selectedCurrency,
                    targetCountry = selectedCountry,
                    customerId = dependencies.customerId,
                    networkUnit = dependencies.networkUnit,
                    beneficiaryId = (dependencies.flowType as? PaymentFlowType.NewPaymentWithBeneficiary)?.beneficiaryId,
                    isSessionExpired = isSessionExpired(sharedViewModel, navController, dependencies),
                    close = remember(ignoreSummary, navController, dependencies, workflowManager) {
                        {
                            // When this screen is the entry point, it pops if it can and otherwise
                            // closes the flow, without calling the workflow manager.
                            if (ignoreSummary) {
                                if (!navController.popBackStack()) {
                                    dependencies.onFlowClose.invoke()
                                }
                            } else {
                                // In the normal flow the workflow steps back before the pop, so
                                // the previous screen sees the matching workflow state.
                                workflowManager.goBack()
                                navController.popBackStack()
                            }
                        }
                    },
                    onDomesticAccountChanged = remember(sharedViewModel) {
                        { account ->
                            sharedViewModel.setSelectedAccount(selectedAccount = account)
                        }
                    },
                    onNavigationCallback = remember(sharedViewModel, navController, dependencies) {
                        { navigationItem: NavigationDataItem ->
                            handleNavigation(
                                navigationType = navigationItem.id,
                                sharedViewModel = sharedViewModel,
                                response = navigationItem.response,
                                navController = navController,
                                dependencies = dependencies
                            )
                        }
                    }
                )
            }
        }
    }
}

/**
 * Entry screen of the standard flow. It loads the country and currency lists, opens the pickers,
 * and hands the first workflow step to handleNavigation with isStart set.
 */
@Composable
private fun StartScreenRoute(
    backStackEntry: NavBackStackEntry,
    navController: NavController,
    dependencies: ForeignPaymentDependencies,
    localization: ForeignPaymentsLocalizer
) {
    val sharedViewModel = getForeignPaymentsNavigationViewModel(
        backStackEntry = backStackEntry,
        navController = navController,
        dependencies = dependencies
    )
    val workflowManager = sharedViewModel.workflowManager.collectAsStateWithLifecycle().value
    val selectedCountry = sharedViewModel.selectedCountry.collectAsStateWithLifecycle().value
    val selectedCurrency = sharedViewModel.selectedCurrency.collectAsStateWithLifecycle().value
    // Nothing renders until the view model exposes a workflow manager.
    workflowManager?.let {
        // Expects at least one account. The first account supplies both the source currency and
        // the account passed to the screen.
        StartScreen(
            localizer = localization.startScreen,
            initialiseUseCase = dependencies.initialiseUseCase,
            selectedCountry = selectedCountry,
            selectedCurrencyItem = selectedCurrency,
            networkUnit = dependencies.networkUnit,
            sourceCurrency = dependencies.accounts[0].accountCurrency,
            customerId = dependencies.customerId,
            account = dependencies.accounts[0],
            workflowManager = workflowManager,
            onBackClick = remember(workflowManager, dependencies) {
                {
                    // The workflow steps back before the host closes the flow.
                    workflowManager.goBack()
                    dependencies.onFlowClose.invoke()
                }
            },
            onCountryClick = remember(navController) { { navController.navigate(countrySelectionRoute()) } },
            onCurrencyClick = remember(navController) { { navController.navigate(currencySelectionRoute()) } },
            initDone = remember(sharedViewModel) {
                { countries, currencies ->
                    sharedViewModel.setCountries(countries)
                    // Both lists are kept in the view model, where the selection screens read them
                    // for their items and default matching.
                    sharedViewModel.setCurrencies(currencies)
                }
            },
            routingCallback = remember(navController, dependencies) {
                { amount: Double, targetCountry: String, targetCurrency: String ->
                    navController.popBackStack(startRoute(), true)
                    // The start screen is popped before control goes to the host, so the flow's
                    // entry point is gone when the callback runs.
                    dependencies.routingCallback(amount, targetCountry, targetCurrency)
                }
            },
            navigateNext = remember(selectedCurrency, selectedCountry, workflowManager, sharedViewModel, navController, dependencies) {
                { navigationItem: NavigationDataItem ->
                    selectedCurrency?.let {
                        // Recent selections are updated only when the user proceeds, not when a
                        // picker closes.
                        dependencies.recentSelectionsManager.onCurrencySelected(selectedCurrency)
                    }
                    selectedCountry?.let {
                        dependencies.recentSelectionsManager.onCountrySelected(selectedCountry)
                    }
                    // When the item carries a workflow id, it replaces the manager's id. Later
                    // destinations use it, for example the status route.
                    navigationItem.workflowId?.let { workflowId ->
                        workflowManager.workflowId = workflowId
                    }
                    // isStart = true tells the error branch to leave the flow through
                    // routingCallback, not to return to the start screen.
                    handleNavigation(
                        navigationType = navigationItem.id,
                        sharedViewModel = sharedViewModel,
                        response = navigationItem.response,
                        navController = navController,
                        dependencies = dependencies,
                        isStart = true
                    )
                }
            }
        )
    }
}

/**
 * Stores a step's response in the view model, then opens the matching destination. The store must
 * come first, because each destination reads its response as soon as it composes. Flow ids without
 * a case do nothing.
 */
private fun handleNavigation(
    navigationType: WorkflowFlowId,
    sharedViewModel: ForeignPaymentsNavigationViewModel,
    response: Any?,
    navController: NavController,
    dependencies: ForeignPaymentDependencies,
    isStart: Boolean = false
) {
    when (navigationType) {
        WorkflowFlowId.ROUTE -> {
            // The as? casts check only that the response is a Workflow, because generic type
            // arguments are erased at runtime. A response that is not a Workflow stores null, and
            // the destination then renders nothing.
            sharedViewModel.setRouteResponse(routeResponse = response as? Workflow<RouteResponse>)
            navController.navigate(routeRoute())
        }

        WorkflowFlowId.BENEFICIARIES -> {
            sharedViewModel.setBeneficiariesResponse(beneficiariesResponse = response as? Workflow<List<Beneficiary>>)
            navController.navigate(beneficiariesRoute())
        }

        WorkflowFlowId.BENEFICIARY_REQUIREMENTS, WorkflowFlowId.BENEFICIARY_REQUIREMENTS_EDIT -> {
            sharedViewModel.setBeneficiaryRequirements(beneficiaryRequirementsResponse = response as? Workflow<DynamicFormResponse>)
            navController.navigate(beneficiaryRequirementsRoute())
        }

        WorkflowFlowId.TRANSACTION_REQUIREMENTS -> {
            sharedViewModel.setTransferRequirements(transferRequirementsResponse = response as? Workflow<DynamicFormResponse>)
            navController.navigate(transferRequirementsRoute())
        }

        WorkflowFlowId.CREATE_TRANSFER -> {
            sharedViewModel.setSummaryResponse(summaryResponse = response as? Workflow<TransactionDetailResponse>)
            navController.navigate(summaryRoute())
        }

        WorkflowFlowId.SUBMIT_TRANSFER -> {
            // Unlike the other steps, this uses a plain cast, so the response must be a String or
            // null.
            sharedViewModel.setSubmitTransferResult(response as String?)
            navController.navigate(transferResultRoute())
        }

        // Only the first error in the response is considered. If the errors list is empty, nothing
        // is stored and no navigation happens. An internal-server-error code from the specific
        // source is handled by popping instead of showing the error screen.
        WorkflowFlowId.MOBRIX_ERROR -> {
            (response as ApiErrorException).errorResponse.errors.firstOrNull()?.let { error ->
                if (error.code == HttpStatusCode.INTERNAL_SERVER_ERROR.code && error.source == t.a(101580)) {
                    // From the start screen, the flow is unwound entirely and the host gets
                    // routingCallback with three nulls.
                    if (isStart) {
                        navController.popBackStack(startRoute(), true)
                        dependencies.routingCallback(null, null, null)
                    } else {
                        // From any other step, the stack pops back to the start screen and keeps
                        // it.
                        navController.popBackStack(startRoute(), false)
                    }
                } else {
                    // For every other error, the exception is stored for the error destination to
                    // read, and then that destination is opened.
                    sharedViewModel.setApiErrorException(response)
                    navController.navigate(mobrixErrorRoute())
                }
            }
        }
        else -> Unit
    }
}
