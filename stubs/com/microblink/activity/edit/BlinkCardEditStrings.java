// STAND-IN (outside code): Microblink SDK BlinkCard edit screen strings, called members only (the field names are the ones BlinkCardEditActivity reads). Travels in an Intent as a Parcelable; createDefault takes the texts from the app's resources.
package com.microblink.activity.edit;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.library.R;

public class BlinkCardEditStrings implements Parcelable {

    /** hint of an empty field */
    public final String IllIIIllII;
    /** card number label */
    public final String llIIIlllll;
    /** expiry date label */
    public final String IllIIIIllI;
    /** owner label */
    public final String IIlIIIllIl;
    /** CVV label */
    public final String llIIlIIlll;
    /** IBAN label */
    public final String lIlIIIIlIl;
    /** done button */
    public final String IlIllIlIIl;
    /** message of the invalid fields dialog and of an invalid field */
    public final String lIIIIIllll;
    /** button of the invalid fields dialog */
    public final String lllIIIlIlI;
    /** screen title */
    public final String llIIlIlIIl;

    public BlinkCardEditStrings(String hint, String cardNumberLabel, String expiryDateLabel, String ownerLabel,
                                String cvvLabel, String ibanLabel, String doneButton, String invalidFieldsMessage,
                                String invalidFieldsButton, String title) {
        this.IllIIIllII = hint;
        this.llIIIlllll = cardNumberLabel;
        this.IllIIIIllI = expiryDateLabel;
        this.IIlIIIllIl = ownerLabel;
        this.llIIlIIlll = cvvLabel;
        this.lIlIIIIlIl = ibanLabel;
        this.IlIllIlIIl = doneButton;
        this.lIIIIIllll = invalidFieldsMessage;
        this.lllIIIlIlI = invalidFieldsButton;
        this.llIIlIlIIl = title;
    }

    public static BlinkCardEditStrings createDefault(Context context) {
        return new BlinkCardEditStrings(
                context.getString(R.string.mb_blinkcard_edit_hint),
                context.getString(R.string.mb_blinkcard_edit_card_number),
                context.getString(R.string.mb_blinkcard_edit_expiry_date),
                context.getString(R.string.mb_blinkcard_edit_owner),
                context.getString(R.string.mb_blinkcard_edit_cvv),
                context.getString(R.string.mb_blinkcard_edit_iban),
                context.getString(R.string.mb_blinkcard_edit_done),
                context.getString(R.string.mb_blinkcard_edit_invalid_fields),
                context.getString(R.string.mb_blinkcard_edit_invalid_fields_ok),
                context.getString(R.string.mb_blinkcard_edit_title));
    }

    protected BlinkCardEditStrings(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        for (String s : new String[]{IllIIIllII, llIIIlllll, IllIIIIllI, IIlIIIllIl, llIIlIIlll, lIlIIIIlIl,
                IlIllIlIIl, lIIIIIllll, lllIIIlIlI, llIIlIlIIl}) {
            dest.writeString(s);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BlinkCardEditStrings> CREATOR = new Creator<BlinkCardEditStrings>() {
        @Override
        public BlinkCardEditStrings createFromParcel(Parcel in) {
            return new BlinkCardEditStrings(in);
        }

        @Override
        public BlinkCardEditStrings[] newArray(int size) {
            return new BlinkCardEditStrings[size];
        }
    };
}
