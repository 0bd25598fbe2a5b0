package rs.seldedex.mBanking.util;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.DocumentsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;

// File paths of picked documents: the loan form's attachment pick (PersonalInfoForLoanFragment) asks
// FilePath.getPath for the picked Uri. The downloads provider's authority is a hidden string, so the
// provider is registered under its token.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilePathTest {

    @Test
    public void aDownloadWithANonNumericIdGivesNoPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String downloads = StringLookup.get(43845);
        ProviderInfo provider = new ProviderInfo();
        provider.packageName = "com.android.providers.downloads";
        provider.name = "DownloadStorageProvider";
        provider.authority = downloads;
        shadowOf(app.getPackageManager()).addOrUpdateProvider(provider);
        shadowOf(app.getPackageManager()).addIntentFilterForProvider(
                new ComponentName(provider.packageName, provider.name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        // newer platform versions give downloads ids such as "msf:24" or "raw:/storage/..."
        Uri picked = DocumentsContract.buildDocumentUri(downloads, "msf:24");

        assertNull(FilePath.getPath(app, picked));
    }
}
