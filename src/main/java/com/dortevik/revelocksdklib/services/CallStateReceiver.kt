package com.dortevik.revelocksdklib.services

import StringLookup.StringTable
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.dortevik.revelocksdklib.models.PayloadBuffer
import com.dortevik.revelocksdklib.utils.Logger2
import com.dortevik.revelocksdklib.utils.di.Inject
import com.dortevik.revelocksdklib.utils.di.Injectable
import com.dortevik.revelocksdklib.utils.syswrap.SysWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Collections
import kotlin.coroutines.CoroutineContext

@Injectable
internal class CallStateReceiver @Inject constructor(
    private val context: Context,
    private val systemWrapper: SysWrapper,
    private val dispatchContext: CoroutineContext,
    private val clock: TimeSync,
    private val preferences: SessionState
) : BroadcastReceiver(), CallEventSource {
    private val phoneListener = Logger2(this)
    private var listener: PhoneStateListener? = null
    private val telephonyManager =
        context.getSystemService(StringTable.get(17724)) as TelephonyManager
    private val pendingPackets = PayloadBuffer<Any>()

    /**
     * These values are shared by every instance. Only updateState and the duration timer change
     * them while holding lock.
     */
    companion object {
        var callState: String? = null
        var previousCallState: String? = null
        var callDuration: Long = 0
        var callStartTime: Long = 0
        var timerActive = false
        var callCount = 0
            private set
        var collecting: Boolean = false
        val lock = Any()
    }

    private var pollJob: Job? = null
    private var durationJob: Job? = null
    private var currentState: String? = StringTable.get(17726)
    private var networkLabel: String? = null
    /**
     * Int.MIN_VALUE marks a value not yet parsed; the payload getters turn it into null.
     */
    private var level1 = Int.MIN_VALUE
    private var level2 = Int.MIN_VALUE
    private var level3 = Int.MIN_VALUE
    private var level4 = Int.MIN_VALUE
    private var level5 = Int.MIN_VALUE

    private var enabledFlag = false
    private var textValue: String? = null
    private var eventTime: Long = 0
    private var metricA = Int.MIN_VALUE
    private var metricC = Int.MIN_VALUE
    private var metricD = Int.MIN_VALUE

    init {
        ensureApiLevel()
        SignalCache.store.register(
            StringTable.get(17728),
            Collections.synchronizedList(mutableListOf<TimedRecord>())
        )
    }

    fun activeCallState(): String? {
        val state = StringTable.get(17732)
        if (callState == state) {
            return state
        }
        return null
    }

    private fun hasPhonePermission(): Boolean {
        systemWrapper.sdkInt()
        return context.checkSelfPermission(StringTable.get(17740)) == PackageManager.PERMISSION_GRANTED
    }

    fun startTracking() {
        startPollJob()
        scheduleStateReset()
    }

    override fun start(): Boolean {
        startPollJob()
        scheduleStateReset()
        val filter = IntentFilter()
        filter.addAction(StringTable.get(17794))
        // Android's unregisterReceiver throws if the receiver is not registered, so stop must
        // follow start.
        context.registerReceiver(this, filter)
        return true
    }

    override fun stop(): Boolean {
        context.unregisterReceiver(this)
        pollJob?.cancel()
        pollJob = null
        // Whether the duration timer was running is kept in timerActive, so the next start can
        // resume it with skipNotification set instead of logging a new record.
        timerActive = if (durationJob != null) {
            durationJob!!.isActive
        } else {
            false
        }
        durationJob?.cancel()
        durationJob = null
        // stop always returns false.
        return false
    }

    private fun startPollJob() {
        if (pollJob == null) {
            pollJob = CoroutineScope(dispatchContext).launch {
                while (true) {
                    currentState = updateState()
                    // The timer is resumed only once after a restart, and only when the poll
                    // reports this state.
                    if (timerActive && currentState == StringTable.get(59760)) {
                        startDurationTimer(true)
                        timerActive = false
                    }
                    delay(5000)
                }
            }
        }
    }

    private fun scheduleStateReset() {
        if (hasPhonePermission()) {
            onCallStateChanged(readCallStatus())
            CoroutineScope(dispatchContext).launch {
                // The resume check waits one second after the initial call status has been
                // applied.
                delay(1000)
                if (timerActive && callState == StringTable.get(59803)) {
                    startDurationTimer(true)
                    timerActive = false
                }
            }
        }
    }

    /**
     * This returns non-null only while the audio mode is MODE_IN_COMMUNICATION. Entering that mode
     * counts as a new call only when no duration has accumulated and the prior state matches or is
     * null, so each call adds one to callCount.
     */
    fun updateState(): String? {
        return synchronized(lock) {
            val audioManager = context.getSystemService(StringTable.get(17733)) as AudioManager
            if (audioManager.mode == AudioManager.MODE_IN_COMMUNICATION) {
                if (callDuration == 0L && (callState == StringTable.get(17735) || callState == null)) {
                    previousCallState = callState
                    callState = StringTable.get(17736)
                    callStartTime = clock.currentTime
                    callCount++
                    startDurationTimer(false)
                }
                StringTable.get(17737)
            } else {
                if (callState == StringTable.get(17738)) {
                    previousCallState = callState
                    callState = StringTable.get(17739)
                    stopDurationTimer()
                    recordEvent(true, clock.currentTime, callState, null)
                    // Start time and duration are zeroed so the next entry into communication mode
                    // passes the callDuration == 0L check.
                    callStartTime = 0L
                    callDuration = 0L
                    listener?.onStateChanged()
                }
                null
            }
        }
    }

    /**
     * The timer is launched only while durationJob is null. Its first tick runs at once: with
     * skipNotification set, that tick only refreshes callDuration, so a resumed timer does not log
     * a new record. Later ticks follow every 30 seconds.
     */
    private fun startDurationTimer(skipNotification: Boolean) {
        if (durationJob == null) {
            durationJob = CoroutineScope(dispatchContext).launch {
                var runOnce = skipNotification
                while (true) {
                    synchronized(lock) {
                        // Duration is in whole seconds. For example, a start of 10_000 ms and a
                        // current time of 75_500 ms give 65.
                        callDuration = (clock.currentTime - callStartTime) / 1000
                        if (!runOnce) {
                            // Under 30 seconds, which is the first tick after a fresh start, a new
                            // record is added. Later ticks only extend the last record's end
                            // value.
                            if (callDuration < 30) {
                                recordEvent(
                                    true,
                                    clock.currentTime,
                                    if (callState == StringTable.get(59791)) StringTable.get(59792) else StringTable.get(
                                        59793
                                    ), null
                                )
                            } else {
                                recordEvent(false, null, null, callDuration)
                            }
                            listener?.onStateChanged()
                        } else {
                            runOnce = false
                        }
                    }
                    delay(30000)
                }
            }
        }
    }

    private fun stopDurationTimer() {
        durationJob?.cancel()
        durationJob = null
        // The last record is closed with the elapsed seconds, even if the job had already stopped.
        recordEvent(false, null, null, (clock.currentTime - callStartTime) / 1000)
    }

    fun setListener(newListener: PhoneStateListener) {
        listener = newListener
    }

    /**
     * Repeated states are ignored. Leaving one of the three listed states stops the duration timer
     * before the record is added.
     */
    private fun onCallStateChanged(newState: String) {
        if (newState != callState) {
            previousCallState = callState
            callState = newState
            if (newState == StringTable.get(17770)) {
                callStartTime = clock.currentTime
                callCount++
                startDurationTimer(false)
            } else if (newState == StringTable.get(17771)) {
                if (previousCallState == StringTable.get(17770) || previousCallState == StringTable.get(
                        17772
                    ) || previousCallState == StringTable.get(17773)
                ) {
                    stopDurationTimer()
                    recordEvent(true, clock.currentTime, callState, null)
                    callStartTime = 0L
                    callDuration = 0L
                } else {
                    recordEvent(true, clock.currentTime, callState, null)
                }
            } else {
                recordEvent(true, clock.currentTime, callState, null)
            }
            listener?.onStateChanged()
        }
    }

    /**
     * While collecting, isNew appends a record; otherwise the last record's endTime is set, which
     * needs the list to hold at least one record. When not collecting, the list shrinks to one
     * fresh record and endTime is ignored.
     */
    private fun recordEvent(isNew: Boolean, startTime: Long?, key: String?, endTime: Long?) {
        if (collecting) {
            if (isNew) {
                val record = TimedRecord(startTime, key, null)
                val list = SignalCache.store.lists[StringTable.get(17769)]
                list?.add(record)
            } else {
                SignalCache.store.update(StringTable.get(17769)) { list ->
                    list[list.size - 1].endTime = endTime
                }
            }
        } else {
            SignalCache.store.update(StringTable.get(17769)) { list ->
                list.clear()
                val newRecord = TimedRecord(startTime, key, null)
                list.add(newRecord)
            }
        }
    }

    /**
     * Each fragment may overwrite fields that persist between calls, so a line without some key
     * re-sends the previous value. Any exception, such as a failed toInt, silently drops the whole
     * packet, but fields set by earlier fragments keep their new values.
     */
    fun parseStatusMessage(line: String, source: Int) {
        try {
            line.split(Regex(StringTable.get(17743))).dropLastWhile { it.isEmpty() }
                .toTypedArray().forEach { parseCallSignalFragment(it) }

            val buffer = PayloadBuffer<Any>()
            buffer.addLong(eventTime)
            if (level1 != Int.MIN_VALUE) buffer.addInt(level1) else buffer.addNull()
            if (level2 != Int.MIN_VALUE) buffer.addInt(level2) else buffer.addNull()
            if (level3 != Int.MIN_VALUE) buffer.addInt(level3) else buffer.addNull()
            if (level4 != Int.MIN_VALUE) buffer.addInt(level4) else buffer.addNull()
            if (level5 != Int.MIN_VALUE) buffer.addInt(level5) else buffer.addNull()
            buffer.addString(networkLabel)
            // A source outside 0..4 adds no label, so that packet is one value shorter than the
            // others.
            when (source) {
                0 -> buffer.addString(StringTable.get(17768))
                1 -> buffer.addString(StringTable.get(17767))
                2 -> buffer.addString(StringTable.get(17766))
                3 -> buffer.addString(StringTable.get(17765))
                4 -> buffer.addString(StringTable.get(17764))
            }
            pendingPackets.addPayload(buffer)

        } catch (e: Exception) {
        }
    }

    /**
     * Only the first matching key applies to a fragment, so the order of these checks matters. The
     * metricA branch also rejects fragments containing another key. Numeric branches strip with a
     * regex and then parse; anything left that is not a number throws to parseStatusMessage.
     */
    private fun parseCallSignalFragment(fragment: String) {
        var segment = fragment
        segment = segment.replace(Regex(StringTable.get(17744)), StringTable.get(17742))
        segment = segment.replace(Regex(StringTable.get(17745)), StringTable.get(17742))
        if (segment.contains(StringTable.get(17746))) {
            level1 = segment.replace(
                Regex(StringTable.get(17747)), StringTable.get(17742)
            ).toInt()
        } else if (segment.contains(StringTable.get(17748))) {
            level2 = segment.replace(
                Regex(StringTable.get(17747)), StringTable.get(17742)
            ).toInt()
        } else if (segment.contains(StringTable.get(17749))) {
            level3 = segment.replace(
                Regex(StringTable.get(17747)), StringTable.get(17742)
            ).toInt()
        } else if (segment.contains(StringTable.get(17750))) {
            level4 = segment.replace(
                Regex(StringTable.get(17747)), StringTable.get(17742)
            ).toInt()
        } else if (segment.contains(StringTable.get(17751))) {
            level5 = segment.replace(
                Regex(StringTable.get(17747)), StringTable.get(17742)
            ).toInt()
        } else if (segment.contains(StringTable.get(17752))) {
            // The label is taken from after the first separator. If there is no separator, indexOf
            // gives -1 and the whole segment is kept.
            networkLabel = segment.substring(segment.indexOf(StringTable.get(17754)) + 1)
        } else if (segment.contains(StringTable.get(17755))) {
            enabledFlag = segment.contains(StringTable.get(17756))
        } else if (segment.contains(StringTable.get(17757))) {
            // the offset and the text are both taken from the cleaned segment
            textValue = segment.substring(segment.indexOf(StringTable.get(17758)) + 1)
        } else if (segment.contains(StringTable.get(17759))) {
            eventTime = segment.replace(
                Regex(StringTable.get(17747)), StringTable.get(17742)
            ).toLong()
        } else if (segment.contains(StringTable.get(17760)) && !segment.contains(
                StringTable.get(17761)
            )
        ) {
            metricA = segment.replace(
                Regex(StringTable.get(17747)), StringTable.get(17742)
            ).toInt()
        } else if (segment.contains(StringTable.get(17762))) {
            metricC = segment.replace(
                Regex(StringTable.get(17747)), StringTable.get(17742)
            ).toInt()
        } else if (segment.contains(StringTable.get(17763))) {
            metricD = segment.replace(
                Regex(StringTable.get(17747)), StringTable.get(17742)
            ).toInt()
        }
    }

    /**
     * The layout is fixed: five int-or-null slots and then the label, so readers depend on
     * position. Int.MIN_VALUE means never parsed and is sent as null.
     */
    fun signalLevelsPayload(): PayloadBuffer<*> {
        val buffer = PayloadBuffer<Any>()
        if (level1 != Int.MIN_VALUE) {
            buffer.addInt(level1)
        } else {
            buffer.addNull()
        }
        if (level2 != Int.MIN_VALUE) {
            buffer.addInt(level2)
        } else {
            buffer.addNull()
        }
        if (level3 != Int.MIN_VALUE) {
            buffer.addInt(level3)
        } else {
            buffer.addNull()
        }
        if (level4 != Int.MIN_VALUE) {
            buffer.addInt(level4)
        } else {
            buffer.addNull()
        }
        if (level5 != Int.MIN_VALUE) {
            buffer.addInt(level5)
        } else {
            buffer.addNull()
        }
        buffer.addString(networkLabel)
        return buffer
    }

    fun statusPayload(): PayloadBuffer<*> {
        val buffer = PayloadBuffer<Any>()
        buffer.addBoolean(enabledFlag)
        buffer.addString(textValue)
        // Zero is treated as unset and sent as null.
        if (eventTime != 0L) {
            buffer.addLong(eventTime)
        } else {
            buffer.addNull()
        }
        return buffer
    }

    val metricArray: Array<Int?>
        get() {
            val metrics = mutableListOf<Int?>()
            if (metricA != Int.MIN_VALUE) {
                metrics.add(metricA)
            } else {
                metrics.add(null)
            }
            if (metricC != Int.MIN_VALUE) {
                metrics.add(metricC)
            } else {
                metrics.add(null)
            }
            if (metricD != Int.MIN_VALUE) {
                metrics.add(metricD)
            } else {
                metrics.add(null)
            }
            return metrics.toTypedArray()
        }

    /**
     * Collecting stays on until clearState. When no call state has been seen and the list is
     * empty, a record is seeded so the payload is never empty and later end-time updates have a
     * last record to change. Each entry is sent as a start, key, end triple.
     */
    fun collectEvents(): PayloadBuffer<Any> {
        collecting = true
        if (callState == null) {
            val list = SignalCache.store.lists[StringTable.get(17792)]
            if (list != null) {
                if (list.isEmpty()) {
                    recordEvent(true, clock.currentTime, StringTable.get(17793), null)
                }
            }
        }
        val payload = PayloadBuffer<Any>()
        SignalCache.store.update(StringTable.get(17792)) { list ->
            for (entry in list) {
                val eventPayload = PayloadBuffer<Any>()
                eventPayload.addLong(entry.startTime)
                eventPayload.addString(entry.key)
                eventPayload.addLong(entry.endTime)
                payload.addPayload(eventPayload)
            }
        }
        return payload
    }

    /**
     * Shared call state is reset, but running jobs and the receiver registration are left as they
     * are.
     */
    fun clearState() {
        SignalCache.store.lists[StringTable.get(17774)]?.clear()
        callState = null
        previousCallState = null
        callDuration = 0L
        callStartTime = 0L
        timerActive = false
        callCount = 0
        collecting = false
    }

    /**
     * A state set by audio-mode polling takes priority over the telephony call state. Above API 30
     * the subscription call state needs a permission; without it a fixed value is returned.
     */
    fun readCallState(): String {
        return try {
            activeCallState() ?: run {
                systemWrapper.sdkInt()

                val callStatus: Int = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    if (context.checkSelfPermission(StringTable.get(17776))
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        // This return is a non-local return from readCallState, so the when
                        // mapping below is skipped.
                        return StringTable.get(17777)
                    }

                    telephonyManager.callStateForSubscription
                } else {
                    telephonyManager.getCallState()
                }
                // 0, 1 and 2 are TelephonyManager's CALL_STATE_IDLE, CALL_STATE_RINGING and
                // CALL_STATE_OFFHOOK. Any other value, or any exception, gives the fallback.
                when (callStatus) {
                    TelephonyManager.CALL_STATE_IDLE -> StringTable.get(17780)
                    TelephonyManager.CALL_STATE_RINGING -> StringTable.get(17779)
                    TelephonyManager.CALL_STATE_OFFHOOK -> StringTable.get(17778)
                    else -> StringTable.get(17775)
                }
            }
        } catch (e: Exception) {
            StringTable.get(17775)
        }
    }

    /**
     * Same mapping as readCallState but without the polling override; it seeds onCallStateChanged
     * at startup.
     */
    private fun readCallStatus(): String {
        return try {
            systemWrapper.sdkInt()

            val callStatus: Int = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                if (context.checkSelfPermission(StringTable.get(17782))
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    return StringTable.get(17783)
                }
                telephonyManager.callStateForSubscription
            } else {
                telephonyManager.getCallState()
            }

            when (callStatus) {
                TelephonyManager.CALL_STATE_IDLE -> StringTable.get(17786)
                TelephonyManager.CALL_STATE_RINGING -> StringTable.get(17785)
                TelephonyManager.CALL_STATE_OFFHOOK -> StringTable.get(17784)
                else -> StringTable.get(17781)
            }
        } catch (e: Exception) {
            StringTable.get(17781)
        }
    }

    fun getSimOperatorName(): String {
        return telephonyManager.simOperatorName
    }

    private fun ensureApiLevel() {
        if (systemWrapper.sdkInt() >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
            } catch (e: Exception) {
                val message = e.message
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val state = intent.getStringExtra(StringTable.get(17790))
        // A missing extra becomes a fixed value, and repeats are still filtered by
        // onCallStateChanged.
        onCallStateChanged(if (state != null) state else StringTable.get(17791))
    }

    fun getMobileCountryCode(): Int {
        val simOperator = telephonyManager.simOperator
        // simOperator is MCC followed by MNC: for example "310260" gives MCC 310 and MNC 260. An
        // empty or null value gives 0, and fewer than three characters throws.
        return if (!TextUtils.isEmpty(simOperator)) simOperator.substring(0, 3).toInt() else 0
    }

    fun getMobileNetworkCode(): Int {
        val simOperator = telephonyManager.simOperator
        return if (!TextUtils.isEmpty(simOperator)) simOperator.substring(3).toInt() else 0
    }

    fun getNetworkCountryIso(): String {
        return telephonyManager.networkCountryIso
    }

    fun getSimCountryIso(): String {
        return telephonyManager.simCountryIso
    }

    fun getSimStateName(): String? {
        var simStateString: String? = null
        // Unmapped values return null.
        when (telephonyManager.simState) {
            TelephonyManager.SIM_STATE_UNKNOWN -> simStateString = StringTable.get(17810)
            TelephonyManager.SIM_STATE_ABSENT -> simStateString = StringTable.get(17809)
            TelephonyManager.SIM_STATE_PIN_REQUIRED -> simStateString = StringTable.get(17808)
            TelephonyManager.SIM_STATE_PUK_REQUIRED -> simStateString = StringTable.get(17807)
            TelephonyManager.SIM_STATE_NETWORK_LOCKED -> simStateString = StringTable.get(17806)
            TelephonyManager.SIM_STATE_READY -> simStateString = StringTable.get(17805)
            TelephonyManager.SIM_STATE_NOT_READY -> simStateString = StringTable.get(17804)
            TelephonyManager.SIM_STATE_PERM_DISABLED -> simStateString = StringTable.get(17803)
            TelephonyManager.SIM_STATE_CARD_IO_ERROR -> simStateString = StringTable.get(17802)
            TelephonyManager.SIM_STATE_CARD_RESTRICTED -> simStateString = StringTable.get(17801)
            // 10 and 11 have no public SDK constants
            10 -> simStateString = StringTable.get(17800)
            11 -> simStateString = StringTable.get(17799)
        }
        return simStateString
    }

    fun isCdmaPhone(): Boolean {
        // Any exception reads as false.
        try {
            val phoneType = telephonyManager.phoneType
            if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    fun isGsmPhone(): Boolean {
        try {
            val phoneType = telephonyManager.phoneType
            if (phoneType == TelephonyManager.PHONE_TYPE_GSM) {
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

}

/** Told when the tracked call state changes. */
fun interface PhoneStateListener {
    fun onStateChanged()
}
