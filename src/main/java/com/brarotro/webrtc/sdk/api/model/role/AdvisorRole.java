/*
 * An ADVISOR role that also carries a list of strings, stored and returned as the same list
 * reference.
 */
package com.brarotro.webrtc.sdk.api.model.role;

import java.util.List;

public class AdvisorRole extends Role {

    private final List<String> advise;

    public AdvisorRole(List<String> advise) {
        super(RoleType.ADVISOR);
        this.advise = advise;
    }

    public List<String> getAdvise() {
        return advise;
    }
}
