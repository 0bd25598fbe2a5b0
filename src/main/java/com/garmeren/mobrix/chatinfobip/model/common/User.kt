/*
 * Holds a chat user's optional profile data, with every property defaulting to null so callers set
 * only what they know. The properties are read-only, but the three HashSet references still point
 * to mutable sets. toString interleaves lookup-table text with each field.
 */
package com.garmeren.mobrix.chatinfobip.model.common

import com.garmeren.mobrix.chatinfobip.model.enums.Gender
import java.util.Date
import java.util.HashSet
import StringLookup.StringTable

/**
 * Helper class holding the data of a chat user.
 */
data class User(val phoneNumbers: HashSet<String>? = null,
                val emails: HashSet<String>? = null,
                val externalUserId: String? = null,
                val firstName: String? = null,
                val middleName: String? = null,
                val lastName: String? = null,
                val gender: Gender? = null,
                val birthday: Date? = null,
                val tags: HashSet<String>? = null,
		val customAttributes: Map<String, CustomAttributeValue>? = null) {
	override fun toString(): String {
		// Fields are appended in declaration order, and string concatenation renders any null
		// field as the text null.
		return StringTable.lookup(72977) + phoneNumbers + StringTable.lookup(72978) + emails +
			StringTable.lookup(72979) + externalUserId + StringTable.lookup(72980) + firstName +
			StringTable.lookup(72981) + middleName + StringTable.lookup(72982) + lastName +
			StringTable.lookup(72983) + gender + StringTable.lookup(72984) + birthday +
			StringTable.lookup(72985) + tags + StringTable.lookup(72986) + customAttributes +
			StringTable.lookup(72987)
	}
}
