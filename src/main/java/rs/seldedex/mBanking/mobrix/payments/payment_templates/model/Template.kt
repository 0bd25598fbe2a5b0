/*
 * Holds one payment template record as read by Gson, with each property bound to a JSON key
 * through @SerializedName. Equality and hashing both cover all seventeen properties, including id,
 * so two instances match only when every value matches. toString builds its text by alternating
 * fixed strings from StringLookup with the property values.
 */
package rs.seldedex.mBanking.mobrix.payments.payment_templates.model

import com.google.gson.annotations.SerializedName
import StringLookup.StringLookup

/**
 * Only id is non-nullable; any other property may be null when the JSON omits its key or sends
 * null, so readers must handle null for each of them.
 */
data class Template(

        @SerializedName("TemplateTypeID") val templateTypeID: Int?,
        @SerializedName("PrincipalID") val principalID: Int?,
        @SerializedName("UserOrderTemplateDetailID") val userOrderTemplateDetailID: Int?,
        @SerializedName("UserOrderTemplateID") val userOrderTemplateID: Int?,
        @SerializedName("ID") val id: Int,
        @SerializedName("Content") val content: String?,
        @SerializedName("TemplateTypeName") val templateTypeName: String?,
        @SerializedName("OrderTypeID") val orderTypeID: Int?,
        @SerializedName("fwType") val fwType: String?,
        @SerializedName("OrderTypeCode") val orderTypeCode: String?,
        @SerializedName("OrderTypeName") val orderTypeName: String?,
        @SerializedName("fwStatus") val fwStatus: Int?,
        @SerializedName("fwNamespace") val fwNamespace: String?,
        @SerializedName("TemplateTypeCode") val templateTypeCode: String?,
        @SerializedName("TemplateName") val templateName: String?,
        @SerializedName("UserID") val userID: Int?,
        @SerializedName("CustomName") val customName: String?
) {

    /**
     * Compares properties in constructor order and returns false at the first mismatch; nullable
     * values compare with ==, so two nulls count as equal and null never equals a present value.
     */
    override fun equals(other: Any?): Boolean {
        // The identity shortcut skips all property comparisons when both references are the same
        // object.
        if (this === other) {
            return true
        }
        // Instances of other types are rejected here, and the smart cast lets the later lines read
        // other's properties.
        if (other !is Template) {
            return false
        }
        if (templateTypeID != other.templateTypeID) {
            return false
        }
        if (principalID != other.principalID) {
            return false
        }
        if (userOrderTemplateDetailID != other.userOrderTemplateDetailID) {
            return false
        }
        if (userOrderTemplateID != other.userOrderTemplateID) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (content != other.content) {
            return false
        }
        if (templateTypeName != other.templateTypeName) {
            return false
        }
        if (orderTypeID != other.orderTypeID) {
            return false
        }
        if (fwType != other.fwType) {
            return false
        }
        if (orderTypeCode != other.orderTypeCode) {
            return false
        }
        if (orderTypeName != other.orderTypeName) {
            return false
        }
        if (fwStatus != other.fwStatus) {
            return false
        }
        if (fwNamespace != other.fwNamespace) {
            return false
        }
        if (templateTypeCode != other.templateTypeCode) {
            return false
        }
        if (templateName != other.templateName) {
            return false
        }
        if (userID != other.userID) {
            return false
        }
        // The last check decides the result: reaching it means all sixteen earlier properties
        // already match.
        return if (customName != other.customName) {
            false
        } else true
    }

    /**
     * Folds the same seventeen properties that equals checks, in the same order, so equal
     * templates always share a hash; each step multiplies the running result by 31 and adds the
     * next property's hash, with null contributing 0.
     */
    override fun hashCode(): Int {
        // With templateTypeID 1 and principalID 2 the first two steps give 1 and then 31 * 1 + 2 =
        // 33, since an Int hashes to its own value.
        var result = templateTypeID?.hashCode()?:0
        result = 31 * result + (principalID?.hashCode() ?: 0)
        result = 31 * result + (userOrderTemplateDetailID?.hashCode() ?: 0)
        result = 31 * result + (userOrderTemplateID?.hashCode() ?: 0)
        // id is non-null, so it is hashed without a fallback.
        result = 31 * result + id.hashCode()
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (templateTypeName?.hashCode() ?: 0)
        result = 31 * result + (orderTypeID?.hashCode() ?: 0)
        result = 31 * result + (fwType?.hashCode() ?: 0)
        result = 31 * result + (orderTypeCode?.hashCode() ?: 0)
        result = 31 * result + (orderTypeName?.hashCode() ?: 0)
        result = 31 * result + (fwStatus?.hashCode() ?: 0)
        result = 31 * result + (fwNamespace?.hashCode() ?: 0)
        result = 31 * result + (templateTypeCode?.hashCode() ?: 0)
        result = 31 * result + (templateName?.hashCode() ?: 0)
        result = 31 * result + (userID?.hashCode() ?: 0)
        result = 31 * result + (customName?.hashCode() ?: 0)
        // Int arithmetic wraps silently on overflow, so large or negative results are normal here.
        return result
    }

    /**
     * Emits eighteen looked-up strings, keys 66013 through 66030 in order; each of the first
     * seventeen is followed by one property value, and the last closes the text. A null property
     * prints as the text null.
     */
    override fun toString(): String {
        return "${StringLookup.lookup(66013)}$templateTypeID${StringLookup.lookup(66014)}$principalID${StringLookup.lookup(66015)}$userOrderTemplateDetailID${StringLookup.lookup(66016)}$userOrderTemplateID${StringLookup.lookup(66017)}$id${StringLookup.lookup(66018)}$content${StringLookup.lookup(66019)}$templateTypeName${StringLookup.lookup(66020)}$orderTypeID${StringLookup.lookup(66021)}$fwType${StringLookup.lookup(66022)}$orderTypeCode${StringLookup.lookup(66023)}$orderTypeName${StringLookup.lookup(66024)}$fwStatus${StringLookup.lookup(66025)}$fwNamespace${StringLookup.lookup(66026)}$templateTypeCode${StringLookup.lookup(66027)}$templateName${StringLookup.lookup(66028)}$userID${StringLookup.lookup(66029)}$customName${StringLookup.lookup(66030)}"
    }
}
