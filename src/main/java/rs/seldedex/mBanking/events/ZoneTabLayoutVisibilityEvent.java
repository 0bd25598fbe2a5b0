/*
 * Plain object, not a BaseComponentEvent subclass, pairing a page ID with a two-state visibility
 * that the setters can replace.
 */
package rs.seldedex.mBanking.events;

public class ZoneTabLayoutVisibilityEvent {
    private Visibility mVisibility;

    private String mPageId;

    public ZoneTabLayoutVisibilityEvent(Visibility visibility, String pageId){
        mVisibility = visibility;
        mPageId = pageId;
    }

    public String getPageId() {
        return mPageId;
    }

    public void setPageId(String mPageId) {
        this.mPageId = mPageId;
    }

    public Visibility getVisibility(){
        return mVisibility;
    }

    public void setVisibility(Visibility visibility){
        mVisibility = visibility;
    }

    /**
     * Only two states, but the constructor and setVisibility also accept null.
     */
    public enum Visibility {
        VISIBLE,
        INVISIBLE,
    }
}
