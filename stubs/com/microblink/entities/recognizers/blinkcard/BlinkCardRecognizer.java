// STAND-IN (outside code): Microblink SDK BlinkCard recognizer, written from its callers (BlinkCardEditActivity). Reads payment cards with the native engine, which is not in this build: its result stays empty (nothing recognized) unless taken over from another recognizer.
package com.microblink.entities.recognizers.blinkcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.results.date.Date;
import com.microblink.results.date.DateResult;

public final class BlinkCardRecognizer extends Recognizer<BlinkCardRecognizer.Result> {

    public BlinkCardRecognizer() {
        super(0, new Result());
    }

    private BlinkCardRecognizer(Parcel source) {
        super(0, new Result(), source);
    }

    @Override
    public BlinkCardRecognizer clone() {
        BlinkCardRecognizer copy = new BlinkCardRecognizer();
        copy.getResult().copyFrom(getResult());
        return copy;
    }

    @Override
    public void consumeResultFrom(Entity other) {
        if (other != this && other instanceof BlinkCardRecognizer) {
            getResult().copyFrom(((BlinkCardRecognizer) other).getResult());
        }
    }

    @Override
    protected void destruct(long nativeContext) {
    }

    @Override
    protected byte[] serialize() {
        return new byte[0];
    }

    @Override
    protected void deserialize(byte[] data) {
    }

    public static final Parcelable.Creator<BlinkCardRecognizer> CREATOR = new Parcelable.Creator<BlinkCardRecognizer>() {
        @Override
        public BlinkCardRecognizer createFromParcel(Parcel in) {
            return new BlinkCardRecognizer(in);
        }

        @Override
        public BlinkCardRecognizer[] newArray(int size) {
            return new BlinkCardRecognizer[size];
        }
    };

    /** What was read from the card; empty strings and no expiry date while nothing is recognized. */
    public static final class Result extends Recognizer.Result {
        private String cardNumber = "";
        private String owner = "";
        private String cvv = "";
        private String iban = "";
        private Date expiryDate;

        Result() {
            super(0);
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getOwner() {
            return owner;
        }

        public String getCvv() {
            return cvv;
        }

        public String getIban() {
            return iban;
        }

        public DateResult getExpiryDate() {
            return new DateResult(expiryDate, expiryDate == null ? "" : expiryDate.toString());
        }

        void copyFrom(Result other) {
            setResultState(other.getResultState());
            cardNumber = other.cardNumber;
            owner = other.owner;
            cvv = other.cvv;
            iban = other.iban;
            expiryDate = other.expiryDate;
        }

        @Override
        public Result clone() {
            Result copy = new Result();
            copy.copyFrom(this);
            return copy;
        }

        @Override
        protected byte[] serialize() {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInt(getResultState().ordinal());
                parcel.writeString(cardNumber);
                parcel.writeString(owner);
                parcel.writeString(cvv);
                parcel.writeString(iban);
                parcel.writeInt(expiryDate == null ? 0 : 1);
                if (expiryDate != null) {
                    parcel.writeInt(expiryDate.getDay());
                    parcel.writeInt(expiryDate.getMonth());
                    parcel.writeInt(expiryDate.getYear());
                }
                return parcel.marshall();
            } finally {
                parcel.recycle();
            }
        }

        @Override
        protected void deserialize(byte[] data) {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.unmarshall(data, 0, data.length);
                parcel.setDataPosition(0);
                setResultState(State.values()[parcel.readInt()]);
                cardNumber = parcel.readString();
                owner = parcel.readString();
                cvv = parcel.readString();
                iban = parcel.readString();
                expiryDate = parcel.readInt() == 0 ? null : new Date(parcel.readInt(), parcel.readInt(), parcel.readInt());
            } finally {
                parcel.recycle();
            }
        }
    }
}
