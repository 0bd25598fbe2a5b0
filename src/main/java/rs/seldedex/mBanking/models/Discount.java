/*
 * Holds one discount offer's name, map coordinates, address parts, contact details, category tags,
 * opening hours, score and active flag as a plain mutable bean. Each getter and setter stores or
 * returns its value unchanged, with no validation.
 */
package rs.seldedex.mBanking.models;

import java.util.ArrayList;

public class Discount
{

    private String Name;
    /**
     * Boxed Double, so it is null until set; unboxing it into a primitive double before setLng has
     * been called throws NullPointerException.
     */
    private Double Lng;
    private Double Lat;
    private Integer DiscountID;
    private String Street;
    private String Building;
    private String House;
    private String City;
    /**
     * The only field with a default: a new instance reports active until setIsActive changes it,
     * and setIsActive(null) leaves it null.
     */
    private Boolean isActive = true;
    private Integer Score;
    private String CompanyPhone;
    private String CompanySite;
    /**
     * List of category labels; null until setCategory is called.
     */
    private ArrayList<String> Category;
    private String HoursOfService;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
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

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public Integer getDiscountID() {
        return DiscountID;
    }

    public void setDiscountID(Integer discountId) {
        this.DiscountID = discountId;
    }

    public String getBuilding() {
        return Building;
    }

    public void setBuilding(String building) {
        Building = building;
    }

    public String getHouse() {
        return House;
    }

    public void setHouse(String house) {
        House = house;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Integer getScore() {
        return Score;
    }

    public void setScore(Integer score) {
        Score = score;
    }

    public String getCompanyPhone() {
        return CompanyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        CompanyPhone = companyPhone;
    }

    public String getCompanySite() {
        return CompanySite;
    }

    public void setCompanySite(String companySite) {
        CompanySite = companySite;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this object's categories.
     */
    public ArrayList<String> getCategory() {
        return Category;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setCategory(ArrayList<String> category) {
        Category = category;
    }

    public String getHoursOfService() {
        return HoursOfService;
    }

    public void setHoursOfService(String hoursOfService) {
        HoursOfService = hoursOfService;
    }
}
