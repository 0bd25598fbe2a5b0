/*
 * Shows the about screen inside the container that the base component's view provides. The about
 * layout is inflated, the build number text and the app version name are added to their text
 * views, and the layout is placed in the llContent container.
 */
package rs.seldedex.mBanking.components.General.AboutComponent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class AboutComponent extends BaseComponent {

    private LinearLayout llContent = null;

    private View superView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base view must contain an llContent LinearLayout, because the about content is
        // placed there.
        superView = super.onCreateView(inflater, container, savedInstanceState);

        llContent = (LinearLayout) superView.findViewById(R.id.llContent);

        // The layout is inflated with llContent as parent for layout parameters but not attached
        // to it. It is attached explicitly by addView below.
        View view = inflater.inflate(R.layout.fragment_component_about, llContent, false);
        ((TextView) view.findViewById(R.id.tvBuildNumber)).append(StringLookup.lookup(16861));
		((TextView) view.findViewById(R.id.tvVersionName)).append(Helper.getVersionName(getActivity()));
        llContent.addView(view);

        return superView;
    }
}
