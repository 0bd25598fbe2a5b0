/*
 * Lists three strategy constants with no fields or methods of their own.
 */
package org.brarotro.mobile.messaging.chat.core;

public enum MultithreadStrategy {
    ACTIVE,
    ALL,
    ALL_PLUS_NEW
}
