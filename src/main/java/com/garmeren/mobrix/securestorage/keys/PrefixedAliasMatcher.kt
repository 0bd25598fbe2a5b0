/*
 * Matches any alias that starts with the prefix, case-sensitively, including the bare prefix
 * itself.
 */
package com.garmeren.mobrix.securestorage.keys

public class PrefixedAliasMatcher(
    public val prefix: String,
) : AliasMatcher {

    override fun matches(alias: String): Boolean = alias.startsWith(prefix)
}
