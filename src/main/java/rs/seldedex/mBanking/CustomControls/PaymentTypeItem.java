/*
 * Selectable tile for one payment order type, with an icon and a name bound by ButterKnife and
 * styled through ResourceManager as active or inactive. setOrderType stores the type and fills the
 * name and icon from it. setActive then swaps the styles and, in dark mode, the icon. Image names
 * are built by joining a looked-up prefix, the order type and a looked-up suffix chosen by theme
 * and state.
 */
package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class PaymentTypeItem extends LinearLayout {
    @BindView(R.id.ivPaymentTypeIcon)
    ImageView ivPaymentTypeIcon;
    @BindView(R.id.tvPaymentTypeName)
    TextView tvPaymentTypeName;

    String orderType;
    boolean isActive=false;

    View rootView;

    /**
     * Gets the inflater through a system service name from StringLookup, inflates
     * payment_type_item into this layout, binds the two fields and starts in the inactive style.
     */
    public PaymentTypeItem(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(StringLookup.get(38836));
        View v = inflater.inflate(R.layout.payment_type_item, this);
        rootView=v;
        ButterKnife.bind(this,rootView);
        ResourceManager.setStyle(rootView, CSSProperties.PAYMENT_TYPE_INACTIVE_ITEM);
        ResourceManager.setStyle(tvPaymentTypeName, CSSProperties.PAYMENT_TYPE_INACTIVE_ITEM_TITLE);
    }

    public PaymentTypeItem(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    /**
     * Needs orderType set first; for order type X the image name is prefix + X + a suffix that
     * depends on dark mode.
     */
    public void setIcon(){
        boolean darkMode = SystemThemeUtil.isDarkMode(getContext());
        String prefix = StringLookup.get(38840);
        if (darkMode) {
            ivPaymentTypeIcon.setImageDrawable(ResourceManager.loadImage(prefix+orderType+StringLookup.get(38841)));
        }else{
            ivPaymentTypeIcon.setImageDrawable(ResourceManager.loadImage(prefix+orderType+StringLookup.get(38842)));
        }
    }
    /**
     * Falls back to the raw order type when PAYMENT_OPTIONS maps it to an empty string, so an
     * unmapped type shows its id.
     */
    public void setName(){
        String resxMapping = ResourceManager.getString(ResourceConstants.PAYMENT_OPTIONS,orderType);
        if (resxMapping.isEmpty()){
            resxMapping=orderType;
        }
        tvPaymentTypeName.setText(resxMapping);
    }
    /**
     * Name and icon are both derived from orderType, so it is assigned before either call.
     */
    public void setOrderType(String orderTypeId){
        orderType=orderTypeId;
        setName();
        setIcon();
    }
    /**
     * setIcon first resets the icon to the theme default. In dark mode it is then replaced by an
     * image named with a second prefix and an active or inactive suffix; in light mode the default
     * icon stays for both states.
     */
    public void setActive(boolean active) {

        isActive = active;
        setIcon();
        String prefix = StringLookup.get(38837);
        if (active) {
            ResourceManager.setStyle(rootView, CSSProperties.PAYMENT_TYPE_ACTIVE_ITEM);
            ResourceManager.setStyle(tvPaymentTypeName, CSSProperties.PAYMENT_TYPE_ACTIVE_ITEM_TITLE);
            if (SystemThemeUtil.isDarkMode(getContext())) {
                ivPaymentTypeIcon.setImageDrawable(ResourceManager.loadImage(prefix + orderType + StringLookup.get(38838)));
            }
        } else {
            ResourceManager.setStyle(rootView, CSSProperties.PAYMENT_TYPE_INACTIVE_ITEM);
            ResourceManager.setStyle(tvPaymentTypeName, CSSProperties.PAYMENT_TYPE_INACTIVE_ITEM_TITLE);
             if (SystemThemeUtil.isDarkMode(getContext())) {
                    ivPaymentTypeIcon.setImageDrawable(ResourceManager.loadImage(prefix + orderType + StringLookup.get(38839)));
                }

        }
    }

    public String  getOrderType(){
        return orderType;
    }
}
