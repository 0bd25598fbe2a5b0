/*
 * Displays one picture whose name arrives through a sticky ImageEvent on the EventBus.
 * onCreateView inflates the view and keeps it in componentView. The component registers as a
 * sticky subscriber in onViewCreated, after that field is set, and unregisters in onDestroyView.
 * Registering late is harmless, because a sticky event posted earlier is delivered at
 * registration.
 */
package rs.seldedex.mBanking.components.General.ImageComponent;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Offers.event.ImageEvent;

import strings.StringLookup;

public class ImageComponent extends BaseComponent {
    private LinearLayout llContent = null;
    private View superView = null;
    View componentView = null;
    String path;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        View v = inflater.inflate(R.layout.fragment_component_image, llContent, false);

        componentView = v;

        llContent.addView(v);
        finishedLoading();

        return superView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // registerSticky delivers the most recent ImageEvent right away if one was posted before
        // this fragment existed.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view is torn down stops further events from reaching onEvent.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * EventBus finds this handler by the onEvent name and the ImageEvent parameter type.
     */
    public void onEvent(ImageEvent imageEvent) {

        ImageView ivPicture = (ImageView) componentView.findViewById(R.id.ivPicture);

        // The resource key is the event's image name followed by a fixed suffix from the lookup
        // table.
        Drawable imageMap = ResourceManager.loadImage(imageEvent.getImageName() + StringLookup.get(32849));
        ivPicture.setImageDrawable(imageMap);
   }
}
