package com.garmeren.mobrix.securestorage.datastore

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// DataStore allows one store a file in a process, so each test opens its own file.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermanentDataStoreTest {
    private fun store(name: String) = PermanentDataStore(RuntimeEnvironment.getApplication(), name)

    @Test fun aSavedTokenAndFlagReadBackAndRemoveWhateverTheirType() = runBlocking {
        val store = store("tokens")
        store.saveString("token", "abc")
        store.saveBoolean("flag", true)

        assertEquals("abc", store.getString("token"))
        assertEquals(true, store.getBoolean("flag"))

        store.remove("token")
        store.remove("flag") // saved as a Boolean, removed through the String key of the same name
        assertNull(store.getString("token"))
        assertNull(store.getBoolean("flag"))
        assertFalse(store.hasKey("flag"))
    }

    @Test fun aValueReadAsAnotherTypeIsNull() = runBlocking {
        val store = store("types")
        store.saveString("pin", "1234")

        assertNull(store.getInt("pin"))
        assertTrue(store.hasKey("pin"))
    }
}
