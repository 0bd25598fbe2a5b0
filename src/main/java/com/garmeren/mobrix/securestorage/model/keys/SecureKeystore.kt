/*
 * Declares the alias-based key management that KeystoreStorageSecurity builds on: checking whether
 * a key exists, getting or creating AES secret keys and RSA or EC key pairs, and deleting keys
 * singly, by matcher or all at once.
 */
package com.garmeren.mobrix.securestorage.model.keys

import com.garmeren.mobrix.securestorage.keys.AliasMatcher
import com.garmeren.mobrix.securestorage.keys.KeystoreAlias
import java.security.KeyPair
import javax.crypto.SecretKey

public interface SecureKeystore {

    public fun hasKey(alias: KeystoreAlias): Boolean

    public fun getOrCreateAesKey(alias: KeystoreAlias): SecretKey

    public fun getOrCreateAuthenticatedAesKey(alias: KeystoreAlias): SecretKey

    public fun getOrCreateRsaKeyPair(alias: KeystoreAlias): KeyPair

    public fun getOrCreateEcKeyPair(alias: KeystoreAlias): KeyPair

    public fun deleteKey(alias: KeystoreAlias)

    public fun deleteWithMatcher(aliasMatcher: AliasMatcher)

    public fun deleteAllKeys()
}
