/*
 * Receives row actions (authorize, signatures, delete, orders), each with the row position and an
 * item id.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.callback;

public interface OnAction {
    void onAuthorize(int position, int id);
    void onSignatures(int position, int id, String signBkUid, String sockPrefixUid);
    void onDelete(int position, int id);
    void onOrders(int position, int id, String orderType);
}
