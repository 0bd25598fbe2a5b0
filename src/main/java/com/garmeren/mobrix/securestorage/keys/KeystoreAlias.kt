/*
 * Models keystore aliases as a closed set: two fixed singleton aliases and a dynamic alias built
 * from parts.
 */
package com.garmeren.mobrix.securestorage.keys

import ypncmcas.t

public sealed interface KeystoreAlias {

    public val alias: String

    public object Storage : KeystoreAlias {
        override val alias: String = t.a(68739)
    }

    public object Biometry : KeystoreAlias {
        override val alias: String = t.a(12979)
    }

    /**
     * Unless alias is passed, prefix "user_" and main "pin" give alias "user_pin".
     */
    public class Dynamic(
        public val prefix: String,
        public val main: String,
        override val alias: String = "$prefix$main",
    ) : KeystoreAlias
}
