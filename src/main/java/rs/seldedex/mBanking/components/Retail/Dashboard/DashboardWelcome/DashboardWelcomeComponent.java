/*
 * Hosts a Jetpack Compose welcome widget inside the dashboard's content area as an MVP fragment.
 * The fragment inflates a layout holding a ComposeView, hands it the welcome composable through
 * ComposeViewManager, and adds it to llContent. The presenter carries no logic of its own.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardWelcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Dashboard.DashboardWelcome.manager.ComposeViewManager;
import rs.seldedex.mBanking.mvp.MvpFragment;

public class DashboardWelcomeComponent extends MvpFragment<DashboardWelcomeView, DashboardWelcomePresenter> implements DashboardWelcomeView {

    private ComposeView composeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View superView = super.onCreateView(inflater, container, savedInstanceState);

        LinearLayout llContent = superView.findViewById(R.id.llContent);
        View view = inflater.inflate(R.layout.fragment_component_dashboard_welcome_layout, llContent, false);
        ResourceManager.setStyle(view, CSSProperties.GRAY_BACKGROUND);

        composeView = view.findViewById(R.id.compose_view);
        // The composable is passed as a method reference, so ComposeViewManager decides when the
        // content is built.
        ComposeViewManager.INSTANCE.setComposableContent(composeView, DashboardWelcomeKt::DashboardWelcomeWidget);
        // invalidateSize runs on the inflated view before it is added to llContent.
        invalidateSize(view);

        llContent.addView(view);

        return  superView;
    }

    @Override
    public DashboardWelcomePresenter createPresenter() {
        // Each call makes a new presenter with no state of its own.
        return new DashboardWelcomePresenterImpl();
    }
}
