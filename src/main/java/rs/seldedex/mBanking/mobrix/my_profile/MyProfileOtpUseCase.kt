/*
 * Implements the OTP library's use case for the profile phone flow. requestOtp asks the backend to
 * send a code, validateOtpCode hands the entered code to the previous screen without checking it
 * here, and getRunningCaption supplies the custom content for the OTP screen. The NavController
 * passed in is the one the profile graph uses, so both the code hand-off and the caption link act
 * on that back stack.
 */
package rs.seldedex.mBanking.mobrix.my_profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.garmeren.mobrix.otp.emailscreen.EmailPhone
import com.garmeren.mobrix.otp.useCases.CustomRunningCaption
import com.garmeren.mobrix.otp.useCases.OtpDataResult
import com.garmeren.mobrix.otp.useCases.OtpUseCase
import eu.newfrontier.iBanking.mobile.RZBKS.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.handleResponse
import StringLookup.StringLookup

class MyProfileOtpUseCase(
    private val retailService: RetailService,
    private val navController: NavController
) : OtpUseCase {

    override suspend fun requestOtp(emailPhone: EmailPhone): OtpDataResult {
        val jsonDataString = JSONObject().apply {
            put(StringLookup.get(86208), StringLookup.get(86209))
        }
        // The blocking executeSynchronously call runs on the IO dispatcher, so it does not block
        // the coroutine's calling thread; the request body is a fixed one-entry JSON object.
        val response = withContext(Dispatchers.IO) {
            retailService.executeSynchronously(
                StringLookup.get(71547),
                jsonDataString.toString()
            )
        }

        // Success is returned once handleResponse completes.
        response.handleResponse()
        return OtpDataResult.Success
    }

    override suspend fun validateOtpCode(emailPhone: EmailPhone, otp: String): OtpDataResult {
        // The code is written into the saved state of the entry below the OTP screen for that
        // screen to read; with no previous entry nothing is stored, yet Success is still returned.
        navController.previousBackStackEntry?.savedStateHandle?.set(StringLookup.get(86211), otp)
        return OtpDataResult.Success
    }

    override fun getRunningCaption(emailPhone: EmailPhone): CustomRunningCaption {
        // The custom content stacks an illustration, a 32 dp gap and RunningCaption, whose link
        // pops back to contact details with inclusive false, so that screen stays on top.
        return CustomRunningCaption(showCustom = true, content = {

            Image(
                painter = painterResource(id = R.drawable.ic_illustration_phone_number),
                contentDescription = StringLookup.get(86204),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                contentScale = ContentScale.FillWidth
            )
            Spacer(Modifier.height(32.dp))
            RunningCaption(emailPhone, navigateToChangePhoneNumber = { navController.popBackStack(contactDetailsRoute(), inclusive = false) })
        })
    }
}
