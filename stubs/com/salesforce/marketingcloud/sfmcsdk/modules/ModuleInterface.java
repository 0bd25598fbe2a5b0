// STAND-IN (outside code): missing SDK class, written from the app's callers (MyApplication, DashboardManager, PinLoginComponent, the inbox and push code). The Marketing Cloud server is not reached: messages arrive only through this API.
package com.salesforce.marketingcloud.sfmcsdk.modules;

/** A module of the SDK that a ready listener receives. */
public interface ModuleInterface {
}
