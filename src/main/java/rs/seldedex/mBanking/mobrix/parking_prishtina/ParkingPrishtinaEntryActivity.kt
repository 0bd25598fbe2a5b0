/*
 * Hosts the Prishtina parking flow in Compose and submits its orders in two authorized steps.
 * onCreate loads the accounts and builds a NavHost whose parking component opens PIN
 * authorisation. The PIN interaction stores the PIN in pinString and then calls
 * persistOrderInOurSystem. That call saves the order, authorizeWithPin turns pinString into an
 * OTP, and persistOrderInCoreSystem sends the order with text from generateValidationXml. The UI
 * is told each stage through navigateToPayment: (false, true) before each request, (true, false)
 * on success and (false, false) on any failure.
 */
package rs.seldedex.mBanking.mobrix.parking_prishtina

import android.content.Context
import android.os.Bundle
import android.view.Window

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.parkingPrishtina.navigation.ParkingTheme
import com.garmeren.mobrix.parkingPrishtina.navigation.addPrishtinaParkingComponent
import com.garmeren.mobrix.parkingPrishtina.navigation.navigateToPayment
import com.garmeren.mobrix.parkingPrishtina.navigation.newComponentRoutePrishtina
import com.garmeren.mobrix.pin.ui.PinAuthorisationDependencies
import com.garmeren.mobrix.pin.ui.PinDependencies
import com.garmeren.mobrix.pin.ui.TopBarNavigationType
import com.garmeren.mobrix.pin.ui.localization.PinLocalization
import com.garmeren.mobrix.pin.ui.navigateToAuthorisePin
import com.cyvevex.digipass.sdk.responses.GenerationResponse

import eu.newfrontier.iBanking.mobile.RZBKS.R

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

import rs.seldedex.mBanking.api.domain.AccountPreviewAlt
import rs.seldedex.mBanking.api.method.retail.GetAllAccounts
import rs.seldedex.mBanking.api.method.retail.payments.PersistOrderInCoreSystem
import rs.seldedex.mBanking.api.method.retail.payments.PersistOrderInOurSystem
import rs.seldedex.mBanking.components.General.LoginComponent.LoginTypeUtil
import rs.seldedex.mBanking.components.vasco.VascoController
import rs.seldedex.mBanking.components.vasco.util.VascoUtil
import rs.seldedex.mBanking.models.AuthenticationType
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.SystemThemeUtil

import ypncmcas.t

/**
 * Later steps read shared state: navController is set during composition, pinString by the PIN
 * interaction and authenticationType by persistOrderInOurSystem.
 */
class ParkingPrishtinaEntryActivity : AppCompatActivity() {

    lateinit var pinString: String
    lateinit var authenticationType: AuthenticationType
    /**
     * Remaining PIN tries passed to validation; the PIN interaction lowers it per rejected PIN and
     * resets it to 4 on a valid one, so wrong entries pass 4, 3, 2, 1.
     */
    var attemptsLeft = 4
    lateinit var navController: NavController

    /**
     * Applies the language stored through Helper to this activity once the base context is
     * attached, so strings resolve in that language.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)

        val language = Helper.getCurrentLanguage(this)
        Helper.changeLang(language, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Starts the accounts request before the UI is built; if the request fails, the activity
        // finishes.
        getDefaultAccount()

        // Window features must be requested before setContent adds content, so this runs first;
        // the next two calls let the content draw behind the system bars.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        enableEdgeToEdge()

        setContent {
            val isDarkTheme = SystemThemeUtil.isDarkMode(applicationContext)
            ParkingTheme(false, isDarkTheme) {

                navController = rememberNavController()

                val pinDependencies = PinDependencies(
                    pinMaxChars = 4,
                    pinScreenIllustration = R.drawable.pin_screen_illustration,
                    topNavigationType = TopBarNavigationType.Back,
                    localization = PinLocalization(
                        authorizeTopBarTitle = Localizer.Res(R.string.pin_top_bar_title),
                        authorizationMessage = Localizer.Res(R.string.pin_subtitle)
                    )
                )
                val pinInteractionInterface = ParkingPrishtinaEntryActivityPinInteraction(this)
                // Biometric unlock is offered only when the stored login type equals t.a(5304).
                val biometricsEnabled =
                    LoginTypeUtil.getLoginType(this) == t.a(5304)

                val pinAuthorisationDependencies = PinAuthorisationDependencies(
                    pinDependencies,
                    pinInteractionInterface,
                    biometricsEnabled
                )

                NavHost(
                    navController = navController as NavHostController,
                    startDestination = newComponentRoutePrishtina()
                ) {
                    // onMenuClicked closes the activity and onFinishFeatures opens PIN
                    // authorisation, whose outcome is handled by the PIN interaction object built
                    // above.
                    addPrishtinaParkingComponent(
                        navController,
                        prishtinaParkingUseCase = ParkingPrishtinaUtil.createUseCase(),
                        useCaseZone = ParkingPrishtinaUtil.createZoneUseCase(),
                        useCaseData = ParkingPrishtinaUtil.createPaymentDataUseCase(),
                        useCaseTemplate = ParkingPrishtinaUtil.createTemplateUseCase(),
                        pinAuthorisationDependencies = pinAuthorisationDependencies,
                        onMenuClicked = { finish() },
                        onFinishFeatures = {
                            navController.navigateToAuthorisePin {}
                        },
                        onTemplateSaved = {
                        },
                    )
                }
            }
        }

    }

    /**
     * Takes the first returned account as Helper.defaultAccount; an empty list leaves the existing
     * value unchanged.
     */
    private fun getDefaultAccount() {
        GetAllAccounts().enqueue(object : GetAllAccounts.Listener {
            override fun onResponse(filteredProducts: ArrayList<AccountPreviewAlt>) {
                filteredProducts.firstOrNull()?.let { Helper.defaultAccount = it }
            }

            override fun onFailure(message: String?) {
                finish()
            }
        })
    }

    /**
     * Resolves authenticationType first because every later step reads it, then saves
     * xmlOrderEnvelope with the user's ticket and language; only a successful response continues
     * to OTP authorisation with orderEnvelopeBody.
     */
    fun persistOrderInOurSystem(
        orderType: String,
        xmlOrderEnvelope: String,
        orderEnvelopeBody: String
    ) {
        navController.navigateToPayment(false, true)
        authenticationType = VascoUtil.getActivatedAuthenticationType(application, Helper.commissionData)
        PersistOrderInOurSystem(
            orderType,
            authenticationType.authenticationTypeCode,
            Helper.retailUser.ticket,
            xmlOrderEnvelope,
            Helper.getCurrentLanguage(this)
        )
            .enqueue(object : PersistOrderInOurSystem.Listener {
                override fun onResponse(response: String?) {
                    authorizeWithPin(orderType, orderEnvelopeBody)
                }

                override fun onFailure(message: String?) {
                    navController.navigateToPayment(false, false)
                }
            })
    }
    /**
     * Generates an OTP from pinString for the activated application index; only returnCode 0 with
     * a non-null OTP continues, and a null response, another code or a missing OTP gives
     * navigateToPayment(false, false).
     */
    private fun authorizeWithPin(orderType: String, orderEnvelopeBody: String) {
        val response: GenerationResponse? = VascoController.getInstance()
            .generateOTP(
                application,
                pinString,
                false,
                authenticationType.authenticationApplicationIndex
            )

        response?.let {
            if (it.returnCode == 0 && it.response != null) {
                persistOrderInCoreSystem(orderType, orderEnvelopeBody, it.response)
            } else {
                navController.navigateToPayment(false, false)
            }
        } ?: navController.navigateToPayment(false, false)
    }

    /**
     * The response must parse as a JSON object whose boolean under t.a(68919) is true to give
     * navigateToPayment(true, false); a null response becomes the text "null" and fails to parse,
     * which counts as failure like a missing key, false or a failed request.
     */
    private fun persistOrderInCoreSystem(orderType: String, orderEnvelopeBody: String, otp: String) {
        navController.navigateToPayment(false, true)
        PersistOrderInCoreSystem(
            orderType,
            authenticationType.authenticationTypeCode,
            Helper.retailUser.ticket,
            generateValidationXml(orderEnvelopeBody, otp)
        )
            .enqueue(object : PersistOrderInCoreSystem.Listener {
                override fun onResponse(response: String?) {
                    try {
                        val jsonObject = JSONObject(response.toString())
                        if (jsonObject.getBoolean(t.a(68919))) {
                            navController.navigateToPayment(true, false)
                        } else {
                            navController.navigateToPayment(false, false)
                        }
                    } catch (e: JSONException) {
                        navController.navigateToPayment(false, false)
                    }
                }

                override fun onFailure(message: String?) {
                    navController.navigateToPayment(false, false)
                }
            })
    }

    /**
     * Places eight values between the fixed fragments t.a(5291) to t.a(5299), in this order:
     * envelope, full name, user id, Vasco type code, detail type code, authentication type code,
     * OTP and signature timestamp, the last taken at call time.
     */
    private fun generateValidationXml(orderEnvelope: String, authCode: String): String {
        val vascoTypeCode = VascoUtil.getVascoTypeCode(authenticationType)
        val authenticationDetailTypeCode = authenticationType.authenticationDetailTypeCode
        val fullName = Helper.retailUser.fullName
        val userId = Helper.retailUser.userId
        val authenticationTypeCode = authenticationType.authenticationTypeCode
        val signatureTimestamp = Helper.getSignatureTimestamp()
        return StringBuilder(t.a(5291)).append(orderEnvelope).append(t.a(5292)).append(fullName)
            .append(t.a(5293)).append(userId).append(t.a(5294)).append(vascoTypeCode)
            .append(t.a(5295)).append(authenticationDetailTypeCode).append(t.a(5296))
            .append(authenticationTypeCode).append(t.a(5297)).append(authCode)
            .append(t.a(5298)).append(signatureTimestamp).append(t.a(5299)).toString()
    }
}
