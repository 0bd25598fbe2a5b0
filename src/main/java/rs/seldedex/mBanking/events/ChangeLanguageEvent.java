package rs.seldedex.mBanking.events;

/**
 * Carries the code of the language the user chose; the shell saves it and restarts its screen.
 */
public class ChangeLanguageEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 1L;
    private String language;

    public ChangeLanguageEvent(String eventName, String language) {
        super(eventName);
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
