/*
 * Builds a user record from a JSON object, converting the text of two fields from HTML and
 * deriving an id from an XML ticket. The constructor resolves each JSON key through StringLookup
 * and copies a value only when Helper.isValidParameter accepts that key. Rejected keys leave Java
 * defaults, and the boxed first-logon flag stays null. A JSONException ends the copy at that key
 * and keeps the earlier fields. setAddress and setFullName store HTML-rendered text, including
 * when the constructor calls them. getUserId parses the stored ticket again on each call and
 * returns a looked-up string on any failure.
 */
package rs.seldedex.mBanking.models;

import android.text.Html;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.json_java.XML;

import StringLookup.StringLookup;

public class RetailUser
{
	/**
	 * Until a setter runs, strings and the date are null, ints are 0 and primitive booleans are
	 * false. No field is final.
	 */
	private String SocialIdentityNumber;
	private String address;
	private String agentCodeCore;
	private String authenticationType;
	private Date certificateExpirationDate;
	private int daysToExpiration;
	private String email;
	private String firstName;
	private String fullName;
	private int holosSessionID;
	private int holosUserID;
	private String holosUserType;
	private int inputChannelID;
	private boolean isAuthenticated;
	private boolean isResident;
	private String lastName;

	private boolean pinMustBeChanged;
	private int principalID;
	private String securityComponent;
	private int sessionID;
	private String street;
	private String streetNumber;
	private String ticket;
	private String type;
	private String username;
	/**
	 * Set and read only through setXHR and getXHR; the constructor copies the JSON text unchanged.
	 */
	private String xhr;
	private String birthDate;
	private String phoneNumber;
	private String mobileNumber;
	private String locality;
	/**
	 * Boxed, so an absent key leaves null rather than false. Callers that unbox the getter's
	 * result need the key to have been present.
	 */
	private Boolean firstSuccessfulLogon;

	/**
	 * Reads the given object once and keeps no reference to it.
	 */
	public RetailUser(JSONObject user)
	{

		// Locals below hold JSON key strings and shadow the fields of the same names, so fields
		// are set only through their setters here.
		String street = StringLookup.lookup(8920);
		String SocialIdentityNumber = StringLookup.lookup(8921);
		String sessionID = StringLookup.lookup(8922);
		String securityComponent = StringLookup.lookup(8923);
		String principalID = StringLookup.lookup(8924);
		String pinMustBeChanged = StringLookup.lookup(8925);
		String lastName = StringLookup.lookup(8926);
		String isResident = StringLookup.lookup(8927);
		String isAuthenticated = StringLookup.lookup(8928);
		String inputChannelID = StringLookup.lookup(8929);
		String holosUserType = StringLookup.lookup(8930);
		String holosUserID = StringLookup.lookup(8931);
		String holosSessionID = StringLookup.lookup(8932);
		String fullName = StringLookup.lookup(8933);
		String firstName = StringLookup.lookup(8934);
		String email = StringLookup.lookup(8935);
		String daysToExpiration = StringLookup.lookup(8936);
		String certificateExpirationDate = StringLookup.lookup(8937);
		String authenticationType = StringLookup.lookup(8938);
		String agentCodeCore = StringLookup.lookup(8939);
		String address = StringLookup.lookup(8940);
		String type = StringLookup.lookup(8941);

		try
		{
			// The order matters because the first read that throws ends the copy and leaves every
			// later field at its default.
			if (Helper.isValidParameter(user, type)) this.setType(user.getString(type));
			// setAddress renders the value as HTML, so the stored address is the rendered text,
			// not the raw JSON string.
			if (Helper.isValidParameter(user, address)) this.setAddress(user.getString(address));
			if (Helper.isValidParameter(user, agentCodeCore)) this.setAgentCodeCore(user.getString(agentCodeCore));
			if (Helper.isValidParameter(user, authenticationType)) this.setAuthenticationType(user.getString(authenticationType));
			// The date is skipped when the text equals a looked-up marker string. Otherwise split,
			// which treats the looked-up separator as a regular expression, cuts the text, and
			// piece 1 is parsed as milliseconds since the epoch. For example, pieces "a",
			// "1500000000000", "b" give a Date 1500000000000 ms after the epoch. A text with no
			// second piece, or with a non-numeric one, throws an unchecked exception that the
			// JSONException catch below does not handle.
			if (Helper.isValidParameter(user, certificateExpirationDate) && !StringLookup.lookup(8942).equals(user.getString(certificateExpirationDate))) this.setCertificateExpirationDate(new Date(Long.parseLong(user.getString(certificateExpirationDate).split(StringLookup.lookup(8943))[1])));
			if (Helper.isValidParameter(user, daysToExpiration)) this.setDaysToExpiration(user.getInt(daysToExpiration));
			if (Helper.isValidParameter(user, email)) this.setEmail(user.getString(email));
			if (Helper.isValidParameter(user, firstName)) this.setFirstName(user.getString(firstName));
			// setFullName renders HTML too, so the stored name is the rendered text.
			if (Helper.isValidParameter(user, fullName)) this.setFullName(user.getString(fullName));
			if (Helper.isValidParameter(user, holosSessionID)) this.setHolosSessionID(user.getInt(holosSessionID));
			if (Helper.isValidParameter(user, holosUserID)) this.setHolosUserID(user.getInt(holosUserID));
			if (Helper.isValidParameter(user, holosUserType)) this.setHolosUserType(user.getString(holosUserType));
			// Read with getInt, so a value that cannot be read as a number throws and ends the
			// copy here.
			if (Helper.isValidParameter(user, inputChannelID)) this.setInputChannelID(user.getInt(inputChannelID));
			// getBoolean accepts a JSON boolean or the text true or false in any letter case;
			// anything else throws and ends the copy.
			if (Helper.isValidParameter(user, isAuthenticated)) this.setAuthenticated(user.getBoolean(isAuthenticated));
			if (Helper.isValidParameter(user, isResident)) this.setResident(user.getBoolean(isResident));
			if (Helper.isValidParameter(user, lastName)) this.setLastName(user.getString(lastName));
			if (Helper.isValidParameter(user, pinMustBeChanged)) this.setPinMustBeChanged(user.getBoolean(pinMustBeChanged));
			if (Helper.isValidParameter(user, principalID)) this.setPrincipalID(user.getInt(principalID));
			if (Helper.isValidParameter(user, securityComponent)) this.setSecurityComponent(user.getString(securityComponent));
			if (Helper.isValidParameter(user, sessionID)) this.setSessionID(user.getInt(sessionID));
			if (Helper.isValidParameter(user, SocialIdentityNumber)) this.setSocialIdentityNumber(user.getString(SocialIdentityNumber));
			if (Helper.isValidParameter(user, street)) this.setStreet(user.getString(street));
			// From here keys come straight from StringLookup, with separate ids for the check and
			// the read.
			if (Helper.isValidParameter(user, StringLookup.lookup(8944))) this.setStreetNumber(user.getString(StringLookup.lookup(8945)));
			if (Helper.isValidParameter(user, StringLookup.lookup(8946))) this.setTicket(user.getString(StringLookup.lookup(8947)));
			if (Helper.isValidParameter(user, StringLookup.lookup(8948))) this.setUsername(user.getString(StringLookup.lookup(8949)));
			if (Helper.isValidParameter(user, StringLookup.lookup(8950))) this.setXHR(user.getString(StringLookup.lookup(8951)));
			if (Helper.isValidParameter(user, StringLookup.lookup(8952))) this.setBirthDate(user.getString(StringLookup.lookup(8953)));
			if (Helper.isValidParameter(user, StringLookup.lookup(8954))) this.setPhoneNumber(user.getString(StringLookup.lookup(8955)));
			if (Helper.isValidParameter(user, StringLookup.lookup(8956))) this.setMobileNumber(user.getString(StringLookup.lookup(8957)));
			if (Helper.isValidParameter(user, StringLookup.lookup(8958))) this.setLocality(user.getString(StringLookup.lookup(8959)));
			// Only an accepted key sets this flag; otherwise it stays null.
			if (Helper.isValidParameter(user, StringLookup.lookup(8960))) this.setFirstSuccessfulLogon(user.getBoolean(StringLookup.lookup(8961)));
		}
		catch (JSONException e)
		{
			// The exception is printed and swallowed, so the caller still receives the instance
			// with whatever fields were set before the failure.
			e.printStackTrace();
		}
	}

	public String getBirthDate()
	{
		return birthDate;
	}

	public void setBirthDate(String birthDate)
	{
		this.birthDate = birthDate;
	}

	public String getPhoneNumber()
	{
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}

	public String getMobileNumber()
	{
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber)
	{
		this.mobileNumber = mobileNumber;
	}

	public String getLocality()
	{
		return locality;
	}

	public void setLocality(String locality)
	{
		this.locality = locality;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		// The stored text is the rendered form: entities such as &amp; become & and tags are
		// dropped.
		try
		{
			this.address = Html.fromHtml(address).toString();
		}
		catch (Exception e)
		{
			// Keep the previous value when the text cannot be converted.
		}
	}

	public String getAgentCodeCore()
	{
		return agentCodeCore;
	}

	public void setAgentCodeCore(String agentCodeCore)
	{
		this.agentCodeCore = agentCodeCore;
	}

	public String getAuthenticationType()
	{
		return authenticationType;
	}

	public void setAuthenticationType(String authenticationType)
	{
		this.authenticationType = authenticationType;
	}

	public Date getCertificateExpirationDate()
	{
		return certificateExpirationDate;
	}

	public void setCertificateExpirationDate(Date certificateExpirationDate)
	{
		this.certificateExpirationDate = certificateExpirationDate;
	}

	public int getDaysToExpiration()
	{
		return daysToExpiration;
	}

	public void setDaysToExpiration(int daysToExpiration)
	{
		this.daysToExpiration = daysToExpiration;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	public String getFullName()
	{
		return fullName;
	}

	public void setFullName(String fullName)
	{
		// On the constructor's first call the earlier value is null, so a failed conversion leaves
		// fullName null.
		try
		{
			this.fullName = Html.fromHtml(fullName).toString();
		}
		catch (Exception e)
		{
			// Keep the previous value when the text cannot be converted.
		}
	}

	public int getHolosSessionID()
	{
		return holosSessionID;
	}

	public void setHolosSessionID(int holosSessionID)
	{
		this.holosSessionID = holosSessionID;
	}

	public int getHolosUserID()
	{
		return holosUserID;
	}

	public void setHolosUserID(int holosUserID)
	{
		this.holosUserID = holosUserID;
	}

	public String getHolosUserType()
	{
		return holosUserType;
	}

	public void setHolosUserType(String holosUserType)
	{
		this.holosUserType = holosUserType;
	}

	public int getInputChannelID()
	{
		return inputChannelID;
	}

	public void setInputChannelID(int inputChannelID)
	{
		this.inputChannelID = inputChannelID;
	}

	public boolean isAuthenticated()
	{
		return isAuthenticated;
	}

	public void setAuthenticated(boolean isAuthenticated)
	{
		this.isAuthenticated = isAuthenticated;
	}

	public boolean isResident()
	{
		return isResident;
	}

	public void setResident(boolean isResident)
	{
		this.isResident = isResident;
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	public boolean isPinMustBeChanged()
	{
		return pinMustBeChanged;
	}

	public void setPinMustBeChanged(boolean pinMustBeChanged)
	{
		this.pinMustBeChanged = pinMustBeChanged;
	}

	public int getPrincipalID()
	{
		return principalID;
	}

	public void setPrincipalID(int principalID)
	{
		this.principalID = principalID;
	}

	public String getSecurityComponent()
	{
		return securityComponent;
	}

	public void setSecurityComponent(String securityComponent)
	{
		this.securityComponent = securityComponent;
	}

	public int getSessionID()
	{
		return sessionID;
	}

	public void setSessionID(int sessionID)
	{
		this.sessionID = sessionID;
	}

	public String getSocialIdentityNumber()
	{
		return SocialIdentityNumber;
	}

	public void setSocialIdentityNumber(String socialIdentityNumber)
	{
		SocialIdentityNumber = socialIdentityNumber;
	}

	public String getStreet()
	{
		return street;
	}

	public void setStreet(String street)
	{
		this.street = street;
	}

	public String getStreetNumber()
	{
		return streetNumber;
	}

	public void setStreetNumber(String streetNumber)
	{
		this.streetNumber = streetNumber;
	}

	public String getTicket()
	{
		return ticket;
	}

	public void setTicket(String ticket)
	{
		this.ticket = ticket;
	}

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public void setXHR(String xhr)
	{
		this.xhr = xhr;
	}

	public String getXHR()
	{
		return this.xhr;
	}

	/**
	 * Reads the ticket of this instance. The ticket is converted from XML to JSON, and
	 * three nested objects are walked to one string.
	 */
	public String getUserId()
	{
		// Any exception along the chain is caught, whether from the XML conversion or from a
		// missing nested object or string, so this method does not throw.
		try
		{
			// Nothing is cached: each call converts the whole ticket again and walks the three
			// levels from the top.
			return XML.toJSONObject(this.getTicket()).getJSONObject(StringLookup.lookup(8962)).getJSONObject(StringLookup.lookup(8963)).getJSONObject(StringLookup.lookup(8964)).
					getString(StringLookup.lookup(8965));
		}
		catch (Exception e)
		{
			// The same looked-up string is returned whatever failed, so callers cannot tell a
			// missing ticket from a malformed one.
			return StringLookup.lookup(8966);
		}
	}

	/**
	 * Returns null when the key was absent from the JSON; unboxing that into a boolean throws a
	 * NullPointerException.
	 */
	public Boolean isFirstSuccessfulLogon()
	{
		return firstSuccessfulLogon;
	}

	public void setFirstSuccessfulLogon(Boolean firstSuccessfulLogon)
	{
		this.firstSuccessfulLogon = firstSuccessfulLogon;
	}
}
