/*
 * Event for a map branch; the constructor takes only the tag, so branch stays null until setBranch
 * is called.
 */
package rs.seldedex.mBanking.events;

import rs.seldedex.mBanking.models.Branch;

public class GoToSelectedPointOnMap extends BaseComponentEvent {

    private Branch branch;

    public GoToSelectedPointOnMap(String c) {

        super(c);
    }

    public Branch getBranch() {
        return branch;
    }

    public void setBranch(Branch branch) {
        this.branch = branch;
    }
}
