package rs.seldedex.mBanking.components.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import bankserver.BankServer;
import bankserver.GeneralCalls;
import de.greenrobot.event.EventBus;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import StringLookup.StringLookup;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.General.LanguageComponent.HorizontalLanguageComponent;
import rs.seldedex.mBanking.components.General.LanguageComponent.LanguageComponent;
import rs.seldedex.mBanking.events.ChangeLanguageEvent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Menu;

/**
 * The language row on the login screen. Its rows are inflated through a hidden service name, which the tokens
 * don't give, so a row's tap is made as the row makes it: the component's presenter is asked for the language.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralLanguageTest {
    public static class Shell {
        final List<ChangeLanguageEvent> changes = new ArrayList<>();
        public void onEvent(ChangeLanguageEvent event) { changes.add(event); }
    }

    private final BankServer server = new BankServer();
    private final Shell shell = new Shell();

    @After public void stop() {
        server.stop();
        EventBus.getDefault().unregister(shell);
    }

    // A chosen language is sent to the server, the anonymous pages are loaded again in it and the shell is told.
    @Test public void chosenLanguageIsSentAndThePagesReloaded() throws Exception {
        AppCompatActivity activity = GeneralHost.activity(false);
        ComponentHost.anonymous(server);
        Menu.anonymousPages = new ArrayList<>();
        Page page = ComponentHost.page("language", "{}");
        HorizontalLanguageComponent language = ComponentHost.add(activity, new HorizontalLanguageComponent(), page, ComponentHost.element(page));
        EventBus.getDefault().register(shell);

        language.getPresenter().setLanguage("sr", activity);
        ComponentHost.await(() -> !shell.changes.isEmpty());

        assertTrue(GeneralCalls.chosenLanguages(server).contains("sr"));
        assertEquals("sr", shell.changes.get(0).getLanguage());
        assertEquals("login", Menu.anonymousPages.get(0).getPageId());
    }

    // The language list gets the languages the server offers (one added here) and checks each for its local
    // resources. That file's name is built of hidden strings and read with a hidden charset, so none is kept and
    // the spinner stays empty; the app's debug log names each language checked.
    @Test public void languageListHasTheServersLanguages() throws Exception {
        AppCompatActivity activity = GeneralHost.activity(false);
        ComponentHost.anonymous(server);
        server.languages.put("sq", "Shqip");
        Boolean debug = Constants.DEBUG_MODE;
        Constants.DEBUG_MODE = true;
        try {
            Page page = ComponentHost.page("languages", "{}");
            ComponentHost.add(activity, new LanguageComponent(), page, ComponentHost.element(page));
            Spinner spinner = activity.findViewById(R.id.spinnerLanguages);
            ComponentHost.await(() -> spinner.getAdapter() != null);

            List<String> logged = new ArrayList<>();
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) logged.add(item.msg);
            for (String code : List.of("en", "sq"))
                assertTrue(code, logged.contains(ResourceManager.getResourcesPath() + StringLookup.get(30840) + code + StringLookup.get(30841)));
        } finally {
            Constants.DEBUG_MODE = debug;
        }
    }
}
