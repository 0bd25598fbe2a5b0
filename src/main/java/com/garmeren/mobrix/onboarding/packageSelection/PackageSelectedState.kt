/*
 * Models which package the onboarding flow has selected as a closed set of states: Idle before any
 * choice, then Loading, Success or Error for one package code. Each toString builds its text from
 * StringLookup entries placed around the package code.
 */
package com.garmeren.mobrix.onboarding.packageSelection

import StringLookup.StringLookup

internal sealed class PackageSelectedState{

    internal object Idle : PackageSelectedState()

    /**
     * Lets callers read packageCode from any non-idle state without checking which outcome it is.
     */
    internal abstract class PackageSelected(open val packageCode: String) : PackageSelectedState()

    internal data class Loading(override val packageCode: String) : PackageSelected(packageCode = packageCode) {
        override fun toString(): String {

            return StringLookup.get(8001) + packageCode + StringLookup.get(8002)
        }
    }

    internal data class Success(override val packageCode: String) : PackageSelected(packageCode = packageCode) {
        override fun toString(): String {
            return StringLookup.get(90452) + packageCode + StringLookup.get(90453)
        }
    }

    /**
     * Because this is a data class, equality includes e, so two errors for one code differ when
     * their exceptions differ.
     */
    internal data class Error(override val packageCode: String, val e: Exception) : PackageSelected(packageCode = packageCode) {
        override fun toString(): String {
            return StringLookup.get(83583) + packageCode + StringLookup.get(83584) + e + StringLookup.get(83585)
        }

        companion object {
            /**
             * Runs once when Error is initialized, registering it with StringLookup.
             */
            init {
                StringLookup.registerClass(Error::class.java, 680)
            }
        }
    }

}
