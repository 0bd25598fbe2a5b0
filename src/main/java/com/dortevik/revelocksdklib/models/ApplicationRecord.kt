/*
 * Holds one installed application's info, APK file, parsed details and a timestamp; records sort
 * by ascending timestamp, and a null record compares as timestamp zero.
 */
package com.dortevik.revelocksdklib.models

import android.content.pm.ApplicationInfo
import com.dortevik.revelocksdklib.models.internal.ApkDetails
import java.io.File

class ApplicationRecord : Comparable<ApplicationRecord?> {
    var appInfo: ApplicationInfo? = null
    var timestamp: Long = 0
    var apkFile: File? = null
    var details: ApkDetails? = null

    fun isDetailsMissing(): Boolean = details?.info == null

    override fun compareTo(other: ApplicationRecord?): Int = timestamp.compareTo(other?.timestamp ?: 0L)
}
