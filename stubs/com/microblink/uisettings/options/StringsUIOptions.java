// STAND-IN (outside code): Microblink SDK UI settings option, the strings shown by the overlay view.
package com.microblink.uisettings.options;

public interface StringsUIOptions<T> {
    void setStrings(T strings);
}
