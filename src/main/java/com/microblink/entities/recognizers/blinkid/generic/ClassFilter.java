/*
 * Declares a parcelable predicate that receives a ClassInfo and returns a boolean through
 * classFilter.
 */
package com.microblink.entities.recognizers.blinkid.generic;

import android.os.Parcelable;

import com.microblink.entities.recognizers.blinkid.generic.classinfo.ClassInfo;

public interface ClassFilter extends Parcelable {
    public boolean classFilter(ClassInfo classInfo);
}
