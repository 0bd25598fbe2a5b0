/*
 * Shows the virtual assistant screen once a chain of asynchronous steps has finished. The chain
 * runs in this order: fetch customer data, fetch a Brarotro token, fetch a Maia token, store all
 * three, register the chat JWT provider, then personalize the chat user. When personalization
 * succeeds, the isBrarotroReady state flips, and MainContent recomposes to build the SDK
 * dependencies from Provider and draw the screen. A failure at any step stops the chain and shows
 * an error dialog through showError; confirming that dialog closes the activity. Two top-level
 * helpers shape the language code and the display name passed into the conversation.
 */
package rs.seldedex.mBanking.mobrix.virtual_assistant

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.WindowManager

import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController

import com.garmeren.mobrix.chatinfobip.helpers.ChatAuthConfiguration
import com.garmeren.mobrix.chatinfobip.helpers.ChatUserConfiguration
import com.garmeren.mobrix.chatinfobip.model.common.CustomAttributeValue
import com.garmeren.mobrix.chatinfobip.model.common.User
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.virtualassistant.VirtualAssistantDependencies
import com.garmeren.mobrix.virtualassistant.brarotro.VirtualAssistantBrarotroLocalizer
import com.garmeren.mobrix.virtualassistant.brarotro.ui.VirtualAssistantBrarotroScreen
import com.garmeren.mobrix.virtualassistant.qr.QrActions
import com.garmeren.mobrix.virtualassistant.ui.QrCodeItem

import rs.seldedex.mBanking.MyApplication
import rs.seldedex.mBanking.api.domain.CustomersInfoForBrarotro
import rs.seldedex.mBanking.api.method.retail.GenerateJWTokenForBrarotro
import rs.seldedex.mBanking.api.method.retail.GenerateJWTokenForMaia
import rs.seldedex.mBanking.api.method.retail.GetCustomersInfoForBrarotro
import rs.seldedex.mBanking.controllers.PageController
import rs.seldedex.mBanking.util.Helper

import ypncmcas.t
import StringLookup.StringLookup

class VirtualAssistantEntryActivity : AppCompatActivity() {

    companion object {
        init {
            t.a(VirtualAssistantEntryActivity::class.java, 1937)
        }
    }

    /**
     * These are assigned only in startBrarotroChat, and MainContent reads them only after
     * isBrarotroReady turns true, which happens later in the chain. Reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var jwTokenBrarotro: String
    private lateinit var jwTokenMaia: String
    private lateinit var customersInfoForBrarotro: CustomersInfoForBrarotro

    private lateinit var navController: NavController

    /**
     * Composed inside setContent under the theme. It reads isBrarotroReady, so Compose recomposes
     * it when personalizeUser sets that state, and renders nothing before then.
     */
    @Composable
    fun MainContent() {
        /**
         * Once the customer data and both tokens are available,
         * the conversation is set up and the assistant screen is shown.
         */
        if (isBrarotroReady.value) {
            val context = LocalContext.current
            navController = rememberNavController()

            // This must be assigned before any call to Provider.provideCoDependencies, because
            // that function reads MAIA_API_KEYS for its headers when it is called. The assignment
            // runs again on every recomposition.
            MAIA_API_KEYS = jwTokenMaia

            // Passed on as the firstName argument of provideConversation, where it becomes the
            // loginName in the metadata.
            val appName: String =
                capitalizeFirstName(customersInfoForBrarotro.firstName)
            val language: String =
                getLanguageCode(Helper.getCurrentLanguage(context))
            // provideConversation is called positionally below, so this value binds to its first
            // parameter, mirrorToBrarotro.
            val useMaia: Boolean = true
            val localizer: VirtualAssistantBrarotroLocalizer =
                VirtualAssistantBrarotroLocalizer()

            /**
             * Extra Maia SDK features
             */
            val dependencies: VirtualAssistantDependencies = VirtualAssistantDependencies(
                coDependencies = {
                    Provider.provideCoDependencies()
                },
                voiceDependencies = {
                    Provider.provideVoiceDependencies()
                },
                conversation = {
                    Provider.provideConversation(useMaia, appName, language)
                },
                onDeepLinkClicked = { url ->
                    finish()
                    PageController.getInstance().goToPage(this, url)
                },
                // Links, e-mail addresses and phone numbers open in the app the system picks.
                onLinkClicked = { url ->
                    startActivity(Intent(t.a(94665), Uri.parse(url)))
                },
                onEmailClicked = { url ->
                    startActivity(Intent(t.a(94665), Uri.parse(url)))
                },
                onPhoneClicked = { url ->
                    startActivity(Intent(t.a(94665), Uri.parse(url)))
                },
                onConversationInit = { id ->
                    conversationId = id
                    Log.d(t.a(94671), t.a(94672))
                },

                qrActions = object : QrActions {
                    // Neither QR handler does more than write a debug log, and copyQr returns true
                    // to its caller.
                    override fun shareQr(qrBitmap: Bitmap, qrItem: QrCodeItem) {
                        Log.d(t.a(32019), t.a(32020))
                    }

                    override fun copyQr(qrBitmap: Bitmap, qrItem: QrCodeItem): Boolean {
                        Log.d(t.a(32015), t.a(32016))
                        return true
                    }
                }
            )

            // Closing the screen clears the shared conversationId, so the next conversation that
            // Provider builds carries null.
            VirtualAssistantBrarotroScreen(
                dependencies = dependencies,
                localizer = localizer,
                onClose = { _ ->
                    conversationId = null
                    finish()
                }
            )
        }
    }

    /**
     * Applies the stored app language to this activity's context before any resources are loaded
     * from it.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        Helper.changeLang(Helper.getCurrentLanguage(this), this)
    }

    /**
     * These three states are read by the composition. showError changes the two error states on
     * the UI thread, and the personalize callback sets isBrarotroReady.
     */
    private val isBrarotroReady = mutableStateOf(false)
    private val errorMessage = mutableStateOf(t.a(94662))
    private val showErrorDialog = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both values are set before any Provider access. Provider reads URL only once, at its
        // first use, so a later change to URL does not reach its REST client, while WSS_URL is
        // read again on every provideCoDependencies call.
        URL = t.a(94709)
        WSS_URL = t.a(94710)

        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // Lets content draw behind the system bars, so the composed screen has to deal with the
        // insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {

            // Dismissing the dialog from outside only hides it and leaves the activity open. The
            // OK button also finishes the activity and navigates to a fixed page.
            if (showErrorDialog.value) {
                AlertDialog(
                    onDismissRequest = { showErrorDialog.value = false },
                    confirmButton = {
                        TextButton(
                            onClick = {
                                showErrorDialog.value = false
                                finish()
                                PageController.getInstance().goToPage(
                                    t.a(94683)
                                )
                            }
                        ) { Text("OK") }
                    },
                    title = { Text("Error") },
                    text = { Text(errorMessage.value) }
                )
            }


            UnifiedDesignSystemTheme {
                MainContent()
            }
        }

        // Runs after setContent, so the UI already exists when the chain's state changes arrive
        // and trigger recomposition.
        startCustomersRequest()
    }

    /**
     * The first step of the chain. Each step starts the next only from its onResponse, so a
     * failure anywhere ends the chain at showError.
     */
    private fun startCustomersRequest() {

        val inNetGo = GetCustomersInfoForBrarotro()

        inNetGo.enqueue(object : GetCustomersInfoForBrarotro.Listener {
            override fun onResponse(dto: CustomersInfoForBrarotro) {
                generateJWTForBrarotro(dto)
            }

            override fun onFailure(err: String) {
                showError(err)
            }
        })
    }

    private fun generateJWTForBrarotro(customersInfoForBrarotro: CustomersInfoForBrarotro) {

        val generateJWTForBrarotro = GenerateJWTokenForBrarotro()
        generateJWTForBrarotro.enqueue(object : GenerateJWTokenForBrarotro.Listener {
            // Every occurrence of one string is replaced with another, and the surrounding
            // whitespace is trimmed. The cleaned token then travels with the customer data into
            // the Maia step.
            override fun onResponse(dto: String) {
                val formatted =
                    dto.replace(t.a(7412), t.a(7413)).trim()

                generateJWTForMaia(customersInfoForBrarotro, formatted)
            }

            override fun onFailure(err: String) {
                showError(err)
            }
        })


    }

    private fun generateJWTForMaia(
        customersInfoForBrarotro: CustomersInfoForBrarotro,
        tokenForBrarotro: String
    ) {

        val generateJWTForMaia = GenerateJWTokenForMaia()
        generateJWTForMaia.enqueue(object : GenerateJWTokenForMaia.Listener {
            override fun onResponse(dto: String) {
                // Cleaned the same way as the Brarotro token, though with its own pair of strings,
                // and then passed to startBrarotroChat together with both earlier results.
                val formatted =
                    dto.replace(t.a(17213), t.a(17214)).trim()
                startBrarotroChat(customersInfoForBrarotro, tokenForBrarotro, formatted)
            }

            override fun onFailure(err: String) {
                showError(err)
            }
        })
    }

    private fun startBrarotroChat(
        customersInfoForBrarotro: CustomersInfoForBrarotro,
        jwTokenBrarotro: String, jwTokenMaia: String
    ) {
        // The fields must be set before the two calls that follow: the JWT provider lambda reads
        // jwTokenBrarotro, and personalizeUser reads customersInfoForBrarotro.
        this.customersInfoForBrarotro = customersInfoForBrarotro
        this.jwTokenBrarotro = jwTokenBrarotro
        this.jwTokenMaia = jwTokenMaia
        authenticateJWT()
        personalizeUser()
    }

    private fun authenticateJWT() {
        // The lambda reads jwTokenBrarotro each time the chat asks for a token, so it always
        // returns the value stored in the field at that moment.
        ChatAuthConfiguration.setJWTProvider(application as MyApplication) { listener ->
            listener.onJwtReady(jwTokenBrarotro)
        }
    }

    private fun personalizeUser() {
        // Eight attributes are added, and each null customer field is replaced by the same
        // fallback value from key 94689.
        val customAttributes: HashMap<String, CustomAttributeValue> = HashMap()
        customAttributes.put(
            t.a(94690),
            CustomAttributeValue(customersInfoForBrarotro.firstName ?: t.a(94689))
        )
        customAttributes.put(
            t.a(94691),
            CustomAttributeValue(customersInfoForBrarotro.lastName ?: t.a(94689))
        )
        customAttributes.put(
            t.a(94692),
            CustomAttributeValue(customersInfoForBrarotro.status ?: t.a(94689))
        )
        customAttributes.put(
            t.a(94693),
            CustomAttributeValue(customersInfoForBrarotro.relationshipManagerId ?: t.a(94689))
        )
        customAttributes.put(
            t.a(94694),
            CustomAttributeValue(customersInfoForBrarotro.relationshipManagerName ?: t.a(94689))
        )
        customAttributes.put(
            t.a(94695),
            CustomAttributeValue(customersInfoForBrarotro.segment ?: t.a(94689))
        )
        customAttributes.put(
            t.a(94696),
            CustomAttributeValue(customersInfoForBrarotro.socialIdentityNumber ?: t.a(94689))
        )
        customAttributes.put(
            t.a(94697),
            CustomAttributeValue(customersInfoForBrarotro.defaultBranchCode ?: t.a(94689))
        )

        // The arguments are positional: the phone set, the email set, customerId, firstName, a
        // fixed value, lastName, three nulls, and the custom attributes.
        val user = User(
            HashSet(listOf(customersInfoForBrarotro.phoneNumber)),
            HashSet(listOf(customersInfoForBrarotro.email)),
            customersInfoForBrarotro.customerId,
            customersInfoForBrarotro.firstName,
            t.a(94698),
            customersInfoForBrarotro.lastName,
            null,
            null,
            null,
            customAttributes
        )

        // showError returns Unit, which is not null, so the let branch never falls through to run.
        // isBrarotroReady therefore becomes true only when throwable is null. If the let block
        // were changed to yield null, both branches would run.
        ChatUserConfiguration.personalize(
            application as MyApplication,
            user,
            true
        ) { throwable ->
            throwable?.let {
                showError(it.message ?: t.a(94700))
            } ?: run {
                isBrarotroReady.value = true
            }
        }
    }

    /**
     * The state is written inside runOnUiThread, so the change is applied on the UI thread
     * whichever thread the failing callback arrives on.
     */
    private fun showError(error: String) {
        runOnUiThread {
            errorMessage.value = error
            showErrorDialog.value = true
        }
    }
}

/**
 * Keeps only the part before the first separator, in lower case. A string without the separator is
 * lowercased whole, and an empty string yields an empty string, because split always returns at
 * least one element.
 */
fun getLanguageCode(locale: String): String {
    return locale.split(StringLookup.lookup(59450)).firstOrNull()?.lowercase() ?: StringLookup.lookup(59452)
}


/**
 * Each word is lowercased and then gets its first character in title case, and the words are
 * rejoined with the same separator; for example, "jOHN" becomes "John". Empty words stay empty,
 * and a null name gives the fallback from key 59445.
 */
fun capitalizeFirstName(firstName: String?): String {
    return firstName?.split(StringLookup.lookup(59444))
        ?.joinToString(StringLookup.lookup(59444)) { word ->
            word.lowercase().replaceFirstChar { it.titlecase() }
        } ?: StringLookup.lookup(59445)
}
