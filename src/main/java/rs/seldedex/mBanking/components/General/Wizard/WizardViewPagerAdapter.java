/*
 * Feeds a fixed list of pre-built WizardItemView pages to a ViewPager. instantiateItem attaches
 * the page at a position and links its skip button to the close listener. destroyItem disposes the
 * page's bindings and removes it from the container. Each page object is its own view.
 */
package rs.seldedex.mBanking.components.General.Wizard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class WizardViewPagerAdapter extends PagerAdapter
{
  private ArrayList<WizardItemView> mViews;
  private OnCloseItemClickListener mListener;

  public interface OnCloseItemClickListener
  {
    void onCloseItemClick();
  }

  public WizardViewPagerAdapter(ArrayList<WizardItemView> views, OnCloseItemClickListener listener)
  {
    mViews = views;
    mListener = listener;
  }

  @Override
  public int getCount()
  {
    return mViews.size();
  }

  /**
   * An out-of-range position prints a trace and returns null instead of throwing.
   */
  public WizardItemView getView(int position)
  {
    try
    {
      return mViews.get(position);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    return null;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    try
    {
      WizardItemView child = (WizardItemView) object;
      if(child != null)
      {
        child.dispose();
      }

    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    // The removal runs even if disposing the page threw.
    container.removeView((LinearLayout) object);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    WizardItemView view = mViews.get(position);

    // The field is null once dispose has run for this page, for example after destroyItem; the
    // button keeps any listener that was set earlier.
    if(view.mButtonSkip != null)
    {
      view.mButtonSkip.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          mListener.onCloseItemClick();
        }
      });
    }

    container.addView(view);

    return view;
  }

  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    // Identity check: instantiateItem returns the page view itself as the key object.
    return view == object;
  }
}
