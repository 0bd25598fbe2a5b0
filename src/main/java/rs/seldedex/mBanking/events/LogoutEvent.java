/*
 * Event carrying a numeric logout reason and a message, both set in the constructor after c goes
 * to BaseComponentEvent, and both changeable through setters.
 */
package rs.seldedex.mBanking.events;

import StringLookup.StringLookup;

public class LogoutEvent extends BaseComponentEvent
{
    int reason;
    String logoutMsg;

    // Runtime initialization hook for this class
    static {
        StringLookup.init(LogoutEvent.class, 974);
    }

    public LogoutEvent(String c, int reason, String logoutMsg)
    {
        super(c);
        this.reason = reason;
        this.logoutMsg = logoutMsg;
    }

    /**
     * Known reason codes; reason is a plain int, and neither the constructor nor setReason checks
     * it against these values.
     */
    public static final int MANUAL_LOGOUT = 1;
    public static final int TOKEN_LOCKED = 3;

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public String getLogoutMsg() {
        return logoutMsg;
    }

    public void setLogoutMsg(String msg) {
        this.logoutMsg = msg;
    }
}
