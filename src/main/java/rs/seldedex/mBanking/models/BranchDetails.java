/*
 * Holds the full record of one branch: the same id, coordinates, name and address fields as
 * BranchCategory, plus a branch type, a score and two BranchPeopleBusiness groups, one for hours
 * of service and one for service ids. All fields are boxed, so any value that was never set reads
 * back as null, except the active flag, which has a default.
 */
package rs.seldedex.mBanking.models;

public class BranchDetails {

    private Integer BranchID;
    private Double Lng;
    private Double Lat;
    private String Name;
    private String City;
    private String Street;
    private String House;
    private String Building;
    /**
     * Defaults to true here, while BranchCategory starts its flag at false.
     */
    private Boolean isActive = true;
    private String BranchType;
    private Integer Score;
    /**
     * Has the same type as ServiceIDs; each holds a PE and an LE string array.
     */
    private BranchPeopleBusiness HoursOfService;
    /**
     * Read and written through getServices and setServices, so the accessor names do not match
     * this field name.
     */
    private BranchPeopleBusiness ServiceIDs;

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

    public String getBranchType() {
        return BranchType;
    }

    public void setBranchType(String branchType) {
        BranchType = branchType;
    }

    public Integer getScore() {
        return Score;
    }

    public void setScore(Integer score) {
        Score = score;
    }

    public BranchPeopleBusiness getHoursOfService() {
        return HoursOfService;
    }

    public void setHoursOfService(BranchPeopleBusiness hoursOfService) {
        HoursOfService = hoursOfService;
    }

    /**
     * Returns the very ServiceIDs object that was last passed to setServices, or null if it was
     * never set.
     */
    public BranchPeopleBusiness getServices() {
        return ServiceIDs;
    }

    public void setServices(BranchPeopleBusiness serviceIDs) {
        ServiceIDs = serviceIDs;
    }
}
