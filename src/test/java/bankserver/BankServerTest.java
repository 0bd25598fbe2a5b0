package bankserver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.models.AnonymousUser;
import rs.seldedex.mBanking.services.AnonymousRetailLoginService;

import StringLookup.StringLookup;

// The splash screen's anonymous login, made by the app's own service through MyHttpHelper, against the stand-in.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BankServerTest {

    @Test
    public void anonymousLoginGivesASession() throws Exception {
        BankServer server = new BankServer();
        BankServer.pointAppAt(server.start(0));
        try {
            // what MyApplication.onCreate sets before the first call
            MyApplication.USER_AGENT = new WebView(RuntimeEnvironment.getApplication()).getSettings().getUserAgentString();
            AnonymousRetailLoginService service = new AnonymousRetailLoginService();
            Object[] reply = new Object[1];
            service.getPromise().done(result -> reply[0] = result);
            service.execute(StringLookup.get(4294)).get(30, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();

            AnonymousUser user = new AnonymousUser(new JSONObject(String.valueOf(reply[0])));
            assertTrue(user.getSessionID() > 0);
            assertNotNull(user.getTicket());
        } finally {
            server.stop();
        }
    }
}
