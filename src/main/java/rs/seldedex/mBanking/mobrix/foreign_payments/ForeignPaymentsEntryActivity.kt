/*
 * Runs the foreign-payment flow in a Compose navigation graph and, when the flow asks for
 * authorization, drives a chain of asynchronous banking calls that prices, stores and signs the
 * order. onCreate reads intent extras to pick a PaymentFlowType and builds ForeignPaymentScreen
 * with use cases from Util, recent-selection storage in SharedPreferences and PDF saving, next to
 * a PIN graph. callAuthorization stores the workflow id, payment id and resume callback, then
 * starts a chain: payment details, order id, commission, our-system persist, PIN, and then core
 * persist or client order. The lateinit fields carry state between these callbacks, so they must
 * be set in that order. Helper.IS_CORPORATE picks the retail or corporate variant at each step.
 */
package rs.seldedex.mBanking.mobrix.foreign_payments

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.view.WindowCompat
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.foreignPaymentsData.domains.Account
import com.garmeren.mobrix.foreignPaymentsData.domains.ForeignPaymentDependencies
import com.garmeren.mobrix.foreignPaymentsData.domains.PaymentFlowType
import com.garmeren.mobrix.foreignPaymentsData.domains.RecentSelectionsManager
import com.garmeren.mobrix.foreignPaymentsData.domains.SelectableItem
import com.garmeren.mobrix.foreignPaymentsData.useCases.EditBeneficiaryUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.ForeignPaymentWorkflowUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.GetPaymentStatusUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.InitialiseUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.SaveBeneficiaryUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.StartWorkflowUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.UpdateBeneficiaryFormUseCase
import com.garmeren.mobrix.foreignPaymentsDataimplementation.repos.ForeignPaymentsRepositoryImpl
import com.garmeren.mobrix.foreignPaymentsDataimplementation.useCases.EditBeneficiaryUseCaseImpl
import com.garmeren.mobrix.foreignPaymentsDataimplementation.useCases.ForeignPaymentWorkflowUseCaseImpl
import com.garmeren.mobrix.foreignPaymentsDataimplementation.useCases.GetPaymentStatusUseCaseImpl
import com.garmeren.mobrix.foreignPaymentsDataimplementation.useCases.InitialiseUseCaseImpl
import com.garmeren.mobrix.foreignPaymentsDataimplementation.useCases.SaveBeneficiaryUseCaseImpl
import com.garmeren.mobrix.foreignPaymentsDataimplementation.useCases.StartWorkflowUseCaseImpl
import com.garmeren.mobrix.foreignPaymentsDataimplementation.useCases.UpdateBeneficiaryFormUseCaseImpl
import com.garmeren.mobrix.foreignpayments.ForeignPaymentScreen
import com.garmeren.mobrix.foreignpayments.foreignPaymentsRoute
import com.garmeren.mobrix.foreignpayments.alerts.pdfalertbox.PDFDownloadedAlertBox
import com.garmeren.mobrix.foreignpayments.alerts.pdfalertbox.PDFNotDownloadedAlertBox
import com.garmeren.mobrix.pin.ui.PinAuthorisationDependencies
import com.garmeren.mobrix.pin.ui.PinDependencies
import com.garmeren.mobrix.pin.ui.TopBarNavigationType
import com.garmeren.mobrix.pin.ui.addPinAuthorizationGraph
import com.garmeren.mobrix.pin.ui.localization.PinLocalization
import de.greenrobot.event.EventBus
import eu.newfrontier.iBanking.mobile.RZBKS.R
import java.io.File
import rs.seldedex.mBanking.api.domain.AccountPreviewAlt
import rs.seldedex.mBanking.api.domain.PaymentDetails
import rs.seldedex.mBanking.api.domain.PreposessIDByOrderTypeModel
import rs.seldedex.mBanking.api.method.corporate.payments.SendClientOrder
import rs.seldedex.mBanking.api.method.retail.GetPaymentDetails
import rs.seldedex.mBanking.api.method.retail.payments.GetCommissionForOrderSending
import rs.seldedex.mBanking.api.method.retail.payments.PersistOrderInCoreSystem
import rs.seldedex.mBanking.api.method.retail.payments.PersistOrderInOurSystem
import rs.seldedex.mBanking.api.method.retail.payments.PreposessIDByOrderType
import rs.seldedex.mBanking.components.General.LoginComponent.LoginTypeUtil
import rs.seldedex.mBanking.components.Retail.Payments.PaymentOptions.event.SWIFTEvent
import rs.seldedex.mBanking.components.vasco.util.VascoUtil
import rs.seldedex.mBanking.mobrix.payments.PdfAlert
import rs.seldedex.mBanking.mobrix.payments.SaveBase64ToCacheFile
import rs.seldedex.mBanking.models.AuthenticationType
import rs.seldedex.mBanking.models.CommissionData
import rs.seldedex.mBanking.util.Helper
import StringLookup.StringLookup

/**
 * The commission listeners get this activity as a constructor argument. persistOrderInOurSystem,
 * authorizeWithPin, persistOrderInCoreSystem and sendClientOrder are internal, so code outside
 * this class can drive the later steps of the chain.
 */
class ForeignPaymentsEntryActivity : AppCompatActivity() {


    /**
     * Assigned inside setContent on each composition. It is read by authorizeWithPin and by the
     * PIN close button, so neither may run before the first composition.
     */
    internal lateinit var navController: NavController
    /**
     * One Gson instance does all JSON reads and writes of the recent-country and recent-currency
     * lists.
     */
    private val gson = Gson()
    internal var attemptsLeft = 4
    /**
     * Set by getCommissionForOrderSendingRetail or getCommissionForOrderSendingCorporate. It is
     * wrapped later with the OTP by the validation XML builders, so reading it before a commission
     * step throws UninitializedPropertyAccessException.
     */
    private lateinit var orderEnvelopeBody: String
    /**
     * The order body wrapped in the outer envelope fragments. It is sent both for the commission
     * request and by persistOrderInOurSystem.
     */
    private lateinit var xmlOrderEnvelope: String
    /**
     * Taken from the order-id response, or from a looked-up fallback when the response is null.
     * Both commission builders read this field, so it must be set first.
     */
    internal lateinit var orderType: String
    /**
     * Set by callAuthorization. getPaymentDetails reads it, and the order body embeds it.
     */
    private lateinit var currentWorkflowId: String
    /**
     * Set by callAuthorization and embedded in the order body next to the workflow id.
     */
    private lateinit var currentPaymentId: String
    /**
     * The screen's continuation for the current authorization. Each failure handler in the chain
     * calls it, and so do both final submit responses.
     */
    internal lateinit var currentResume: () -> Unit


    /**
     * Set only in persistOrderInOurSystem from the commission data. persistOrderInCoreSystem,
     * sendClientOrder and both validation XML builders read it, so they must run after that step.
     */
    internal lateinit var authenticationType: AuthenticationType

    companion object {
        // Class-level initialisation for the string lookup
        init {
            // Runs during the class's static initialisation, before any instance method in this
            // class calls StringLookup.a.
            StringLookup.a(ForeignPaymentsEntryActivity::class.java, 238)
        }
    }

    /**
     * Reads the app's current language through Helper and applies it to this activity as soon as
     * the base context is attached, before onCreate inflates any UI.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)

        val localeCode = Helper.getCurrentLanguage(this)

        Helper.changeLang(localeCode, this)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE stops screenshots and screen recording of this window and shows it blank in
        // the recent-apps list.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        // Draws content edge to edge, so the Compose UI must handle the system-bar insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)


        // Puts this activity in a shared Helper field, where other payment code can reach it.
        Helper.paymentsContext = this

        // A private preferences file that holds the recent-country and recent-currency lists used
        // by the RecentSelectionsManager below.
        val prefs = getSharedPreferences(StringLookup.a(45906), MODE_PRIVATE)
        setContent {
            UnifiedDesignSystemTheme {

                // rememberNavController returns the same controller across recompositions. The
                // field is reassigned to that same instance each time.
                navController = rememberNavController()

                // Built with this activity and passed to the PIN graph below as its interaction
                // interface.
                val pinAuthorizationInterface = ForeignPaymentsPinAuthorizationInterface(this@ForeignPaymentsEntryActivity)

                // If the extra is missing, the accounts list is empty instead of null.
                val accountsAltParcelableArrayList = intent.getParcelableArrayListExtra<AccountPreviewAlt>(StringLookup.a(45855))
                val accounts: List<Account> = accountsAltParcelableArrayList?.let { toAccountList(it) } ?: emptyList()

                // Each of these extras may be null. The flow selection below treats null
                // differently from the looked-up default value.
                val transferStatus = intent.getStringExtra(StringLookup.a(45856))
                val flowAction = intent.getStringExtra(StringLookup.a(45857))
                val amount = intent.getStringExtra(StringLookup.a(45858))
                val currency = intent.getStringExtra(StringLookup.a(45859))
                val beneficiary = intent.getStringExtra(StringLookup.a(45860))

                // The flow type is chosen in this order. A non-null transferStatus always gives
                // TransferStatus. Otherwise all four extras must differ from defaultValue, and
                // flowAction must match one of two codes. Anything else stays NewPayment. A null
                // extra passes the inequality check, because null differs from the non-null
                // default. For example, a matching flowAction with a null amount still gives
                // EditBeneficiary, and the amount is replaced by defaultValue.
                var paymentFlowType: PaymentFlowType = PaymentFlowType.NewPayment
                if (transferStatus != null) {
                    paymentFlowType = PaymentFlowType.TransferStatus(transferStatus)
                } else {
                    val defaultValue = StringLookup.a(45861)
                    if (flowAction != defaultValue && amount != defaultValue && currency != defaultValue && beneficiary != defaultValue) {
                        // A flowAction that matches neither code falls through, and
                        // paymentFlowType stays NewPayment.
                        if (flowAction == StringLookup.a(45862)) {
                            paymentFlowType = PaymentFlowType.EditBeneficiary(
                                amount ?: defaultValue,
                                currency ?: defaultValue,
                                beneficiary ?: defaultValue,
                            )
                        } else if (flowAction == StringLookup.a(45863)) {
                            paymentFlowType = PaymentFlowType.NewPaymentWithBeneficiary(
                                amount ?: defaultValue,
                                currency ?: defaultValue,
                                beneficiary ?: defaultValue,
                            )
                        }
                    }
                }
                // The foreign-payment screen is the start destination. The PIN authorization graph
                // is added to the same NavHost, so authorizeWithPin can reach it by route.
                NavHost(navController = navController as NavHostController, startDestination = foreignPaymentsRoute()) {
                    composable(foreignPaymentsRoute()) {
                        // Holds which PDF alert to show. Because it is remembered, a save result
                        // survives recomposition until onDismiss resets it.
                        val pdfAlert = remember { mutableStateOf<PdfAlert>(PdfAlert.None) }
                        // Each callback passed here is wrapped in remember keyed on this activity.
                        // It keeps the same instance across recompositions of this destination.
                        ForeignPaymentScreen(
                            controller = navController as NavHostController,
                            dependencies = ForeignPaymentDependencies(
                                networkUnit = StringLookup.a(45873),
                                initialiseUseCase = Util.initialiseUseCase(),
                                startWorkflowUseCase = Util.startWorkflowUseCase(),
                                foreignPaymentWorkflowUseCase = Util.foreignPaymentRequestUseCase(),
                                getPaymentStatusUseCase = Util.getPaymentStatusUseCase(),
                                accounts = accounts,
                                customerId = (if (!Helper.IS_CORPORATE) Helper.customerIdRetail
                                else Helper.customerIdCorporate)!!,
                                callAuthorization = remember(this@ForeignPaymentsEntryActivity) {
                                    { workflowId: String, paymentId: String, resume: () -> Unit ->
                                        currentWorkflowId = workflowId
                                        currentPaymentId = paymentId
                                        currentResume = resume
                                        // The ids and resume callback are stored before the chain
                                        // starts, because getPaymentDetails and the order body
                                        // builder read these fields later, from network callbacks.
                                        getPaymentDetails()
                                    }
                                },
                                recentSelectionsManager = RecentSelectionsManager(
                                    recentCountries = remember(this@ForeignPaymentsEntryActivity, prefs) { { getRecentCountries(prefs) } },
                                    recentCurrencies = remember(this@ForeignPaymentsEntryActivity, prefs) { { getRecentCurrencies(prefs) } },
                                    onCountrySelected = remember(this@ForeignPaymentsEntryActivity, prefs) {
                                        { item: SelectableItem ->
                                            val current = getRecentCountries(prefs).toMutableList()
                                            // Items already in the list, by SelectableItem
                                            // equality, are skipped. New items are added to the
                                            // end, so the stored list keeps first-selection order.
                                            if (!current.contains(item)) {
                                                current.add(item)
                                                saveRecentCountries(prefs, current)
                                            }
                                        }
                                    },
                                    onCurrencySelected = remember(this@ForeignPaymentsEntryActivity, prefs) {
                                        { item: SelectableItem ->
                                            val current = getRecentCurrencies(prefs).toMutableList()
                                            // Same rule as for countries: a duplicate is skipped,
                                            // and a new currency is added to the end before the
                                            // whole list is saved again.
                                            if (!current.contains(item)) {
                                                current.add(item)
                                                saveRecentCurrencies(prefs, current)
                                            }
                                        }
                                    },
                                ),
                                frequentCount = 0,
                                flowType = paymentFlowType,
                                routingCallback = remember(this@ForeignPaymentsEntryActivity) {
                                    { paymentStatus: Double?, message: String?, payment: String? ->
                                        if (!Helper.IS_CORPORATE) {
                                            // Retail and corporate code use two different
                                            // SWIFTEvent classes with the same simple name. The
                                            // one posted to the default EventBus matches the
                                            // current customer type.
                                            val positiveEvent = SWIFTEvent()
                                            EventBus.getDefault().post(positiveEvent)
                                        } else {
                                            val positiveEvent = rs.seldedex.mBanking.components.Corporate.Payments.PaymentOptions.event.SWIFTEvent()
                                            EventBus.getDefault().post(positiveEvent)
                                        }
                                        // The activity closes right after the event is posted, so
                                        // subscribers handle the result outside this screen.
                                        finish()
                                    }
                                },
                                // The transfer's PDF arrives as base64 and is saved to a cache file.
                                pdfDownloader = { pdfRef: String -> SaveBase64ToCacheFile(this@ForeignPaymentsEntryActivity)(pdfRef)!! },
                                onPdfDownloadClick = remember(this, this@ForeignPaymentsEntryActivity) {
                                    { file: File ->
                                        val isSuccess = runCatching {
                                            // Copies the cached PDF into the shared Downloads
                                            // collection through MediaStore. Any exception inside
                                            // runCatching turns into PdfAlert.Failure instead of
                                            // crashing.
                                            val resolver = contentResolver
                                            // Three looked-up column keys are filled with the file
                                            // name, a fixed type string and the Downloads
                                            // directory constant.
                                            val contentValues = ContentValues().apply {
                                                put(StringLookup.a(45877), file.name)
                                                put(StringLookup.a(45878), StringLookup.a(45879))
                                                put(StringLookup.a(45880), Environment.DIRECTORY_DOWNLOADS)
                                            }
                                            // A null insert result is turned into an exception, so
                                            // the fold below reports Failure.
                                            val uri =
                                                resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
                                                    ?: throw Exception(
                                                        StringLookup.a(45881)
                                                    )

                                            // Both streams are closed by use. A null output stream
                                            // makes the !! throw, and that is also caught and
                                            // reported as Failure.
                                            resolver.openOutputStream(uri).use { output ->
                                                file.inputStream().use { input -> input.copyTo(output!!) }
                                            }
                                        }.fold(
                                            onSuccess = { PdfAlert.Success },

                                            onFailure = {
                                                it.printStackTrace()
                                                PdfAlert.Failure
                                            },
                                        )

                                        // Writing the state value triggers recomposition, which
                                        // shows the matching alert box below.
                                        pdfAlert.value = isSuccess
                                    }
                                },
                                onFlowClose = remember(this@ForeignPaymentsEntryActivity) { { finish() } },
                                customDynamicFormValidator = DynamicFormValidator(),
                                editBeneficiaryUseCase = Util.editBeneficiaryUseCase(),
                                saveBeneficiaryUseCase = Util.saveBeneficiaryUseCase(),
                                updateBeneficiaryFormUseCase = Util.updateBeneficiaryFormUseCase(),
                                onBeneficiarySaved = remember(this@ForeignPaymentsEntryActivity) { { finish() } },
                            ),
                        )
                        // Both alert boxes dismiss to None, which hides them and lets the next
                        // save show a fresh result.
                        val onDismiss = { pdfAlert.value = PdfAlert.None }

                        // One branch per PdfAlert value. None shows nothing.
                        when (pdfAlert.value) {
                            PdfAlert.Success ->
                                PDFDownloadedAlertBox(
                                    visible = true,
                                    dismiss = onDismiss,
                                )

                            PdfAlert.Failure ->
                                PDFNotDownloadedAlertBox(
                                    visible = true,
                                    dismiss = onDismiss,
                                )

                            PdfAlert.None -> Unit
                        }
                    }
                    // The PIN graph takes 4-character PINs. Biometric authorization is turned on
                    // only when the stored login type equals a looked-up code.
                    addPinAuthorizationGraph(
                        pinAuthorisationDependencies = PinAuthorisationDependencies(
                            pinDependencies = PinDependencies(
                                pinMaxChars = 4,
                                pinScreenIllustration = R.drawable.pin_screen_illustration,
                                topNavigationType = TopBarNavigationType.Close {
                                    // The close button pops the PIN destination and returns to the
                                    // payment screen without authorizing.
                                    navController.popBackStack()
                                },
                                localization = PinLocalization(
                                    authorizeTopBarTitle = Localizer.Res(
                                        R.string.pin_top_bar_title,
                                    ),
                                    authorizationMessage = Localizer.Res(
                                        R.string.pin_subtitle,
                                    ),
                                ),
                            ),

                            pinAuthorizationInteractionInterface = pinAuthorizationInterface,
                            pinAuthoriseWithBiometrics = LoginTypeUtil.getLoginType(this@ForeignPaymentsEntryActivity) == StringLookup.a(45866),
                        ),
                    // The PIN graph pops back to the payment screen through onPinSuccess.
                    )
                }
            }
        }
    }

    /**
     * A process-wide singleton, so every use case from every activity instance shares the one
     * repository below. Each factory function returns a new use-case object around that
     * repository.
     */
    object Util {
        /**
         * Built once, on first access to Util. The data source is given both a network client and
         * a mock client.
         */
        private val repo = ForeignPaymentsRepositoryImpl(ForeignPaymentsDemoDataSourceImpl(ForeignPaymentNetworkClientImpl(), ForeignPaymentNetworkMockClientImpl()))

        var mockEnabled = false

        /**
         * A new use-case instance on each call, backed by the shared repo.
         */
        fun startWorkflowUseCase(): StartWorkflowUseCase = StartWorkflowUseCaseImpl(repo)

        fun getPaymentStatusUseCase(): GetPaymentStatusUseCase = GetPaymentStatusUseCaseImpl(repo)

        fun foreignPaymentRequestUseCase(): ForeignPaymentWorkflowUseCase = ForeignPaymentWorkflowUseCaseImpl(repo)

        fun initialiseUseCase(): InitialiseUseCase = InitialiseUseCaseImpl(repo)

        fun editBeneficiaryUseCase(): EditBeneficiaryUseCase =
            EditBeneficiaryUseCaseImpl(
                repository = repo,
            )

        fun saveBeneficiaryUseCase(): SaveBeneficiaryUseCase =
            SaveBeneficiaryUseCaseImpl(
                repository = repo,
            )

        fun updateBeneficiaryFormUseCase(): UpdateBeneficiaryFormUseCase =
            UpdateBeneficiaryFormUseCaseImpl(repo)
    }

    /**
     * Maps each AccountPreviewAlt to an Account in the same order. A null name, number or currency
     * becomes the same looked-up fallback string, and the available balance is passed through as
     * it is.
     */
    private fun toAccountList(accountAlts: List<AccountPreviewAlt>): List<Account> =
        accountAlts.map { accountAlt ->

            Account(
                accountName = accountAlt.accountCustomName ?: StringLookup.a(45899),
                accountNumber = accountAlt.accountNumber ?: StringLookup.a(45899),
                accountBalance = accountAlt.availableBalance,
                accountCurrency = accountAlt.currencyCode ?: StringLookup.a(45899),
            )
        }




    /**
     * First step of the authorization chain. It fetches payment details for currentWorkflowId with
     * the app language mapped by Helper, so callAuthorization must have set that field.
     */
    private fun getPaymentDetails() {
        var appLocaleRegion =
            Helper.mapLanguageCode(Helper.getCurrentLanguage(this))

        val body = GetPaymentDetails(currentWorkflowId, appLocaleRegion)
        body.enqueue(object : GetPaymentDetails.Listener {
            override fun onResponse(paymentDetails: PaymentDetails) {
                // Retail and corporate customers use different order-id requests, request types
                // and ticket sources from here on.
                if (!Helper.IS_CORPORATE) {
                    preposessIDByOrderTypeRetail(paymentDetails)
                } else {
                    preposessIDByOrderTypeCorporate(paymentDetails)
                }
            }

            // On failure the chain stops, and control goes back to the screen through
            // currentResume.
            override fun onFailure(message: String) {
                currentResume()
            }
        })
    }


    /**
     * Asks the retail order-id endpoint for an order id and order type. If the response is null,
     * both values fall back to the same looked-up string, and the chain still goes on to the
     * commission step.
     */
    private fun preposessIDByOrderTypeRetail(paymentDetails: PaymentDetails) {
        val orderTypeRequestType = StringLookup.a(45896)
        val listener = object : PreposessIDByOrderType.Listener {
            override fun onResponse(response: PreposessIDByOrderTypeModel?) {

                // The orderType field must be written before the commission step, because the
                // envelope builders and the commission request read the field, not a parameter.
                orderType = response?.orderType ?: StringLookup.a(22771)

                val orderId = response?.orderId ?: StringLookup.a(22771)
                this@ForeignPaymentsEntryActivity.
                    getCommissionForOrderSendingRetail(
                    orderId = orderId,
                    paymentDetails = paymentDetails,
                )
            }

            override fun onFailure(message: String) {
                currentResume()
            }
        }

        // The request runs asynchronously. The listener above either continues the chain or
        // resumes the screen.
        PreposessIDByOrderType(orderTypeRequestType).enqueue(listener)
    }

    /**
     * Corporate counterpart of the retail step. It uses the corporate PreposessIDByOrderType
     * class, its own request type and its own fallback string.
     */
    private fun preposessIDByOrderTypeCorporate(paymentDetails: PaymentDetails) {
        val orderTypeRequestType = StringLookup.a(45895)
        val listener = object :
            rs.seldedex.mBanking.api.method.corporate.payments.PreposessIDByOrderType.Listener {
            override fun onResponse(response: PreposessIDByOrderTypeModel?) {
                orderType = response?.orderType ?: StringLookup.a(71408)
                val orderId = response?.orderId ?: StringLookup.a(71408)
                this@ForeignPaymentsEntryActivity.
                    getCommissionForOrderSendingCorporate(
                    orderId,
                    paymentDetails,
                )
            }

            override fun onFailure(message: String) {
                currentResume()
            }

        }
        rs.seldedex.mBanking.api.method.corporate.payments.PreposessIDByOrderType(orderTypeRequestType).enqueue(listener)
    }

    /**
     * Builds the wrapped envelope and the bare body and stores both for later steps. It then
     * requests the commission with the retail user's ticket. RetailCommissionListener receives the
     * order id and this activity.
     */
    private fun getCommissionForOrderSendingRetail(orderId: String, paymentDetails: PaymentDetails) {
        // Both envelope fields come from the same inputs: the wrapped one is sent now, and the
        // bare body is kept for the validation XML after PIN entry.
        xmlOrderEnvelope = generateXmlOrderEnvelope(orderId, orderType, paymentDetails)

        orderEnvelopeBody = generateOrderEnvelopeBody(orderId, orderType, paymentDetails)

        val ticket = Helper.retailUser.ticket
        val body = GetCommissionForOrderSending(
            orderType,
            ticket,
            xmlOrderEnvelope,
        )
        val listener = RetailCommissionListener(orderId, this@ForeignPaymentsEntryActivity)
        body.enqueue(listener)
    }

    /**
     * Same as the retail step, except that the ticket comes from Helper.legalEntity and the
     * corporate GetCommissionForOrderSending and CorporateCommissionListener are used.
     */
    private fun getCommissionForOrderSendingCorporate(orderId: String, paymentDetails: PaymentDetails) {
        xmlOrderEnvelope = generateXmlOrderEnvelope(orderId, orderType, paymentDetails)

        orderEnvelopeBody = generateOrderEnvelopeBody(orderId, orderType, paymentDetails)

        val ticket = Helper.legalEntity.ticket
        val body = rs.seldedex.mBanking.api.method.corporate.payments.GetCommissionForOrderSending(
            orderType,
            ticket,
            xmlOrderEnvelope,
        )
        val listener = CorporateCommissionListener(orderId, this@ForeignPaymentsEntryActivity)
        body.enqueue(listener)
    }

    /**
     * The wrapped envelope is the order body between two fixed looked-up fragments. The body is
     * built again here rather than taken from orderEnvelopeBody.
     */
    private fun generateXmlOrderEnvelope(orderId: String?, orderType: String, paymentDetails: PaymentDetails?): String {
        val orderEnvelope = generateOrderEnvelopeBody(orderId, orderType, paymentDetails)
        return StringLookup.a(45844) +
                orderEnvelope +
                StringLookup.a(45845)
    }

    /**
     * Builds the order XML as one string, joining fixed looked-up fragments with live values in a
     * fixed order: order id and type, customer identity, beneficiary, accounts, currencies,
     * amount, dates, then workflow and payment ids. A null paymentDetails or null field is written
     * into the text as null by string concatenation.
     */
    private fun generateOrderEnvelopeBody(orderId: String?, orderType: String, paymentDetails: PaymentDetails?): String {
        var orderXml = StringLookup.a(45781) +
                orderId +
                StringLookup.a(45782) +
                orderType +
                StringLookup.a(45783)

        orderXml += StringLookup.a(45784)

        orderXml += StringLookup.a(45785)

        // Retail orders carry the user's social identity number and corporate orders the company
        // identity number, inside the same fragments.
        orderXml += if (!Helper.IS_CORPORATE) {
            StringLookup.a(45787) + Helper.retailUser.socialIdentityNumber + StringLookup.a(45786)
        } else {
            StringLookup.a(45787) + Helper.legalEntity.companyIdentityNumber + StringLookup.a(45786)
        }

        orderXml += StringLookup.a(45788) + paymentDetails?.beneficiaryName + StringLookup.a(45789)

        // Only retail orders include the user's address. Corporate orders get one fixed fragment
        // here instead.
        orderXml += if (!Helper.IS_CORPORATE) {
            StringLookup.a(45790) + Helper.retailUser.address + StringLookup.a(45791)
        } else {
            StringLookup.a(45792)
        }

        orderXml += StringLookup.a(45793) + paymentDetails?.fromAccount + StringLookup.a(45794)

        // The source currency is the same value in both branches, but each customer type wraps it
        // in its own pair of fragments.
        orderXml += if (!Helper.IS_CORPORATE) {
            StringLookup.a(45795) + paymentDetails?.sourceCurrency + StringLookup.a(45796)
        } else {
            StringLookup.a(45797) + paymentDetails?.sourceCurrency + StringLookup.a(45798)
        }

        orderXml += StringLookup.a(45799)

        orderXml += StringLookup.a(45800)

        orderXml += StringLookup.a(45801) + paymentDetails?.sourceAmount + StringLookup.a(45802)

        orderXml += StringLookup.a(45803) + paymentDetails?.toAccount + StringLookup.a(45804)

        orderXml += StringLookup.a(45805) + paymentDetails?.targetCurrency + StringLookup.a(45806)

        orderXml += StringLookup.a(45807)

        orderXml += StringLookup.a(45808)

        // Two separate Helper.getCurrentDate calls with the same looked-up pattern fill two date
        // elements. Each reads the clock when it is called.
        orderXml += StringLookup.a(45810) + Helper.getCurrentDate(StringLookup.a(45809)) + StringLookup.a(45811)

        orderXml += StringLookup.a(45812) + Helper.getCurrentDate(StringLookup.a(45809)) + StringLookup.a(45813)

        orderXml += StringLookup.a(45814)

        // The ids stored by callAuthorization connect this order to the screen's workflow and
        // payment.
        orderXml += StringLookup.a(45816) + currentWorkflowId + StringLookup.a(45817)

        orderXml += StringLookup.a(45819) + currentPaymentId + StringLookup.a(45820)

        orderXml += StringLookup.a(45821)

        orderXml += StringLookup.a(45822)

        orderXml += StringLookup.a(45823)
        return orderXml
    }

    /**
     * Derives the authentication type from the commission data and stores it for the signing
     * steps. It then stores the order with the retail user's ticket and the app language. On
     * success it goes to PIN entry. On failure it clears Helper.wiseOrderId and resumes the
     * screen.
     */
    internal fun persistOrderInOurSystem(commission: CommissionData) {
        authenticationType = VascoUtil.getActivatedAuthenticationType(application, commission)
        val authenticationTypeCode = authenticationType.authenticationTypeCode
        val ticket = Helper.retailUser.ticket
        val languageId = Helper.getCurrentLanguage(this@ForeignPaymentsEntryActivity)
        PersistOrderInOurSystem(orderType, authenticationTypeCode, ticket, xmlOrderEnvelope, languageId).enqueue(object : PersistOrderInOurSystem.Listener {
            override fun onResponse(wiseOrderId: String) {
                // The chain goes on in the PIN graph. The returned order id is not stored by this
                // method.
                authorizeWithPin()
            }

            override fun onFailure(message: String) {
                // The shared order id is cleared before resuming, so a later attempt does not
                // reuse a value from this failed one.
                Helper.wiseOrderId = null
                currentResume()
            }
        })
    }

    /**
     * Navigates by a looked-up route into the PIN graph. It needs navController, so setContent
     * must have run.
     */
    internal fun authorizeWithPin() {
        navController.navigate(StringLookup.a(45780))
    }

    /**
     * Retail final step, called with the OTP. It wraps the stored order body in validation XML and
     * submits it. A response and a failure both resume the screen, and a failure also clears
     * Helper.wiseOrderId first.
     */
    internal fun persistOrderInCoreSystem(orderType: String, otp: String) {
        val authenticationTypeCode = authenticationType.authenticationTypeCode
        val ticket = Helper.retailUser.ticket
        val xmlBody = generateValidationXmlRetail(this.orderEnvelopeBody, otp)
        PersistOrderInCoreSystem(orderType, authenticationTypeCode, ticket, xmlBody).enqueue(object : PersistOrderInCoreSystem.Listener {
            override fun onResponse(orderId: String?) {
                currentResume()
            }

            override fun onFailure(message: String) {
                Helper.wiseOrderId = null
                currentResume()
            }
        })
    }

    /**
     * Corporate final step. It signs the stored body with the corporate validation XML and the
     * legal entity's ticket, and sends it with SendClientOrder. On response or failure it resumes
     * the screen, and a failure also clears Helper.wiseOrderId.
     */
    internal fun sendClientOrder(orderType: String, otp: String) {
        val authenticationTypeCode = authenticationType.authenticationTypeCode
        val ticket = Helper.legalEntity.ticket
        val xmlBody = generateValidationXmlCorporate(orderEnvelopeBody, otp)
        SendClientOrder(
            orderType,
            authenticationTypeCode,
            ticket,
            xmlBody,
        ).enqueue(object : SendClientOrder.Listener {
            override fun onResponse(orderId: String?) {
                currentResume()
            }

            override fun onFailure(message: String) {
                Helper.wiseOrderId = null
                currentResume()
            }
        })
    }

    /**
     * Builds the retail validation XML. The order body comes first, followed by the user's name
     * and id, the three authentication codes, the OTP, and a signature timestamp taken when this
     * method is called. It needs authenticationType to be set.
     */
    private fun generateValidationXmlRetail(orderEnvelope: String, authCode: String): String {

        val authenticationMethodCode: String =
            VascoUtil.getVascoTypeCode(authenticationType)
        val authenticationDetailTypeCode: String = authenticationType.authenticationDetailTypeCode
        val customerName: String = Helper.retailUser.fullName
        val requestID: String = Helper.retailUser.userId
        val authenticationTypeCode = authenticationType.authenticationTypeCode
        val timestamp = Helper.getSignatureTimestamp()

        return StringLookup.a(45835) +
                orderEnvelope +
                StringLookup.a(45836) +
                customerName +
                StringLookup.a(45837) +
                requestID +
                StringLookup.a(45838) +
                authenticationMethodCode +
                StringLookup.a(45839) +
                authenticationDetailTypeCode +
                StringLookup.a(45840) +
                authenticationTypeCode +
                StringLookup.a(45841) +
                authCode +
                StringLookup.a(45842) +
                timestamp +
                StringLookup.a(45843)
    }

    /**
     * Same layout as the retail builder, but with the legal entity's name and user id and its own
     * set of fixed fragments.
     */
    private fun generateValidationXmlCorporate(orderEnvelope: String, authCode: String): String {

        val authenticationMethodCode: String = VascoUtil.getVascoTypeCode(authenticationType)
        val authenticationDetailTypeCode: String = authenticationType.authenticationDetailTypeCode
        val customerName: String = Helper.legalEntity.fullName
        val requestID: String = Helper.legalEntity.userId
        val authenticationTypeCode = authenticationType.authenticationTypeCode
        val timestamp = Helper.getSignatureTimestamp()

        return StringLookup.a(45825) +
                orderEnvelope +
                StringLookup.a(45826) +
                customerName +
                StringLookup.a(45827) +
                requestID +
                StringLookup.a(45828) +
                authenticationMethodCode +
                StringLookup.a(45829) +
                authenticationDetailTypeCode +
                StringLookup.a(45830) +
                authenticationTypeCode +
                StringLookup.a(45831) +
                authCode +
                StringLookup.a(45832) +
                timestamp +
                StringLookup.a(45833)
    }

    /**
     * Serialises the whole list and replaces the stored string. apply updates the in-memory
     * preferences at once and writes to disk asynchronously.
     */
    fun saveRecentCountries(
        prefs: SharedPreferences,
        items: List<SelectableItem>,
    ) {
        val json = gson.toJson(items)
        prefs
            .edit()
            .putString(StringLookup.a(45909), json)
            .apply()
    }

    /**
     * A missing key gives an empty list. The TypeToken keeps the generic List<SelectableItem>
     * type, which would otherwise be lost to type erasure, so Gson can rebuild SelectableItem
     * elements.
     */
    fun getRecentCountries(prefs: SharedPreferences): List<SelectableItem> {
        val json = prefs.getString(StringLookup.a(45901), null) ?: return emptyList()
        val jsonType = object : TypeToken<List<SelectableItem>>() {}.type
        return gson.fromJson<List<SelectableItem>>(json, jsonType)
    }

    /**
     * Same as saveRecentCountries: the whole currency list is serialised and replaces the stored
     * string.
     */
    fun saveRecentCurrencies(
        prefs: SharedPreferences,
        items: List<SelectableItem>,
    ) {
        val json = gson.toJson(items)
        prefs
            .edit()
            .putString(StringLookup.a(45912), json)
            .apply()
    }

    /**
     * Returns an empty list when nothing is stored. Otherwise it rebuilds the list with the same
     * TypeToken method as getRecentCountries.
     */
    fun getRecentCurrencies(prefs: SharedPreferences): List<SelectableItem> {
        val json = prefs.getString(StringLookup.a(45904), null) ?: return emptyList()
        val jsonType = object : TypeToken<List<SelectableItem>>() {}.type
        return gson.fromJson<List<SelectableItem>>(json, jsonType)
    }

}
