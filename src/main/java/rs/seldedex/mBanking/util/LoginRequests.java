/*
 * Five constants naming request kinds; the enum has no fields or methods of its own.
 */
package rs.seldedex.mBanking.util;

public enum LoginRequests {
    REQ_LOGIN_ANONIMUS,
    REQ_GET_EMPTY_TICKET,
    REQ_GET_SALT,
    REQ_GET_LOGIN_TICKET,
    REQ_GET_LOGIN_LAYOUT
}
