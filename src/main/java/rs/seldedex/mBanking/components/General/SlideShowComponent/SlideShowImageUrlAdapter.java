/*
 * Pager adapter over a list of image URL strings. It makes one SlideShowImageFragment per entry,
 * uses the URL as the page title and gives no icon.
 */
package rs.seldedex.mBanking.components.General.SlideShowComponent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;

class SlideShowImageUrlAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    private ArrayList<String> imagesUrl;

    public SlideShowImageUrlAdapter(FragmentManager fm, ArrayList<String> imagesUrl) {
        super(fm);
        this.imagesUrl = imagesUrl;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions 0 to getCount()-1, which keeps get within the list
        // bounds.
        return SlideShowImageFragment.newInstance(imagesUrl.get(position));
    }

    @Override
    public int getCount() {
        return imagesUrl.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return imagesUrl.get(position);
    }

    @Override
    public int getIconResId(int index) {
        // Zero means the indicator has no icon resource for any page.
        return 0;
    }
}
