/*
 * Order row actions: delete and remove take a position and an id, while debit advice takes only an
 * id.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.callback;

public interface OnOrderAction {
    void onDelete(int position, int id);
    void onRemove(int position, int id);
    void onDebitAdvice(int id);
}
