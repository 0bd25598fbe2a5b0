/*
 * Shows a full-window list of the signatures on one pending order, with the package name as
 * toolbar subtitle. A caller passes the package name and list to getInstance, which parks them in
 * static fields. The fragment lifecycle then inflates the layout, checks that the list survived,
 * and builds the toolbar and either the list or an empty-state view from those fields. Nothing is
 * read from fragment arguments or saved state.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.adapter.PendingAuthorizationSignaturesAdapter;
import rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.model.Signature;

import StringLookup.StringLookup;

public class PendingAuthorizationSignaturesDialog extends DialogFragment {

    /**
     * Created only when the list has at least one signature; with an empty list it stays null and
     * the RecyclerView gets no adapter.
     */
    private PendingAuthorizationSignaturesAdapter pendingAuthorizationSignaturesAdapter;
    /**
     * These are static, so each getInstance call overwrites them for every instance of this
     * dialog. They are not saved in arguments, so a recreated fragment reads whatever the last
     * call left here, or null after the process was killed.
     */
    private static String initialPackageName;
    private static List<Signature> initialSignatures;

    /**
     * The inputs travel only through the static fields, so this method must run before the dialog
     * is shown. A dialog built with the bare constructor would read whatever an earlier call left,
     * or null.
     */
    public static PendingAuthorizationSignaturesDialog getInstance(
        String packageName, List<Signature> signatures) {

        initialPackageName = packageName;
        initialSignatures = signatures;
        PendingAuthorizationSignaturesDialog pendingAuthorizationSignaturesDialog = new PendingAuthorizationSignaturesDialog();
        return pendingAuthorizationSignaturesDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has effect only before the dialog window is created, which is why it is called
        // in onCreate. It gives the window the app theme rather than a plain dialog theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_dialog_pending_authorization_signatures_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // After the process was killed the static list is gone, so the restored dialog closes.
        if (initialSignatures == null) {
            dismiss();
            return;
        }
        initUI(view);
    }

    private void initUI(View v) {

        Toolbar toolbar = v.findViewById(R.id.toolbar);
        // Posting queues the toolbar setup to run after initUI returns, once the view is attached.
        // The back arrow closes the dialog through dismiss().
        toolbar.post(() -> {
            toolbar.setNavigationIcon(R.drawable.ico_back);
            toolbar.setTitle(ResourceManager.getString(StringLookup.get(56513), StringLookup.get(56514)));
            toolbar.setSubtitle(initialPackageName);
            toolbar.setNavigationOnClickListener(view -> dismiss());
        });

        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        ImageView noDataImage = v.findViewById(R.id.noDataImage);
        TextView noDataText = v.findViewById(R.id.noDataText);

        // The list does not pass nested scroll events on to a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // Both branches set all three views, so exactly one of the list or the no-data image and
        // text is visible. For example, zero signatures shows only the empty-state pair.
        if (initialSignatures.size() > 0) {
            pendingAuthorizationSignaturesAdapter = new PendingAuthorizationSignaturesAdapter(initialSignatures);
            recyclerView.setAdapter(pendingAuthorizationSignaturesAdapter);

            recyclerView.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
            noDataText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.VISIBLE);
        }
    }
}
