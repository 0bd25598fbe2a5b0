/*
 * Shows a placeholder block with an image, title, description and a button that opens another
 * page, all filled from the widget state JSON. onCreateView inflates the block into the base
 * container, binds its views and fills them from the state. After the view exists the component
 * registers as a sticky EventBus subscriber. Each EmptyStateEvent then switches between the
 * no-content view and hiding the whole block, and onDestroyView unregisters it.
 */
package rs.seldedex.mBanking.components.General.EmptyState;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.CustomControls.StyleableButton;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.events.EmptyStateEvent;
import rs.seldedex.mBanking.mvp.lce.LceAnimator;
import rs.seldedex.mBanking.util.Helper;

import strings.StringLookup;

public class EmptyStateComponent extends BaseComponent {


    /**
     * Container from the base component's layout that the inflated empty-state view is appended
     * to.
     */
    private LinearLayout llContent = null;
    private static final String KEY_IMAGE = null;
    private static final String KEY_TITLE = null;
    private static final String KEY_DESCRIPTION = null;
    private static final String KEY_PAGE_URL = null;
    /**
     * View returned by the base component, handed back to the framework from onCreateView.
     */
    private View superView = null;

    /**
     * These views are bound in onCreateView and stay null until then, so onEvent relies on
     * registration happening afterwards.
     */
    TextView mDescriptionTextView;
    TextView mTitleTextView;
    ImageView mImageImageView;
    ScrollView emptyStateView;
    StyleableButton mBackToPageButton;
    View mNoContentView;
    View mLoadingView;

    // fills the static string fields of this class at load time
    static {
        StringLookup.initStrings(EmptyStateComponent.class, 332);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        final View view = inflater.inflate(R.layout.fragment_component_empty_state, llContent, false);
        mDescriptionTextView = view.findViewById(R.id.empty_state_description_textView);
        mTitleTextView = view.findViewById(R.id.empty_state_title_textView);
        mImageImageView = view.findViewById(R.id.empty_state_image_imageView);
        emptyStateView = view.findViewById(R.id.emptyStateView);
        mBackToPageButton = view.findViewById(R.id.empty_state_back_to_home_page_rzbButton);
        mNoContentView = view.findViewById(R.id.empty_state_no_content_view);
        mLoadingView = view.findViewById(R.id.empty_state_loading_view);
        // Must run after the views above are bound, because the setters write straight into them.
        initUI();
        invalidateSize(view);
        llContent.addView(view);
        return superView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering only here, after onCreateView, means the views are already bound when
        // registerSticky delivers the last posted EmptyStateEvent.
        EventBus.getDefault().registerSticky(this);
    }

    private void initUI() {
        // Every entry is optional, so a state holding only a title leaves the image, description
        // and button at their layout defaults.
        final String pageUrlKey = StringLookup.lookup(54045),
                descriptionKey = StringLookup.lookup(54046),
                titleKey = StringLookup.lookup(54047),
                imageKey = StringLookup.lookup(54048);

        try {
            // If a later getString fails, values applied before the failure stay and the remaining
            // ones are skipped.
            JSONObject item = new JSONObject(getWidgetInstance().getState());
            if (item.has(imageKey))
                setKeyImage(item.getString(imageKey));
            if (item.has(titleKey))
                setKeyTitle(item.getString(titleKey));
            if (item.has(descriptionKey))
                setKeyDescription(item.getString(descriptionKey));

            // Without this entry the button gets no click listener, so tapping it does nothing.
            if (item.has(pageUrlKey)) {
                final String pageUrl = item.getString(pageUrlKey);
                mBackToPageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageController.getInstance().goToPage(pageUrl);
                    }
                });
            }

        } catch (JSONException e) {
            Helper.logError(StringLookup.lookup(54049), e);
        }
    }

    private void setKeyDescription(String value) {
        // The state value is passed as the second argument of ResourceManager.getString, together
        // with a fixed lookup key.
        mDescriptionTextView.setText(ResourceManager.getString
                (StringLookup.lookup(54050), value));
    }

    private void setKeyTitle(String value) {
        mTitleTextView.setText(ResourceManager.getString
                (StringLookup.lookup(54052), value));
    }

    private void setKeyImage(String value) {
        // The image name is the state value with a fixed suffix appended.
        mImageImageView.setImageDrawable(ResourceManager.loadImage(value + StringLookup.lookup(54051)));
    }

    public void onEvent(EmptyStateEvent event) {
        if (event == null)
            return;

        // NO_DATA hands the loading and no-content views to LceAnimator. GOT_DATA and ERROR hide
        // the loading view, the no-content view and the whole scroll view. Any other type changes
        // nothing.
        if (event.getType().equals(EmptyStateEvent.Type.NO_DATA)) {
            LceAnimator.showContent(mLoadingView, mNoContentView, null, null);
        } else if (event.getType().equals(EmptyStateEvent.Type.GOT_DATA)
                || event.getType().equals(EmptyStateEvent.Type.ERROR)) {
            mLoadingView.setVisibility(View.GONE);
            mNoContentView.setVisibility(View.GONE);
            emptyStateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with registerSticky in onViewCreated, so no event reaches views that are being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
