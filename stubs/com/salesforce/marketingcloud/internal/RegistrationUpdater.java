// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.internal;

import com.salesforce.marketingcloud.registration.Registration;

public final class RegistrationUpdater {
    private RegistrationUpdater() {
    }

    /** The row id the database gave the saved registration. */
    public static void setRowId(Registration registration, int rowId) {
        registration._id(rowId);
    }
}
