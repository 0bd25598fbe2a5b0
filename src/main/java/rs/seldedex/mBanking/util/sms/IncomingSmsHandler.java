/*
 * Callback that receives the code sliced from an SMS matching the rule.
 */
package rs.seldedex.mBanking.util.sms;

public interface IncomingSmsHandler {
    void onSms(String code);
}
