package rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.model;

/**
 * A promotion from the marketing inbox as its details dialog shows it: title, text, date and the
 * link to open.
 */
public class Promotion {
    private final String title;
    private final String description;
    private final String date;
    private final String url;

    public Promotion(String title, String description, String date, String url) {
        this.title = title;
        this.description = description;
        this.date = date;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }
}
