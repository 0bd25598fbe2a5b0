package rs.seldedex.mBanking.push.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One key/value pair of a push message's data payload.
 */
public class MessageData implements Parcelable {
    public static final Parcelable.Creator<MessageData> CREATOR = new Parcelable.Creator<MessageData>() {
        @Override
        public MessageData createFromParcel(Parcel in) {
            return new MessageData(in.readString(), in.readString());
        }

        @Override
        public MessageData[] newArray(int size) {
            return new MessageData[size];
        }
    };

    private final String key;
    private final String value;

    private MessageData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static MessageData create(String key, String value) {
        return new MessageData(key, value);
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }
}
