/*
 * Gson-mapped holder for one string, fileDetail, serialized under a key of the same name, with a
 * constructor, getter and setter.
 */
package rs.seldedex.mBanking.api.domain;

import com.google.gson.annotations.SerializedName;

public class SwiftByReference {

    @SerializedName("fileDetail")
    private String fileDetail;

    public SwiftByReference(String fileDetail) {
        this.fileDetail = fileDetail;
    }

    public String getFileDetail() {
        return fileDetail;
    }

    public void setFileDetail(String fileDetail) {
        this.fileDetail = fileDetail;
    }
}
