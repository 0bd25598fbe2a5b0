// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

/** Encrypts the values the SDK stores and decrypts them back; null stays null. */
public interface StringCipher {
    String encrypt(String value) throws GeneralSecurityException, UnsupportedEncodingException;

    String decrypt(String value) throws GeneralSecurityException, UnsupportedEncodingException;
}
