/*
 * Turns each PDU in an incoming broadcast into an SmsMessage. A message matches when its sender
 * equals the provider's sender and its body starts with the provider's pattern. For each match,
 * the code that follows the pattern is passed to the handler. The rule values are read from the
 * provider again for every message.
 */
package rs.seldedex.mBanking.util.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import strings.StringLookup;

public class IncomingSmsReceiver extends BroadcastReceiver {

    private IncomingSmsHandler smsHandler;
    private SmsMessageRuleProvider smsMessageRuleProvider;

    public IncomingSmsReceiver(IncomingSmsHandler smsHandler, SmsMessageRuleProvider smsMessageRuleProvider) {
        this.smsHandler = smsHandler;
        this.smsMessageRuleProvider = smsMessageRuleProvider;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            try {
                // Any exception here or below, such as a missing array, a null address or a body
                // too short to slice, is swallowed by the empty catch and skips the remaining
                // PDUs.
                Object[] pdusObj = (Object[]) extras.get(StringLookup.lookup(56047));
                for (int i = 0; i < pdusObj.length; i++) {
                    SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);

                    String phoneNumber = currentMessage.getDisplayOriginatingAddress();
                    String message = currentMessage.getDisplayMessageBody();

                    if (checkSmsRule(phoneNumber, message)) {
                        String extractedCode = extractSmsCode(message);

                        if (smsHandler != null) {
                            smsHandler.onSms(extractedCode);
                        }
                    }
                }
            } catch (Exception e) {}
        }
    }

    private boolean checkSmsRule(String phoneNumber, String message) {
        return phoneNumber.equals(smsMessageRuleProvider.getSender()) && message.startsWith(smsMessageRuleProvider.getPattern());
    }

    private String extractSmsCode(String message) {
        // Example: a pattern of length 6 and a code length of 4 take characters 6 to 9, so a body
        // shorter than 10 characters throws.
        return message.substring(smsMessageRuleProvider.getPattern().length(), smsMessageRuleProvider.getPattern().length() + smsMessageRuleProvider.getCodeLength());
    }
}
