/*
 * Sends and checks one-time passwords for an onboarding application over HTTP, building a new
 * network client for each call. requestOtp posts a send request tagged with the current onboarding
 * application id. When the response reports the code as sent, it stores expiresIn in the
 * file-level cachedResendCountdown. validateOtpCode posts the entered code and maps the verified
 * flag to success or an error alert. Any failure, including a thrown exception, becomes
 * OtpDataResult.ErrorAlert.
 */
package rs.seldedex.mBanking.mobrix.onboarding

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.network.MobrixRetrofitExecutor
import com.garmeren.mobrix.network.NetworkClientImpl
import com.garmeren.mobrix.network.client.NetworkClient
import com.garmeren.mobrix.network.client.NetworkErrorMapperImpl
import com.garmeren.mobrix.network.client.OkHttpProvider
import com.garmeren.mobrix.network.client.TimeoutCustomizationInterceptor
import com.garmeren.mobrix.network.model.LogLevel
import com.garmeren.mobrix.network.model.NetworkConfig
import com.garmeren.mobrix.network.request.HttpMethod
import com.garmeren.mobrix.network.request.NetworkRequest
import com.garmeren.mobrix.network.request.NetworkTimeout
import com.garmeren.mobrix.onboardingData.domain.OtpSendResultData
import com.garmeren.mobrix.onboardingData.domain.OtpVerifyResultData
import com.garmeren.mobrix.onboardingData.repos.OtpRepository
import com.garmeren.mobrix.otp.emailscreen.EmailPhone
import com.garmeren.mobrix.otp.useCases.CustomRunningCaption
import com.garmeren.mobrix.otp.useCases.OtpDataResult
import com.garmeren.mobrix.otp.useCases.OtpUseCase

import okhttp3.Interceptor

import org.json.JSONObject

import rs.seldedex.mBanking.components.Retail.Offers.digital_commerce.HolosNetworkInterceptor
import rs.seldedex.mBanking.util.Constants
import rs.seldedex.mBanking.util.Helper

import ypncmcas.t

internal class OtpUseCaseImpl(
    private val otpRepository: OtpRepository,
    private val customerIdProvider: () -> String
) : OtpUseCase {

    /**
     * This always returns a caption built with false, whatever contact is passed in.
     */
    override fun getRunningCaption(emailPhone: EmailPhone): CustomRunningCaption {
        return CustomRunningCaption(false)
    }

    override suspend fun requestOtp(emailPhone: EmailPhone): OtpDataResult {
        return try {
            val payload = JSONObject()
            payload.put(t.a(21053), t.a(21054))
            // When there is no onboarding application id, the same t.a(21056) value fills both
            // this field and the one below.
            payload.put(t.a(21055), Helper.onboardingApplicationId ?: t.a(21056))
            payload.put(t.a(21057), t.a(21056))
            val requestBody = JSONObject()
            requestBody.put(t.a(21058), payload)

            // The three timeout values of 60000 are identical for both OTP calls.
            val networkRequest = NetworkRequest(
                endpoint = Constants.WEB_SERVICE_PATH + t.a(21059),
                method = HttpMethod.POST,
                body = requestBody.toString(),
                timeout = NetworkTimeout(60000, 60000, 60000)
            )
            val client = createNetworkClient()
            val resultData: OtpSendResultData = client.executeRequest(networkRequest, object : TypeToken<OtpSendResultData>() {})
            // Only a sent result updates the countdown, so a failed request leaves the previous
            // value in place.
            if (resultData.sent) {
                cachedResendCountdown = resultData.expiresIn
                OtpDataResult.Success
            } else {
                OtpDataResult.ErrorAlert
            }
        } catch (e: Throwable) {
            OtpDataResult.ErrorAlert
        }
    }

    /**
     * This reads the shared countdown, which stays 0 until a send succeeds and is the same for
     * every instance.
     */
    fun getCachedResendCountdown(): Int = cachedResendCountdown

    override suspend fun validateOtpCode(emailPhone: EmailPhone, otp: String): OtpDataResult {
        // One value fills two fixed payload fields and also stands in for a missing application
        // id.
        val fallbackValue = t.a(21060)
        return try {
            val payload = JSONObject()
            payload.put(t.a(21062), t.a(21063))
            payload.put(t.a(21064), fallbackValue)
            payload.put(t.a(21065), fallbackValue)
            payload.put(t.a(21066), otp)
            payload.put(t.a(21067), Helper.onboardingApplicationId ?: fallbackValue)
            val requestBody = JSONObject()
            requestBody.put(t.a(21068), payload)

            val networkRequest = NetworkRequest(
                endpoint = Constants.WEB_SERVICE_PATH + t.a(21069),
                method = HttpMethod.POST,
                body = requestBody.toString(),
                timeout = NetworkTimeout(60000, 60000, 60000)
            )
            val client = createNetworkClient()
            val resultData: OtpVerifyResultData = client.executeRequest(networkRequest, object : TypeToken<OtpVerifyResultData>() {})
            // A response with verified set to false is reported the same way as a network error or
            // exception.
            if (resultData.verified) {
                OtpDataResult.Success
            } else {
                OtpDataResult.ErrorAlert
            }
        } catch (e: Throwable) {
            OtpDataResult.ErrorAlert
        }
    }

    /**
     * Builds the client with logging off, a host from t.a(21050) and the two interceptors in this
     * order. Each OTP call gets its own client.
     */
    private fun createNetworkClient(): NetworkClient {
        val config = NetworkConfig(
            logLevel = LogLevel.NONE,
            hostUrl = t.a(21050),
        )
        val okHttpProvider = OkHttpProvider(
            networkConfig = config,
            interceptors = listOf<Interceptor>(
                HolosNetworkInterceptor(),
                TimeoutCustomizationInterceptor()
            )
        )
        val retrofitExecutor = MobrixRetrofitExecutor(okHttpProvider, config)
        return NetworkClientImpl(retrofitExecutor, NetworkErrorMapperImpl(), Gson())
    }

}
