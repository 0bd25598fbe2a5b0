/*
 * Event describing a page to open, with optional extra data, a default page URL and a corporate
 * flag. Only the page comes through the constructor; the other fields start unset and are filled
 * through the setters before the event is read.
 */
package rs.seldedex.mBanking.events;

import rs.seldedex.mBanking.models.Page;

import StringLookup.StringLookup;

public class GoToLoggedPage extends BaseComponentEvent {
    private static final long serialVersionUID = 0L;
    private Page page;
    private String data;
    private String defaultPageUrl;
    /**
     * Starts as false rather than null, but setIsCorporate accepts null.
     */
    private Boolean isCorporate = false;

    // Runtime initialization hook for this class
    static {
        StringLookup.init(GoToLoggedPage.class, 2275);
    }

    public GoToLoggedPage(String c, Page page) {
        super(c);
        this.page = page;
    }

    public String getDefaultPageUrl() {
        return defaultPageUrl;
    }

    public void setDefaultPageUrl(String defaultPageUrl) {
        this.defaultPageUrl = defaultPageUrl;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Overrides the base class accessor so it returns this class's own page field.
     */
    @Override
    public Page getPage() {
        return page;
    }

    @Override
    public void setPage(Page page) {
        this.page = page;
    }

    public Boolean getIsCorporate() {
        return isCorporate;
    }

    public void setIsCorporate(Boolean corporate) {
        isCorporate = corporate;
    }
}
