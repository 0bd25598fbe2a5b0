/*
 * Context helpers that walk wrapper chains to a FragmentActivity, create a cache temp file exposed
 * through FileProvider, and start an intent whose data URI ends with the package name.
 */
package com.garmeren.mobrix.chatinfobip.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity

import java.io.File

import StringLookup.StringLookup

/**
 * Recurses through each wrapper's baseContext and yields null when the chain ends at a context
 * that is neither kind.
 */
internal tailrec fun Context.getActivity(): FragmentActivity? = when (this) {
    is FragmentActivity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> null
}

internal fun Context.createTempPictureUri(
    fileName: String = "${StringLookup.get(99746)}${System.currentTimeMillis()}",
    fileExtension: String = StringLookup.get(99747),
): Uri {
    // getUriForFile throws IllegalArgumentException unless this authority matches a declared
    // provider covering cacheDir.
    val authority = "$packageName${StringLookup.get(99744)}"
    val tmpFile = File.createTempFile(fileName, fileExtension, cacheDir).apply {
        createNewFile()
    }
    return FileProvider.getUriForFile(applicationContext, authority, tmpFile)
}

internal fun Context.showSettings() {
    val intent = Intent(StringLookup.get(99751))
    intent.data = Uri.parse(StringLookup.get(99752) + packageName)
    startActivity(intent, null)
}
