package rs.seldedex.mBanking.util.Comparators;

import java.util.Comparator;

import rs.seldedex.mBanking.models.WidgetZone;

/**
 * Orders a page's widget zones by their order number; zones without one go last.
 */
public class WidgetZonesComparator implements Comparator<WidgetZone> {
    @Override
    public int compare(WidgetZone first, WidgetZone second) {
        return WidgetsComparator.compareOrder(first.getOrderNo(), second.getOrderNo());
    }
}
