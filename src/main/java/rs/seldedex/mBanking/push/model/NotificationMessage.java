/*
 * Holds one push notification's title, message and a list of key/value MessageData entries, and
 * lets Android pass it between components as a Parcelable. The three-argument constructor lets two
 * keyed data entries replace the title and message, then decodes a payload entry into genericData
 * when a type entry marks the message as generic. isAuthorized and getPageUrl read only from
 * genericData. writeToParcel and the Parcel constructor must handle fields in the same order:
 * title, message, a presence byte with the list, then a presence byte with the JSON text.
 */
package rs.seldedex.mBanking.push.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import StringLookup.StringLookup;

public class NotificationMessage implements Parcelable {
    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the protected Parcel
     * constructor; newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<NotificationMessage> CREATOR = new Parcelable.Creator<NotificationMessage>() {
        @Override
        public NotificationMessage createFromParcel(Parcel in) {
            return new NotificationMessage(in);
        }

        @Override
        public NotificationMessage[] newArray(int size) {
            return new NotificationMessage[size];
        }
    };
    private String title;
    private String message;
    /**
     * The transient keyword affects only Java serialization; the Parcel path writes this list
     * explicitly. It starts empty, but the Parcel constructor or a caller passing null can leave
     * it null.
     */
    private transient ArrayList<MessageData> data = new ArrayList<>();
    /**
     * Starts as an empty JSONObject, so isAuthorized and getPageUrl have an object to query before
     * or without any decode. The Parcel constructor sets it to null when the presence byte is 0.
     */
    private transient JSONObject genericData = new JSONObject();

    protected NotificationMessage(Parcel in) {
        this.title = in.readString();
        this.message = in.readString();

        // Only a byte of exactly 1 means a list follows; any other value leaves data null.
        // writeToParcel writes only 0 or 1.
        byte tmpDataIsSet = in.readByte();
        if (tmpDataIsSet == 1) {
            data = new ArrayList<>();
            in.readList(data, MessageData.class.getClassLoader());
        } else {
            data = null;
        }
        try {

            byte tmpGenericDataIsSet = in.readByte();
            // Unlike the list flag, any non-zero byte counts as present here. If the JSON text
            // fails to parse, the exception is swallowed and genericData keeps its empty-object
            // initializer.
            if (tmpGenericDataIsSet != 0) {
                String genericDataJson = in.readString();

                this.genericData =  new JSONObject(genericDataJson);
            } else {
                this.genericData = null;
            }
        } catch (JSONException e) { }

    }

    public static NotificationMessage create(ArrayList<MessageData> data) {
        return new NotificationMessage(data);
    }

    public static NotificationMessage create(String title, String message) {
        return new NotificationMessage(title, message);
    }

    public static NotificationMessage create(String title, String message, ArrayList<MessageData> data) {
        return new NotificationMessage(title, message, data);
    }

    private static final String TITLE = null;
    private static final String MESSAGE = null;
    private static final String ADDITIONAL_TYPE = null;
    private static final String GENERIC_TYPE = null;
    private static final String GENERIC_MESSAGE_KEY = null;
    private static final String AUTHORIZED = null;
    private static final String PAGE_URL = null;

    static {
        // Runs once when the class is initialized, which happens before any constructor or method
        // here calls StringLookup.lookup.
        StringLookup.initialize(NotificationMessage.class, 1018);
    }

    public NotificationMessage() {

    }

    public NotificationMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public NotificationMessage(String title, String message, ArrayList<MessageData> data) {
        if (title != null) {
            this.title = title;
        }
        if (message != null) {
            this.message = message;
        }
        this.data = data;

        // Both keyed entries must be present to replace the fields. With only the message entry,
        // both passed-in values stay as they are.
        String tmpMessage = getDataMessageByKey(StringLookup.lookup(79076));
        String tmpTitle = getDataMessageByKey(StringLookup.lookup(79077));
        if(tmpMessage != null && tmpTitle != null){
            this.message = tmpMessage;
            this.title = tmpTitle;
        }

        // Must run after this.data is assigned, because it reads entries through
        // getDataMessageByKey.
        createGenericData();


    }

    /**
     * Unlike the three-argument constructor, this one derives no title, message or genericData, so
     * genericData stays an empty object.
     */
    public NotificationMessage(ArrayList<MessageData> data) {
        this.data = data;
    }

    /**
     * Scans entries in order and returns the first match, so with duplicate keys the earlier entry
     * wins. Each entry's key must be non-null, because equals is called on it.
     */
    public String getDataMessageByKey(String messageKey) {
        if (this.data == null) {
            return null;
        }

        for (int i = 0; i < this.data.size(); i++) {
            if (this.data.get(i).getKey().equals(messageKey)) {
                return this.data.get(i).getValue();
            }
        }

        return null;
    }

    // The generic payload is Base64-encoded UTF-16LE JSON
    private void createGenericData(){
        // Decodes only when isGenericMessage is true and the payload entry exists. A JSONException
        // leaves genericData unchanged, while invalid Base64 makes Base64.decode throw
        // IllegalArgumentException, which is not caught here.
        if(isGenericMessage()){
            String data = getDataMessageByKey(StringLookup.lookup(79078));
            if(data != null) {
                try {
                    byte[] geninfo = data.getBytes();
                    String genericMessageData = new String(Base64.decode(geninfo,Base64.DEFAULT),StandardCharsets.UTF_16LE);
                    this.genericData = new JSONObject(genericMessageData);
                } catch (JSONException e) { }
            }
        }
    }

    public boolean isGenericMessage(){
        // Returns true only when the type entry exists and equals the looked-up marker exactly.
        String tmp = getDataMessageByKey(StringLookup.lookup(79081));
        return tmp != null && tmp.equals(StringLookup.lookup(79082));
    }

    /**
     * Defaults to true when genericData is null, the key is absent, or getBoolean throws because
     * the value is not a boolean. Only a value readable as false gives false.
     */
    public boolean isAuthorized(){
        String authorizedKey = StringLookup.lookup(79080);
        if(genericData != null && genericData.has(authorizedKey)){
            boolean result = true;
            try {
                result = genericData.getBoolean(authorizedKey);
            } catch (JSONException e) { }
            return result;
        }

        return true;
    }

    public String getPageUrl(){
        // Returns null when genericData is null, the key is missing, or getString throws.
        String pageUrlKey = StringLookup.lookup(79079);
        if(genericData != null && genericData.has(pageUrlKey)){
            String result = null;
            try {
                result = genericData.getString(pageUrlKey);
            } catch (JSONException e) { }
            return result;
        }

        return null;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<MessageData> getData() {
        // Returns the field itself, so changes a caller makes to the list change this message's
        // entries.
        return this.data;
    }

    public JSONObject getGenericData() {
        return this.genericData;
    }

    public void setData(ArrayList<MessageData> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the reads in the Parcel constructor exactly, or
        // later fields are read from the wrong position.
        dest.writeString(this.title);
        dest.writeString(this.message);

        if (this.data == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.data);
        }

        if (this.genericData == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // The JSON travels as text and is parsed again on the reading side.
            dest.writeString(this.genericData.toString());
        }
    }
}
