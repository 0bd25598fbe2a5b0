package rs.seldedex.mBanking.components;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.activities.TokenActivationGuideActivity;
import rs.seldedex.mBanking.components.General.Help.HelpComponent;
import rs.seldedex.mBanking.models.Page;
import strings.StringLookup;

/** The help element opens the token activation guide with the wizard its page element names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralHelpComponentTest {
    @Test public void tapOpensTheWizardOfTheState() throws Exception {
        String state = new JSONObject().put(StringLookup.lookup(26472), "token").put(StringLookup.lookup(26471), 3)
                .put(StringLookup.lookup(26473), "http://help").toString();
        Page page = ComponentHost.page("help", state);
        FragmentActivity activity = ComponentHost.activity();
        HelpComponent component = ComponentHost.add(activity, new HelpComponent(), page, ComponentHost.element(page));

        component.getView().findViewById(R.id.constraintLayout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TokenActivationGuideActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("token", intent.getStringExtra(StringLookup.lookup(26468)));
        assertEquals(3, intent.getIntExtra(StringLookup.lookup(26469), 0));
        assertEquals("http://help", intent.getStringExtra(StringLookup.lookup(26470)));
    }
}
