package rs.seldedex.mBanking.dialogs;

import java.util.LinkedHashMap;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.interfaces.IPaymentCompleted;
import rs.seldedex.mBanking.models.TransactionResult;

/**
 * The result of a sent order, one row per known value of the core's answer. With debugOn the
 * core's error codes and message are listed too.
 */
public class TransactionResultDialog extends OrderSuccessDialogGeneral {

    public TransactionResultDialog() {
    }

    public TransactionResultDialog(TransactionResult result, IPaymentCompleted callback, Boolean debugOn) {
        super(rows(result, debugOn != null && debugOn), callback,
                label(ResourceConstants.TRANSACTION_RESULT_TITLE));
    }

    private static LinkedHashMap<String, String> rows(TransactionResult result, boolean debugOn) {
        LinkedHashMap<String, String> rows = new LinkedHashMap<String, String>();
        if (result == null) {
            return rows;
        }
        put(rows, ResourceConstants.TRANSACTION_ORDER_ID, result.getOrderNumberCore() != null ? result.getOrderNumberCore() : result.getOrderID());
        put(rows, ResourceConstants.PAYMENT_TEMPLATE_NAME, result.getOrderName());
        put(rows, ResourceConstants.TRANSACTION_DEBIT_ACCOUNT, result.getDebitCreditAccount());
        put(rows, ResourceConstants.TRANSACTION_BENEFICIARY, result.getCreditorName());
        put(rows, ResourceConstants.TRANSACTION_AMOUNT, result.getAmount() == null ? null : String.valueOf(result.getAmount()));
        put(rows, ResourceConstants.TRANSACTION_CURRENCY, result.getDebitCurrencyCode());
        put(rows, ResourceConstants.EXCHANGE_RATE, result.getExchangeRate());
        put(rows, ResourceConstants.VALUE_DATE, result.getValueDate() == null ? null : result.getValueDate().toString());
        put(rows, ResourceConstants.ERROR, result.getErrorDescription());
        if (debugOn) {
            rows.put(result.getKeyColumn() + " errorCode", result.getErrorCode());
            rows.put(result.getKeyColumn() + " specificErrorCode", result.getSpecificErrorCode());
            rows.put(result.getKeyColumn() + " coreMessage", result.getCoreMessage());
        }
        return rows;
    }

    private static void put(LinkedHashMap<String, String> rows, String key, String value) {
        if (value != null && !value.isEmpty()) {
            rows.put(label(key), value);
        }
    }

    private static String label(String key) {
        return ResourceManager.getString(ResourceConstants.GENERAL, key);
    }
}
