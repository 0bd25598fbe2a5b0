package rs.seldedex.mBanking.components.general;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.General.AboutComponent.AboutComponent;
import rs.seldedex.mBanking.models.Page;

/** The about element shows the installed app's version. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralAboutComponentTest {
    @Test public void aboutShowsTheAppVersion() throws Exception {
        AppCompatActivity activity = GeneralHost.activity(false);
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.versionName = "4.12.0";
        Page page = ComponentHost.page("about", "{}");
        AboutComponent about = ComponentHost.add(activity, new AboutComponent(), page, ComponentHost.element(page));

        assertTrue(((TextView) about.getView().findViewById(R.id.tvVersionName)).getText().toString().endsWith("4.12.0"));
    }
}
