/*
 * STAND-IN (outside code): ViewPagerIndicator (com.viewpagerindicator), called members only. A
 * pager adapter that also names an icon for each page.
 */
package com.viewpagerindicator;

public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
