/*
 * Event carrying an integer user type, set once in the constructor after c goes to
 * BaseComponentEvent; there is no setter and no check on the value.
 */
package rs.seldedex.mBanking.events;

import StringLookup.StringLookup;

public  class UserTypeSelectedEvent extends BaseComponentEvent{
    private static final long serialVersionUID = 0L;
    private  int userType;

    // Runtime initialization hook for this class
    static {
        StringLookup.init(UserTypeSelectedEvent.class, 546);
    }

    public UserTypeSelectedEvent(String c, int userType)
    {
        super(c);
        this.userType=userType;
    }

    public int getUserType() {
        return userType;
    }
}
