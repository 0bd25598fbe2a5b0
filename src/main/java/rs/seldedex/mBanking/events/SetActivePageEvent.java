/*
 * Event naming a page by its string ID, which is stored after c is forwarded to
 * BaseComponentEvent.
 */
package rs.seldedex.mBanking.events;

public class SetActivePageEvent extends BaseComponentEvent{
    private String pageID;

    public SetActivePageEvent(String c, String pageID)
    {
        super(c);
        this.pageID = pageID;
    }

    public String getPageID() {
        return pageID;
    }

    public void setPageID(String pageID) {
        this.pageID = pageID;
    }
}
