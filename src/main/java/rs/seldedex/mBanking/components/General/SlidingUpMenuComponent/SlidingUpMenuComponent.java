/*
 * Fragment with a sliding-up panel. A dashboard menu child fragment sits in the panel and
 * anonymous page views are stacked in the main area. Each onCreate resets the shared anonymous
 * view stack. onCreateView opens the home page when an intent flag is set and a home page exists,
 * otherwise the default anonymous page, or else the first one. generateView builds a page view,
 * adds it, pushes it on the stack and posts a sticky SetActivePageEvent. Back press collapses an
 * expanded panel, or asks to exit when the panel is collapsed.
 */
package rs.seldedex.mBanking.components.General.SlidingUpMenuComponent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.Stack;

import rs.seldedex.mBanking.ComponentZonesResolver;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.DashboardMenuComponent.DashboardMenuComponent;
import rs.seldedex.mBanking.controllers.ViewController;
import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.events.SetActivePageEvent;
import rs.seldedex.mBanking.interfaces.IBackPressed;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.ComponentViewsStack;
import rs.seldedex.mBanking.util.Menu;

import StringLookup.StringLookup;

public class SlidingUpMenuComponent extends Fragment implements IBackPressed {

    /**
     * Container to which every generated page view is added.
     */
    private RelativeLayout mainContent;
    /**
     * Null until onCreateView runs, which is why onBackPressed checks it.
     */
    private SlidingUpPanelLayout spl;
    private DashboardMenuComponent dashboardMenuComponent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh stack on every onCreate drops page views pushed by an earlier instance.
        ComponentViewsStack.anonymousStack = new Stack<>();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set only when the home page really opens. Otherwise the default page is loaded below.
        Boolean homePageWasOpened = false;
        View view = inflater.inflate(R.layout.fragment_component_sliding_up_menu, container, false);

        spl = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout);
        // Only this handle view starts a drag of the panel.
        spl.setDragView(R.id.llDragView);

        ResourceManager.setStyle((LinearLayout) view.findViewById(R.id.llDragView), CSSProperties.SLIDING_UP_MENU_DRAG_VIEW);
        ResourceManager.setStyle((RelativeLayout) view.findViewById(R.id.rlSliderContentContainer), CSSProperties.SLIDING_UP_MENU_CONTENT);

        //Add dashboardMenuComponent
        Bundle dashboardMenuComponentBundle = new Bundle();
        dashboardMenuComponentBundle.putBoolean(StringLookup.lookup(90185), false);
        dashboardMenuComponentBundle.putString(StringLookup.lookup(90186), StringLookup.lookup(90187));

        dashboardMenuComponent = new DashboardMenuComponent();
        // The dashboard header is hidden inside the panel.
        dashboardMenuComponent.setHeaderVisibility(false);
        dashboardMenuComponent.setArguments(dashboardMenuComponentBundle);

        // The child fragment manager ties the dashboard's lifecycle to this fragment. commit is
        // applied later, not at once.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.fragmentContainer, dashboardMenuComponent);
        ft.commit();

        final ImageView ivSlidingArrow = (ImageView) view.findViewById(R.id.slidingImage);
        // Starting arrow image. The listener swaps it on collapse and expand.
        ivSlidingArrow.setImageDrawable(ResourceManager.loadImage(StringLookup.lookup(90188)));
        spl.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelCollapsed(View panel) {
                ivSlidingArrow.setImageDrawable(ResourceManager.loadImage(StringLookup.lookup(48449)));
            }

            @Override
            public void onPanelExpanded(View panel) {
                ivSlidingArrow.setImageDrawable(ResourceManager.loadImage(StringLookup.lookup(48450)));
            }

            @Override
            public void onPanelAnchored(View panel) {

            }

            @Override
            public void onPanelHidden(View panel) {

            }
        });


        mainContent = (RelativeLayout) view.findViewById(R.id.main_fragment);

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                // getBoolean returns false when the extra is missing, so only an explicit true
                // picks the home page.
                if (bundle.getBoolean(StringLookup.lookup(90189))) {
                    Page page = Menu.getAnonymousPageByClassName(Menu.HOME);
                    // With no home page, homePageWasOpened stays false and the default page opens
                    // instead.
                    if (page != null) {
                        homePageWasOpened = true;
                        GoToPageEvent event = new GoToPageEvent(StringLookup.lookup(90190), page);
                        generateView(event);
                    }
                }
            }
        }

        if (!homePageWasOpened) {
            goToDefaultPage();
        }

        return view;
    }

    private void goToDefaultPage() {
        Boolean defaultFound = false;
        // With a null or empty page list no page view is generated.
        if (Menu.anonymousPages != null && Menu.anonymousPages.size() > 0) {
            for (Page p : Menu.anonymousPages) {
                if (p.getIsDefault()) {
                    defaultFound = true;
                    GoToPageEvent event = new GoToPageEvent(StringLookup.lookup(90184), p);
                    generateView(event);
                    break;
                }
            }
            // When no page is marked default, the first page in the list is used.
            if (!defaultFound) {
                GoToPageEvent event = new GoToPageEvent(StringLookup.lookup(90184), Menu.anonymousPages.get(0));
                generateView(event);
            }
        }
    }

    private void addView(View view) {

        // The generated view must carry a tag, because its string form is passed here before the
        // view is added.
        ViewController.getInstance().invalidateFragments(view.getTag().toString(), getActivity(), false);
        mainContent.addView(view);
    }

    private void generateView(GoToPageEvent event) {

        FragmentActivity activity = getActivity();

        ComponentZonesResolver componentZonesResolver = new ComponentZonesResolver(event, activity);

        // Builds the root view of the page from the event's page and the host activity.
        View view = componentZonesResolver.generateViews(0);
        this.addView(view);

        // Pushed after being added, so the top of the stack is the page shown last.
        ComponentViewsStack.anonymousStack.push(view);

        String pageId = event.getPage().getPageId();
        SetActivePageEvent setActivePageEvent = new SetActivePageEvent(StringLookup.lookup(90183), pageId);
        // Posted sticky so that subscribers registering later still get the most recent active
        // page id.
        EventBus.getDefault().postSticky(setActivePageEvent);
    }

    @Override
    public void onBackPressed() {
        if (spl != null) {
            // In anchored or hidden states a back press does nothing.
            if (spl.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
                spl.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } else if (spl.getPanelState().equals(SlidingUpPanelLayout.PanelState.COLLAPSED)) {
                showExitConfirmationDialog();
            }
        }
    }

    /**
     * One listener serves both dialog buttons, switching on which button was pressed.
     */
    DialogInterface.OnClickListener dialogExitClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // Yes closes the whole host activity. No only dismisses the dialog.
                    getActivity().finish();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        }
    };

    private void showExitConfirmationDialog() {
        // The message and both button labels come from the GENERAL resource section.
        new AlertDialog.Builder(getActivity()).setMessage(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.EXIT_CONFIRMATION))
                .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES), dialogExitClickListener)
                .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO), dialogExitClickListener).show();
    }
}
