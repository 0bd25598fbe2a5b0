/*
 * Reports whether a string starts with any prefix taken from RemoteConfig.getFooterNames, which is
 * read once when the matcher is built; an empty array matches nothing.
 */
package com.dortevik.revelocksdklib.services

import com.dortevik.revelocksdklib.utils.di.Inject
import com.dortevik.revelocksdklib.utils.di.Injectable

@Injectable
class PrefixMatcher @Inject constructor() {

    val excludedPrefixes: Array<String> = RemoteConfig.getFooterNames()

    fun matchesPrefix(value: String): Boolean {
        for (prefix in excludedPrefixes) {
            if (value.startsWith(prefix)) {
                return true
            }
        }
        return false
    }
}
