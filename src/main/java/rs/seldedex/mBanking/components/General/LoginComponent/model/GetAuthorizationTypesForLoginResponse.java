/*
 * Gson response model holding three string values, each filled from the JSON key named in its
 * @SerializedName rather than from the Java field name. The getters and setters only read and
 * write those fields, with no checks, so a key absent from the JSON leaves its field null.
 */
package rs.seldedex.mBanking.components.General.LoginComponent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class holds the authorization types for each login method
 */
public class GetAuthorizationTypesForLoginResponse {

    @SerializedName("MTKRO")
    @Expose
    private String mtkro;

    @SerializedName("KORIMELOZ")
    @Expose
    private String kORIMELOZ;

    @SerializedName("CRONTORO")
    @Expose
    private String cRONTORO;


    public String getMTKRO() {
        return mtkro;
    }

    public void setMTKRO(String mtkro) {
        this.mtkro = mtkro;
    }

    public String getKORIMELOZ() {
        return kORIMELOZ;
    }

    public void setKORIMELOZ(String kORIMELOZ) {
        this.kORIMELOZ = kORIMELOZ;
    }

    public String getCRONTORO() {
        return cRONTORO;
    }

    public void setCRONTORO(String cRONTORO) {
        this.cRONTORO = cRONTORO;
    }


}
