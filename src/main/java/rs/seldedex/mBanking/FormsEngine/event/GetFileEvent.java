package rs.seldedex.mBanking.FormsEngine.event;

/**
 * Posted by an upload field: the form component opens the file picker and answers with a
 * FilePickEvent for this field.
 */
public class GetFileEvent {
    private final String fieldName;

    public GetFileEvent(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }
}
