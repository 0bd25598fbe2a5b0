/*
 * Turns a JSON object describing a signed-in user into a plain holder of profile, session and
 * authentication data. The constructor resolves each JSON key through StringLookup. For every key
 * that Helper.isValidParameter accepts, it reads the value with the matching org.json accessor and
 * passes it to a setter. Fields whose keys are rejected keep Java defaults: null for strings and
 * the date, 0 for ints, false for booleans. After construction the object is a mutable bean, and
 * nothing in it reads or links one field to another.
 */
package rs.seldedex.mBanking.models;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class AnonymousUser {

	private String agentCodeCore;
	private String address;
	private String street;
	private String streetNumber;
	private String locality;
	private String fullName;
	private String firstName;
	private String lastName;
	private String email;
	private String SocialIdentityNumber;
	/**
	 * Read with getInt, so it is 0 both when the key is rejected and when the JSON holds 0;
	 * callers cannot tell these apart.
	 */
	private int daysToExpiration;
	private String lastSuccessfulLogon;
	/**
	 * holosUserID and holosSessionID are separate from principalID and sessionID below, and each
	 * is filled from its own key.
	 */
	private int holosUserID;
	private int holosSessionID;
	/**
	 * Exposed through isResident() and setResident(); it is false unless the JSON supplies true or
	 * "true".
	 */
	private boolean isResident;
	private String authenticationType;
	private int principalID;
	private int sessionID;
	private int inputChannelID;
	/**
	 * Set only from the JSON; it stays false when the key is rejected.
	 */
	private boolean pinMustBeChanged;
	private String username;
	private String name;
	/**
	 * Holds the Date object returned by Helper.dateFromDotNet. The getter returns this same
	 * reference, so a caller that mutates it changes the user.
	 */
	private Date certificateExpirationDate;
	private String securityComponent;
	private String ticket;

	public AnonymousUser(JSONObject anonymousUser) {

		// Key names are resolved before parsing begins, and each local below is used both for the
		// Helper.isValidParameter check and for the read that follows it.
		String testAddress = StringLookup.get(77979);
		String testSIC = StringLookup.get(77980);
		String testSessionID = StringLookup.get(77981);
		String testSecurityComponent = StringLookup.get(77982);
		String testPrincipalID = StringLookup.get(77983);
		String testPinMustBeChanged = StringLookup.get(77984);
		String testName = StringLookup.get(77985);
		String testLocality = StringLookup.get(77986);
		String testLastSuccessfullLogon = StringLookup.get(77987);
		String testSurname = StringLookup.get(77988);
		String testResident = StringLookup.get(77989);
		String testHolosUesr = StringLookup.get(77990);
		String testHolosSession = StringLookup.get(77991);
		String testFullName = StringLookup.get(77992);
		String testFirstName = StringLookup.get(77993);
		String testEmail = StringLookup.get(77994);
		String testDaysToExpiration = StringLookup.get(77995);
		String testExpirationDate = StringLookup.get(77996);
		String testAuthenticationType = StringLookup.get(77997);
		String testAgentCodeCore = StringLookup.get(77998);
		String testAddress1 = StringLookup.get(77999);
		String testInputChannel = StringLookup.get(78000);

		// Everything from here to the catch runs in written order, and a JSONException from any
		// read skips every later field. For example, if the days-to-expiration value were "abc",
		// getInt would throw there. Address, agent code, authentication type and expiration date
		// would already be set, while email, names, IDs, street and the rest would stay at their
		// defaults.
		try {
			if (Helper.isValidParameter(anonymousUser, testAddress1)) {

				setAddress(anonymousUser.getString(testAddress1));

			}

			if (Helper.isValidParameter(anonymousUser, testAgentCodeCore)) {

				setAgentCodeCore(anonymousUser.getString(testAgentCodeCore));

			}
			if (Helper.isValidParameter(anonymousUser, testAuthenticationType)) {

				setAuthenticationType(anonymousUser.getString(testAuthenticationType));

			}
			if (Helper.isValidParameter(anonymousUser, testExpirationDate)) {

				String dateStr = anonymousUser.getString(testExpirationDate);
				Date date = Helper.dateFromDotNet(dateStr);
				setCertificateExpirationDate(dateStr == null ? null : date);

			}

			if (Helper.isValidParameter(anonymousUser, testDaysToExpiration)) {

				// org.json getInt also accepts numeric text, so both 30 and "30" store 30; a
				// non-numeric value throws JSONException.
				setDaysToExpiration(anonymousUser.getInt(testDaysToExpiration));

			}

			if (Helper.isValidParameter(anonymousUser, testEmail)) {

				setEmail(anonymousUser.getString(testEmail));

			}
			if (Helper.isValidParameter(anonymousUser, testFirstName)) {

				setFirstName(anonymousUser.getString(testFirstName));

			}
			if (Helper.isValidParameter(anonymousUser, testFullName)) {

				setFullName(anonymousUser.getString(testFullName));

			}

			if (Helper.isValidParameter(anonymousUser, testHolosSession)) {

				setHolosSessionID(anonymousUser.getInt(testHolosSession));

			}

			if (Helper.isValidParameter(anonymousUser, testHolosUesr)) {

				setHolosUserID(anonymousUser.getInt(testHolosUesr));

			}
			if (Helper.isValidParameter(anonymousUser, testInputChannel)) {

				setInputChannelID(anonymousUser.get(testInputChannel) != null ? anonymousUser.getInt(testInputChannel) : 0);

			}
			if (Helper.isValidParameter(anonymousUser, testResident)) {

				// getBoolean accepts a JSON boolean or the strings "true" and "false" in any case;
				// anything else throws JSONException and parsing stops here.
				setResident(anonymousUser.getBoolean(testResident));

			}
			if (Helper.isValidParameter(anonymousUser, testSurname)) {

				setLastName(anonymousUser.getString(testSurname));

			}
			if (Helper.isValidParameter(anonymousUser, testLastSuccessfullLogon)) {

				// Stored as the raw string the JSON holds, with no date parsing, unlike the
				// certificate expiration date.
				setLastSuccessfulLogon(anonymousUser.getString(testLastSuccessfullLogon));

			}
			if (Helper.isValidParameter(anonymousUser, testLocality)) {

				setLocality(anonymousUser.getString(testLocality));

			}
			if (Helper.isValidParameter(anonymousUser, testName)) {

				setName(anonymousUser.getString(testName));

			}

			if (Helper.isValidParameter(anonymousUser, testPinMustBeChanged)) {

				setPinMustBeChanged(anonymousUser.getBoolean(testPinMustBeChanged));

			}

			if (Helper.isValidParameter(anonymousUser, testPrincipalID)) {

				setPrincipalID(anonymousUser.getInt(testPrincipalID));

			}

			if (Helper.isValidParameter(anonymousUser, testSecurityComponent)) {

				setSecurityComponent(anonymousUser.getString(testSecurityComponent));

			}

			if (Helper.isValidParameter(anonymousUser, testSessionID)) {

				setSessionID(anonymousUser.getInt(testSessionID));

			}

			if (Helper.isValidParameter(anonymousUser, testSIC)) {

				setSocialIdentityNumber(anonymousUser.getString(testSIC));

			}
			if (Helper.isValidParameter(anonymousUser, testAddress)) {

				// The street field is filled from the key held in testAddress, while the address
				// field above uses testAddress1.
				setStreet(anonymousUser.getString(testAddress));

			}

			if (Helper.isValidParameter(anonymousUser, StringLookup.get(78001))) {

				setStreetNumber(anonymousUser.getString(StringLookup.get(78002)));
			}
			if (Helper.isValidParameter(anonymousUser, StringLookup.get(78003))) {

				setTicket(anonymousUser.getString(StringLookup.get(78004)));
			}
			if (Helper.isValidParameter(anonymousUser, StringLookup.get(78005))) {

				setUsername(anonymousUser.getString(StringLookup.get(78006)));
			}

		}

		catch (JSONException ex) {
			// The exception is only printed and the constructor still returns normally. Callers
			// get an object whose later fields are unfilled, with no flag marking it incomplete.
			ex.printStackTrace();
		}
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAgentCodeCore() {
		return agentCodeCore;
	}

	public void setAgentCodeCore(String agentCodeCore) {
		this.agentCodeCore = agentCodeCore;
	}

	public String getAuthenticationType() {
		return authenticationType;
	}

	public void setAuthenticationType(String authenticationType) {
		this.authenticationType = authenticationType;
	}

	public Date getCertificateExpirationDate() {
		return certificateExpirationDate;
	}

	/**
	 * Stores the reference as given; passing null clears the date.
	 */
	public void setCertificateExpirationDate(Date date) {
		this.certificateExpirationDate = date;
	}

	public int getDaysToExpiration() {
		return daysToExpiration;
	}

	public void setDaysToExpiration(int daysToExpiration) {
		this.daysToExpiration = daysToExpiration;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public int getHolosSessionID() {
		return holosSessionID;
	}

	public void setHolosSessionID(int holosSessionID) {
		this.holosSessionID = holosSessionID;
	}

	public int getHolosUserID() {
		return holosUserID;
	}

	public void setHolosUserID(int holosUserID) {
		this.holosUserID = holosUserID;
	}

	public int getInputChannelID() {
		return inputChannelID;
	}

	public void setInputChannelID(int inputChannelID) {
		this.inputChannelID = inputChannelID;
	}

	public boolean isResident() {
		return isResident;
	}

	public void setResident(boolean isResident) {
		this.isResident = isResident;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getLastSuccessfulLogon() {
		return lastSuccessfulLogon;
	}

	public void setLastSuccessfulLogon(String lastSuccessfulLogon) {
		this.lastSuccessfulLogon = lastSuccessfulLogon;
	}

	public String getLocality() {
		return locality;
	}

	public void setLocality(String locality) {
		this.locality = locality;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isPinMustBeChanged() {
		return pinMustBeChanged;
	}

	public void setPinMustBeChanged(boolean pinMustBeChanged) {
		this.pinMustBeChanged = pinMustBeChanged;
	}

	public int getPrincipalID() {
		return principalID;
	}

	public void setPrincipalID(int principalID) {
		this.principalID = principalID;
	}

	public String getSecurityComponent() {
		return securityComponent;
	}

	public void setSecurityComponent(String securityComponent) {
		this.securityComponent = securityComponent;
	}

	public int getSessionID() {
		return sessionID;
	}

	public void setSessionID(int sessionID) {
		this.sessionID = sessionID;
	}

	public String getSocialIdentityNumber() {
		return SocialIdentityNumber;
	}

	public void setSocialIdentityNumber(String socialIdentityNumber) {
		SocialIdentityNumber = socialIdentityNumber;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
