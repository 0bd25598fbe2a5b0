/*
 * Turns one JSON object into a mutable holder of login, session, certificate and identity fields.
 * The constructor tests each key with Helper.isValidParameter and copies only those that pass
 * through the matching setter, so every absent field stays null, including the Boolean and Integer
 * wrappers. A nested object is handed to LegalEntityInfo, and an array of rows becomes a list of
 * string maps through Helper's grid mapping. All keys come from StringLookup rather than literals.
 * getUserId derives its result from the ticket string on each call, so it reflects whatever
 * setTicket last stored.
 */
package rs.seldedex.mBanking.models;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.json_java.XML;

import StringLookup.StringLookup;

public class LegalEntity {

    private String type;
    private String userTypeId;
    private String loginCertificateId;
    /**
     * A wrapper rather than a boolean, so null means the key was absent and stays distinct from
     * false.
     */
    private Boolean showCertificateIssuingCommissionMessage;
    /**
     * Built from a nested object in the constructor; null when that object is absent.
     */
    private LegalEntityInfo legalEntityInfo;
    /**
     * One map per row of the source array, in array order; null when the key is absent and an
     * empty list when the array is empty.
     */
    private ArrayList<HashMap<String, String>> principalData;
    /**
     * The constructor fills this field through setUsername when its key is present.
     */
    private String username;
    private String principalId;
    private String sessionId;
    private String inputChannelID;
    private String securityComponent;
    private String agentCodeCore;
    private String ticket;
    private String email;
    private String firstName;
    private String holosSessionID;
    private String holosUserID;
    private String lastName;
    private String socialIdentityNumber;
    private String authenticationType;
    /**
     * Null when the key is absent, so a caller that unboxes it into a boolean must check for null
     * first.
     */
    private Boolean isAuthenticated;
    private String name;
    private String fullName;
    private String certificateExpirationDate;
    /**
     * An Integer so that an absent key leaves null instead of 0.
     */
    private Integer daysToExpiration;
    private String companyIdentityNumber;
    /**
     * Null unless the constructor's final check passes.
     */
    private String xhr;

    /**
     * Throws JSONException when a checked key holds a value of the wrong type, such as a
     * non-boolean read through getBoolean; construction then stops and no instance is returned.
     */
    public LegalEntity(JSONObject jsonObject) throws JSONException {
        // Each block below calls its setter only when its isValidParameter check passes; otherwise
        // that field keeps its null default.
        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101350)))
            setType(jsonObject.getString(StringLookup.lookup(101350)));

        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101351)))
            setUserTypeId(jsonObject.getString(StringLookup.lookup(101351)));

        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101352)))
            setLoginCertificateId(jsonObject.getString(StringLookup.lookup(101352)));

        // Per org.json, getBoolean accepts a boolean or the strings true and false in any case,
        // and throws JSONException for anything else.
        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101353)))
            setShowCertificateIssuingCommissionMessage(jsonObject.getBoolean(StringLookup.lookup(101353)));

        // The same nested object is read again further down to fill this class's own
        // companyIdentityNumber.
        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101354)))
            setLegalEntityInfo(new LegalEntityInfo(jsonObject.getJSONObject(StringLookup.lookup(101354))));

        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101355))) {
            // Each element must itself be an array, because getJSONArray(i) throws JSONException
            // for any other element type, which aborts the whole constructor.
            JSONArray principalDataJsonArray = jsonObject.getJSONArray(StringLookup.lookup(101355));
            ArrayList<HashMap<String, String>> principalData = new ArrayList<>();
            for (int i = 0; i < principalDataJsonArray.length(); i++) {
                JSONArray gridData = principalDataJsonArray.getJSONArray(i);
                // Turns the row's positional values into a map, using the grid definition named by
                // the lookup together with Helper.systemParameters, so the map keys come from that
                // shared definition and not from the JSON. For example, a two-row array yields a
                // list of two maps, the first built from row 0.
                principalData.add(Helper.mapArrayWithGridDefinitions(StringLookup.lookup(101356), Helper.systemParameters, gridData));
            }

            // The list is fully built before it is stored, so a row that throws leaves
            // principalData unset rather than half filled.
            setPrincipalData(principalData);
        }

        // This key holds the username, stored separately from the user type id read earlier.
        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101357)))
            setUsername(jsonObject.getString(StringLookup.lookup(101357)));

        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101358)))
            setPrincipalId(jsonObject.getString(StringLookup.lookup(101358)));

        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101359)))
            setSessionId(jsonObject.getString(StringLookup.lookup(101359)));

        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101360)))
            setInputChannelID(jsonObject.getString(StringLookup.lookup(101360)));

        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101361)))
            setSecurityComponent(jsonObject.getString(StringLookup.lookup(101361)));

        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101362)))
            setAgentCodeCore(jsonObject.getString(StringLookup.lookup(101362)));

        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101363)))
            setTicket(jsonObject.getString(StringLookup.lookup(101363)));

        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101364)))
            setEmail(jsonObject.getString(StringLookup.lookup(101364)));

        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101365)))
            setFirstName(jsonObject.getString(StringLookup.lookup(101365)));

        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101366)))
            setHolosSessionID(jsonObject.getString(StringLookup.lookup(101366)));

        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101367)))
            setHolosUserID(jsonObject.getString(StringLookup.lookup(101367)));

        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101368)))
            setLastName(jsonObject.getString(StringLookup.lookup(101368)));

        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101369)))
            setSocialIdentityNumber(jsonObject.getString(StringLookup.lookup(101369)));

        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101370)))
            setAuthenticationType(jsonObject.getString(StringLookup.lookup(101370)));

        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101371)))
            setIsAuthenticated(jsonObject.getBoolean(StringLookup.lookup(101371)));

        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101372)))
            setName(jsonObject.getString(StringLookup.lookup(101372)));

        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101373)))
            setFullName(jsonObject.getString(StringLookup.lookup(101374)));

        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101375)))
            setCertificateExpirationDate(jsonObject.getString(StringLookup.lookup(101376)));

        // Per org.json, getInt takes a number or a numeric string and truncates a fractional
        // value, for example 3.9 becomes 3; a non-numeric value throws JSONException.
        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101377)))
            setDaysToExpiration(jsonObject.getInt(StringLookup.lookup(101378)));

        // Looks inside the nested object used for legalEntityInfo and copies one string into this
        // class's own companyIdentityNumber. That copy is separate from the field of the same name
        // on LegalEntityInfo and does not follow later changes to that object.
        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101354))) {
            JSONObject legalEntityInfoJson = jsonObject.getJSONObject(StringLookup.lookup(101354));

            if (Helper.isValidParameter(legalEntityInfoJson, StringLookup.lookup(101379)))
                setCompanyIdentityNumber(legalEntityInfoJson.getString(StringLookup.lookup(101380)));
        }

        // The value goes through setHXR into xhr.
        if (Helper.isValidParameter(jsonObject, StringLookup.lookup(101381)))
            setHXR(jsonObject.getString(StringLookup.lookup(101382)));
    }

    public String
    getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getUserTypeId()
    {
        return userTypeId;
    }

    public void setUserTypeId(String userTypeId)
    {
        this.userTypeId = userTypeId;
    }

    public String getLoginCertificateId()
    {
        return loginCertificateId;
    }

    public void setLoginCertificateId(String loginCertificateId)
    {
        this.loginCertificateId = loginCertificateId;
    }

    public Boolean getShowCertificateIssuingCommissionMessage()
    {
        return showCertificateIssuingCommissionMessage;
    }

    public void setShowCertificateIssuingCommissionMessage(Boolean showCertificateIssuingCommissionMessage)
    {
        this.showCertificateIssuingCommissionMessage = showCertificateIssuingCommissionMessage;
    }

    public LegalEntityInfo getLegalEntityInfo()
    {
        return legalEntityInfo;
    }

    public void setLegalEntityInfo(LegalEntityInfo legalEntityInfo)
    {
        this.legalEntityInfo = legalEntityInfo;
    }

    public ArrayList<HashMap<String, String>> getPrincipalData()
    {
        return principalData;
    }

    public void setPrincipalData(ArrayList<HashMap<String, String>> principalData)
    {
        this.principalData = principalData;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getPrincipalId()
    {
        return principalId;
    }

    public void setPrincipalId(String principalId)
    {
        this.principalId = principalId;
    }

    public String getSessionId()
    {
        return sessionId;
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    public String getInputChannelID()
    {
        return inputChannelID;
    }

    public void setInputChannelID(String inputChannelID)
    {
        this.inputChannelID = inputChannelID;
    }

    public String getSecurityComponent()
    {
        return securityComponent;
    }

    public void setSecurityComponent(String securityComponent)
    {
        this.securityComponent = securityComponent;
    }

    public String getAgentCodeCore()
    {
        return agentCodeCore;
    }

    public void setAgentCodeCore(String agentCodeCore)
    {
        this.agentCodeCore = agentCodeCore;
    }

    public String getTicket()
    {
        return ticket;
    }

    public void setTicket(String ticket)
    {
        this.ticket = ticket;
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

    public String getHolosSessionID()
    {
        return holosSessionID;
    }

    public void setHolosSessionID(String holosSessionID)
    {
        this.holosSessionID = holosSessionID;
    }

    public String getHolosUserID()
    {
        return holosUserID;
    }

    public void setHolosUserID(String holosUserID)
    {
        this.holosUserID = holosUserID;
    }

    public String getLastName()
    {
        return lastName;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public String getSocialIdentityNumber()
    {
        return socialIdentityNumber;
    }

    public void setSocialIdentityNumber(String socialIdentityNumber)
    {
        this.socialIdentityNumber = socialIdentityNumber;
    }

    public String getAuthenticationType()
    {
        return authenticationType;
    }

    public void setAuthenticationType(String authenticationType)
    {
        this.authenticationType = authenticationType;
    }

    public Boolean getIsAuthenticated()
    {
        return isAuthenticated;
    }

    public void setIsAuthenticated(Boolean isAuthenticated)
    {
        this.isAuthenticated = isAuthenticated;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getFullName()
    {
        return fullName;
    }

    public void setFullName(String fullName)
    {
        this.fullName = fullName;
    }

    public String getCertificateExpirationDate()
    {
        return certificateExpirationDate;
    }

    public void setCertificateExpirationDate(String certificateExpirationDate)
    {
        this.certificateExpirationDate = certificateExpirationDate;
    }

    public Integer getDaysToExpiration() {
        return daysToExpiration;
    }

    public void setDaysToExpiration(Integer daysToExpiration) {
        this.daysToExpiration = daysToExpiration;
    }

    /**
     * Parses the ticket of this instance as XML and walks three nested elements down to a string.
     */
    public String getUserId()
    {
        // The ticket is parsed afresh on every call with nothing cached, so repeated calls repeat
        // the XML conversion and a later setTicket changes the result.
        try {
            return XML.toJSONObject(this.getTicket()).getJSONObject(StringLookup.lookup(101383)).getJSONObject(StringLookup.lookup(101384)).getJSONObject(StringLookup.lookup(101385)).getString(StringLookup.lookup(101386));
        } catch (Exception e) {
            // Any exception from parsing, or from a missing element along the chain, is caught
            // here. Callers get this fixed lookup string instead of an error and cannot tell which
            // step failed.
            return StringLookup.lookup(101387);
        }
    }

    public String getCompanyIdentityNumber() {
        return companyIdentityNumber;
    }

    public void setCompanyIdentityNumber(String companyIdentityNumber) {
        this.companyIdentityNumber = companyIdentityNumber;
    }

    /**
     * Returns the value that setHXR stored.
     */
    public String getXHR()
    {
        return xhr;
    }

    public void setHXR(String hxr)
    {
        this.xhr = hxr;
    }
}
