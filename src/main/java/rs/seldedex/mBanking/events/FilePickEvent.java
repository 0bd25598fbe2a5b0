package rs.seldedex.mBanking.events;

import android.net.Uri;

/**
 * The file the user picked for a form's upload field.
 */
public class FilePickEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 1L;
    private transient Uri uri;
    private String fieldName;

    public FilePickEvent(String eventName, Uri uri, String fieldName) {
        super(eventName);
        this.uri = uri;
        this.fieldName = fieldName;
    }

    public Uri getUri() {
        return uri;
    }

    public String getFieldName() {
        return fieldName;
    }
}
