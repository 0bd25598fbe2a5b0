/*
 * Registers an IncomingSmsReceiver on the given context for a looked-up action, keeping at most
 * one receiver registered through this instance.
 */
package rs.seldedex.mBanking.util.sms;

import android.content.Context;
import android.content.IntentFilter;

import strings.StringLookup;

public class SmsService {

    private Context context;
    private SmsMessageRuleProvider smsMessageRuleProvider;
    /**
     * Null until the first register call, then replaced on each later call.
     */
    private IncomingSmsReceiver smsReceiver;

    public SmsService(Context context, SmsMessageRuleProvider smsMessageRuleProvider) {
        this.context = context;
        this.smsMessageRuleProvider = smsMessageRuleProvider;
    }

    public void register(IncomingSmsHandler smsHandler) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringLookup.lookup(21326));

        // The previous receiver is unregistered first, so repeated calls leave only the newest
        // handler receiving codes.
        if (smsReceiver != null) {
            context.unregisterReceiver(smsReceiver);
        }
        smsReceiver = new IncomingSmsReceiver(smsHandler, smsMessageRuleProvider);
        context.registerReceiver(smsReceiver, intentFilter);
    }
}
