// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.storage;

/** The token DAO; none of its calls is in the tree. */
public interface TokenStorage {
}
