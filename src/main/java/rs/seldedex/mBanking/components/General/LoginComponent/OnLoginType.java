/*
 * Callback invoked with the LoginType the user selected.
 */
package rs.seldedex.mBanking.components.General.LoginComponent;

import rs.seldedex.mBanking.components.General.LoginComponent.model.LoginType;

interface OnLoginType {
    void onLoginTypeSelected(LoginType lt);
}
