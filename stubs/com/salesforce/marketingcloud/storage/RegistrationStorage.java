// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.storage;

import com.salesforce.marketingcloud.registration.Registration;
import com.salesforce.marketingcloud.util.StringCipher;

public interface RegistrationStorage {
    int update(Registration registration, StringCipher cipher) throws Exception;

    void save(Registration registration, StringCipher cipher) throws Exception;

    int getRegistrationCount();

    Registration getRegistration(StringCipher cipher) throws Exception;

    int deleteAll();
}
