/*
 * Shows an image configured by the widget's JSON state, sized to the component's width and height.
 * onCreateView sizes the base view and applies optional layout parameters from the state. When the
 * image key is valid, it resolves the source either as given or relative to the current theme
 * path, then hands it to the shared image loader. Any exception in parsing or sizing is logged,
 * and the inflated view is still added, just without an image.
 */
package rs.seldedex.mBanking.components.General.ImageViewComponent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.controllers.ThemeController;
import rs.seldedex.mBanking.util.Helper;

import strings.StringLookup;

public class ImageViewComponent extends BaseComponent {
	private LinearLayout llContent = null;
	private View superView = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		superView = super.onCreateView(inflater, container, savedInstanceState);
		llContent = (LinearLayout) superView.findViewById(R.id.llContent);
		View v = inflater.inflate(R.layout.fragment_component_image_view, llContent, false);
		// Offsets the id by the widget's order number so several instances on one screen get
		// distinct ids; for example, orderNo 5 gives 3000005.
		v.setId(getWidgetInstance().getOrderNo() + 3000000);
		
		try {
            // resize - use current component dimensions
            Helper.generateViewWidth(superView, getComponentWidth());
            Helper.generateViewHeight(superView, getComponentHeight());
			// A malformed state throws here and jumps to the catch; by then the base view has
			// already been sized.
			JSONObject element = new JSONObject(getWidgetInstance().getState());
            if (element.has(StringLookup.get(9653))) {
                Helper.generateLayoutParams(superView, element.getJSONObject(StringLookup.get(9653)));
            }

            String imageSource = StringLookup.get(9652);
			// Checked before getString so an absent or invalid key skips the image instead of
			// throwing.
			if(Helper.isValidParameter(element, imageSource)) {
			    ImageView backgroundImage = (ImageView) v.findViewById(R.id.backgroundImage);

                Helper.generateViewHeight(backgroundImage, getComponentHeight());
                Helper.generateViewWidth(backgroundImage, getComponentWidth());

                String imagePath;
                String img = element.getString(imageSource);
                // A value containing any of the three markers is used as it is. Otherwise it is
                // treated as relative and prefixed with the theme path, so "x.png" becomes
                // currentThemePath + "x.png".
                if (img.contains(StringLookup.get(9654)) || img.contains(StringLookup.get(9655)) || img.contains(StringLookup.get(9656))) {
                    imagePath = img;
                }
                else {
                    imagePath = ThemeController.getCurrentThemePath() + img;
                }

                ResourceManager.getImageLoader().displayImage(imagePath, backgroundImage, ResourceManager.getDisplayImageOptions());
            }
		} catch (Exception e) {
			// Only logged; execution continues to addView below, so the component still appears.
			Helper.logError(StringLookup.get(9657), e);
		}
        llContent.addView(v);

		return superView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
