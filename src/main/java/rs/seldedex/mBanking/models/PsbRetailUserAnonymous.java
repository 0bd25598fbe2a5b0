/*
 * Builds a user record from a JSON object and exposes each value through plain getters and
 * setters. The constructor resolves every JSON key through StringLookup, then walks the keys in a
 * fixed order. It copies a value only when Helper.isValidParameter accepts that key, reading it
 * with the matching getString, getInt or getBoolean call. Fields whose key is rejected keep their
 * Java defaults: null for strings and the date, 0 for numbers, false for flags. A JSONException
 * stops the walk at that key, so fields copied before it stay set and all later ones keep their
 * defaults.
 */
package rs.seldedex.mBanking.models;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class PsbRetailUserAnonymous
{
	/**
	 * Fields are filled only by the constructor below or by the setters. None is final, so any
	 * holder of the instance can change them after construction.
	 */
	private String SocialIdentityNumber;
	private String address;
	private String agentCodeCore;
	private String authenticationType;
	private Date certificateExpirationDate;
	/**
	 * Stays 0 both when the key is absent and when the JSON carries 0, so this value alone does
	 * not show which case occurred.
	 */
	private int daysToExpiration;
	private String email;
	private String firstName;
	private String fullName;
	private int holosSessionID;
	private int holosUserID;
	private int inputChannelID;
	private boolean isResident;
	private String lastName;
	private String lastSuccessfulLogon;
	private String locality;
	private String name;
	private boolean pinMustBeChanged;
	private int principalID;
	private String securityComponent;
	private int sessionID;
	private String street;
	private String streetNumber;
	private String ticket;
	private String username;

	/**
	 * Reads the given object once and keeps no reference to it. A JSONException is reported only
	 * by printing its stack trace, so the caller still gets an instance, possibly partly filled.
	 */
	public PsbRetailUserAnonymous(JSONObject user)
	{
		// Each local below holds a JSON key string and shadows the field of the same name. Inside
		// this constructor a bare name means the key, and a field is reached only through its
		// setter.
		String street = StringLookup.lookup(42547);
		String SocialIdentityNumber = StringLookup.lookup(42548);
		String sessionID = StringLookup.lookup(42549);
		String securityComponent = StringLookup.lookup(42550);
		String principalID = StringLookup.lookup(42551);
		String pinMustBeChanged = StringLookup.lookup(42552);
		String name = StringLookup.lookup(42553);
		String locality = StringLookup.lookup(42554);
		String lastSuccessfulLogon = StringLookup.lookup(42555);
		String lastName = StringLookup.lookup(42556);
		String isResident = StringLookup.lookup(42557);
		String holosUserID = StringLookup.lookup(42558);
		String holosSessionID = StringLookup.lookup(42559);
		String fullName = StringLookup.lookup(42560);
		String firstName = StringLookup.lookup(42561);
		String email = StringLookup.lookup(42562);
		String daysToExpiration = StringLookup.lookup(42563);
		String certificateExpirationDate = StringLookup.lookup(42564);
		String authenticationType = StringLookup.lookup(42565);
		String agentCodeCore = StringLookup.lookup(42566);
		String address = StringLookup.lookup(42567);
		String inputChannelID = StringLookup.lookup(42568);
		
		// Keys are copied in this order, and the first read that throws skips every key after it.
		// Moving a line therefore changes which fields survive a bad value.
		try
		{
			if (Helper.isValidParameter(user, address)) this.setAddress(user.getString(address));
			if (Helper.isValidParameter(user, agentCodeCore)) this.setAgentCodeCore(user.getString(agentCodeCore));
			if (Helper.isValidParameter(user, authenticationType)) this.setAuthenticationType(user.getString(authenticationType));
			if (Helper.isValidParameter(user, certificateExpirationDate))
			{
				// The text is converted by Helper.dateFromDotNet, and the result is stored as it
				// comes back, except that a null text stores null.
				String capturedCertificateExpirationDate = user.getString(certificateExpirationDate);					
				Date newCertificateExpirationDate = Helper.dateFromDotNet(capturedCertificateExpirationDate);
				this.setCertificateExpirationDate(capturedCertificateExpirationDate == null ? null : newCertificateExpirationDate);
			}
			// getInt throws a JSONException for a value that cannot be read as a number. That ends
			// the copy here and leaves every later field at its default.
			if (Helper.isValidParameter(user, daysToExpiration)) this.setDaysToExpiration(user.getInt(daysToExpiration));
			if (Helper.isValidParameter(user, email)) this.setEmail(user.getString(email));
			if (Helper.isValidParameter(user, firstName)) this.setFirstName(user.getString(firstName));
			if (Helper.isValidParameter(user, fullName)) this.setFullName(user.getString(fullName));
			if (Helper.isValidParameter(user, holosSessionID)) this.setHolosSessionID(user.getInt(holosSessionID));
			if (Helper.isValidParameter(user, holosUserID)) this.setHolosUserID(user.getInt(holosUserID));
			// Unlike the other numeric keys, this one is read with optInt, so a value that cannot
			// be read as a number, such as "abc", stores 0 instead of throwing. The preceding get
			// still throws for a missing key.
			if (Helper.isValidParameter(user, inputChannelID)) this.setInputChannelID(user.get(inputChannelID) != null ? user.optInt(inputChannelID) : 0);
			if (Helper.isValidParameter(user, isResident)) this.setResident(user.getBoolean(isResident));
			if (Helper.isValidParameter(user, lastName)) this.setLastName(user.getString(lastName));
			if (Helper.isValidParameter(user, lastSuccessfulLogon)) this.setLastSuccessfulLogon(user.getString(lastSuccessfulLogon));
			if (Helper.isValidParameter(user, locality)) this.setLocality(user.getString(locality));
			if (Helper.isValidParameter(user, name)) this.setName(user.getString(name));
			if (Helper.isValidParameter(user, pinMustBeChanged)) this.setPinMustBeChanged(user.getBoolean(pinMustBeChanged));
			if (Helper.isValidParameter(user, principalID)) this.setPrincipalID(user.getInt(principalID));
			if (Helper.isValidParameter(user, securityComponent)) this.setSecurityComponent(user.getString(securityComponent));
			if (Helper.isValidParameter(user, sessionID)) this.setSessionID(user.getInt(sessionID));
			if (Helper.isValidParameter(user, SocialIdentityNumber)) this.setSocialIdentityNumber(user.getString(SocialIdentityNumber));
			if (Helper.isValidParameter(user, street)) this.setStreet(user.getString(street));
			// From here the key for each check and each read comes straight from StringLookup
			// rather than from a local, with separate ids for the check and the read.
			if (Helper.isValidParameter(user, StringLookup.lookup(42569))) this.setStreetNumber(user.getString(StringLookup.lookup(42570)));
			if (Helper.isValidParameter(user, StringLookup.lookup(42571))) this.setTicket(user.getString(StringLookup.lookup(42572)));
			if (Helper.isValidParameter(user, StringLookup.lookup(42573))) this.setUsername(user.getString(StringLookup.lookup(42574)));

		}
		catch (JSONException e)
		{
			// The exception is printed and swallowed with no rethrow. A caller can tell a partly
			// filled instance from a complete one only by inspecting its fields.
			e.printStackTrace();
		}
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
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
		this.fullName = fullName;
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

	public int getInputChannelID()
	{
		return inputChannelID;
	}

	public void setInputChannelID(int inputChannelID)
	{
		this.inputChannelID = inputChannelID;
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

	public String getLastSuccessfulLogon()
	{
		return lastSuccessfulLogon;
	}

	public void setLastSuccessfulLogon(String lastSuccessfulLogon)
	{
		this.lastSuccessfulLogon = lastSuccessfulLogon;
	}

	public String getLocality()
	{
		return locality;
	}

	public void setLocality(String locality)
	{
		this.locality = locality;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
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

	/**
	 * The field name starts with a capital letter, so it differs from the lower-case parameter and
	 * needs no this qualifier.
	 */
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
}
