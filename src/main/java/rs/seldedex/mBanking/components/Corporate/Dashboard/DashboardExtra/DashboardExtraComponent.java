/*
 * Fragment that places a Jetpack Compose dashboard widget inside the container supplied by its MVP
 * base class, paired with a presenter that adds no behavior of its own. The inflated layout is
 * styled with the gray background, given the widget as its Compose content and passed to
 * invalidateSize. Only then is it added to the llContent container of the base view.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardExtra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Coprorate.Dashboard.DashboardExtra.manager.ComposeViewManager;
import rs.seldedex.mBanking.mvp.MvpFragment;

public class DashboardExtraComponent extends MvpFragment<DashboardExtraView, DashboardExtraPresenter> implements DashboardExtraView {

    private ComposeView composeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        LinearLayout llContent = view.findViewById(R.id.llContent);

        // Load the UI from a layout file
        View layout = inflater.inflate(R.layout.fragment_component_corporate_dashboard_extra_layout, llContent, false);
        ResourceManager.setStyle(layout, CSSProperties.GRAY_BACKGROUND);

        // Find the ComposeView inside the inflated layout
        composeView = layout.findViewById(R.id.compose_view);

        // The widget is passed as a function reference, so the manager decides when to invoke it
        // to build the Compose content.
        ComposeViewManager.INSTANCE.setComposableContent(composeView, DashboardExtraKt::DashboardExtraWidget);

        invalidateSize(layout);

        llContent.addView(layout);

        return view;
    }

    @Override
    public DashboardExtraPresenter createPresenter() {
        return new DashboardExtraPresenterImpl();
    }
}
