// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.internal;

import java.util.concurrent.Executor;

/** The SDK's executors; disk work runs on diskExecutor. */
public interface ExecutorProvider {
    Executor diskExecutor();
}
