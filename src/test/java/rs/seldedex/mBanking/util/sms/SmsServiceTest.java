package rs.seldedex.mBanking.util.sms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.internal.telephony.GsmAlphabet;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rs.seldedex.mBanking.components.General.SignUp.steps.SignUpActivationCode.SignUpActivationCodeSmsProvider;

// SMS code reading: SmsService registers IncomingSmsReceiver for the action the code names, and the
// activation rule (sender, text before the code, six characters) picks the code out of a received SMS.
// The action, the extra and the rule's sender and text are hidden strings, so the broadcast carries the tokens.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmsServiceTest {

    @Test
    public void onlyTheActivationSenderGivesItsCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignUpActivationCodeSmsProvider rule = new SignUpActivationCodeSmsProvider();
        List<String> codes = new ArrayList<>();
        new SmsService(app, rule).register(codes::add);

        byte[] fromBank = deliverPdu(rule.getSender(), rule.getPattern() + "482913 is your code");
        byte[] fromOther = deliverPdu("Other", rule.getPattern() + "111111 is your code");
        Intent sms = new Intent(strings.StringLookup.lookup(21326))
                .putExtra(strings.StringLookup.lookup(56047), new Object[] {fromOther, fromBank});
        app.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("482913"), codes);
    }

    /** An SMS-DELIVER PDU (3GPP 23.040) with an alphanumeric sender and a GSM 7-bit text. */
    private static byte[] deliverPdu(String sender, String text) throws Exception {
        byte[] address = GsmAlphabet.stringToGsm7BitPacked(sender);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);                                // no service centre address
        pdu.write(0x04);                                // SMS-DELIVER, no more messages
        pdu.write((address[0] * 7 + 3) / 4);            // address length in semi-octets
        pdu.write(0xD0);                                // alphanumeric address
        pdu.write(address, 1, address.length - 1);
        pdu.write(0x00);                                // protocol identifier
        pdu.write(0x00);                                // GSM 7-bit text
        pdu.write(new byte[] {0x62, 0x21, 0x71, 0x01, 0x00, 0x00, 0x00}); // service centre time stamp
        pdu.write(GsmAlphabet.stringToGsm7BitPacked(text)); // text length in septets, then the text
        return pdu.toByteArray();
    }
}
