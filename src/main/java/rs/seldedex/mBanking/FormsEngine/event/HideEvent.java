package rs.seldedex.mBanking.FormsEngine.event;

/**
 * Shows (true) or hides (false) the form parts that depend on a check box.
 */
public class HideEvent {
    private final boolean show;

    public HideEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
