/*
 * Abstract pair of string encryption and decryption operations that subclasses implement.
 */
package org.brarotro.mobile.messaging.util;

public abstract class Cryptor {
    public abstract String encrypt(String banner);
    public abstract String decrypt(String banner);
}
