package rs.seldedex.mBanking.util.Comparators;

import java.util.Comparator;

import rs.seldedex.mBanking.models.WidgetInstance;

/**
 * Orders the widget instances of a zone by their order number; instances without one go last.
 */
public class WidgetsComparator implements Comparator<WidgetInstance> {
    @Override
    public int compare(WidgetInstance first, WidgetInstance second) {
        return compareOrder(first.getOrderNo(), second.getOrderNo());
    }

    static int compareOrder(Integer first, Integer second) {
        if (first == null) {
            return second == null ? 0 : 1;
        }
        if (second == null) {
            return -1;
        }
        return first.compareTo(second);
    }
}
