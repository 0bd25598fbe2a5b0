/*
 * Callback that MoreAdapter rows call with the tapped Page.
 */
package rs.seldedex.mBanking.components.General.LoginComponent;

import rs.seldedex.mBanking.models.Page;

interface OnMore {
    void OnMoreSelected(Page page);
}
