/*
 * Supplies a ViewPager with one page per field-by-field element and takes each page title from
 * that element using the stored context. Pages carry no content: instantiateItem hands back a
 * fresh empty View that serves as the page key.
 */
package com.microblink.fragment.overlay.fieldbyfield;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.microblink.entities.parsers.config.fieldbyfield.FieldByFieldElement;

class SamplePagerAdapter extends PagerAdapter {
    private FieldByFieldElement[] elements;
    private Context context;

    SamplePagerAdapter(Context context, FieldByFieldElement[] sampleParsers) {
        this.elements = sampleParsers;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object object) {
        collection.removeView((View) object);
    }

    @Override
    public int getCount() {
        return elements.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page keys are the views themselves, so an identity comparison is enough.
        return object == view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return elements[position].getTitle(context);
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        return new View(context);
    }
}
