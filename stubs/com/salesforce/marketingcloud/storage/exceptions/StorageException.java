// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.storage.exceptions;

/** The stored data does not match the schema and was rebuilt. */
public class StorageException extends Exception {
    public StorageException() {
        super();
    }
}
