/*
 * Shows a bottom sheet with two ways to supply a file: picking existing content or taking a camera
 * preview photo. Each row's launcher comes from a remember helper whose result callback copies the
 * returned content into the app's internal files directory and passes the new File on. The sheet
 * hands only that File's name to onSelect. Both rows call onDismiss right after launching, without
 * waiting for a result, which arrives later through the launcher callback.
 */
package com.garmeren.mobrix.onboarding.utils.bottomSheets

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.BottomSheetHeaderUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import java.io.File
import stringpool.StringLookup

@Composable
internal fun UploadTypeBottomSheet(
    onDismiss: () -> Unit,
    onSelect: (String) -> Unit,
) {
    // Set as an exclusive pair by the row click handlers, recording which option was tapped last.
    var isFilePickerChosen by remember { mutableStateOf(false) }
    var isCameraChosen by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.padding(top = UnifiedDesignSystemTheme.spaces.padding_2_0),
    ) {
        BottomSheetHeaderUDS(
            leftAction = BarAction.IconBarAction(
                image = R.drawable.ui_ic_close,
                contentDescription = null,
                onClick = onDismiss,
            ),
            title = BarTitle.TextBarTitle(StringLookup.get(42914)),
        )

        val context = LocalContext.current
        // Keyed on onSelect so the lambda stays the same across recompositions, which keeps the
        // remember inside rememberFilePickerLauncher from building a new result callback.
        val onFilePicked = remember(onSelect) {
            { file: File -> onSelect(file.name) }
        }
        val filePickerLauncher = rememberFilePickerLauncher(
            context = context,
            onFileSaved = onFilePicked
        )

        ListCellUDS(
            leading = ListCellUDSLeading.Icon(
                painter = painterResource(id = UdsIcon.Folder.asset),
                contentDescription = null,
            ),
            label = ListCellUDSLabel.Label(
                RichText(StringLookup.get(42916))
            ),
            trailing = ListCellUDSTrailing.Icon(
                painter = painterResource(id = UdsIcon.GoRight.asset),
                contentDescription = null,
            ),
            showDivider = false,
            onClick = remember(filePickerLauncher, onDismiss) {
                {
                    isFilePickerChosen = true
                    isCameraChosen = false
                    // GetContent takes this argument as the MIME type filter for the picker.
                    filePickerLauncher.launch(StringLookup.get(42920))
                    onDismiss()
                }
            },
        )

        val onCameraPicked = remember(onSelect) {
            { file: File -> onSelect(file.name) }
        }
        val cameraLauncher = rememberCameraLauncher(
            context = context,
            onFileSaved = onCameraPicked
        )

        ListCellUDS(
            leading = ListCellUDSLeading.Icon(
                painter = painterResource(id = UdsIcon.CameraPhoto.asset),
                contentDescription = null,
            ),
            label = ListCellUDSLabel.Label(
                RichText(StringLookup.get(42917))
            ),
            trailing = ListCellUDSTrailing.Icon(
                painter = painterResource(id = UdsIcon.GoRight.asset),
                contentDescription = null,
            ),
            showDivider = false,
            onClick = remember(onSelect, cameraLauncher, onDismiss) {
                {
                    isFilePickerChosen = false
                    isCameraChosen = true
                    // This call happens before the camera opens, so a taken photo leads to a
                    // second onSelect call with the saved file's name.
                    onSelect(StringLookup.get(42923))
                    // TakePicturePreview takes no input, so null is the only argument.
                    cameraLauncher.launch(null)
                    onDismiss()
                }
            },
        )
    }
}

@Composable
fun rememberCameraLauncher(
    context: android.content.Context,
    onFileSaved: (File) -> Unit
): ManagedActivityResultLauncher<Void?, Bitmap?> {
    val contract = ActivityResultContracts.TakePicturePreview()
    // A null bitmap, as when the capture is cancelled, is ignored, so onFileSaved fires only with
    // a written file.
    val onResult = remember(context, onFileSaved) {
        { bitmap: Bitmap? ->
            if (bitmap != null) {
                val file = saveBitmapToInternalStorage(context, bitmap)
                onFileSaved(file)
            }
        }
    }
    return rememberLauncherForActivityResult(contract = contract, onResult = onResult)
}

fun saveBitmapToInternalStorage(context: android.content.Context, bitmap: Bitmap): File {
    // The name is the first lookup, then the current millis, then the second lookup; at millis
    // 1234 it is the first value, 1234, then the second. Two saves in the same millisecond share a
    // name, and the later one overwrites the earlier.
    val fileName = StringLookup.get(42940) + System.currentTimeMillis() + StringLookup.get(42941)
    val file = File(context.filesDir, fileName)

    // Writes JPEG at quality 90 on a 0 to 100 scale; use closes the stream even if compress
    // throws.
    file.outputStream().use { output ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output)
    }

    return file
}

@Composable
fun rememberFilePickerLauncher(
    context: android.content.Context,
    onFileSaved: (File) -> Unit
): ManagedActivityResultLauncher<String, Uri?> {
    val contract = ActivityResultContracts.GetContent()
    // Like the camera helper, a null Uri is ignored and saving runs inside the result callback.
    val onResult = remember(context, onFileSaved) {
        { uri: Uri? ->
            if (uri != null) {
                val file = saveUriToInternalStorage(context, uri)
                onFileSaved(file)
            }
        }
    }
    return rememberLauncherForActivityResult(contract = contract, onResult = onResult)
}

fun saveUriToInternalStorage(context: android.content.Context, uri: Uri): File {
    // When neither the provider nor the Uri path gives a name, it falls back to the lookup prefix
    // plus the current millis.
    val fileName = getFileNameFromUri(context, uri) ?: (StringLookup.get(42944) + System.currentTimeMillis())
    // The name comes from the content provider; keep only its last path segment.
    val file = File(context.filesDir, File(fileName).name)

    // If the resolver returns no stream, nothing is copied, and the returned File may not exist on
    // disk.
    context.contentResolver.openInputStream(uri)?.use { input ->
        file.outputStream().use { output ->
            input.copyTo(output)
        }
    }

    return file
}

fun getFileNameFromUri(context: android.content.Context, uri: Uri): String? {
    var result: String? = null
    // Only for this scheme is the resolver queried, reading the named column from the first row;
    // getColumnIndexOrThrow throws if that column is absent.
    if (uri.scheme == StringLookup.get(42926)) {
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val nameIndex = it.getColumnIndexOrThrow(StringLookup.get(42927))
                result = it.getString(nameIndex)
            }
        }
    }
    if (result == null) {
        // Falls back to the path's last segment, so "/docs/a.pdf" gives "a.pdf"; a null path
        // leaves the result null.
        result = uri.path?.substringAfterLast('/')
    }
    return result
}
