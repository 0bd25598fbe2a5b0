package rs.seldedex.mBanking.authentication.biometric

import android.app.Application
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import rs.seldedex.mBanking.components.ComponentHost

// The biometric prompt that the payments, standing orders, foreign payments and parking entries offer for the PIN.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KotlinBiometricHelperTest {

    // A rejected finger leaves the prompt open: the match that follows signs.
    @Test fun matchAfterARejectedFingerSucceeds() {
        val activity = ComponentHost.activity()
        var result: Boolean? = null
        CoroutineScope(Dispatchers.Unconfined).launch { result = KotlinBiometricHelper.authenticate(activity) }
        val callback = ReflectionHelpers.callInstanceMethod<BiometricPrompt.AuthenticationCallback>(
            ViewModelProvider(activity)[BiometricViewModel::class.java], "getClientCallback")
        callback.onAuthenticationFailed()
        callback.onAuthenticationSucceeded(ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult::class.java,
            ClassParameter.from(BiometricPrompt.CryptoObject::class.java, null),
            ClassParameter.from(Int::class.javaPrimitiveType, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)))
        assertEquals(true, result)
    }
}
