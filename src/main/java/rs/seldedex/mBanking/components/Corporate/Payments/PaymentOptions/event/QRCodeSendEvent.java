/*
 * Holds a QRCodeInvoice as an event payload, so code that posts the event can hand the invoice to
 * code that receives it.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentOptions.event;

import rs.seldedex.mBanking.api.domain.QRCodeInvoice;

public class QRCodeSendEvent {
    private QRCodeInvoice qrCodeInvoice;

    public QRCodeSendEvent(QRCodeInvoice qrCodeInvoice) {
        this.qrCodeInvoice = qrCodeInvoice;
    }

    public QRCodeInvoice getQrCodeInvoice() {
        return qrCodeInvoice;
    }

    public void setQrCodeInvoice(QRCodeInvoice qrCodeInvoice) {
        this.qrCodeInvoice = qrCodeInvoice;
    }
}
