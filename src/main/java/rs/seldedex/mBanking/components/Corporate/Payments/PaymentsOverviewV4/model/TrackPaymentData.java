package rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.model;

import java.util.List;

/**
 * Gson model of a payment's tracking answer (SWIFT gpi style): the payment's UETR, status and
 * times, and the events of its way through the banks, each with the amounts and charges of that
 * step.
 */
public class TrackPaymentData {
    private String uetr;
    private String transactionStatus;
    private String initiationDateTime;
    private String lastUpdateDateTime;
    private List<PaymentEvent> paymentEvent;

    public String getUetr() {
        return uetr;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public String getInitiationDateTime() {
        return initiationDateTime;
    }

    public String getLastUpdateDateTime() {
        return lastUpdateDateTime;
    }

    public List<PaymentEvent> getPaymentEvent() {
        return paymentEvent;
    }

    /** One step of the payment: the bank that sent it on and the one that received it. */
    public static class PaymentEvent {
        private String transactionStatus;
        private String debtorAgent;
        private String creditorAgent;
        private String senderAcknowledgementReceiptDateTime;
        private String lastUpdateDateTime;
        private Amount instructedAmount;
        private Amount interbankSettlementAmount;
        private List<ChargesInformation> chargesInformations;

        public String getTransactionStatus() {
            return transactionStatus;
        }

        public String getDebtorAgent() {
            return debtorAgent;
        }

        public String getCreditorAgent() {
            return creditorAgent;
        }

        public String getSenderAcknowledgementReceiptDateTime() {
            return senderAcknowledgementReceiptDateTime;
        }

        public String getLastUpdateDateTime() {
            return lastUpdateDateTime;
        }

        public Amount getInstructedAmount() {
            return instructedAmount;
        }

        public Amount getInterbankSettlementAmount() {
            return interbankSettlementAmount;
        }

        public List<ChargesInformation> getChargesInformations() {
            return chargesInformations;
        }
    }

    /** A charge a bank took on the way. */
    public static class ChargesInformation {
        private Amount amountInformation;

        public Amount getAmountInformation() {
            return amountInformation;
        }
    }

    /** An amount as text with its currency. */
    public static class Amount {
        private String amount;
        private String currency;

        public String getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }
    }
}
