package rs.seldedex.mBanking.models;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A bank branch of the ATM and branch finder, filled from the branch list answer.
 */
public class Branch implements Serializable {
    private static final long serialVersionUID = 1L;

    private String branchTypeCode;
    private String branchTypeName;
    private transient ArrayList<JSONObject> dayWorkHours;
    private String description;
    private String email;
    private double latitude;
    private double longitude;
    private String name;
    private String phone;
    private String serviceDescription;
    private String street;
    private String workHours;

    public String getBranchTypeCode() {
        return branchTypeCode;
    }

    public void setBranchTypeCode(String branchTypeCode) {
        this.branchTypeCode = branchTypeCode;
    }

    public String getBranchTypeName() {
        return branchTypeName;
    }

    public void setBranchTypeName(String branchTypeName) {
        this.branchTypeName = branchTypeName;
    }

    public ArrayList<JSONObject> getDayWorkHours() {
        return dayWorkHours;
    }

    public void setDayWorkHours(ArrayList<JSONObject> dayWorkHours) {
        this.dayWorkHours = dayWorkHours;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public void setServiceDescription(String serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getWorkHours() {
        return workHours;
    }

    public void setWorkHours(String workHours) {
        this.workHours = workHours;
    }

}
