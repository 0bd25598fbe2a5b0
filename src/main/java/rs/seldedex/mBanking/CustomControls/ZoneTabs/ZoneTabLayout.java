package rs.seldedex.mBanking.CustomControls.ZoneTabs;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.events.ZoneTabLayoutVisibilityEvent;
import rs.seldedex.mBanking.interfaces.TabSelected;

/**
 * A page zone shown as tabs: a strip with one ZoneTab per component above the content area, in
 * which only the selected component is shown. The components are added with the page id as tag,
 * like all components of a page. The last selected tab of a tab layout id is remembered for the
 * next time the page is built. Components of the page hide and show the strip with
 * ZoneTabLayoutVisibilityEvent.
 */
public class ZoneTabLayout extends LinearLayout implements TabSelected {

    private static final HashMap<String, Integer> selectedTabs = new HashMap<String, Integer>();
    private static int nextContainerId = 3000000;

    private final ArrayList<BaseComponent> components;
    private final ArrayList<ZoneTab> tabs = new ArrayList<ZoneTab>();
    private final String id;
    private final String pageId;
    private final HorizontalScrollView tabStrip;
    private final FrameLayout content;
    private int selected = -1;

    public ZoneTabLayout(Context context, ArrayList<BaseComponent> components, ArrayList<String> titles,
                         String id, int selectedTab, String pageId, String pageUrl) {
        super(context);
        setOrientation(VERTICAL);
        this.components = components;
        this.id = id;
        this.pageId = pageId;

        tabStrip = new HorizontalScrollView(context);
        tabStrip.setHorizontalScrollBarEnabled(false);
        LinearLayout tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        for (int i = 0; i < components.size(); i++) {
            ZoneTab tab = new ZoneTab(context, i < titles.size() ? titles.get(i) : null, i, pageUrl);
            tab.setCallback(this);
            tabs.add(tab);
            tabRow.addView(tab);
        }
        tabStrip.addView(tabRow);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        content = new FrameLayout(context);
        content.setId(nextContainerId++);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        if (id != null && selectedTabs.containsKey(id)) {
            selectedTab = selectedTabs.get(id);
        }
        final int initial = selectedTab >= 0 && selectedTab < components.size() ? selectedTab : 0;
        // The fragments can be added once the content area is in the activity's view tree.
        post(new Runnable() {
            @Override
            public void run() {
                addComponents();
                onTabSelected(initial);
            }
        });
    }

    private FragmentManager getFragmentManager() {
        return ((FragmentActivity) getContext()).getSupportFragmentManager();
    }

    private void addComponents() {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (BaseComponent component : components) {
            transaction.add(content.getId(), component, pageId);
            transaction.hide(component);
        }
        commit(manager, transaction);
    }

    @Override
    public void onTabSelected(int position) {
        if (position < 0 || position >= components.size() || position == selected) {
            return;
        }
        selected = position;
        if (id != null) {
            selectedTabs.put(id, position);
        }
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setIsActive(i == position);
        }
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < components.size(); i++) {
            if (i == position) {
                transaction.show(components.get(i));
            } else {
                transaction.hide(components.get(i));
            }
        }
        commit(manager, transaction);
    }

    private static void commit(FragmentManager manager, FragmentTransaction transaction) {
        if (manager.isStateSaved()) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    public void onEvent(ZoneTabLayoutVisibilityEvent event) {
        if (event != null && pageId != null && pageId.equals(event.getPageId())) {
            tabStrip.setVisibility(event.getVisibility() == ZoneTabLayoutVisibilityEvent.Visibility.VISIBLE ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
