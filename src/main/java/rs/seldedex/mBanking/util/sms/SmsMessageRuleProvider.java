/*
 * Supplies the sender, the body prefix and the code length used to match an SMS and slice its
 * code.
 */
package rs.seldedex.mBanking.util.sms;

abstract public class SmsMessageRuleProvider {
    public abstract String getSender();

    public abstract String getPattern();

    public abstract int getCodeLength();
}
