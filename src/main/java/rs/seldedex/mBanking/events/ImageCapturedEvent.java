/*
 * Event carrying a control ID and an image path; the constructor forwards c to BaseComponentEvent
 * and stores only controlID.
 */
package rs.seldedex.mBanking.events;

import StringLookup.StringLookup;

public class ImageCapturedEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 0L;
    private String path;
    /**
     * Read back unchanged by getControlID; the constructor does no range check.
     */
    private int controlID;

    // Runtime initialization hook for this class
    static {
        StringLookup.init(ImageCapturedEvent.class, 1579);
    }

    public ImageCapturedEvent(String c, int controlID) {
        super(c);
        this.controlID = controlID;
    }

    public String getImagePath() {
        return path;
    }

    public int getControlID() {
        return controlID;
    }
}
