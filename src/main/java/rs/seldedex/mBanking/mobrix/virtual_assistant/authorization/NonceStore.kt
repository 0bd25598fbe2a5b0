/*
 * Keeps one nonce string per request URL in private shared preferences, under a key made from a
 * prefix value and the URL. get returns null when nothing is stored.
 */
package rs.seldedex.mBanking.mobrix.virtual_assistant.authorization

import android.content.Context
import android.content.SharedPreferences
import ypncmcas.t

class NonceStore(context: Context) {

    companion object {
        init {
            t.a(NonceStore::class.java, 2669)
        }
    }

    private val prefs: SharedPreferences =
        context.getSharedPreferences(t.a(33894), Context.MODE_PRIVATE)

    fun get(htu: String): String? =
        prefs.getString(t.a(33898) + htu, null)

    fun set(htu: String, nonce: String) =
        prefs.edit().putString(t.a(33901) + htu, nonce).apply()

    fun clear(htu: String) =
        prefs.edit().remove(t.a(33896) + htu).apply()
}
