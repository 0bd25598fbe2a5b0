/*
 * Holds a user's profile fields decoded by Gson from JSON. Every parameter defaults to null, so
 * Kotlin generates a no-argument constructor, and any key absent from the JSON leaves its field
 * null. Note that phoneNumber is read from the key "phone_Number".
 */
package rs.seldedex.mBanking.mobrix.my_profile.data

import com.google.gson.annotations.SerializedName

import StringLookup.StringLookup

data class UserDetails(
    @SerializedName("name") val name: String?=null,
    @SerializedName("surname") val surname: String?=null,
    @SerializedName("email") val email: String?=null,
    @SerializedName("dateOfBirth") val dateOfBirth: String?=null,
    @SerializedName("phone_Number") val phoneNumber: String?=null,
    @SerializedName("gender") val gender: String?=null,
    @SerializedName("maritalStatus") val maritalStatus: String?=null,
    @SerializedName("personalNumber") val personalNumber: String?=null,
    @SerializedName("citizenship") val citizenship: String?=null,
    @SerializedName("cityOfBirth") val cityOfBirth: String?=null,
    @SerializedName("countryOfBirth") val countryOfBirth: String?=null
){
/**
 * Interleaves 12 StringLookup fragments with the 11 fields in declaration order, and null fields
 * print as "null".
 */
override fun toString(): String =
    "${StringLookup.get(21084)}$name${StringLookup.get(21085)}$surname${StringLookup.get(21086)}$email${StringLookup.get(21087)}$dateOfBirth${StringLookup.get(21088)}$phoneNumber${StringLookup.get(21089)}$gender${StringLookup.get(21090)}$maritalStatus${StringLookup.get(21091)}$personalNumber${StringLookup.get(21092)}$citizenship${StringLookup.get(21093)}$cityOfBirth${StringLookup.get(21094)}$countryOfBirth${StringLookup.get(21095)}"
}
