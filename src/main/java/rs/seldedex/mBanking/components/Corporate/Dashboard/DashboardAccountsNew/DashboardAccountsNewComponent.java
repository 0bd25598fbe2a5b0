/*
 * Fragment that shows the corporate accounts widget and draws the list with a Compose view.
 * onCreate reads the grid and method names from the widget instance's JSON state. onCreateView
 * inflates the content into the base fragment's llContent container, and onViewCreated asks the
 * presenter to fetch accounts with those names. The presenter answers through the view interface:
 * it toggles the progress bar, hands the list to the Compose view, or reports an error shown in a
 * dialog.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardAccountsNew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.AccountPreview;
import rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardAccountsNew.manager.ComposeViewManager;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class DashboardAccountsNewComponent extends MvpFragment<DashboardAccountsNewView, DashboardAccountsNewPresenter> implements DashboardAccountsNewView {

    private ProgressBar progressBar;
    private ComposeView composeView;

    /**
     * Both stay null when the state lacks the key or cannot be parsed, and are then passed to the
     * presenter as null.
     */
    private String gridName;
    private String methodName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        String methodNameTag = StringLookup.lookup(78616);
        String gridNameTag = StringLookup.lookup(78617);
        super.onCreate(savedInstanceState);

        try {
            // Any JSONException is swallowed, which leaves each name that was not yet read as
            // null.
            JSONObject jsonObject = new JSONObject(getWidgetInstance().getState());

            if (jsonObject.has(gridNameTag)) {
                gridName = jsonObject.getString(gridNameTag);
            }
            if (jsonObject.has(methodNameTag)) {
                methodName = jsonObject.getString(methodNameTag);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View superView = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout llContent = superView.findViewById(R.id.llContent);
        View view = inflater.inflate(R.layout.fragment_component_corporate_dashboard_accounts_new_layout, llContent, false);

        ResourceManager.setStyle(view, CSSProperties.GRAY_BACKGROUND);
        composeView = view.findViewById(R.id.compose_view);

        invalidateSize(view);
        llContent.addView(view);

        return superView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be assigned before the fetch below, because the presenter calls showLoader
        // synchronously at the start of getAllAccounts.
        progressBar = view.findViewById(R.id.progressBar);

        getPresenter().getAllAccounts(methodName, gridName);
    }

    @Override
    public void onGetAllAccountsSuccess(ArrayList<AccountPreview> data) {
        // The manager installs the composable function as the Compose view's content and passes it
        // the fetched list.
        ComposeViewManager.INSTANCE.setComposableContent(composeView, DashboardAccountsKt::DashboardAccountsWidget, data);
    }

    @Override
    public void onGetAllAccountsFailure(String error) {
        // The title is resolved through ResourceManager, and the body is the error text the
        // presenter extracted from the reply.
        Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.lookup(78618), StringLookup.lookup(78619)), error);
    }


    @Override
    public void showLoader() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoader() {
        progressBar.setVisibility(View.GONE);
    }


    @NonNull
    @Override
    public DashboardAccountsNewPresenter createPresenter() {
        return new DashboardAccountsNewPresenterImpl();
    }
}
