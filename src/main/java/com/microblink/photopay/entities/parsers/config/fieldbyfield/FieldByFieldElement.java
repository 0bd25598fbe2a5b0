package com.microblink.photopay.entities.parsers.config.fieldbyfield;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.photopay.entities.parsers.Parser;

import strings.StringLookup;

/**
 * Element of field-by-field scanning configuration. Each FieldByFieldElement
 * consists of a Parser object, a title, an optional text and field scanning
 * configuration. Title and text can be given either as strings or as string
 * resources. Also for each field, you can set whether that field is optional or not.
 */
public class FieldByFieldElement implements Parcelable {
    /**
     * A null title or text means it is taken from the matching resource id on first access.
     */
    private String title, text;
    private Parser parser;
    private int titleResource, textResource;
    /**
     * Defaults: 0.9 of the maximal width and 0.8 of the maximal height.
     */
    private float scanRegionRelativeWidth = 0.9f;
    private float scanRegionRelativeHeight = 0.8f;
    /**
     * Null means unset, and the shown-region getters then return the current scan-region size, so
     * they follow later changes to it. Once set, no setter resets either value to null.
     */
    private Float shownScanRegionRelativeWidth = null;
    private Float shownScanRegionRelativeHeight = null;
    private boolean optional;

    /**
     * Parcelable creator; it delegates to the package-private Parcel constructor, which must read
     * fields in exactly the order writeToParcel writes them.
     */
    public static final Creator<FieldByFieldElement> CREATOR = new Creator<FieldByFieldElement>() {
        @Override
        public FieldByFieldElement createFromParcel(Parcel in) {
            return new FieldByFieldElement(in);
        }

        @Override
        public FieldByFieldElement[] newArray(int size) {
            return new FieldByFieldElement[size];
        }
    };

    /**
     * Creates new Field-By-Field element with given parameters.
     *
     * @param titleResource
     *         resource id of string that will be shown as a title of current field
     * @param textResource
     *         resource id of string that will be shown in UI before user starts scanning
     *         current field.
     * @param parser
     *         parser that that is used to parse scanning results
     */
    public FieldByFieldElement(int titleResource, int textResource, Parser<?> parser) {
        // Title and text stay null here, so getTitle and getText resolve the resources through a
        // Context on first use.
        this.titleResource = titleResource;
        this.textResource = textResource;
        this.parser = parser;
    }

    /**
     * Creates new Field-By-Field element with given parameters.
     *
     * @param title
     *         string that will be shown as a title of current field
     * @param text
     *         string that will be shown as a text under title in UI before user starts scanning
     *         current field.
     * @param parser
     *         parser that that is used to parse scanning results
     */
    public FieldByFieldElement(String title, String text, Parser<?> parser) {
        // Resource ids stay 0 here. If title or text is passed as null, the getters fall back to
        // resource id 0.
        this.title = title;
        this.text = text;
        this.parser = parser;
    }

    /**
     * Returns the parser object associated with this Field-By-Field element.
     * Parser object is used to parse input text.
     *
     * @return parser object associated with this field
     */
    @SuppressWarnings("WeakerAccess")
    public Parser<?> getParser() {
        return parser;
    }

    /**
     * Returns the height of scan region in relative coordinates, where {@code 1.0} denotes height of maximal
     * possible scan region. Default value is {@code 0.8}.
     *
     * @return height of scan region in relative coordinates
     */
    @SuppressWarnings("WeakerAccess")
    public float getScanRegionRelativeHeight() {
        return scanRegionRelativeHeight;
    }

    /**
     * Returns the width of scan region in relative coordinates, where {@code 1.0} denotes width of maximal
     * possible scan region. Default value is {@code 0.9}.
     *
     * @return width of scan region in relative coordinates
     */
    @SuppressWarnings("WeakerAccess")
    public float getScanRegionRelativeWidth() {
        return scanRegionRelativeWidth;
    }

    /**
     * Returns the height of shown scan region in relative coordinates, where {@code 1.0} denotes height of maximal
     * possible scan region. If it was not set, the value of scanRegionRelativeHeight is returned.
     *
     * @return height of shown scan region in relative coordinates
     */
    @SuppressWarnings("WeakerAccess")
    public float getShownScanRegionRelativeHeight() {
        // Falls back to the scan-region height while no shown height has been set.
        if (shownScanRegionRelativeHeight == null) {
            return scanRegionRelativeHeight;
        }

        return shownScanRegionRelativeHeight;
    }

    /**
     * Returns the width of shown scan region in relative coordinates, where {@code 1.0} denotes width of maximal
     * possible scan region. If it was not set, the value of scanRegionRelativeWidth is returned.
     *
     * @return width of shown scan region in relative coordinates
     */
    @SuppressWarnings("WeakerAccess")
    public float getShownScanRegionRelativeWidth() {
        if (shownScanRegionRelativeWidth == null) {
            return scanRegionRelativeWidth;
        }

        return shownScanRegionRelativeWidth;
    }

    /**
     * Gets the text field associated with this element (the UI text that is used to guide
     * user through scanning process.)
     *
     * @param context
     *         Context that is used to obtain string from resource.
     *
     * @return the text of this field
     */
    public String getText(Context context) {
        // The resolved string is cached in text. After the first call, setTextResource no longer
        // changes what this returns unless setText(null) clears the cache.
        if (text == null) {
            text = context.getString(textResource);
        }
        return text;
    }

    /**
     * Gets the text resource of this element (the Android string resource of UI text that is
     * used to guide user through scanning process.)
     *
     * @return text element of field
     */
    @SuppressWarnings("WeakerAccess")
    public int getTextResource() {
        return textResource;
    }

    /**
     * Gets the title field associated with this element (the UI title that is used to guide
     * user through scanning process.)
     *
     * @param context
     *         Context which is used to obtain string from resource.
     *
     * @return the title of this field
     */
    public String getTitle(Context context) {
        // Same caching as getText: once resolved, the title ignores later setTitleResource calls.
        if (title == null) {
            title = context.getString(titleResource);
        }
        return title;
    }

    /**
     * Gets the title resource of this element (the Android string resource of UI title that is
     * used to guide user through scanning process.)
     *
     * @return the title resource of this field
     */
    public int getTitleResource() {
        return titleResource;
    }

    /**
     * Returns whether the field is optional or not.
     *
     * @return true if field is optional, false otherwise
     */
    public boolean isOptional() {
        return optional;
    }

    /**
     * Merges the parsing result of other.parser into parser object of this element.
     *
     * @param other
     *         object whose parser should be merged into parser of this object
     */
    @SuppressWarnings("unchecked")
    final void mergeParserResult(FieldByFieldElement other) {
        // The raw Parser type hides the type argument, so a mismatch between the two parsers'
        // result types is not caught at compile time.
        parser.consumeResultFrom(other.parser);
    }

    /**
     * Sets whether the field is optional or not.
     *
     * @param optional
     *         whether the field is optional or not.
     */
    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    /**
     * Sets the parser object associated with this Field-By-Field element.
     * Parser object is used to parse input text.
     *
     * @param parser
     *         Parser to be associated with this Field-By-Field element.
     */
    @SuppressWarnings("WeakerAccess")
    public void setParser(Parser<?> parser) {
        this.parser = parser;
    }

    /**
     * Sets the height of scan region in relative coordinates, where {@code 1.0} denotes height of maximal
     * possible scan region. Value must be in range (0, 1].
     *
     * @param scanRegionRelativeHeight
     *         height of scan region in relative coordinates
     */
    @SuppressWarnings("WeakerAccess")
    public void setScanRegionRelativeHeight(float scanRegionRelativeHeight) {
        // Valid range is (0, 1]. For example, 1.0 is accepted, while 0 and 1.01 throw.
        if (scanRegionRelativeHeight <= 0.0f || scanRegionRelativeHeight > 1.0f) {
            throw new IllegalArgumentException(StringLookup.lookup(74276) + scanRegionRelativeHeight +
                    StringLookup.lookup(74277));
        }

        this.scanRegionRelativeHeight = scanRegionRelativeHeight;
    }

    /**
     * Sets the width of scan region in relative coordinates, where {@code 1.0} denotes width of maximal
     * possible scan region. Value must be in range (0, 1].
     *
     * @param scanRegionRelativeWidth
     *         width of scan region in relative coordinates
     */
    @SuppressWarnings("WeakerAccess")
    public void setScanRegionRelativeWidth(float scanRegionRelativeWidth) {
        if (scanRegionRelativeWidth <= 0.0f || scanRegionRelativeWidth > 1.0f) {
            throw new IllegalArgumentException(StringLookup.lookup(74278) + scanRegionRelativeWidth +
                    StringLookup.lookup(74279));
        }

        this.scanRegionRelativeWidth = scanRegionRelativeWidth;
    }

    /**
     * Sets the height of shown scan region in relative coordinates, where {@code 1.0} denotes height of maximal
     * possible scan region. Value must be in range (0, 1].
     *
     * @param scanRegionRelativeHeight
     *         height of shown scan region in relative coordinates
     */
    @SuppressWarnings("WeakerAccess")
    public void setShownScanRegionRelativeHeight(float scanRegionRelativeHeight) {
        // Same (0, 1] check as the scan-region setters, but it stores into the nullable shown
        // field, which overrides the fallback from then on.
        if (scanRegionRelativeHeight <= 0.0f || scanRegionRelativeHeight > 1.0f) {
            throw new IllegalArgumentException(StringLookup.lookup(74280) + scanRegionRelativeHeight +
                    StringLookup.lookup(74281));
        }

        this.shownScanRegionRelativeHeight = scanRegionRelativeHeight;
    }

    /**
     * Sets the width of shown scan region in relative coordinates, where {@code 1.0} denotes width of maximal
     * possible scan region. Value must be in range (0, 1].
     *
     * @param scanRegionRelativeWidth
     *         width of shown scan region in relative coordinates
     */
    @SuppressWarnings("WeakerAccess")
    public void setShownScanRegionRelativeWidth(float scanRegionRelativeWidth) {
        if (scanRegionRelativeWidth <= 0.0f || scanRegionRelativeWidth > 1.0f) {
            throw new IllegalArgumentException(StringLookup.lookup(74282) + scanRegionRelativeWidth +
                    StringLookup.lookup(74283));
        }

        this.shownScanRegionRelativeWidth = scanRegionRelativeWidth;
    }

    /**
     * Sets the text field associated with this element (the UI text that is used to guide
     * user through scanning process.)
     *
     * @param text
     *         the text of this field
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Sets the text resource of this element (the Android string resource of UI text that is
     * used to guide user through scanning process.)
     *
     * @param textResource
     *         text element of field
     */
    public void setTextResource(int textResource) {
        this.textResource = textResource;
    }

    /**
     * Sets the title field associated with this element (the UI title that is used to guide
     * user through scanning process.)
     *
     * @param title
     *         the title of this field
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets the title resource of this element (the Android string resource of UI title that is
     * used to guide user through scanning process.)
     *
     * @param titleResource
     *         the title resource of this field
     */
    public void setTitleResource(int titleResource) {
        this.titleResource = titleResource;
    }

    /**
     * Returns the string representation of this field's title.
     *
     * @return the string representation of this field's title.
     */
    @Override
    public String toString() {
        // Returns only the stored title. An element built from a resource gives null here until
        // getTitle(Context) has resolved it.
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is titleResource, textResource, parser, title, text, optional, width,
        // height, shown height, shown width. The Parcel constructor reads in the same order, so
        // change both together.
        dest.writeInt(titleResource);
        dest.writeInt(textResource);
        // writeParcelable records the parser's concrete class so the reader can recreate it.
        dest.writeParcelable(parser, flags);

        // A presence byte (0 or 1) precedes each nullable field so that null survives the round
        // trip.
        if (title == null) {
            dest.writeByte((byte)0);
        } else {
            dest.writeByte((byte)1);
            dest.writeString(title);
        }

        if (text == null) {
            dest.writeByte((byte)0);
        } else {
            dest.writeByte((byte)1);
            dest.writeString(text);
        }

        dest.writeByte(optional ? (byte)1 : (byte)0);
        dest.writeFloat(scanRegionRelativeWidth);
        dest.writeFloat(scanRegionRelativeHeight);
        // Shown height is written before shown width, the reverse of the field declarations. The
        // reader follows this order.
        if (shownScanRegionRelativeHeight == null) {
        	dest.writeByte((byte) 0);
        } else {
        	dest.writeByte((byte) 1);
        	dest.writeFloat(shownScanRegionRelativeHeight);
        }
        if (shownScanRegionRelativeWidth == null) {
        	dest.writeByte((byte) 0);
        } else {
        	dest.writeByte((byte) 1);
        	dest.writeFloat(shownScanRegionRelativeWidth);
		}
    }

    /**
     * Creates Field-By-Field element from given parcel object
     * @param in parcel
     */
    FieldByFieldElement(Parcel in) {
        // Reads must mirror writeToParcel one to one; any skipped or reordered read shifts every
        // later field.
        titleResource = in.readInt();
        textResource = in.readInt();
        // Parser's class loader is used to locate and instantiate the concrete parser class named
        // in the parcel.
        parser = in.readParcelable(Parser.class.getClassLoader());

        // Only a flag of exactly 1 counts as present for the strings. For the shown-region floats
        // below, any nonzero flag counts as present.
        if (in.readByte() == 1) {
            title = in.readString();
        } else {
            title = null;
        }

        if (in.readByte() == 1) {
            text = in.readString();
        } else {
            text = null;
        }

        optional = in.readByte() == 1;
        scanRegionRelativeWidth = in.readFloat();
        scanRegionRelativeHeight = in.readFloat();
        if (in.readByte() == 0) {
        	shownScanRegionRelativeHeight = null;
        } else {
        	shownScanRegionRelativeHeight = in.readFloat();
        }

        if (in.readByte() == 0) {
        	shownScanRegionRelativeWidth = null;
        } else {
        	shownScanRegionRelativeWidth = in.readFloat();
        }
    }
}
