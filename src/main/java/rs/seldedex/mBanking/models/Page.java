/*
 * Builds a tree of app pages from a JSON object, where each page holds display settings plus lists
 * of widget zones, meta properties and child pages. The JSONObject constructor reads each field
 * under a key name from StringLookup and sets it only when Helper.isValidParameter accepts the
 * key. List items are handed to the WidgetZone, MetaProperty and Page constructors, so child pages
 * are parsed by recursion into this same constructor. JSONException is not caught here, so a
 * failed read aborts the whole page and, through the recursion, its parent too.
 */
package rs.seldedex.mBanking.models;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class Page implements Serializable{
    private static final long serialVersionUID = 0L;
    private String pageUrl;
    private String pageId;
    private String pageTitle;
    private Boolean displayInMenu;
    private ArrayList<Page> childPages;
    private String cssClass;
    private String iconCssClass;
    private Boolean isDefault;
    private Boolean isEditable;
    private Integer orderNo;
    private ArrayList<WidgetZone> widgetZones;
    private ArrayList<MetaProperty> metaProperties;
    /**
     * The only field with an initial value, and the only one the JSON constructor never touches;
     * it changes only through setIsActive.
     */
    private Boolean isActive = false;

    static {
        // Runs when the class is first loaded, so StringLookup.init for this class has completed
        // before either constructor or getPageTitle calls StringLookup.get.
        StringLookup.init(Page.class, 1152);
    }

    /**
     * Leaves every field null except isActive, which keeps false.
     */
    public Page() { }

    public Page(JSONObject jo) throws JSONException {
        String page = StringLookup.get(90262);
        String pageTitle = StringLookup.get(90263);
        // The title sits in a nested object under its own key, and that object is fetched with no
        // validity check, so input that lacks it throws JSONException before any other field is
        // read.
        if(Helper.isValidParameter(jo.getJSONObject(page), pageTitle))
            setPageTitle(jo.getJSONObject(page).getString(pageTitle));
        String pageId = StringLookup.get(90264);
        if(Helper.isValidParameter(jo, pageId))
            setPageId(jo.getString(pageId));

        String pageUrl = StringLookup.get(90265);
        if(Helper.isValidParameter(jo, pageUrl))
            setPageUrl(jo.getString(pageUrl));

        String orderNo = StringLookup.get(90266);
        if(Helper.isValidParameter(jo, orderNo))
            setOrderNo(jo.getInt(orderNo));

        String widgetZone = StringLookup.get(90267);
        if(Helper.isValidParameter(jo, widgetZone)){
            JSONArray ja = jo.getJSONArray(widgetZone);
            ArrayList<WidgetZone> wz = new ArrayList<>();
            // Zones are added in array order, so a list index matches the element's position in
            // the JSON.
            for (int i = 0; i < ja.length(); i++){
                wz.add(new WidgetZone(ja.getJSONObject(i)));
            }
            setWidgetZones(wz);
        }

        String childPages = StringLookup.get(90268);
        if(Helper.isValidParameter(jo, childPages)){
            JSONArray ja = jo.getJSONArray(childPages);
            ArrayList<Page> p = new ArrayList<>();
            for (int i = 0; i < ja.length(); i++){
                // Each child goes through this same constructor, so the recursion depth equals the
                // nesting depth of the JSON. A child that lacks the nested title object throws out
                // of its parent as well.
                p.add(new Page(ja.getJSONObject(i)));
            }
            setChildPages(p);
        }

        String isDefault = StringLookup.get(90269);
        if(Helper.isValidParameter(jo, isDefault))
            setIsDefault(jo.getBoolean(isDefault));

        String displayInMenu = StringLookup.get(90270);
        if(Helper.isValidParameter(jo, displayInMenu))
            setDisplayInMenu(jo.getBoolean(displayInMenu));

        String cssClass = StringLookup.get(90271);
        if(Helper.isValidParameter(jo, cssClass))
            setCssClass(jo.getString(cssClass));

        String iconCssClass = StringLookup.get(90272);
        if(Helper.isValidParameter(jo, iconCssClass))
            setIconCssClass(jo.getString(iconCssClass));

        String isEditable = StringLookup.get(90273);
        if(Helper.isValidParameter(jo, isEditable))
            setIsEditable(jo.getBoolean(isEditable));

        String metaProps = StringLookup.get(90274);
        if(Helper.isValidParameter(jo, metaProps)){
            // The value is first compared as a string with a looked-up value, and on a match
            // metaProperties is left null. Otherwise the value is treated as an object, and its
            // array under another looked-up key supplies one MetaProperty per element, in order.
            if(!jo.getString(metaProps).equals(StringLookup.get(90275))){
                JSONArray ja = jo.getJSONObject(metaProps).getJSONArray(StringLookup.get(90276));
                ArrayList<MetaProperty> mp = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++){
                    mp.add(new MetaProperty(ja.getJSONObject(i)));
                }
                setMetaProperties(mp);
            }
        }
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Falls back to a looked-up default when the stored title is null or equals a second looked-up
     * value, so callers get the default in place of a missing title.
     */
    public String getPageTitle() {
        if(pageTitle != null && !pageTitle.equals(StringLookup.get(90277)))
            return pageTitle;
        return StringLookup.get(90278);
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public Boolean getDisplayInMenu() {
        return displayInMenu;
    }

    public void setDisplayInMenu(Boolean displayInMenu) {
        this.displayInMenu = displayInMenu;
    }

    public ArrayList<Page> getChildPages() {
        return childPages;
    }

    public void setChildPages(ArrayList<Page> childPages) {
        this.childPages = childPages;
    }

    public String getCssClass() {
        return cssClass;
    }

    public void setCssClass(String cssClass) {
        this.cssClass = cssClass;
    }

    public String getIconCssClass() {
        return iconCssClass;
    }

    public void setIconCssClass(String iconCssClass) {
        this.iconCssClass = iconCssClass;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public Boolean getIsEditable() {
        return isEditable;
    }

    public void setIsEditable(Boolean isEditable) {
        this.isEditable = isEditable;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    public ArrayList<WidgetZone> getWidgetZones() {
        return widgetZones;
    }

    public void setWidgetZones(ArrayList<WidgetZone> widgetZones) {
        this.widgetZones = widgetZones;
    }

    public ArrayList<MetaProperty> getMetaProperties() {
        return metaProperties;
    }

    public void setMetaProperties(ArrayList<MetaProperty> metaProperties) {
        this.metaProperties = metaProperties;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean active) {
        isActive = active;
    }
}
