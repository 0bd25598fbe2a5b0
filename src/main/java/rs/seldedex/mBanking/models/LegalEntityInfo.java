/*
 * Holds a legal entity's identity and status fields, filled by one of two constructors: one reads
 * a JSONObject and the other a map of strings, each with its own set of lookup keys. Each
 * constructor sets a field only when Helper.isValidParameter passes and leaves the rest null. The
 * two paths differ: only the JSON one sets isResident, only the map one sets userUniqueIdentifier,
 * and booleans come from getBoolean in one and from Boolean.parseBoolean in the other. It
 * implements Serializable, and every field is a String or a Boolean.
 */
package rs.seldedex.mBanking.models;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class LegalEntityInfo implements Serializable
{

    private String companyIdentityNumber;
    private String name;
    private String street;
    /**
     * Null when the source lacked the key, false only when it was read as false; isResident below
     * follows the same rule.
     */
    private Boolean isActive;
    private String legalEntityId;
    private Boolean isResident;
    private String securitiesUserTypeCode;
    private String userUniqueIdentifier;

    /**
     * Throws JSONException from getBoolean when a checked key holds something other than a boolean
     * or a true or false string, and the instance is then not created.
     */
    public LegalEntityInfo(JSONObject jsonObject)throws JSONException
    {
        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(15642)))
            setCompanyIdentityNumber(jsonObject.getString(StringLookup.lookup(15642)));

        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(15643)))
            setName(jsonObject.getString(StringLookup.lookup(15643)));

        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(15644)))
            setStreet(jsonObject.getString(StringLookup.lookup(15644)));

        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(15645)))
            setIsActive(jsonObject.getBoolean(StringLookup.lookup(15645)));

        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(15646)))
            setLegalEntityId(jsonObject.getString(StringLookup.lookup(15646)));

        // isResident is set only on this path; the map constructor leaves it null.
        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(15647))) {
            setIsResident(jsonObject.getBoolean(StringLookup.lookup(15647)));
        }

        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(15648))) {
            setSecuritiesUserTypeCode(jsonObject.getString(StringLookup.lookup(15648)));
        }
    }

    /**
     * Values are copied as the map holds them; isActive is the only field that goes through a
     * conversion.
     */
    public LegalEntityInfo(HashMap<String, String> map)
    {
        if (Helper.isValidParameter(map, StringLookup.lookup(15635)))
            setCompanyIdentityNumber(map.get(StringLookup.lookup(15635)));

        if (Helper.isValidParameter(map, StringLookup.lookup(15636)))
            setName(map.get(StringLookup.lookup(15636)));

        if (Helper.isValidParameter(map, StringLookup.lookup(15637)))
            setStreet(map.get(StringLookup.lookup(15637)));

        // Boolean.parseBoolean yields true only for the text true in any case, so TRUE gives true
        // while yes, 1 or null give false. An unexpected value therefore becomes false instead of
        // failing.
        if (Helper.isValidParameter(map, StringLookup.lookup(15638)))
            setIsActive(Boolean.parseBoolean(map.get(StringLookup.lookup(15638))));

        if (Helper.isValidParameter(map, StringLookup.lookup(15639)))
            setLegalEntityId(map.get(StringLookup.lookup(15639)));

        // userUniqueIdentifier is filled only here, because the JSON constructor reads no key for
        // it.
        if (Helper.isValidParameter(map, StringLookup.lookup(15640)))
            setUserUniqueIdentifier(map.get(StringLookup.lookup(15640)));

        if (Helper.isValidParameter(map, StringLookup.lookup(15641))) {
            setSecuritiesUserTypeCode(map.get(StringLookup.lookup(15641)));
        }
    }

    public String getUserUniqueIdentifier()
    {
        return userUniqueIdentifier;
    }

    public void setUserUniqueIdentifier(String userUniqueIdentifier)
    {
        this.userUniqueIdentifier = userUniqueIdentifier;
    }

    public String getCompanyIdentityNumber()
    {
        return companyIdentityNumber;
    }

    public void setCompanyIdentityNumber(String companyIdentityNumber)
    {
        this.companyIdentityNumber = companyIdentityNumber;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getStreet()
    {
        return street;
    }

    public void setStreet(String street)
    {
        this.street = street;
    }

    public Boolean getIsActive()
    {
        return isActive;
    }

    public void setIsActive(Boolean isActive)
    {
        this.isActive = isActive;
    }

    public String getLegalEntityId()
    {
        return legalEntityId;
    }

    public void setLegalEntityId(String legalEntityId)
    {
        this.legalEntityId = legalEntityId;
    }

    public Boolean getIsResident() {
        return isResident;
    }

    public void setIsResident(Boolean resident) {
        isResident = resident;
    }

    public String getSecuritiesUserTypeCode() {
        return securitiesUserTypeCode;
    }

    public void setSecuritiesUserTypeCode(String securitiesUserTypeCode) {
        this.securitiesUserTypeCode = securitiesUserTypeCode;
    }
}
