package rbal.transactiondisputedata.utils

import StringLookup.StringLookup

// Registers this file's class with the string lookup when the class is initialized
private val stringLookupInit = StringLookup.initClass(object {}.javaClass.enclosingClass, 2254)

/** The maximum number of files a user can attach */
const val MAX_NUMBER_OF_FILES = 20
