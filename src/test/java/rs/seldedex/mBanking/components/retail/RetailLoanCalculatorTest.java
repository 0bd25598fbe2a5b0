package rs.seldedex.mBanking.components.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import bankserver.BankServer;
import bankserver.RetailCalls;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.CustomControls.ProgressLabelTextView;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.Retail.Loan.ApplicationSubmittedBottomFragment;
import rs.seldedex.mBanking.components.Retail.Loan.LoanMActivity;
import ypncmcas.t;

/**
 * The loan application (LoanMActivity): its first step (LoanCalculatorFragment), the personal info's documents,
 * the contractual terms and the review. The offer's values come in the activity's extras; they are put under the keys the calculator reads (the
 * offer dialog, LoanInformationComponent, puts them under other hidden names).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailLoanCalculatorTest {
    private final BankServer server = new BankServer();

    @After public void stop() { server.stop(); }

    // The chosen amount and tenor go to the bank with the offer; its figures are kept for the next step, which opens.
    @Test public void calculatorSendsTheChosenLoanAndKeepsTheBanksFiguresForTheNextStep() throws Exception {
        android.app.Activity host = ComponentHost.activity();
        ComponentHost.login(server);
        RetailCalls calls = RetailCalls.of(server);
        RetailCalls.LoanOffer offer = calls.offerLoan("demo", 300000, 7.5, 1.0, 0.5, 84);
        Intent intent = new Intent(host, LoanMActivity.class)
                .putExtra(t.a(49406), 5000.0).putExtra(t.a(49407), offer.insuranceRate).putExtra(t.a(49408), offer.interestRate)
                .putExtra(t.a(49409), (double) offer.maxTenor).putExtra(t.a(49410), offer.feeRate)
                .putExtra(t.a(49411), offer.maxAmount).putExtra(t.a(49412), offer.id);
        LoanMActivity loan = Robolectric.buildActivity(LoanMActivity.class, intent).setup().visible().get();
        ComponentHost.idle();
        Fragment calculator = loan.getSupportFragmentManager().findFragmentByTag("f0");
        assertNotNull(calculator);
        assertEquals("300000.0", ((TextView) calculator.getView().findViewById(R.id.max_amount_tv)).getText().toString());

        ((SeekBar) calculator.getView().findViewById(R.id.amount_seekbar)).setProgress(120000);
        ((SeekBar) calculator.getView().findViewById(R.id.repayment_months)).setProgress(24);
        calculator.getView().findViewById(R.id.continue_btn).performClick();
        ComponentHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !calls.loanCalculations.isEmpty()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        RetailCalls.LoanCalculation figures = calls.loanCalculations.get(0);
        assertEquals(120000, figures.amount, 0);
        assertEquals(24, figures.tenor);

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ComponentHost.idle();
        SharedPreferences kept = loan.getSharedPreferences(t.a(58968), Context.MODE_PRIVATE);
        assertEquals(24, kept.getInt(t.a(58969), 0));
        assertEquals("120000", kept.getString(t.a(58971), null));
        assertEquals(String.valueOf(figures.instalment), kept.getString(t.a(58973), null));
        assertEquals(String.valueOf(figures.total), kept.getString(t.a(58970), null));
        assertEquals(1, ((ViewPager2) loan.findViewById(R.id.view_pager)).getCurrentItem());
    }

    // Continue with both sliders where they start: the bank gets the amount and tenor the sliders show.
    @Test public void untouchedSlidersSendWhatTheSlidersShow() throws Exception {
        android.app.Activity host = ComponentHost.activity();
        ComponentHost.login(server);
        RetailCalls calls = RetailCalls.of(server);
        RetailCalls.LoanOffer offer = calls.offerLoan("demo", 300000, 7.5, 1.0, 0.5, 84);
        Intent intent = new Intent(host, LoanMActivity.class)
                .putExtra(t.a(49406), 5000.0).putExtra(t.a(49407), offer.insuranceRate).putExtra(t.a(49408), offer.interestRate)
                .putExtra(t.a(49409), (double) offer.maxTenor).putExtra(t.a(49410), offer.feeRate)
                .putExtra(t.a(49411), offer.maxAmount).putExtra(t.a(49412), offer.id);
        LoanMActivity loan = Robolectric.buildActivity(LoanMActivity.class, intent).setup().visible().get();
        ComponentHost.idle();
        Fragment calculator = loan.getSupportFragmentManager().findFragmentByTag("f0");

        calculator.getView().findViewById(R.id.continue_btn).performClick();
        ComponentHost.await(() -> !calls.loanCalculations.isEmpty());
        assertEquals(1, calls.loanCalculations.size());
        assertEquals(105000, calls.loanCalculations.get(0).amount, 0);
        assertEquals(((SeekBar) calculator.getView().findViewById(R.id.repayment_months)).getProgress(), calls.loanCalculations.get(0).tenor);
    }

    /** The loan form for a pre-approved offer of the logged-in customer, turned to the given step. */
    private LoanMActivity openAt(int step) throws Exception {
        android.app.Activity host = ComponentHost.activity();
        ComponentHost.login(server);
        RetailCalls.LoanOffer offer = RetailCalls.of(server).offerLoan("demo", 300000, 7.5, 1.0, 0.5, 84);
        Intent intent = new Intent(host, LoanMActivity.class).putExtra(t.a(49411), offer.maxAmount).putExtra(t.a(49412), offer.id);
        LoanMActivity loan = Robolectric.buildActivity(LoanMActivity.class, intent).setup().visible().get();
        ((ViewPager2) loan.findViewById(R.id.view_pager)).setCurrentItem(step, false);
        ComponentHost.idle();
        return loan;
    }

    // The contractual terms step sends the request and goes on only once its terms check box is ticked.
    @Test public void contractualTermsGoOnOnlyOnceAccepted() throws Exception {
        LoanMActivity loan = openAt(3);
        Fragment terms = loan.getSupportFragmentManager().findFragmentByTag("f3");
        ((SeekBar) terms.getView().findViewById(R.id.repayment_day_seekbar)).setProgress(15); // the day is chosen
        terms.getView().findViewById(R.id.continue_btn).performClick();
        ComponentHost.idle();
        assertEquals(3, ((ViewPager2) loan.findViewById(R.id.view_pager)).getCurrentItem());
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // no request: its loader never showed

        terms.getView().findViewById(R.id.accept_cnd).performClick();
        terms.getView().findViewById(R.id.continue_btn).performClick();
        ComponentHost.idle();
        assertEquals(4, ((ViewPager2) loan.findViewById(R.id.view_pager)).getCurrentItem());
    }

    // The review step shows the application as submitted only once the bank takes it; the bank has no such call
    // and refuses it.
    @Test public void refusedApplicationIsNotShownAsSubmitted() throws Exception {
        LoanMActivity loan = openAt(4);
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        long sent = pool.getCompletedTaskCount();
        loan.getSupportFragmentManager().findFragmentByTag("f4").getView().findViewById(R.id.continue_btn).performClick();
        ComponentHost.await(() -> pool.getCompletedTaskCount() > sent); // the answer is in
        for (Fragment f : loan.getSupportFragmentManager().getFragments()) assertFalse(f instanceof ApplicationSubmittedBottomFragment);
    }

    /** The document picker's file: an empty one (within the size limit) under its display name. */
    public static final class PickedDocument extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] columns, String s, String[] a, String o) {
            android.database.MatrixCursor row = new android.database.MatrixCursor(columns);
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) values[i] = android.provider.OpenableColumns.DISPLAY_NAME.equals(columns[i]) ? "id-card.pdf" : null;
            row.addRow(values);
            return row;
        }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    // A file picked for the personal ID row is taken like the certificates' (every pick is shown on the certificate
    // bar).
    @Test public void personalIdFileIsTaken() throws Exception {
        LoanMActivity loan = openAt(1);
        Robolectric.setupContentProvider(PickedDocument.class, "picker");
        android.net.Uri picked = android.net.Uri.parse("content://picker/document/1");
        shadowOf(loan.getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(new byte[0]));
        Fragment personal = loan.getSupportFragmentManager().findFragmentByTag("f1");
        ((ProgressLabelTextView) personal.getView().findViewById(R.id.personal_id_plt)).getEndImg().performClick();
        shadowOf(loan).receiveResult(shadowOf(loan).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().setData(picked));
        ComponentHost.idle();
        ProgressLabelTextView bar = personal.getView().findViewById(R.id.fam_cert_plt);
        assertEquals("id-card.pdf", bar.getMainTextView().getText().toString());
    }
}
