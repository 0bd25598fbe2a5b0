/*
 * Payload-free event whose constructor just forwards c to BaseComponentEvent.
 */
package rs.seldedex.mBanking.events;

public class OrderReviewsRefreshEvent extends BaseComponentEvent{
    public OrderReviewsRefreshEvent(String c)
    {
        super(c);
    }
}
