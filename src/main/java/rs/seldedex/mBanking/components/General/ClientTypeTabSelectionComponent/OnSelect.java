/*
 * Listener told which client type the user picked in the tab strip.
 */
package rs.seldedex.mBanking.components.General.ClientTypeTabSelectionComponent;

public interface OnSelect {
    public abstract void onSelect(String clientType);
}
