package rs.seldedex.mBanking.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rs.seldedex.mBanking.components.Corporate.Payments.DomesticOrderCorporateComponent.DomesticOrderCorporateComponent;

// The corporate domestic order: its beneficiary account check (modulo 97, control digits at the end) and its envelope.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CorporatePaymentValidationTest {
    private final DomesticOrderCorporateComponent order = new DomesticOrderCorporateComponent();

    private String controlFor(String body) {
        String found = null;
        for (int c = 0; c < 100; c++) {
            String control = String.format("%02d", c);
            if (order.validateAccount(body + control)) {
                assertEquals("one control pair fits an account body", null, found);
                found = control;
            }
        }
        return found;
    }

    @Test public void accountControlDigitsCatchATypoAndBadInput() {
        String body = "1600000000012345";
        String control = controlFor(body);
        assertTrue(order.validateAccount(body + control));
        // one mistyped digit, or two swapped ones, no longer fit the control
        assertFalse(order.validateAccount("1600000000012346" + control));
        assertFalse(order.validateAccount("1600000000021345" + control));
        // too short to hold a control, or a control that is no number
        assertFalse(order.validateAccount("7"));
        assertFalse(order.validateAccount(body + "ab"));
    }

    // An order without template data lacks the template's part of the envelope: no envelope cut off there is handed
    // on to be confirmed and sent.
    @Test public void envelopeWithoutTemplateDataIsNotHandedOn() {
        assertThrows(IllegalStateException.class, () -> order.generateOrderEnvelope("order-data", "signature"));
    }
}
