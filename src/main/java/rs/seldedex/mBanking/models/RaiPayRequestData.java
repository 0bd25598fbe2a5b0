/*
 * Holds five string values that are passed in through the constructor or the setters and returned
 * unchanged by the getters; no value is checked or converted.
 */
package rs.seldedex.mBanking.models;

public class RaiPayRequestData
{
	private String walletId;
	private String aiid;
	private String aiControlCode;
	private String activationCode;
	private String externalActivationMethod;
	
	/**
	 * Leaves every field null until its setter is called.
	 */
	public RaiPayRequestData()
	{
	}
	
	/**
	 * Assigns each argument to the field of the same name; null is accepted for any of them.
	 */
	public RaiPayRequestData(String walletId, String aiid, String aiControlCode, String activationCode, String externalActivationMethod)
	{
		this.walletId = walletId;
		this.aiid = aiid;
		this.aiControlCode = aiControlCode;
		this.activationCode = activationCode;
		this.externalActivationMethod = externalActivationMethod;
	}

	public String getWalletId()
	{
		return walletId;
	}

	public void setWalletId(String walletId)
	{
		this.walletId = walletId;
	}

	public String getAiid()
	{
		return aiid;
	}

	public void setAiid(String aiid)
	{
		this.aiid = aiid;
	}

	public String getAiControlCode()
	{
		return aiControlCode;
	}

	public void setAiControlCode(String aiControlCode)
	{
		this.aiControlCode = aiControlCode;
	}

	public String getActivationCode()
	{
		return activationCode;
	}

	public void setActivationCode(String activationCode)
	{
		this.activationCode = activationCode;
	}

	public String getExternalActivationMethod()
	{
		return externalActivationMethod;
	}

	public void setExternalActivationMethod(String externalActivationMethod)
	{
		this.externalActivationMethod = externalActivationMethod;
	}
}
