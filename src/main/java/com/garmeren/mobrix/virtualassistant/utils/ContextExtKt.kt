package com.garmeren.mobrix.virtualassistant.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import strings.StringLookup

/**
 * Starts an activity for a URI built from this app's package name.
 */
fun Context.openAppSettings() {
  val intent = Intent(
    StringLookup.get(49613),
    Uri.parse("${StringLookup.get(49612)}${packageName}")
  )
  // startActivity throws ActivityNotFoundException if no activity handles the intent; nothing here
  // catches it.
  startActivity(intent)
}
