package com.garmeren.mobrix.securestorage.datastore

import android.app.Application
import com.garmeren.mobrix.securestorage.model.StorageSecurity
import com.garmeren.mobrix.securestorage.model.entity.EncryptedData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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

    // An observer of the in-memory store sees each later save and removal of its key.
    @Test fun aCachedKeyIsObservedAgainWhenItChanges() = runBlocking {
        val cache = SecuredCacheDataStore(object : StorageSecurity {
            override suspend fun encrypt(data: String) = EncryptedData(data.toByteArray(), ByteArray(0))
            override suspend fun decrypt(data: EncryptedData) = String(data.data)
        })
        val seen = Channel<String?>(Channel.UNLIMITED)
        val observer = launch { cache.observeString("token").collect { seen.send(it) } }
        assertNull(seen.receive())
        cache.saveString("token", "abc")
        assertEquals("abc", withTimeout(5_000) { seen.receive() })
        cache.remove("token")
        assertNull(withTimeout(5_000) { seen.receive() })
        observer.cancel()
    }
}
