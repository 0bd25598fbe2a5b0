/*
 * Delivers a username and password pair to the implementer.
 */
package rs.seldedex.mBanking.interfaces;

public interface IUssPassLogin {
    void onUssPassLogin(String username, String password);
}
