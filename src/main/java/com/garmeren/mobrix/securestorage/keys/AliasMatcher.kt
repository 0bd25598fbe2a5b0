package com.garmeren.mobrix.securestorage.keys

/**
 * Having:
 * ```
 * prefixedMatcher = PrefixedAliasMatcher("my_alias_")
 * ```
 * We have these examples:
 *
 * String | Matches
 * --- | ---
 * "my_alias_" | true
 * "my_alias_key" | true
 * "my_alia" | false
 * "my_aliaX" | false
 * "qXmyalias23" | false
 */
public interface AliasMatcher {

    /**
     * The table above holds for PrefixedAliasMatcher; other implementations may match differently.
     */
    public fun matches(alias: String): Boolean
}
