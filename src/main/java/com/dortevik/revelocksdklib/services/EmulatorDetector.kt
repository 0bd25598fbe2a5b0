/*
 * Decides whether the app is running on an emulator by combining several independent signals:
 * prefixes and tokens in Build fields, system properties read through the native service, marker
 * files, system features, and lines of a proc-style text file. isEmulator is the entry point and
 * tries the cheap Build checks first, then the property checks, then a combined test. The
 * proc-file result is computed once on a background coroutine at construction and stored in the
 * companion's cachedFlag, which every instance shares. Keywords, keys and paths are read once from
 * RemoteConfig into fields.
 */
package com.dortevik.revelocksdklib.services

import android.content.Context
import android.os.Build
import com.dortevik.revelocksdklib.utils.FileChecker
import com.dortevik.revelocksdklib.utils.ProguardKeep
import com.dortevik.revelocksdklib.utils.di.Inject
import com.dortevik.revelocksdklib.utils.di.Injectable
import com.dortevik.revelocksdklib.utils.syswrap.SysWrapper
import java.io.BufferedReader
import java.io.FileReader
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Injectable
@ProguardKeep
class EmulatorDetector @Inject constructor(
    private val appContext: Context,
    private val nativeTools: ToolCheckNativeService,
    private val sysWrapper: SysWrapper,
    private val stringChecker: FileChecker,
    private val evaluator: PrefixMatcher,
    private val profileProvider: ProfileProvider,
    context: CoroutineContext
    ) {

    /**
     * Holds the file lines after the first successful read, so later calls reuse them instead of
     * reading the file again.
     */
    private val procLines = mutableListOf<String>()
    /**
     * Only driverKeywordA and driverKeywordB are compared against the first kind of line; the
     * cgroup and proc keywords each serve one other kind.
     */
    private val driverKeywordA = RemoteConfig.getDriverKeyword()
    private val driverKeywordB = RemoteConfig.getKeyAlias()
    private val cgroupKeywordA = RemoteConfig.getAgentName()
    private val cgroupKeywordB = RemoteConfig.getServerName()
    private val procKeywordA = RemoteConfig.getTagName()
    private val procKeywordB = RemoteConfig.getVersionTag()
    private val procKeywordC = RemoteConfig.getUserAgent()

    /**
     * cachedFlag is shared across instances, so only a construction that finds it null starts the
     * background check.
     */
    init {
        if (cachedFlag == null) {
            CoroutineScope(context).launch {
                // Until this coroutine finishes, isEmulator reads cachedFlag as false.
                cachedFlag = hasSuspiciousProcLines()
            }
        }
    }

    fun hasSuspiciousProcLines(): Boolean {
        try {
            // Returns false when the file cannot be read. An empty file leaves all three flags at
            // 0, which also gives false.
            if (!loadProcLines()) return false

            var deviceWhitelisted = 0
            var supportedAbi = 0
            var namespaceLabel = 0

            // The last field of each matching line is compared against the configured keywords;
            // all three kinds of lines have to match.
            for (line in procLines) {
                val separator = ypncmcas.t.a(80840)
                if (line.contains(ypncmcas.t.a(80841))) {
                    // Trailing empty fields are dropped. If every field is empty, the list is
                    // empty, the index below throws, and the catch returns false.
                    val tokens = line.split(Regex(separator)).dropLastWhile { it.isEmpty() }
                    val callerData = tokens[tokens.size - 1]

                    // This flag is overwritten on every matching line, so the last matching line
                    // decides. For example, a match on the first such line and none on a later one
                    // leaves 0.
                    deviceWhitelisted =
                        if (callerData.contains(driverKeywordA) ||
                            callerData.contains(driverKeywordB)
                        ) 1
                        else 0

                } else if (line.contains(ypncmcas.t.a(80842))) {
                    val tokens = line.split(Regex(separator)).dropLastWhile { it.isEmpty() }
                    val callerData = tokens[tokens.size - 1]

                    supportedAbi =
                        if (callerData.contains(cgroupKeywordA) ||
                            callerData.contains(cgroupKeywordB)
                        ) 1
                        else 0

                } else if (line.contains(ypncmcas.t.a(80843))) {
                    val tokens = line.split(Regex(separator)).dropLastWhile { it.isEmpty() }
                    val callerData = tokens[tokens.size - 1]

                    namespaceLabel =
                        if (callerData.contains(procKeywordA) ||
                            callerData.contains(procKeywordB) ||
                            callerData.contains(procKeywordC)
                        ) 1
                        else 0
                }
            }

            return deviceWhitelisted != 0 && supportedAbi != 0 && namespaceLabel != 0

        } catch (_: Exception) { }

        // Reached only when an exception is swallowed.
        return false
    }

    fun hasBuildPropertyTrace(): Boolean {
        for (key in buildPropertyKeys) {
            // A missing property is skipped.
            val prop = nativeTools.getPropertyValue(key) ?: continue

            // Either token in the value triggers a match.
            if (prop.contains(ypncmcas.t.a(80844)) || prop.contains(ypncmcas.t.a(80845))) {
                return true
            }
        }
        return false
    }

    fun hasEmulatorProperties(): Boolean {
        try {
            // The property checks run only when the native service reports itself available. The
            // three groups are tried in order and stop at the first hit.
            if (nativeTools.isAvailable()) {
                if (hasQemuProperties() || hasGoldfishProperties() || hasGenymotionProperties()) {
                    return true
                }
            }
        } catch (_: Exception) { }

        return false
    }

    /**
     * Any key whose value is non-null and non-empty counts as a hit. An empty key list gives
     * false; the qemu and genymotion checks follow the same rule.
     */
    fun hasGoldfishProperties(): Boolean {
        for (key in goldfishPropertyKeys) {
            if (!nativeTools.getPropertyValue(key).isNullOrEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * Returns whatever stringChecker reports for the test-keys marker. isEmulator calls
     * stringChecker directly rather than through this method.
     */
    fun matchesTestKeys(): Boolean {
        return stringChecker.exists(testKeysMarker)
    }

    fun hasGenymotionProperties(): Boolean {
        for (key in genymotionPropertyKeys) {
            if (!nativeTools.getPropertyValue(key).isNullOrEmpty()) {
                return true
            }
        }
        return false
    }

    fun hasQemuProperties(): Boolean {
        for (key in qemuPropertyKeys) {
            if (!nativeTools.getPropertyValue(key).isNullOrEmpty()) {
                return true
            }
        }
        return false
    }

    fun matchesSignatureMarker(): Boolean {
        return stringChecker.exists(signatureMarker)
    }

    fun isEmulator(): Boolean {
        // The return value is discarded, and the check reads Build.BRAND directly; the same holds
        // for the later device, fingerprint, model and product calls. hardware() and
        // manufacturer() are used by their returned values instead.
        sysWrapper.brand()
        val genericPrefix = ypncmcas.t.a(80847)
        // Both BRAND and DEVICE must start with the same prefix; a match on BRAND alone falls
        // through.
        if (Build.BRAND.startsWith(genericPrefix)) {
            sysWrapper.device()
            if (Build.DEVICE.startsWith(genericPrefix)) {
                return true
            }
        }

        sysWrapper.fingerprint()
        val sharedToken = ypncmcas.t.a(80855)
        // Any single hit ends the chain. This chain is outside the try, so an exception raised
        // here reaches the caller.
        if (
            containsEmulatorTokens(Build.FINGERPRINT) ||
            sysWrapper.hardware().contains(ypncmcas.t.a(80851)) ||
            sysWrapper.hardware().contains(ypncmcas.t.a(80852)) ||
            sysWrapper.hardware().contains(ypncmcas.t.a(80853)) ||
            run { sysWrapper.model(); Build.MODEL.contains(sharedToken) } ||
            run { sysWrapper.model(); Build.MODEL.contains(ypncmcas.t.a(80856)) } ||
            run { sysWrapper.model(); Build.MODEL.contains(ypncmcas.t.a(80857)) } ||
            sysWrapper.manufacturer().contains(ypncmcas.t.a(80859)) ||
            sysWrapper.manufacturer().contains(ypncmcas.t.a(80860)) ||
            run { sysWrapper.product(); Build.PRODUCT.contains(ypncmcas.t.a(80862)) } ||
            run { sysWrapper.product(); Build.PRODUCT.contains(sharedToken) } ||
            run { sysWrapper.product(); Build.PRODUCT.contains(ypncmcas.t.a(80863)) } ||
            run { sysWrapper.product(); Build.PRODUCT.contains(ypncmcas.t.a(80864)) } ||
            run { sysWrapper.product(); Build.PRODUCT.contains(ypncmcas.t.a(80865)) } ||
            run { sysWrapper.product(); Build.PRODUCT.contains(ypncmcas.t.a(80866)) } ||
            run { sysWrapper.product(); Build.PRODUCT.contains(ypncmcas.t.a(80867)) } ||
            run { sysWrapper.product(); Build.PRODUCT.contains(ypncmcas.t.a(80868)) }
            ) {
            return true
        }

        if (hasEmulatorProperties()) {
            return true
        }

        try {
            // A null cachedFlag, meaning the background check has not finished, counts as no
            // signal.
            val flag = cachedFlag ?: false

            val buildTrace = hasBuildPropertyTrace()
            val magicValue = hasMagicValue()

            // When any of the three signals fires, the signature marker wins, then the hardware
            // check, then the profile prefix. With no signal, only the test-keys marker can
            // report an emulator.
            return if (flag || buildTrace || magicValue) {
                if (stringChecker.exists(signatureMarker)) return true

                // Known emulator hardware is reported as suspicious here
                if (hasEmulatorHardware()) return true

                // For example, if the flag is set, the signature marker is absent and no emulator
                // hardware is found, the profile prefix match alone decides the result.
                return evaluator.matchesPrefix(profileProvider.currentProfile())
            } else {
                // With all three signals false, the result equals the test-keys marker check.
                stringChecker.exists(testKeysMarker)
            }
        } catch (_: Exception) { }

        return false
    }

    fun hasMagicValue(): Boolean {
        // True only when the native service returns exactly this constant.
        return nativeTools.giveValue() == 38062
    }

    fun hasEmulatorHardware(): Boolean {
        // Having either system feature returns true at once through the else branch; the property
        // and device checks run only when both features are absent.
        if (!appContext.packageManager.hasSystemFeature(emulatorFeatureOne) &&
            !appContext.packageManager.hasSystemFeature(emulatorFeatureTwo)
        ) {
            // A missing property does not match.
            val prop = nativeTools.getPropertyValue(hardwarePropertyKey)

            if (prop != null && prop.startsWith(hardwarePrefix)) {
                return true
            }

            sysWrapper.device()
            val device: String? = Build.DEVICE
            if (device != null) {
                sysWrapper.device()
                // Regex.matches needs the whole device string to match, not just part of it.
                if (Regex(ypncmcas.t.a(80870)).matches(device)) {
                    return true
                }
            }
        } else {
            return true
        }

        return false
    }

    fun loadProcLines(): Boolean {
        try {
            // Returns early once lines are cached. A file that reads as empty leaves the list
            // empty, so the next call reads it again.
            if (procLines.isNotEmpty()) return true

            val reader = BufferedReader(FileReader(procLinesPath))
            var line = reader.readLine()

            while (line != null) {
                procLines.add(line)
                line = reader.readLine()
            }

            reader.close()

            return true
        } catch (e: Exception) {
            // Any failure to open or read the file is reported as false.
            return false
        }
    }

    /**
     * True if any one of five substrings occurs in the text. isEmulator applies it to
     * Build.FINGERPRINT.
     */
    fun containsEmulatorTokens(text: String): Boolean {
        return text.contains(ypncmcas.t.a(80835)) ||
                text.contains(ypncmcas.t.a(80836)) ||
                text.contains(ypncmcas.t.a(80837)) ||
                text.contains(ypncmcas.t.a(80838)) ||
                text.contains(ypncmcas.t.a(80839))
    }

    companion object CacheAccess {
        @JvmStatic
        var cachedFlag: Boolean? = null

        /**
         * These values are read once, when the companion is first initialised, and every instance
         * shares them.
         */
        private val emulatorFeatureOne = RemoteConfig.getPrimaryKey()
        private val emulatorFeatureTwo = RemoteConfig.getSeedKey()
        private val hardwarePrefix = RemoteConfig.getSalt()
        private val hardwarePropertyKey = RemoteConfig.getRegionName()
        private val qemuPropertyKeys = RemoteConfig.getMimeKeys()
        private val goldfishPropertyKeys = RemoteConfig.getSchemeKeys()
        private val genymotionPropertyKeys = RemoteConfig.getAgentKeys()
        private val buildPropertyKeys = RemoteConfig.getEndpoints()
        private val procLinesPath = RemoteConfig.getEndpoint()
        private val signatureMarker = RemoteConfig.getAppId()
        private val testKeysMarker = RemoteConfig.getClientId()
    }
}
