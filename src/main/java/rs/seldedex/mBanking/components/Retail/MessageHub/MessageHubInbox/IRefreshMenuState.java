/*
 * Callback that the inbox adapter calls after any row checkbox changes state.
 */
package rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox;

public interface IRefreshMenuState {
    public void refreshMenuState();
}
