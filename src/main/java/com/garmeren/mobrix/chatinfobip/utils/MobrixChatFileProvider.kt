/*
 * FileProvider configured by the mobrix_file_paths resource; class loading first runs
 * Bootstrap.initialize().
 */
package com.garmeren.mobrix.chatinfobip.utils

import androidx.core.content.FileProvider

import com.garmeren.mobrix.chatinfobip.R

import StringLookup.Bootstrap

class MobrixChatFileProvider : FileProvider(R.xml.`mobrix_file_paths`) {
    private companion object {
        init {
            Bootstrap.initialize()
        }
    }
}
