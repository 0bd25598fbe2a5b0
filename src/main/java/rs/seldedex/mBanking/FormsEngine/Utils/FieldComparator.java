/*
 * Orders FormFieldBase objects by order value or field name, and getComparator chains these keys
 * so that later ones break ties.
 */
package rs.seldedex.mBanking.FormsEngine.Utils;

import java.util.Comparator;

import rs.seldedex.mBanking.FormsEngine.Models.FormFieldBase;

public enum FieldComparator implements Comparator<FormFieldBase> {

    ORDER_SORT {
        public int compare(final FormFieldBase left, final FormFieldBase right) {
            return left.getOrder().compareTo(right.getOrder());
        }
    },
    NAME_SORT {
        public int compare(final FormFieldBase left, final FormFieldBase right) {
            return left.getFieldName().compareTo(right.getFieldName());
        }
    };

    /**
     * For example, getComparator(ORDER_SORT, NAME_SORT) on two fields of order 2 named "a" and "b"
     * returns the negative name result. With no options, every pair compares as 0.
     */
    public static Comparator<FormFieldBase> getComparator(final FieldComparator... multipleOptions) {
        return new Comparator<FormFieldBase>() {
            public int compare(final FormFieldBase left, final FormFieldBase right) {
                for (FieldComparator option : multipleOptions) {
                    int result = option.compare(left, right);
                    if (result != 0) {
                        return result;
                    }
                }
                return 0;
            }
        };
    }
}
