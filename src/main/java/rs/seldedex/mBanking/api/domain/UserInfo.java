package rs.seldedex.mBanking.api.domain;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Gson model of the user info answer; its status code tells the state of the user.
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("StatusCode")
    private String statusCode;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

}
