// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class that is found by reflection and must keep its name. */
@Retention(RetentionPolicy.CLASS)
public @interface ProguardKeep {
}
