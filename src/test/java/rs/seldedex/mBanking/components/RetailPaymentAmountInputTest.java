package rs.seldedex.mBanking.components;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.text.SpannableString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rs.seldedex.mBanking.CustomControls.DecimalDigitsInputFilter;

// The amount field of the retail payments (internal transfer, pay card, top-up): 13 whole digits, 2 decimals.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailPaymentAmountInputTest {
    private final DecimalDigitsInputFilter amount = new DecimalDigitsInputFilter(13, 2);

    /** null: the typed character is taken; anything else replaces it. */
    private CharSequence type(String field, String typed) {
        return amount.filter(typed, 0, typed.length(), new SpannableString(field), field.length(), field.length());
    }

    @Test public void amountKeepsThirteenWholeDigitsAndTwoDecimals() {
        assertNull(type("123", "4"));
        assertNull(type("123456789012", "3"));
        assertNotNull(type("1234567890123", "4"));
        assertNull(type("12.3", "4"));
        assertNull(type("12,3", "4"));
        assertNotNull(type("12.34", "5"));
        assertNotNull(type("12,34", "5"));
    }

    @Test public void pastedDigitsStayWithinThirteenWholeDigits() {
        assertNotNull(type("12345678901", "234"));
        assertNull(type("12345678901", "23"));
    }
}
