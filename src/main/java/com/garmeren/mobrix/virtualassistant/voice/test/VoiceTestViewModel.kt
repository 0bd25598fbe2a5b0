/*
 * Drives a voice-recognition test run: a CSV fetched through S3Manager becomes a queue of
 * VoiceItem entries, and each audio file is then downloaded and streamed to the STT socket. The
 * init collector starts processWav for the head of voiceItemsQueue. STT events or a failed
 * download finish that item through saveResult, which either drops the head to start the next item
 * or uploads a JSON TestReport once the last item is done. Progress reaches the UI only through
 * the processedList, testState and isExecuting state flows, and stopAllJobs resets all of it.
 */
package com.garmeren.mobrix.virtualassistant.voice.test

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.garmeren.mobrix.virtualassistant.VoiceDependencies
import com.garmeren.mobrix.virtualassistant.common.logs.VambLogsEventsConfiguration
import com.garmeren.mobrix.virtualassistant.common.logs.logD
import com.garmeren.mobrix.virtualassistant.common.remote.websocket.WebSocketRetryConfig
import com.garmeren.mobrix.virtualassistant.voice.stt.STTEvent
import com.garmeren.mobrix.virtualassistant.voice.stt.STTEventListener
import com.garmeren.mobrix.virtualassistant.voice.stt.STTSocketManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import ypncmcas.t

/**
 * Item processing runs on Dispatchers.IO, on the main-scope collector and in S3 transfer
 * callbacks, so currentVoiceResult, testReport and voiceTestResults are shared across threads
 * without locking.
 */
class VoiceTestViewModel(
    private val voiceDependencies: VoiceDependencies,
    private val s3Manager: S3Manager,
    private val networkType: String,
    private val appDirectory: File?,
    private val vambLogsEventsConfiguration: VambLogsEventsConfiguration?,
) : ViewModel() {
    private val TAG = t.a(55874)

    /**
     * Null between runs; saveStartTime creates it, uploadResults fills and sends it, and both
     * saveResult and stopAllJobs clear it.
     */
    private var testReport: TestReport? = null

    /**
     * Gets one entry per finished item, including items that failed, and is cleared when a new CSV
     * run starts or on stop.
     */
    private val _processedList = MutableStateFlow<List<VoiceResult>>(emptyList())
    val processedList = _processedList.asStateFlow()

    /**
     * Holds the item being recognized; saveResult clears it, so STT events that arrive after a
     * result is recorded are ignored.
     */
    var currentVoiceResult: VoiceResult? = null

    /**
     * encodeDefaults makes default-valued report fields appear in the uploaded JSON.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = true
    }

    private val _testState = MutableStateFlow<TestState>(TestState.None)
    internal val testState = _testState.asStateFlow()

    private val _isExecuting = MutableStateFlow(false)
    val isExecuting = _isExecuting.asStateFlow()

    /**
     * Only its head is in progress; saveResult removes it, and each new list value triggers the
     * init collector.
     */
    private val voiceItemsQueue = MutableStateFlow<List<VoiceItem>>(emptyList())

    /**
     * Collects finished results in order for the report; it is read and cleared only when the last
     * item completes.
     */
    private val voiceTestResults = mutableListOf<VoiceResult>()

    private var saveJob: Job? = null

    /**
     * Tracks which language the socket headers were last set to, so processWav reconnects only
     * when an item's language differs.
     */
    private var currentLanguage = voiceDependencies.sttSocketClient.headers[t.a(55875)] ?: t.a(55876)
    /**
     * Only AudioProcessed and AudioCancelled/Error produce a result; each appends the copy to
     * processedList and hands it to saveResult, which moves the queue on.
     */
    val sttListener = object : STTEventListener {
        override fun onSTTEvent(event: STTEvent) {
            when (event) {
                is STTEvent.AudioConnected -> {
                    vambLogsEventsConfiguration.logD(TAG, t.a(13654))
                }
                is STTEvent.AudioProcessing -> {
                    vambLogsEventsConfiguration.logD(TAG, t.a(13655))
                }
                is STTEvent.AudioProcessed -> {
                    vambLogsEventsConfiguration.logD(TAG, t.a(13656))
                    currentVoiceResult?.let {
                        val list = it.copy(result = event.event.fullText)
                        _processedList.value += list
                        saveResult(list)
                    }
                }
                is STTEvent.AudioCancelled, is STTEvent.Error -> {
                    vambLogsEventsConfiguration.logD(TAG, t.a(13657))

                    // The error label is the simple class name of the error's type, with fixed
                    // fallback text when that name is missing or the event is a cancellation.
                    val errorType = if (event is STTEvent.Error) {
                        event.type::class.simpleName ?: t.a(13658)
                    } else t.a(13659)

                    currentVoiceResult?.let {
                        // Appends to any existing errors, or starts a one-element list when errors
                        // is null.
                        val list = it.copy(errors = it.errors?.plus(errorType) ?: listOf(errorType))
                        _processedList.value += list
                        saveResult(list)
                    }
                }
            }
        }
    }

    /**
     * One manager is reused for every item; processWav reconnects it after updateConnection and
     * saveResult disconnects it.
     */
    private val sttSocketManager =
        STTSocketManager(
            voiceDependencies.sttSocketClient,
            sttListener,
            WebSocketRetryConfig(),
            voiceDependencies.sttWssUrl,
            voiceDependencies.sttSocketClient.headers,
            vambLogsEventsConfiguration = vambLogsEventsConfiguration
        )

    init {
        // Each time the queue changes, process its head item
        viewModelScope.launch {
            voiceItemsQueue.collect { queue ->
                if (queue.isNotEmpty()) {
                    val first = queue.first()
                    processWav(first.url, first.language)
                }
            }
        }
    }

    /**
     * Clearing currentVoiceResult first stops a late STT event from recording the same item twice.
     */
    internal fun saveResult(result: VoiceResult) {
        currentVoiceResult = null
        saveJob = viewModelScope.launch(Dispatchers.IO) {
            sttSocketManager.disconnect()
            // The 200 ms pause comes after the disconnect and before the queue advances, so the
            // next item starts later.
            delay(200)
            voiceTestResults += result

            // Last item done: upload the report, otherwise advance the queue
            if (voiceItemsQueue.value.size <= 1) {
                uploadResults()
                voiceTestResults.clear()
                testReport = null
                voiceItemsQueue.value = emptyList()
            } else {
                voiceItemsQueue.value = voiceItemsQueue.value.drop(1)
            }
        }
    }

    /**
     * Starts a batch: sets isExecuting, opens a report if none exists, clears earlier results and
     * downloads the CSV into appDirectory.
     */
    fun processCsv(csvUrl: String) {
        _isExecuting.value = true
        saveStartTime()

        val file = File(appDirectory, t.a(55886))
        if (!file.exists()) file.createNewFile()
        _testState.value = TestState.Downloading
        _processedList.value = emptyList()

        // Only the COMPLETED state is acted on; other transfer states fall through the when
        // without effect.
        s3Manager.downloadFile(csvUrl, file, object : TransferListener {
            override fun onStateChanged(id: Int, state: TransferState?) {
                when {
                    state == TransferState.COMPLETED -> {
                        val csvContent = FileHelper.readFileAsString(file)
                        val items = parseCsvToVoiceItems(csvContent)
                        // An empty parse ends execution at once, and the empty list that is set
                        // starts no processing.
                        if (items.isEmpty()) _isExecuting.value = false
                        voiceItemsQueue.value = items
                        _testState.value = TestState.None
                    }
                }
            }

            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {}
            override fun onError(id: Int, ex: Exception) {
                _isExecuting.value = false
                _testState.value = TestState.ConfigMissing
            }
        })
    }

    /**
     * Can be called by the queue collector or on its own; each call begins a fresh VoiceResult
     * with null errors.
     */
    fun processWav(wavUrl: String, language: String) {
        _isExecuting.value = true
        saveStartTime()
        viewModelScope.launch(Dispatchers.IO) {
            currentVoiceResult = VoiceResult(wavUrl, language, t.a(84191), null)

            // Reconnect with the new language header when the language changes
            if (currentLanguage != language) {
                // The header change is applied to a copy of the client headers, and that copy goes
                // to updateConnection.
                val newHeader = voiceDependencies.sttSocketClient.headers.toMutableMap().apply {
                    put(t.a(84192), language)
                }

                sttSocketManager.updateConnection(voiceDependencies.sttWssUrl, newHeader)
                currentLanguage = language
            }
            sttSocketManager.connect()

            // The local file name is the part of the URL after the last occurrence of the
            // separator.
            val file = File(appDirectory, wavUrl.substringAfterLast(t.a(84193)))
            if (!file.exists()) file.createNewFile()
            _testState.value = TestState.Downloading

            s3Manager.downloadFile(wavUrl, file, object : TransferListener {
                override fun onStateChanged(id: Int, state: TransferState?) {
                    when {
                        state == TransferState.COMPLETED -> {
                            // The whole file is read into a Base64 string and sent as one audio
                            // event, then the local copy is deleted.
                            val audioData = FileHelper.readFileAsBase64(file)
                            vambLogsEventsConfiguration.logD(TAG, "${t.a(22572)}${wavUrl}")
                            sttSocketManager.sendAudioDataEvent(audioData)
                            file.delete()
                            _testState.value = TestState.None
                        }
                    }
                }

                override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {}
                // A failed download is recorded as an error result and finished through
                // saveResult, so the queue still advances.
                override fun onError(id: Int, ex: Exception) {
                    _testState.value = TestState.WavMissing
                    currentVoiceResult?.let {
                        val list = it.copy(errors = it.errors?.plus(t.a(22571)) ?: listOf(t.a(22571)))
                        _processedList.value += list
                        file.delete()
                        saveResult(list)
                    }
                }
            })
        }
    }

    /**
     * The saveJob is cancelled before the state reset, so a pending saveResult cannot advance the
     * queue or upload afterwards.
     */
    fun stopAllJobs() {
        viewModelScope.launch {
            saveJob?.cancel()
            _isExecuting.value = false
            sttSocketManager.disconnect()
            voiceItemsQueue.value = emptyList()
            voiceTestResults.clear()
            _testState.value = TestState.None
            _processedList.value = emptyList()
            currentVoiceResult = null
            testReport = null
            // This cancels the launching coroutine itself. The log call after it still runs
            // because no suspension point follows.
            coroutineContext.cancel()
            vambLogsEventsConfiguration?.logD(TAG, t.a(29826))
        }
    }

    /**
     * Keeps the first start time of a run: the report is created only when absent, and timeStart
     * is refilled only if it is empty.
     */
    private fun saveStartTime() {
        if(testReport == null) {
            testReport = TestReport(
                timeStart = formatTimestamp(System.currentTimeMillis()),
                timeEnd = t.a(55880),
                networkConfiguration = networkType,
                clientConfiguration = ClientConfiguration(socketHeaders = voiceDependencies.sttSocketClient.headers),
                tests = emptyList()
            )
        }

        testReport?.let {
            if (it.timeStart?.isEmpty() == true) {
                testReport = it.copy(timeStart = formatTimestamp(System.currentTimeMillis()))
            }
        }
    }

    private fun saveEndTime() {
        testReport = testReport?.copy(timeEnd = formatTimestamp(System.currentTimeMillis()))
    }

    /**
     * Formats with the device's default locale, so the text, which also names the uploaded file,
     * can differ across devices.
     */
    private fun formatTimestamp(timestamp: Long): String {
        val date = Date(timestamp)
        val sdf = SimpleDateFormat(t.a(55877), Locale.getDefault())
        return sdf.format(date)
    }

    /**
     * Does nothing without a report. Otherwise it stamps the end time, writes the report as JSON
     * to a local file and uploads it.
     */
    private fun uploadResults() {
        if(testReport == null) return
        val file = File(appDirectory, t.a(55881))
        if (!file.exists()) file.createNewFile()
        saveEndTime()

        // Each test keeps only the last URL segment and treats null errors as an empty list.
        val resultObject = voiceTestResults.map {
            Test(
                it.url.substringAfterLast(t.a(55882)),
                it.language,
                it.errors ?: emptyList(),
                it.result
            )
        }

        testReport = testReport?.copy(tests = resultObject)

        // The uploaded name embeds timeStart, so runs started at different times get different S3
        // keys under awsResultsDirectory.
        val resultFileName = "${t.a(55883)}${testReport?.timeStart}${t.a(55884)}"
        val s3Key = "${s3Manager.awsResultsDirectory}$resultFileName"

        // Uses the nullable serializer because testReport is declared nullable, though the earlier
        // guard makes it non-null here.
        val jsonString = json.encodeToString(TestReport.serializer().nullable, testReport)
        file.writeText(jsonString)
        _testState.value = TestState.Uploading

        // isExecuting goes false on completion or error, and the local JSON file is deleted in
        // both cases.
        s3Manager.uploadFile(s3Key, file, object : TransferListener {
            override fun onStateChanged(id: Int, state: TransferState?) {
                when {
                    state == TransferState.COMPLETED -> {
                        vambLogsEventsConfiguration.logD(TAG, "${t.a(66454)}$resultFileName")
                        file.delete()
                        _testState.value = TestState.Completed
                        _isExecuting.value = false
                    }
                }
            }

            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {}
            override fun onError(id: Int, ex: Exception) {
                _isExecuting.value = false
                file.delete()
                _testState.value = TestState.UploadingFailed
            }
        })
    }
}
