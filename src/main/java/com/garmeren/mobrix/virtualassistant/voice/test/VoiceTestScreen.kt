/*
 * A Compose test screen collects a CSV path, or a WAV path with an optional name, and passes it to
 * a VoiceTestViewModel, then shows that model's progress and results. VoiceTestScreen builds or
 * reuses the view model and reads three of its flows as state. It passes that state down to
 * SelectFileView, which keeps the typed inputs and drives the single start/stop button.
 * ProgressStatus turns the current TestState into a label and a spinner. Work is stopped by the
 * button's stop branch and again when the screen leaves composition.
 */
package com.garmeren.mobrix.virtualassistant.voice.test

import android.os.Environment
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.StickySurface
import com.garmeren.mobrix.design.button.ButtonUDS
import com.garmeren.mobrix.design.input.TextInputMessage
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.tables.SeparatorSize
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.virtualassistant.VoiceDependencies
import com.garmeren.mobrix.virtualassistant.common.logs.VambLogsEventsConfiguration
import com.garmeren.mobrix.virtualassistant.common.logs.logD
import java.io.File
import StringLookup.StringLookup

/**
 * Wires the view model's state into the form and routes the form's callbacks back into the view
 * model, with debug logging through the optional configuration.
 */
@Composable
fun VoiceTestScreen(
    voiceDependencies: VoiceDependencies,
    s3Manager: S3Manager,
    configuration: VambLogsEventsConfiguration? = null,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // This returns null when app-specific external storage is not available, and the nullable
    // folder is passed to the view model as it is.
    val downloadFolder: File? = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
    val navViewModel = LocalViewModelStoreOwner.current
    // The view model is scoped to the current store owner, so the factory runs only the first
    // time. Later recompositions get the same instance, which keeps the network type and folder
    // read on that first run.
    val viewModel: VoiceTestViewModel = navViewModel?.let {
        viewModel(
            viewModelStoreOwner = it,
            factory = object : ViewModelProvider.Factory {
                // The factory ignores modelClass and always builds a VoiceTestViewModel, relying
                // on an unchecked cast to T.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val vm = VoiceTestViewModel(
                        voiceDependencies,
                        s3Manager,
                        getNetworkType(context),
                        downloadFolder,
                        configuration
                    ) as T
                    return vm
                }
            }
        )
    } ?: throw IllegalStateException(StringLookup.lookup(94891))
    // Each emission from these flows triggers recomposition of the form with the new list, state
    // and running flag.
    val processedList by viewModel.processedList.collectAsState()
    val testState by viewModel.testState.collectAsState()
    val isExecuting by viewModel.isExecuting.collectAsState()

    // The Unit key makes this effect register once. onDispose calls stopAllJobs when the screen
    // leaves composition, as well as when the user presses stop.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.stopAllJobs()
        }
    }

    val TAG = StringLookup.lookup(94890)

    UnifiedDesignSystemTheme {
        ScaffoldUDS(
            modifier = Modifier.fillMaxSize(),
            wrapScreenInLazyColumn = true,
            topBar = NavigationBarUDS(
                title = BarTitle.TextBarTitle(text = StringLookup.lookup(94895)),
                leftAction = BarAction.TextBarAction(
                    text = StringLookup.lookup(94897),
                    onClick = {
                        onBack()
                    }),
                surface = StickySurface.StickyOnBaseline
            ),
            content = {
                SelectFileView(
                    testState, processedList = processedList, isExecuting = isExecuting,
                    processCsv = { csvPath ->
                        configuration.logD(TAG, StringLookup.lookup(94903) + csvPath)
                        viewModel.processCsv(csvPath)
                    },
                    processWav = { wavPath, wavName ->
                        configuration.logD(
                            TAG,
                            StringLookup.lookup(94906) + wavPath + StringLookup.lookup(94907) + wavName
                        )
                        viewModel.processWav(wavPath, if (wavName.isEmpty()) StringLookup.lookup(94908) else wavName)
                    },
                    stopAllJobs = {
                        viewModel.stopAllJobs()
                    })
            }
        )
    }
}

/**
 * Holds the three text inputs. One button either stops running work or starts a CSV or WAV run,
 * and the processed results are listed below the inputs.
 */
@Composable
private fun SelectFileView(
    state: TestState, processedList: List<VoiceResult>,
    isExecuting: Boolean,
    processCsv: (csvPath: String) -> Unit,
    processWav: (wavPath: String, wavName: String) -> Unit,
    stopAllJobs: () -> Unit
) {
    // rememberSaveable keeps the typed paths across configuration changes and saved-state
    // restoration, unlike a plain remember.
    var csvPath by rememberSaveable { mutableStateOf(StringLookup.lookup(94871)) }
    var wavPath by rememberSaveable { mutableStateOf(StringLookup.lookup(94872)) }
    var wavName by rememberSaveable { mutableStateOf(StringLookup.lookup(94873)) }
    val focusManager = LocalFocusManager.current

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(UnifiedDesignSystemTheme.colors.surfaceBaseline, shape = UnifiedDesignSystemTheme.shapes.radius3)
            .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .background(UnifiedDesignSystemTheme.colors.surfaceBackground, shape = UnifiedDesignSystemTheme.shapes.radius3)
        ) {
            TextInputUDS(
                value = csvPath,
                onValueChange = { input -> csvPath = input },
                label = StringLookup.lookup(94861),
                message = TextInputMessage.errorMessageOrNull(
                    if (csvPath.isNotBlank() && state == TestState.ConfigMissing) Localizer.Text(
                        text = StringLookup.lookup(94860)
                    ) else null
                ),
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
            SeparatorUDS(size = SeparatorSize.SMALL, backgroundColor = UnifiedDesignSystemTheme.colors.tintSecondary)
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

            TextInputUDS(
                value = wavPath,
                onValueChange = { input -> wavPath = input },
                label = StringLookup.lookup(94863),
                message = TextInputMessage.errorMessageOrNull(
                    if (wavPath.isNotBlank() && state == TestState.WavMissing) Localizer.Text(
                        text = StringLookup.lookup(94862)
                    ) else null
                ),
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
            TextInputUDS(
                modifier = Modifier.fillMaxWidth(), value = wavName,
                onValueChange = { input -> wavName = input }, label = StringLookup.lookup(94864),
                placeholder = StringLookup.lookup(94865)
            )
        }
        ProgressStatus(state)
        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
        // While isExecuting is true, the same button shows the stop label and only cancels work.
        // Its start branch cannot run until the view model reports that execution has ended.
        ButtonUDS(
            text = if (isExecuting) StringLookup.lookup(94866) else StringLookup.lookup(94867),
            modifier = Modifier.fillMaxWidth(), onClick = {
                if (isExecuting) {
                    stopAllJobs()
                } else {
                    val TAG = StringLookup.lookup(94877)
                    // The CSV path wins. If both fields are filled, only processCsv runs and
                    // wavPath and wavName are ignored. The WAV branch runs whenever the CSV field
                    // is blank, even if wavPath is blank too.
                    if (csvPath.isNotBlank()) {
                        Log.d(TAG, StringLookup.lookup(94878) + csvPath)
                        processCsv(csvPath)
                    } else {
                        Log.d(TAG, StringLookup.lookup(94879) + wavPath + StringLookup.lookup(94880) + wavName)
                        processWav(wavPath, wavName)
                    }
                    // Focus is dropped from the text fields after a run starts, but not after stop
                    // is pressed.
                    focusManager.clearFocus()
                }
            }
        )
        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
        // Each VoiceResult becomes one text line joining url, language and result with lookup
        // separators. Every item is composed at once, because this loop is not lazy.
        for (item in processedList) {
            Text(
                text = item.url
                        + StringLookup.lookup(94869) + item.language
                        + StringLookup.lookup(94870) + item.result,
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                style = UnifiedDesignSystemTheme.typography.body2
            )
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_0_5))
        }
    }
}

/**
 * Shows a status label for the in-progress and final states and nothing for any other state.
 */
@Composable
private fun ProgressStatus(state: TestState) {
    // The minimum height keeps this box the same height whether or not a label is shown, so the
    // button below does not shift when the state changes.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = UnifiedDesignSystemTheme.spaces.padding_6),
        contentAlignment = Alignment.Center
    ) {
        // States not listed here, including ConfigMissing and WavMissing, map to null. Those two
        // are reported only through the input field errors.
        val progress: String? = when {
            state == TestState.Downloading -> StringLookup.lookup(94840)
            state == TestState.Processing -> StringLookup.lookup(94841)
            state == TestState.Uploading -> StringLookup.lookup(94842)
            state == TestState.Completed -> StringLookup.lookup(94843)
            state == TestState.UploadingFailed -> StringLookup.lookup(94844)
            else -> null
        }
        if (progress != null) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The spinner shows for every mapped state except Completed, so UploadingFailed
                // also shows a spinner beside its label.
                if (state != TestState.Completed)
                    SpinnerUDS()
                Text(
                    text = progress,
                    style = UnifiedDesignSystemTheme.typography.body2
                )
            }
        }
    }
}
