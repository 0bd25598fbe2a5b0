/*
 * Acts as an InputFilter that caps the digits before a decimal separator and the characters after
 * it. It returns null to accept an edit and a looked-up replacement string to refuse one. It finds
 * the first '.' or ',' in the current text and applies one set of rules when a separator exists
 * and another when none does.
 */
package rs.seldedex.mBanking.CustomControls;

import android.text.InputFilter;
import android.text.Spanned;

import strings.StringLookup;

public class DecimalDigitsInputFilter implements InputFilter
{
    private final int decimalDigits, numberOfDigits;

    public DecimalDigitsInputFilter(int numberOfDigits, int decimalDigits)
    {
        this.numberOfDigits = numberOfDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // This holds the index of the first '.' or ','; it stays -1 when the text has no
        // separator.
        int indexOfDecimal = -1;
        for (int index = 0; index < dest.length(); index++)
        {
            char c = dest.charAt(index);
            if ((c == '.' || c == ','))
            {
                indexOfDecimal = index;
                break;
            }
        }

        String specialSource = StringLookup.lookup(38769);
        String filteredOut = StringLookup.lookup(38770);

        if (indexOfDecimal >= 0)
        {
            // Once a separator exists, a source equal to either looked-up string is refused.
            if (source.toString().equals(specialSource) || source.toString().equals(StringLookup.lookup(38771))) {
                return filteredOut;
            }
            // An edit before the separator is accepted while the integer part is shorter than
            // numberOfDigits.
            if (dend <= indexOfDecimal)
            {
                int charactersBeforeDecimal = charactersBeforeDecimal(dest.toString());
                if (charactersBeforeDecimal < numberOfDigits)
                    return null;
            }
            // The difference counts the separator plus the decimals. With decimalDigits 2, "12.3"
            // gives 2 and the next digit is accepted, while "12.34" gives 3 and any further input
            // is refused.
            int decimceDifference = dest.length() - indexOfDecimal;
            if (decimceDifference > decimalDigits)
                return filteredOut;
            return null;
        } else if (!source.toString().equals(specialSource)) {
            // Without a separator, input is refused when the resulting length would exceed numberOfDigits.
            int resultingLength = charactersBeforeDecimal(dest.toString()) - (dend - dstart) + charactersBeforeDecimal(source.subSequence(start, end).toString());
            // With numberOfDigits 5, appending "56" to "1234" gives 4 - 0 + 2 = 6, so the edit is
            // refused.
            if (resultingLength > numberOfDigits)
                return filteredOut;
            return null;
        }
        return null;
    }

    /**
     * Returns the length of the text before the first split on the looked-up separator, and falls
     * back to the whole length when the split yields no parts.
     */
    private int charactersBeforeDecimal(String value)
    {
        if (value.contains(StringLookup.lookup(38767))) {
            String[] split = value.split(StringLookup.lookup(38768));
            return split.length > 0 ? split[0].length() : value.length();
        }
        return value.length();
    }
}
