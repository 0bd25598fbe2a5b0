/*
 * Shows a modal bottom sheet with two actions that hand picked files back as a list of
 * PlatformFile. FilePickerSheet owns the sheet, the FileKit launchers and the runtime permission
 * check, then passes plain callbacks to FilePickerSheetContent, which only draws the header and
 * button stack. Both the file picker and the camera feed the same onFilesPicked callback, so
 * callers handle one list shape either way.
 */
package rbal.transactiondispute.feature.submitdispute.attachements

import android.content.pm.PackageManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.dorlarel.mobrix.transaction.dispute.R
import com.garmeren.mobrix.design.bars.BottomSheetHeaderUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.dialogs.FileKitMode
import io.github.vinceglb.filekit.dialogs.FileKitType
import io.github.vinceglb.filekit.dialogs.compose.rememberCameraPickerLauncher
import io.github.vinceglb.filekit.dialogs.compose.rememberFilePickerLauncher
import ypncmcas.t

/**
 * The default sheet state skips the partially expanded step, so the sheet opens fully expanded;
 * onDismiss is the only dismissal hook.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
fun FilePickerSheet(
    state: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    onDismiss: () -> Unit = {},
    onFilesPicked: (List<PlatformFile>) -> Unit,
) {
    // Status bar padding sits on the sheet modifier and the content insets are zeroed, because
    // FilePickerSheetContent applies navigation bar padding itself; there is no drag handle.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier
            .statusBarsPadding()
            .padding(
                top = UnifiedDesignSystemTheme.spaces.padding_2_5,
            ),
        sheetState = state,
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        scrimColor = UnifiedDesignSystemTheme.colors.surfaceBackdrop,
        dragHandle = null,
        contentWindowInsets = { WindowInsets(top = 0, bottom = 0) },

        ) {
        val context = LocalContext.current
        // Lets the user pick up to five files of the four listed types; a null result, as on
        // cancel, is dropped, so onFilesPicked never receives null.
        val launcher = rememberFilePickerLauncher(
            type = FileKitType
                .File(listOf(t.a(11253), t.a(11254), t.a(11251), t.a(11252))),
            mode = FileKitMode.Multiple(5),
            onResult = { it?.let(onFilesPicked) }
        )
        // The camera returns a single file, which is wrapped in a one-element list to match the
        // file picker's callback shape.
        val cameraLauncher = rememberCameraPickerLauncher(
            onResult = { it?.let { listOf(it) }?.let(onFilesPicked) }

        )
        val requiredPermission = t.a(11257)
        // The permission is only requested at runtime when the app manifest declares it
        val isPermissionRequested = remember {
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
               (PackageManager.GET_PERMISSIONS)
            )
            // A missing requestedPermissions array counts as not declared, so the result is false.
            packageInfo.requestedPermissions?.contains(requiredPermission) ?: false

        }
        val permissionState = rememberPermissionState(
            requiredPermission
        )

        // A photo tap asks for the permission when the manifest declares it and it is not yet
        // granted; in that case the camera is not opened by that tap. Otherwise, including when
        // the permission is not declared, the camera opens directly.
        FilePickerSheetContent(
            onTakePhoto = {
                if (isPermissionRequested && !permissionState.status.isGranted) {
                    permissionState.launchPermissionRequest()
                } else {
                    cameraLauncher.launch()
                }
            },
            onSelectFromFiles = launcher::launch
        )
    }

}

/**
 * Stateless and free of launchers; its callbacks default to no-ops so it can render alone, as in
 * the preview.
 */
@Composable
internal fun FilePickerSheetContent(
    onTakePhoto: () -> Unit = {},
    onSelectFromFiles: () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .background(UnifiedDesignSystemTheme.colors.surfaceBackground)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BottomSheetHeaderUDS(
            backgroundColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        )
        // Take photo is the primary button and select from files is the secondary one, stacked
        // vertically.
        ButtonStackUDS(
            orientation = ButtonStackOrientation.Vertical,
            primaryContent = ButtonStackUDSContent(
                text = stringResource(R.string.transaction_dispute_file_picker_take_photo),
                leadingImage = UdsIcon.CameraPhoto.asset,
                onClick = {
                    onTakePhoto()
                },
            ),
            secondaryContent = ButtonStackUDSContent(
                text = stringResource(R.string.transaction_dispute_file_picker_select_from_files),
                leadingImage = UdsIcon.GridOutlined.asset,
                onClick = {
                    onSelectFromFiles()
                },
            ),
        )
    }
}

/**
 * Previews only the sheet content inside the theme, without the modal sheet or any launcher.
 */
@Preview(showSystemUi = true)
@Composable
private fun PreviewFilePickerSheetContent() {
    UnifiedDesignSystemTheme {
        FilePickerSheetContent()
    }
}
