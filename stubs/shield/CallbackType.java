/*
 * STAND-IN (outside code): part of the app-shielding SDK "shield", a plain stand-in that lets MyApplication run.
 * The real SDK guards the process and reports threats; this one loads nothing and reports none.
 */
package shield;

/** The kinds of callback, in the order whose ordinals MyApplication switches on. */
public enum CallbackType {
    ROOT_DETECTED, CONNECTION_INTERRUPTED, TYPE_2, TYPE_3, TYPE_4, PROXY_DETECTED, OPEN_PORT_VULNERABILITY, UNKNOWN_ERROR,
    TYPE_8, TYPE_9, TYPE_10, TYPE_11, TYPE_12, TYPE_13, TYPE_14, TYPE_15, TYPE_16, TYPE_17
}
