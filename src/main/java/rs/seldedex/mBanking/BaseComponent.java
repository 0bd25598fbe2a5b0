package rs.seldedex.mBanking;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.json.JSONObject;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.CustomControls.FloatingMenu.FloatingActionButton;
import rs.seldedex.mBanking.CustomControls.FloatingMenu.FloatingActionsMenu;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.models.WidgetInstance;
import rs.seldedex.mBanking.util.FloatingMenuUtil;
import rs.seldedex.mBanking.util.FontCache;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * A server-driven component: the fragment that ComponentZonesResolver creates for one widget
 * instance of a page (or that a menu, dialog or other component opens). The resolver hands it the
 * page, the instance with its state, the event data of the event that opened the page, the size
 * it gets and the page's floating menu. onCreateView gives subclasses a frame with an optional
 * title header and the llContent container that they add their own layout to; a subclass calls
 * finishedLoading() once it shows its content, which resolves the promise the page's event logger
 * waits for.
 */
public class BaseComponent extends Fragment {

    private String identifier;
    private Boolean headerVisibility = true;
    private WidgetInstance widgetInstance;
    private ScrollView scrollView;
    private String eventData;
    private String eventActionData;
    private Page page;
    private String gridName;
    private String methodName;
    private String eventPrefix;
    private String eventSufix;
    private Double componentWidth;
    private Double componentHeight;
    private Double minimumViewHeight;
    private FloatingActionsMenu fabMenu;
    /** Parameters this component offers to floating actions, by action (page or event) name. */
    private final HashMap<String, JSONObject> actionData = new HashMap<String, JSONObject>();

    private final Deferred<JSONObject, Throwable, Void> loggerDeferred = new DeferredObject<JSONObject, Throwable, Void>();
    private long createdAt = SystemClock.elapsedRealtime();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createdAt = SystemClock.elapsedRealtime();
    }

    /**
     * Builds the component frame: a header with the instance title (shown when the header is
     * visible and there is a title) above the llContent container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(toLayoutSize(componentWidth), toLayoutSize(componentHeight)));
        if (minimumViewHeight != null) {
            root.setMinimumHeight(minimumViewHeight.intValue());
        }

        TextView header = new TextView(inflater.getContext());
        String title = widgetInstance != null ? widgetInstance.getTitle() : null;
        boolean showHeader = headerVisibility != null && headerVisibility && title != null && !title.isEmpty();
        header.setText(title);
        header.setVisibility(showHeader ? View.VISIBLE : View.GONE);
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout llContent = new LinearLayout(inflater.getContext());
        llContent.setId(R.id.llContent);
        llContent.setOrientation(LinearLayout.VERTICAL);
        root.addView(llContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /** -1 and -2 are MATCH_PARENT and WRAP_CONTENT; no size wraps. */
    private static int toLayoutSize(Double size) {
        if (size == null) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return size.intValue();
    }

    /**
     * Gives a view of the component the width and height the resolver computed for it.
     */
    public void invalidateSize(View view) {
        if (view == null) {
            return;
        }
        Helper.generateViewWidth(view, componentWidth);
        if (componentHeight != null) {
            Helper.generateViewHeight(view, componentHeight);
        }
        if (minimumViewHeight != null) {
            view.setMinimumHeight(minimumViewHeight.intValue());
        }
    }

    /**
     * Shows or hides the whole component.
     */
    public void setVisibility(boolean visible) {
        View view = getView();
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Called by a subclass once its content is shown. Resolves the logger promise with the load
     * event of this widget instance (page, instance and the time since creation).
     */
    public void finishedLoading() {
        if (loggerDeferred.isPending()) {
            long duration = SystemClock.elapsedRealtime() - createdAt;
            JSONObject logEventData = null;
            if (getActivity() != null && page != null && widgetInstance != null) {
                logEventData = Helper.createLogEventData(getActivity(), page, widgetInstance, duration);
            }
            loggerDeferred.resolve(logEventData);
        }
    }

    public Promise<JSONObject, Throwable, Void> getLoggerPromise() {
        return loggerDeferred.promise();
    }

    /** The app font, as the styled controls use it. */
    public Typeface getTf() {
        return FontCache.getTypeface(StringLookup.get(28469), getActivity());
    }

    // Floating menu

    public void setFabMenu(FloatingActionsMenu fabMenu) {
        this.fabMenu = fabMenu;
    }

    public FloatingActionsMenu getFabMenu() {
        return fabMenu;
    }

    /**
     * The floating button of the page's menu whose page has this url, or null.
     */
    public FloatingActionButton getFabWithUrl(String pageUrl) {
        if (fabMenu == null || pageUrl == null) {
            return null;
        }
        for (int i = 0; i < fabMenu.getChildCount(); i++) {
            View child = fabMenu.getChildAt(i);
            if (child instanceof FloatingActionButton && child.getTag() instanceof Page
                    && pageUrl.equals(((Page) child.getTag()).getPageUrl())) {
                return (FloatingActionButton) child;
            }
        }
        return null;
    }

    /**
     * Adapts the floating menu to what the component shows; by default every action is offered.
     * Components that restrict actions (e.g. by the selected product) override it.
     */
    public void filterFloatingMenu() {
        filterFloatingActionItems();
    }

    public void filterFloatingActionItems() {
        showAllFloatingActions();
    }

    public void showAllFloatingActions() {
        FloatingMenuUtil.showAllFloatingActions(fabMenu);
    }

    public void setFloatingMenuVisibility(boolean visible) {
        if (fabMenu != null) {
            if (!visible) {
                fabMenu.collapse();
            }
            fabMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Parameters this component adds to the floating action with this name; null when it adds
     * none.
     */
    public JSONObject provideActionParams(String name) {
        return FloatingMenuUtil.getActionDataByName(name, actionData);
    }

    public HashMap<String, JSONObject> getActionData() {
        return actionData;
    }

    // Settings from the resolver

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setHeaderVisibility(Boolean headerVisibility) {
        this.headerVisibility = headerVisibility;
    }

    public WidgetInstance getWidgetInstance() {
        return widgetInstance;
    }

    public void setWidgetInstance(WidgetInstance widgetInstance) {
        this.widgetInstance = widgetInstance;
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public String getEventData() {
        return eventData;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public String getEventActionData() {
        return eventActionData;
    }

    public void setEventActionData(String eventActionData) {
        this.eventActionData = eventActionData;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public String getGridName() {
        return gridName;
    }

    public void setGridName(String gridName) {
        this.gridName = gridName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getEventPrefix() {
        return eventPrefix;
    }

    public void setEventPrefix(String eventPrefix) {
        this.eventPrefix = eventPrefix;
    }

    public String getEventSufix() {
        return eventSufix;
    }

    public void setEventSufix(String eventSufix) {
        this.eventSufix = eventSufix;
    }

    public Double getComponentWidth() {
        return componentWidth;
    }

    public void setComponentWidth(Double componentWidth) {
        this.componentWidth = componentWidth;
    }

    public Double getComponentHeight() {
        return componentHeight;
    }

    public void setComponentHeight(Double componentHeight) {
        this.componentHeight = componentHeight;
    }

    public void setMinimumViewHeight(Double minimumViewHeight) {
        this.minimumViewHeight = minimumViewHeight;
    }
}
