/*
 * A single tab that inflates a title and an underline, styles them through ResourceManager by
 * pageUrl and by the active flag, and reports clicks with its index. The container and underline
 * styles are chosen once in init from pageUrl. setIsActive restyles the title and shows or hides
 * the underline. Tabs start inactive, because isActive is still false when init runs.
 */
package rs.seldedex.mBanking.CustomControls.ZoneTabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.CustomControls.StyleableRelativeContainer;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.interfaces.TabSelected;

import StringLookup.StringLookup;

public class ZoneTab extends LinearLayout{
    private View v;
    LayoutInflater mInflater;
    private Context context;
    private TextView tvTabTitle;
    private TextView tvSelectedLine;
    private String title;
    private boolean isActive;
    private int index;
    private TabSelected callback;
    private String pageUrl;
    private StyleableRelativeContainer zoneTabsContainer;

    public ZoneTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public ZoneTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        init();
    }

    /**
     * Only this constructor sets the title, index, context and pageUrl. The XML constructors leave
     * pageUrl null and index 0, so init takes the final style branch.
     */
    public ZoneTab(Context context,String text, int index, String pageUrl) {
        super(context);
        mInflater = LayoutInflater.from(context);
        this.index = index;
        this.title=text;
        this.context=context;
        this.pageUrl = pageUrl;
        init();
    }

    public void init(){
        // With attachToRoot true the call returns this, so v is the tab itself and the tag and
        // click listener below apply to the whole tab.
        v = mInflater.inflate(R.layout.zone_tab, this,true);
        tvTabTitle = (TextView) v.findViewById(R.id.tvTabTitle);
        tvSelectedLine = (TextView) v.findViewById(R.id.tvSelectedLine);
        zoneTabsContainer = (StyleableRelativeContainer) v.findViewById(R.id.zoneTabsContainer);

        // The first two matches get the message-hub container and line styles. The third match and
        // every other value, including null, get the investment-funds container and the plain
        // active line.
        if(pageUrl != null && pageUrl.equals(StringLookup.lookup(38493))){
            ResourceManager.setStyle(zoneTabsContainer, CSSProperties.ZONE_TABS_MESSAGE_HUB);
            ResourceManager.setStyle(tvSelectedLine, CSSProperties.ZONE_ACTIVE_TAB_LINE_MESSAGE_HUB);
        } else if (pageUrl != null && pageUrl.equals(StringLookup.lookup(38494))) {
            ResourceManager.setStyle(zoneTabsContainer, CSSProperties.ZONE_TABS_MESSAGE_HUB);
            ResourceManager.setStyle(tvSelectedLine, CSSProperties.ZONE_ACTIVE_TAB_LINE_MESSAGE_HUB);
        } else if (pageUrl != null && pageUrl.equals(StringLookup.lookup(38495))) {
            ResourceManager.setStyle(zoneTabsContainer, CSSProperties.ZONE_TABS_INVESTMENT_FUNDS);
            ResourceManager.setStyle(tvSelectedLine, CSSProperties.ZONE_ACTIVE_TAB_LINE);
        } else {
            ResourceManager.setStyle(zoneTabsContainer, CSSProperties.ZONE_TABS_INVESTMENT_FUNDS);
            ResourceManager.setStyle(tvSelectedLine, CSSProperties.ZONE_ACTIVE_TAB_LINE);
        }

        // Must follow the findViewById calls, since setState styles the title and toggles the
        // underline.
        setState();

        setText(title);
        // The index is stored as the tag so the click handler can read it back: Integer 2 becomes
        // "2", which parses to 2.
        v.setTag(index);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setCallback are dropped.
                if (callback != null)
                    callback.onTabSelected(Integer.parseInt(v.getTag().toString()));
            }
        });
    }

    private void setState() {
        if (this.isActive) {
            // Whichever pageUrl matches, an active tab gets the message-hub active title style and
            // a visible underline.
            if(pageUrl != null && (pageUrl.equals(StringLookup.lookup(38492)) || pageUrl.equals(StringLookup.lookup(38491)) || pageUrl.equals(StringLookup.lookup(38490)))) {
                ResourceManager.setStyle(tvTabTitle, CSSProperties.ZONE_ACTIVE_TAB_MESSAGE_HUB);
                tvSelectedLine.setVisibility(View.VISIBLE);
            } else {
                ResourceManager.setStyle(tvTabTitle, CSSProperties.ZONE_ACTIVE_TAB_MESSAGE_HUB);
                tvSelectedLine.setVisibility(View.VISIBLE);
            }

        } else {
            // An inactive tab gets the message-hub inactive title style, and its underline is
            // removed from layout with GONE.
            if(pageUrl != null && (pageUrl.equals(StringLookup.lookup(38492)) || pageUrl.equals(StringLookup.lookup(38491)) || pageUrl.equals(StringLookup.lookup(38490)))) {
                ResourceManager.setStyle(tvTabTitle, CSSProperties.ZONE_INACTIVE_TAB_MESSAGE_HUB);
                tvSelectedLine.setVisibility(View.GONE);
            } else {
                ResourceManager.setStyle(tvTabTitle, CSSProperties.ZONE_INACTIVE_TAB_MESSAGE_HUB);
                tvSelectedLine.setVisibility(View.GONE);
            }

        }
    }

    public void setCallback(TabSelected callback) {
        this.callback=callback;
    }

    public void setText(String text) {
        title=text;
        if(tvTabTitle!=null)
            tvTabTitle.setText(text);
        // Redraws and re-measures the tab, since a new title can change its width.
        this.invalidate();
        this.requestLayout();
    }

    /**
     * The Boolean is unboxed into the field, so passing null throws.
     */
    public void setIsActive(Boolean isActive) {
        this.isActive=isActive;
        setState();

        this.invalidate();
        this.requestLayout();
    }
}
