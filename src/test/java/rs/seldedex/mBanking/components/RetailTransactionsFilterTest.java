package rs.seldedex.mBanking.components;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import strings.StringLookup;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.util.Helper;

// The date range a transaction list asks for: today back to the months the bank's parameters set, 6 without them.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailTransactionsFilterTest {

    @After public void tearDown() { Helper.systemParameters = null; }

    private static Calendar startOfDay(int monthsBack) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -monthsBack);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c;
    }

    private static void assertDay(Calendar expected, java.util.Date actual) {
        Calendar a = Calendar.getInstance();
        a.setTime(actual);
        assertEquals(expected.get(Calendar.YEAR), a.get(Calendar.YEAR));
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), a.get(Calendar.DAY_OF_YEAR));
        assertEquals(0, a.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, a.get(Calendar.MINUTE));
    }

    @Test public void rangeEndsTodayAndStartsTheConfiguredMonthsBack() throws Exception {
        Helper.systemParameters = new JSONObject();
        TransactionsFilter byDefault = new TransactionsFilter(null);
        assertDay(startOfDay(0), byDefault.getToDate());
        assertDay(startOfDay(6), byDefault.getFromDate());
        assertEquals(0, byDefault.getTransactionType());

        Helper.systemParameters = new JSONObject().put(StringLookup.get(88114), new JSONObject().put(StringLookup.get(88115), 2));
        TransactionsFilter configured = new TransactionsFilter(null);
        assertDay(startOfDay(2), configured.getFromDate());
        assertDay(startOfDay(0), configured.getToDate());
    }
}
