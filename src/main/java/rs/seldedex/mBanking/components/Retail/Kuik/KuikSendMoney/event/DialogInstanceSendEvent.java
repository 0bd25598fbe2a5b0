/*
 * Carries a ConfirmPaymentDialogFragment reference as an event payload. The constructor and setter
 * store the reference as given, so a receiver gets the same dialog instance.
 */
package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event;

import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.dialog.ConfirmPaymentDialogFragment;

public class DialogInstanceSendEvent {
    private ConfirmPaymentDialogFragment confirmPaymentDialogFragment;

    public DialogInstanceSendEvent(ConfirmPaymentDialogFragment confirmPaymentDialogFragment) {
        this.confirmPaymentDialogFragment = confirmPaymentDialogFragment;
    }

    public ConfirmPaymentDialogFragment getConfirmPaymentDialogFragment() {
        return confirmPaymentDialogFragment;
    }

    public void setConfirmPaymentDialogFragment(ConfirmPaymentDialogFragment confirmPaymentDialogFragment) {
        this.confirmPaymentDialogFragment = confirmPaymentDialogFragment;
    }
}
