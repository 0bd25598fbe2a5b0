/*
 * Carries a ConfirmRequestPaymentDialogFragment reference as an event payload. It works like the
 * payment-dialog event, but for the request dialog. The constructor and setter store the reference
 * unchanged, so a receiver works on that same dialog instance.
 */
package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event;

import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.dialog.ConfirmRequestPaymentDialogFragment;

public class RequestDialogInstanceSendEvent {
    private ConfirmRequestPaymentDialogFragment confirmRequestPaymentDialogFragment;

    public RequestDialogInstanceSendEvent(ConfirmRequestPaymentDialogFragment confirmRequestPaymentDialogFragment) {
        this.confirmRequestPaymentDialogFragment = confirmRequestPaymentDialogFragment;
    }

    public ConfirmRequestPaymentDialogFragment getConfirmRequestPaymentDialogFragment() {
        return confirmRequestPaymentDialogFragment;
    }

    public void setConfirmRequestPaymentDialogFragment(ConfirmRequestPaymentDialogFragment confirmRequestPaymentDialogFragment) {
        this.confirmRequestPaymentDialogFragment = confirmRequestPaymentDialogFragment;
    }
}
