/*
 * Event naming a floating button by index; it calls no super constructor explicitly, so
 * BaseComponentEvent's no-argument constructor runs.
 */
package rs.seldedex.mBanking.events;

public class HideFloatingButtonEvent extends BaseComponentEvent {
    private int buttonIndex;

    public HideFloatingButtonEvent(int buttonIndex) {
        this.buttonIndex = buttonIndex;
    }

    public int getButtonIndex() {
        return buttonIndex;
    }

    public void setButtonIndex(int buttonIndex) {
        this.buttonIndex = buttonIndex;
    }
}
