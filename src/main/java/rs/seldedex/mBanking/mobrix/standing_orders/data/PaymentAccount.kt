/*
 * Holds one account record as Gson reads it from JSON, with each property bound to its JSON key by
 * @SerializedName, and renders that record as text. The companion object registers the class with
 * StringLookup under id 1974. toString builds its output from StringLookup fragments placed
 * between the property values, so the text depends on what lookup returns for each id rather than
 * on literals in this class.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.data

import com.google.gson.annotations.SerializedName
import StringLookup.StringLookup

/**
 * Every property may be null except currencyCode. The Any? properties keep whatever value Gson's
 * untyped mapping produces for them, such as a map, list, string, number or boolean. Because this
 * is a data class, equals, hashCode and copy cover all 27 constructor properties, while toString
 * is replaced below.
 */
data class PaymentAccount(

    @SerializedName(value = "AccountCustomName") val accountCustomName:kotlin.String?,
    @SerializedName(value = "AccountID") val accountID:kotlin.Int?,
    @SerializedName(value = "AccountNumber") val accountNumber:kotlin.String?,
    @SerializedName(value = "AccountStatus") val accountStatus:kotlin.String?,
    @SerializedName(value = "AccountType") val accountType:kotlin.Any?,
    @SerializedName(value = "AvailableBalance") val availableBalance:kotlin.Double?,
    @SerializedName(value = "Balance") val balance:kotlin.Double?,
    @SerializedName(value = "BansExist") val bansExist:kotlin.Any?,
    @SerializedName(value = "Blocked") val blocked:kotlin.String?,
    @SerializedName(value = "BlockedAmount") val blockedAmount:kotlin.Any?,
    @SerializedName(value = "CurrencyCode") val currencyCode:kotlin.String,
    @SerializedName(value = "CurrencyCodeNumeric") val currencyCodeNumeric:kotlin.String?,
    @SerializedName(value = "Description") val description:kotlin.Any?,
    @SerializedName(value = "fwNamespace") val fwNamespace:kotlin.String?,
    @SerializedName(value = "fwStatus") val fwStatus:kotlin.Int?,
    @SerializedName(value = "fwType") val fwType:kotlin.String?,
    @SerializedName(value = "IBANNumber") val iBANNumber:kotlin.String?,
    @SerializedName(value = "ID") val iD:kotlin.Int?,
    @SerializedName(value = "IsEbankingAccount") val isEbankingAccount:kotlin.Any?,
    @SerializedName(value = "IsOwner") val isOwner:kotlin.Boolean?,
    @SerializedName(value = "LastChangeAmount") val lastChangeAmount:kotlin.Double?,
    @SerializedName(value = "LastChangeDate") val lastChangeDate:kotlin.String?,
    @SerializedName(value = "LastChangeType") val lastChangeType:kotlin.String?,
    @SerializedName(value = "ProductCodeCore") val productCodeCore:kotlin.String?,
    @SerializedName(value = "ProductOrder") val productOrder:kotlin.Any?,
    @SerializedName(value = "RetailAccountNumber") val retailAccountNumber:kotlin.String?,
    @SerializedName(value = "SubsystemProductID") val subsystemProductID:kotlin.Any?
) {
    companion object {
        /**
         * Runs once, when the companion object is first initialized, and registers PaymentAccount
         * with StringLookup under id 1974.
         */
        init{
            StringLookup.registerClass(PaymentAccount::class.java, 1974)
        }
    }
    // Replaces the generated data-class text with 28 fragments from consecutive ids 61926 to
    // 61953. One fragment comes before each of the 27 properties in declaration order, and one
    // closes the string. A null property is written as the text null through
    // StringBuilder.append(Object), so a record whose AccountID is absent still produces a
    // complete string.
    override fun toString(): kotlin.String {
        val sb = java.lang.StringBuilder()
        // The chain is split over three more lines only for length. Each id sits directly before
        // its own property, for example 61936 before currencyCode and 61952 before
        // subsystemProductID, so reordering or adding a property means shifting the matching ids
        // too.
        sb.append(StringLookup.lookup(61926)).append(accountCustomName).append(StringLookup.lookup(61927)).append(accountID).append(StringLookup.lookup(61928)).append(accountNumber).append(StringLookup.lookup(61929)).append(accountStatus).append(StringLookup.lookup(61930)).append(accountType).append(StringLookup.lookup(61931)).append(availableBalance).append(StringLookup.lookup(61932)).append(balance).append(StringLookup.lookup(61933)).append(bansExist).append(StringLookup.lookup(61934)).append(blocked).append(StringLookup.lookup(61935)).append(blockedAmount)
            .append(StringLookup.lookup(61936)).append(currencyCode).append(StringLookup.lookup(61937)).append(currencyCodeNumeric).append(StringLookup.lookup(61938)).append(description).append(StringLookup.lookup(61939)).append(fwNamespace).append(StringLookup.lookup(61940)).append(fwStatus).append(StringLookup.lookup(61941)).append(fwType).append(StringLookup.lookup(61942)).append(iBANNumber).append(StringLookup.lookup(61943)).append(iD).append(StringLookup.lookup(61944)).append(isEbankingAccount)
            .append(StringLookup.lookup(61945)).append(isOwner).append(StringLookup.lookup(61946)).append(lastChangeAmount).append(StringLookup.lookup(61947)).append(lastChangeDate).append(StringLookup.lookup(61948)).append(lastChangeType).append(StringLookup.lookup(61949)).append(productCodeCore).append(StringLookup.lookup(61950)).append(productOrder)
            .append(StringLookup.lookup(61951)).append(retailAccountNumber).append(StringLookup.lookup(61952)).append(subsystemProductID).append(StringLookup.lookup(61953))
        return sb.toString()
    }
}
