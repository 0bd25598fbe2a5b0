/*
 * Both operations return Kotlin Result values. Sending reports success with fixed data, and
 * verification decides only by comparing the submitted code with one looked-up string.
 */
package com.garmeren.mobrix.onboardingDataimplementation.dataSource

import com.garmeren.mobrix.onboardingData.dataSource.OtpDataSource
import com.garmeren.mobrix.onboardingData.domain.OtpSendResultData
import com.garmeren.mobrix.onboardingData.domain.OtpVerifyResultData
import com.garmeren.mobrix.onboardingData.domain.VerifyOtpRequest

import java.io.IOException

import StringLookup.StringLookup

class NetworkOtpImpl: OtpDataSource {

   override suspend fun sendOtpData(customerId: String): Result<OtpSendResultData> {
      return try {
         // customerId is not read, and the true flag and 11 are the same on every call.
         Result.success(OtpSendResultData(true, 11) )
      } catch (e: IOException) {
         Result.failure(e)
      }
   }

   override suspend fun verifyOtpData(otp: VerifyOtpRequest): Result<OtpVerifyResultData> {
      return try {
         // String == makes the match exact and case-sensitive. A mismatch still returns
         // Result.success, carrying a false flag rather than a failure.
         val response =
            OtpVerifyResultData(otp.otp == StringLookup.lookup(15286))

         Result.success(response)
      } catch (e: IOException) {
         Result.failure(e)
      }
   }
}
