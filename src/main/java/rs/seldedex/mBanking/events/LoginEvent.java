/*
 * Event carrying a PIN, a page URL and optional data; neither constructor passes a tag, so
 * BaseComponentEvent's no-argument constructor runs.
 */
package rs.seldedex.mBanking.events;

public class LoginEvent extends BaseComponentEvent{

    public LoginEvent(String PIN, String pageUrl, String data)
    {
        this.pin = PIN;
        this.pageUrl = pageUrl;
        this.data = data;
    }

    /**
     * Leaves data null, so getData returns null for events built this way.
     */
    public LoginEvent(String PIN, String pageUrl)
    {
        this.pin = PIN;
        this.pageUrl = pageUrl;
    }

    String pin;
    String pageUrl;
    String data;

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getData() {
        return data;
    }

}
