/*
 * Fragment for one slide-show page. It holds a content string, set by newInstance and saved to the
 * state Bundle so it survives recreation. Its view is inflated from a fixed layout and does not
 * use that string.
 */
package rs.seldedex.mBanking.components.General.SlideShowComponent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import StringLookup.StringLookup;

public final class SlideShowImageFragment extends Fragment {

    private static final String KEY_CONTENT = null;
    /**
     * The default applies until newInstance or restored state replaces it. The static block above
     * runs first at class load, so the lookup is ready.
     */
    private String mContent = StringLookup.lookup(57294);

    // Fills this class's string constants at load time
    static {
        StringLookup.init(SlideShowImageFragment.class, 2278);
    }

    public static SlideShowImageFragment newInstance(String content) {
        SlideShowImageFragment fragment = new SlideShowImageFragment();

        // Set directly rather than through fragment arguments, so after recreation only
        // onSaveInstanceState keeps the value.
        fragment.mContent = content;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when the key exists. Otherwise the default or newInstance value stays.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(StringLookup.lookup(57295))) {
            mContent = savedInstanceState.getString(StringLookup.lookup(57295));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View imageView = inflater.inflate(R.layout.fragment_component_slide_show_image, container, false);
        return imageView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(StringLookup.lookup(57296), mContent);
    }
}
