/*
 * Holds string keys for the onboarding selections and screens as lateinit properties on a
 * singleton object. The init block hands the class to StringLookup to fill them when the object is
 * first touched, so callers only read them.
 */
package com.garmeren.mobrix.onboarding.utils

import StringLookup.StringLookup

object Destinations {
    lateinit var SERVICES: String
    lateinit var BRANCH: String
    lateinit var OPENING_REASON: String
    lateinit var DOC_TYPE: String
    lateinit var DATE_FORMAT: String
    lateinit var DOC_UPLOAD: String
    lateinit var LANGUAGE: String
    lateinit var RESIDENT_COUNTRY: String
    lateinit var RESIDENT_REGION: String
    lateinit var RESIDENT_DISTRICT: String
    lateinit var RESIDENT_CITY: String
    lateinit var STREET: String
    lateinit var RESIDENT_STATE: String
    lateinit var VILLAGE: String
    lateinit var NEIGHBORHOOD: String
    lateinit var BIRTH_COUNTRY: String
    lateinit var CITIZENSHIP: String
    lateinit var EMPLOYER_STATUS: String
    lateinit var SOURCE_OF_INCOME: String
    lateinit var JOB_TYPE: String
    lateinit var BIRTH_CITY: String
    lateinit var BIRTH_DATE: String
    lateinit var MARTIAL_STATUS: String
    lateinit var BANKS: String
    lateinit var TRANSACTIONS: String

    /**
     * Runs once, on first access to Destinations, before any property can be read. A property that
     * populate leaves unset throws UninitializedPropertyAccessException when it is read.
     */
    init {
        // Fills the string constants above
        StringLookup.populate(Destinations::class.java, 305)
    }
}
