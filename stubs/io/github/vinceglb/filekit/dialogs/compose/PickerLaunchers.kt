// STAND-IN (outside code): FileKit's Compose picker launchers (io.github.vinceglb:filekit-dialogs-compose), the members the card dispute attachments use.
package io.github.vinceglb.filekit.dialogs.compose

import android.webkit.MimeTypeMap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.dialogs.FileKitMode
import io.github.vinceglb.filekit.dialogs.FileKitType
import java.io.File

/** Starts a picker whose result goes to the callback it was remembered with. */
class PickerResultLauncher(private val onLaunch: () -> Unit) {
    fun launch() = onLaunch()
}

/**
 * Opens the system document picker for the given type. The callback gets the picked files (at
 * most the mode's limit), or null when nothing was picked.
 */
@Composable
fun rememberFilePickerLauncher(
    type: FileKitType = FileKitType.File(),
    mode: FileKitMode = FileKitMode.Multiple(),
    onResult: (List<PlatformFile>?) -> Unit,
): PickerResultLauncher {
    val context = LocalContext.current
    val currentOnResult = rememberUpdatedState(onResult)
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        val limit = (mode as? FileKitMode.Multiple)?.maxItems ?: if (mode is FileKitMode.Single) 1 else Int.MAX_VALUE
        currentOnResult.value(uris.take(limit).map { PlatformFile(context, it) }.ifEmpty { null })
    }
    val mimeTypes = remember(type) {
        when (type) {
            FileKitType.Image -> arrayOf("image/*")
            is FileKitType.File -> type.extensions
                ?.mapNotNull { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase()) }
                ?.distinct()?.toTypedArray()?.takeIf { it.isNotEmpty() }
                ?: arrayOf("*/*")
        }
    }
    return remember(launcher, mimeTypes) { PickerResultLauncher { launcher.launch(mimeTypes) } }
}

/**
 * Opens the camera to take one photo into the app's cache. The callback gets the photo, or null
 * when the capture was cancelled.
 */
@Composable
fun rememberCameraPickerLauncher(
    onResult: (PlatformFile?) -> Unit,
): PickerResultLauncher {
    val context = LocalContext.current
    val currentOnResult = rememberUpdatedState(onResult)
    val target = remember { File(context.cacheDir, "camera-${System.currentTimeMillis()}.jpg") }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        currentOnResult.value(if (saved && target.exists()) PlatformFile(target) else null)
    }
    return remember(launcher) {
        PickerResultLauncher {
            launcher.launch(FileProvider.getUriForFile(context, context.packageName + ".fileprovider", target))
        }
    }
}
