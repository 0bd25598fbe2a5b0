package rs.seldedex.mBanking.dialogs;

/**
 * Shows a successful result (e.g. a generated token response) under a title: the order result
 * dialog without a payment callback.
 */
public class SuccessDialog extends OrderResultDialog {

    public SuccessDialog() {
    }

    public SuccessDialog(String message, String title) {
        super(message, title, null);
    }
}
