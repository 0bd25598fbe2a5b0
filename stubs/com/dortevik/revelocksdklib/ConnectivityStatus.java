// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib;

/** Whether the SDK's endpoints answered: first and latest results per session, null until checked. */
public class ConnectivityStatus {
    private Boolean configurationServiceConnectivity;
    private Boolean dataConnectivity;
    private Boolean sessionDataConnectivity;
    private Boolean latestSessionDataConnectivity;
    private Boolean sessionControlFlowConnectivity;
    private Boolean sessionActiveDefenseConnectivity;
    private Boolean latestSessionActiveDefenseConnectivity;

    public Boolean getConfigurationServiceConnectivity() { return configurationServiceConnectivity; }
    public void setConfigurationServiceConnectivity(Boolean v) { configurationServiceConnectivity = v; }
    public Boolean getDataConnectivity() { return dataConnectivity; }
    public void setDataConnectivity(Boolean v) { dataConnectivity = v; }
    public Boolean getSessionDataConnectivity() { return sessionDataConnectivity; }
    public void setSessionDataConnectivity(Boolean v) { sessionDataConnectivity = v; }
    public Boolean getLatestSessionDataConnectivity() { return latestSessionDataConnectivity; }
    public void setLatestSessionDataConnectivity(Boolean v) { latestSessionDataConnectivity = v; }
    public Boolean getSessionControlFlowConnectivity() { return sessionControlFlowConnectivity; }
    public void setSessionControlFlowConnectivity(Boolean v) { sessionControlFlowConnectivity = v; }
    public Boolean getSessionActiveDefenseConnectivity() { return sessionActiveDefenseConnectivity; }
    public void setSessionActiveDefenseConnectivity(Boolean v) { sessionActiveDefenseConnectivity = v; }
    public Boolean getLatestSessionActiveDefenseConnectivity() { return latestSessionActiveDefenseConnectivity; }
    public void setLatestSessionActiveDefenseConnectivity(Boolean v) { latestSessionActiveDefenseConnectivity = v; }
}
