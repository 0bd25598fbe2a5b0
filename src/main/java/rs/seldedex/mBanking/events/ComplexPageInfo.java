package rs.seldedex.mBanking.events;

/**
 * Remembers, while navigating, which page hosts a requested page (the holos url) and which page
 * was requested (the url), so the hosting page's component can open the requested part.
 */
public class ComplexPageInfo {
    private String holosUrl;
    private String url;

    public ComplexPageInfo(String holosUrl, String url) {
        this.holosUrl = holosUrl;
        this.url = url;
    }

    public String getHolosUrl() {
        return holosUrl;
    }

    public String getUrl() {
        return url;
    }
}
