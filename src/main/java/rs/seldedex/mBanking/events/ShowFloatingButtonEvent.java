/*
 * Plain object that, unlike HideFloatingButtonEvent, is not a BaseComponentEvent subclass; it
 * holds a button index.
 */
package rs.seldedex.mBanking.events;

public class ShowFloatingButtonEvent {
    private int buttonIndex;

    public ShowFloatingButtonEvent(int buttonIndex) {
        this.buttonIndex = buttonIndex;
    }

    public int getButtonIndex() {
        return buttonIndex;
    }

    public void setButtonIndex(int buttonIndex) {
        this.buttonIndex = buttonIndex;
    }
}
