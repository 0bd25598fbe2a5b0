/*
 * A mutable bean that holds one branch's list data: a numeric id, longitude and latitude, a name,
 * an address split into city, street, house and building, an active flag and a distance kept as
 * text. Each getter returns the field exactly as it was set, with no conversion.
 */
package rs.seldedex.mBanking.models;

public class BranchCategory {
    private Integer BranchID;
    private Double Lng;
    private Double Lat;
    private String Name;
    private String City;
    private String Street;
    private String House;
    private String Building;
    /**
     * Starts false, while the same flag in BranchDetails starts true. Because it is a Boolean it
     * can still be set to null, so callers who unbox getIsActive should allow for that.
     */
    private Boolean isActive = false;
    /**
     * Kept as a String, so nothing here enforces a unit or a number format.
     */
    private String distance;

    public Integer getBranchID() {
        return BranchID;
    }

    public void setBranchID(Integer branchID) {
        BranchID = branchID;
    }

    public Double getLng() {
        return Lng;
    }

    public void setLng(Double lng) {
        Lng = lng;
    }

    public Double getLat() {
        return Lat;
    }

    public void setLat(Double lat) {
        Lat = lat;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public String getHouse() {
        return House;
    }

    public void setHouse(String house) {
        House = house;
    }

    public String getBuilding() {
        return Building;
    }

    public void setBuilding(String building) {
        Building = building;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean active) {
        isActive = active;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
