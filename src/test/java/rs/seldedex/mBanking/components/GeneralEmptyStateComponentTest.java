package rs.seldedex.mBanking.components;

import android.app.Application;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.components.General.EmptyState.EmptyStateComponent;
import rs.seldedex.mBanking.events.EmptyStateEvent;
import rs.seldedex.mBanking.models.Page;

/** The empty-state element follows the data result its page's list posts (sticky, so an earlier one counts). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralEmptyStateComponentTest {
    @After public void tearDown() { EventBus.getDefault().removeAllStickyEvents(); }

    @Test public void showsNoContentThenHidesOnData() throws Exception {
        EventBus.getDefault().postSticky(new EmptyStateEvent(EmptyStateEvent.Type.NO_DATA));
        Page page = ComponentHost.page("empty", "{}");
        FragmentActivity activity = ComponentHost.activity();
        EmptyStateComponent component = ComponentHost.add(activity, new EmptyStateComponent(), page, ComponentHost.element(page));
        View root = component.getView();
        assertEquals(View.GONE, root.findViewById(R.id.empty_state_loading_view).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.empty_state_no_content_view).getVisibility());

        EventBus.getDefault().postSticky(new EmptyStateEvent(EmptyStateEvent.Type.GOT_DATA));
        assertEquals(View.GONE, root.findViewById(R.id.empty_state_no_content_view).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.emptyStateView).getVisibility());
    }
}
