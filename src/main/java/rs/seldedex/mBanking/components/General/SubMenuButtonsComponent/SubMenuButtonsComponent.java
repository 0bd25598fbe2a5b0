/*
 * Builds one full-width button for each child page of the current page that is marked for the menu
 * and is not a floating action page, stacks the buttons in a container, and posts a navigation
 * event when one is tapped. The base component's view is created first. Its content area receives
 * the inflated button layout only at the end, after the component width, height and any layout
 * parameters from the widget instance's JSON state have been applied. `finishedLoading` is called
 * last.
 */
package rs.seldedex.mBanking.components.General.SubMenuButtonsComponent;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.PageUtil;

import StringLookup.StringLookup;

public class SubMenuButtonsComponent extends BaseComponent {
    private LinearLayout llContent = null;
    private View superView = null;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Key looked up once here and used later to find layout parameters in the widget state
        // JSON.
        String stateProperty = StringLookup.lookup(10730);
        // The base view must exist first, because the content area comes from it and it is the
        // view returned.
        superView = super.onCreateView(inflater, container,  savedInstanceState);
        llContent = superView.findViewById(R.id.llContent);
        // Inflated without attaching; it is added to the content area only after sizing.
        View view = inflater.inflate(R.layout.fragment_component_submenu_buttons, llContent, false);
        LinearLayout llButtonContainer = view.findViewById(R.id.llButtonContainer);

        // The index counts every child page, including the ones skipped by the checks below.
        for(int i = 0; i < getPage().getChildPages().size(); i++) {
            if (!PageUtil.isFloatingActionPage(getPage().getChildPages().get(i))){
                if (getPage().getChildPages().get(i).getDisplayInMenu()){
                    // Only the title entry is read back (through `titleKey`); the page id entry is
                    // not read in this method.
                    Map<String, String> buttons = new HashMap<>();
                    buttons.put(StringLookup.lookup(10731), getPage().getChildPages().get(i).getPageId());
                    String titleKey = StringLookup.lookup(10732);
                    buttons.put(titleKey, getPage().getChildPages().get(i).getPageTitle());

                    Button button = new Button(getActivity());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, Helper.convertDpToPixel(10));
                    button.setLayoutParams(layoutParams);
                    // The id comes from the child index, so child 3 gets 10000003, and skipped
                    // children leave gaps in the ids.
                    button.setId(10000000 + i);
                    button.setGravity(Gravity.CENTER);
                    // The tag holds the child page so the listener can read it from the clicked
                    // view instead of capturing the loop index.
                    button.setTag(getPage().getChildPages().get(i));
                    button.setText(buttons.get(titleKey));
                    ResourceManager.styleButton(button, CSSProperties.BUTTON_STYLE);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A failed cast or post is logged and the tap is ignored.
                            try {
                                Page page = (Page) view.getTag();
                                GoToPageEvent pageEvent = new GoToPageEvent(StringLookup.lookup(41147), page);
                                EventBus.getDefault().post(pageEvent);
                            } catch (Exception ex) {
                                Helper.logError(StringLookup.lookup(41148), ex);
                            }
                        }
                    });
                    llButtonContainer.addView(button);
                }
            }
        }

        // A failure while sizing or parsing the state is only logged; the view is still added and
        // loading still finishes.
        try {
            Helper.generateViewWidth(superView, getComponentWidth());
            Helper.generateViewHeight(superView, getComponentHeight());
            Helper.generateViewWidth(view, getComponentWidth());

            // The state must be a JSON object string; if parsing fails, control jumps to the catch
            // and no layout parameters are applied.
            JSONObject paramsJSONObject = new JSONObject(getWidgetInstance().getState());

            if(paramsJSONObject.has(stateProperty)) {
                Helper.generateLayoutParams(superView, paramsJSONObject.getJSONObject(stateProperty));
            }
        } catch (Exception ex) {
            Helper.logError(StringLookup.lookup(10733), ex);
        }

        llContent.addView(view);
        // Called only after the content view is attached.
        finishedLoading();
        return superView;
    }
}
