/*
 * Supplies SmsMessageRuleProvider with an SMS rule: a looked-up message pattern and sender, and a
 * fixed code length of six characters.
 */
package rs.seldedex.mBanking.components.General.SignUp.steps.SignUpActivationCode;

import rs.seldedex.mBanking.util.sms.SmsMessageRuleProvider;

import StringLookup.StringLookup;

public class SignUpActivationCodeSmsProvider extends SmsMessageRuleProvider {
    @Override
    public String getPattern() {
        return StringLookup.get(73064);
    }

    @Override
    public String getSender() {
        return StringLookup.get(73065);
    }

    @Override
    public int getCodeLength() {
        return 6;
    }
}
