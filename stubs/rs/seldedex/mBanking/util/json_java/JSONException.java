/*
 * STAND-IN (outside code): the JSON-java library that the app ships under util.json_java (it is
 * kept apart from Android's own org.json). Called members only; unchecked, as in that library.
 */
package rs.seldedex.mBanking.util.json_java;

public class JSONException extends RuntimeException {

    public JSONException(String message) {
        super(message);
    }

    public JSONException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
