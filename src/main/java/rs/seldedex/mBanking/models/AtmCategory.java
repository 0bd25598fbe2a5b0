package rs.seldedex.mBanking.models;

/**
 * Has the same location fields as Atm plus a distance. It has no ATM type, service list or opening
 * hours.
 */
public class AtmCategory {
	private String Name;
	private Double Lng;
	private Double Lat;
	private String Street;
	private String Building;
	private String AtmID;
	private String BankIcon;
	private String House;
	private String City;
	private Boolean IsDefaultBank;
	private Boolean isActive;
	/**
	 * Distance is kept as a String, so sorting by it compares text rather than numbers.
	 */
	private String distance;

	/**
	 * @return the distance
	 */
	public String getDistance() {
		return distance;
	}

	/**
	 * @param distance
	 *            the distance to set
	 */
	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return Name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		Name = name;
	}

	/**
	 * @return the lng
	 */
	public Double getLng() {
		return Lng;
	}

	/**
	 * @param lng
	 *            the lng to set
	 */
	public void setLng(Double lng) {
		Lng = lng;
	}

	/**
	 * @return the lat
	 */
	public Double getLat() {
		return Lat;
	}

	/**
	 * @param lat
	 *            the lat to set
	 */
	public void setLat(Double lat) {
		Lat = lat;
	}

	/**
	 * @return the street
	 */
	public String getStreet() {
		return Street;
	}

	/**
	 * @param street
	 *            the street to set
	 */
	public void setStreet(String street) {
		Street = street;
	}

	/**
	 * @return the building
	 */
	public String getBuilding() {
		return Building;
	}

	/**
	 * @param building
	 *            the building to set
	 */
	public void setBuilding(String building) {
		Building = building;
	}

	/**
	 * @return the atmID
	 */
	public String getAtmID() {
		return AtmID;
	}

	/**
	 * @param atmID
	 *            the atmID to set
	 */
	public void setAtmID(String atmID) {
		AtmID = atmID;
	}

	/**
	 * @return the bankIcon
	 */
	public String getBankIcon() {
		return BankIcon;
	}

	/**
	 * @param bankIcon
	 *            the bankIcon to set
	 */
	public void setBankIcon(String bankIcon) {
		BankIcon = bankIcon;
	}

	/**
	 * @return the house
	 */
	public String getHouse() {
		return House;
	}

	/**
	 * @param house
	 *            the house to set
	 */
	public void setHouse(String house) {
		House = house;
	}

	/**
	 * @return the isDefaultBank
	 */
	public Boolean getIsDefaultBank() {
		return IsDefaultBank;
	}

	/**
	 * @param isDefaultBank
	 *            the isDefaultBank to set
	 */
	public void setIsDefaultBank(Boolean isDefaultBank) {
		IsDefaultBank = isDefaultBank;
	}

	/**
	 * @return the city
	 */
	public String getCity() {
		return City;
	}

	/**
	 * @param city
	 *            the city to set
	 */
	public void setCity(String city) {
		City = city;
	}

	/**
	 * @return the isActive
	 */
	public Boolean getIsActive() {
		return isActive;
	}

	/**
	 * @param isActive
	 *            the isActive to set
	 */
	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	/**
	 * Starts inactive, the opposite of Atm. Code that moves values between the two classes must
	 * set isActive explicitly.
	 */
	public AtmCategory() {
		isActive = false;
	}
}
