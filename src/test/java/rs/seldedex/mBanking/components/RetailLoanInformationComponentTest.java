package rs.seldedex.mBanking.components;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import bankserver.BankServer;
import bankserver.RetailCalls;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.components.Retail.Loan.LoanInformationComponent;
import rs.seldedex.mBanking.components.Retail.Loan.LoanMActivity;
import rs.seldedex.mBanking.models.RetailUser;
import rs.seldedex.mBanking.util.Helper;

/** The pre-approved loan dialog that the dashboard's new-loan card opens: the bank's standard offer, then the loan form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailLoanInformationComponentTest {
    private final MockWebServer server = new MockWebServer();
    private final BankServer bank = new BankServer();

    @After public void tearDown() throws Exception { server.shutdown(); bank.stop(); }

    private LoanInformationComponent show(FragmentActivity activity) {
        LoanInformationComponent dialog = new LoanInformationComponent(() -> { });
        dialog.show(activity.getSupportFragmentManager(), "loan");
        ComponentHost.idle();
        return dialog;
    }

    // The customer's pre-approved offer at the bank shows its limits; continuing hands the offer's values to the loan form.
    @Test public void standardOfferIsShownAndHandedToTheForm() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        ComponentHost.login(bank);
        RetailCalls.LoanOffer offer = RetailCalls.of(bank).offerLoan("demo", 150000.75, 7.5, 1.0, 0.5, 84);
        LoanInformationComponent dialog = show(activity);
        TextView interest = dialog.getView().findViewById(R.id.loan_interest_value);
        ComponentHost.await(() -> "7.5".contentEquals(interest.getText()));
        assertEquals("7.5", interest.getText().toString());
        assertTrue(((TextView) dialog.getView().findViewById(R.id.tvTitle)).getText().toString().contains("150000" + StringLookup.lookup(41364)));
        assertEquals("Ana Demo", ((TextView) dialog.getView().findViewById(R.id.loan_message)).getText().toString());

        dialog.getView().findViewById(R.id.continue_btn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoanMActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(150000.75, intent.getDoubleExtra(StringLookup.lookup(78870), 0), 1e-9);
        assertEquals(offer.id, intent.getIntExtra(StringLookup.lookup(78871), 0));
    }

    // An offer in any other state is not shown: the application under way is asked for by the offer's id.
    @Test public void otherStatusReviewsTheApplication() throws Exception {
        server.start();
        BankServer.pointAppAt(server.url("/").toString());
        Helper.retailUser = new RetailUser(new JSONObject().put(StringLookup.lookup(8933), "Ana Demo")
                .put(StringLookup.lookup(8950), "xhr").put(StringLookup.lookup(8951), "xhr"));
        JSONObject offer = new JSONObject().put(StringLookup.lookup(41355), 1000).put(StringLookup.lookup(41356), 0.5)
                .put(StringLookup.lookup(41357), 7.5).put(StringLookup.lookup(41358), 84).put(StringLookup.lookup(41359), 1.0)
                .put(StringLookup.lookup(41360), 150000.75).put(StringLookup.lookup(41361), 42).put(StringLookup.lookup(41362), "Pending");
        server.enqueue(new MockResponse().setBody(new JSONArray().put(offer).toString()));
        server.enqueue(new MockResponse().setBody("{}"));
        LoanInformationComponent dialog = show(ComponentHost.activity());
        server.takeRequest(10, TimeUnit.SECONDS);
        RecordedRequest review = server.takeRequest(10, TimeUnit.SECONDS);
        assertTrue(review.getPath().endsWith(StringLookup.lookup(78861)));
        assertEquals(42, new JSONObject(review.getBody().readUtf8()).getInt(StringLookup.lookup(78860)));
        assertEquals("", ((TextView) dialog.getView().findViewById(R.id.loan_interest_value)).getText().toString());
    }
}
