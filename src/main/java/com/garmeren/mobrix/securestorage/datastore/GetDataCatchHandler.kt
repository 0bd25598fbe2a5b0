/*
 * Recovers a Preferences flow from read failures. An IOException is replaced by one empty
 * Preferences, so readers see missing values, and any other exception is rethrown.
 */
package com.garmeren.mobrix.securestorage.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

internal class GetDataCatchHandler {

    suspend fun invoke(collector: FlowCollector<Preferences>, e: Throwable) {
        if (e is IOException) {
            collector.emit(emptyPreferences())
        } else {
            throw e
        }
    }
}
