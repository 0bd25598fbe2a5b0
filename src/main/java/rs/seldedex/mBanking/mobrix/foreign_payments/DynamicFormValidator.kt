/*
 * Checks one form value. Empty input gives Default, and text with no forbiddenRegex match gives
 * Valid. A match makes the value Invalid only in the two groups checked below.
 */
package rs.seldedex.mBanking.mobrix.foreign_payments

import com.garmeren.mobrix.foreignPaymentsData.domains.CustomDynamicFormValidator
import com.garmeren.mobrix.foreignPaymentsData.domains.Group
import com.garmeren.mobrix.foreignPaymentsData.domains.ValidationResult
import ypncmcas.t

class DynamicFormValidator : CustomDynamicFormValidator
{

    companion object
    {
        init
        {
            t.a(DynamicFormValidator::class.java, 2468)
        }
    }

    private val forbiddenRegex = Regex(t.a(10073))
    
    override fun validate(group: Group, value: String): ValidationResult
    {

        return if (value.isNullOrEmpty()) ValidationResult.Default
        else if (forbiddenRegex.containsMatchIn(value))
        {
            // A forbiddenRegex match in any other group is still accepted as Valid.
            if (group.key == t.a(10075) || group.key == t.a(10076)) ValidationResult.Invalid
            else ValidationResult.Valid
        }
        else ValidationResult.Valid
    }
    
}
