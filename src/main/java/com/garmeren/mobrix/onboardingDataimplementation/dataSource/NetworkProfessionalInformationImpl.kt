/*
 * Provides option lists as ProfessionalInformationData pairs of looked-up strings. Each of the
 * three methods takes no input and builds a new list on each call from its own key range: 70111 to
 * 70121 for employmentStatusesData, 70122 to 70131 for martialStatusesData and 70132 to 70147 for
 * professionTypesData. The ranges are contiguous and do not overlap, so no key is shared between
 * methods. The methods share no state and may be called in any order.
 */
package com.garmeren.mobrix.onboardingDataimplementation.dataSource

import com.garmeren.mobrix.onboardingData.dataSource.ProfessionalInformationDataSource
import com.garmeren.mobrix.onboardingData.domain.ProfessionalInformationData

import StringLookup.StringLookup

class NetworkProfessionalInformationImpl: ProfessionalInformationDataSource {

     /**
      * Six entries pairing code and name. The sixth reuses 70120, the fifth's name, as its code.
      */
     override suspend fun employmentStatusesData(): List<ProfessionalInformationData> {
          // Apart from the reused key, each entry takes the next two keys in order, so the six
          // entries use eleven keys rather than twelve.
          return listOf(
               ProfessionalInformationData(StringLookup.lookup(70111), StringLookup.lookup(70112)),
               ProfessionalInformationData(StringLookup.lookup(70113), StringLookup.lookup(70114)),
               ProfessionalInformationData(StringLookup.lookup(70115), StringLookup.lookup(70116)),
               ProfessionalInformationData(StringLookup.lookup(70117), StringLookup.lookup(70118)),
               ProfessionalInformationData(StringLookup.lookup(70119), StringLookup.lookup(70120)),
               ProfessionalInformationData(StringLookup.lookup(70120), StringLookup.lookup(70121)),
          )
     }
     /**
      * Five entries, each a consecutive pair from 70122 and 70123 up to 70130 and 70131, with no
      * key reused. The even key is always the first argument.
      */
     override suspend fun martialStatusesData(): List<ProfessionalInformationData>{
          return listOf(
               ProfessionalInformationData(StringLookup.lookup(70122), StringLookup.lookup(70123)),
               ProfessionalInformationData(StringLookup.lookup(70124), StringLookup.lookup(70125)),
               ProfessionalInformationData(StringLookup.lookup(70126), StringLookup.lookup(70127)),
               ProfessionalInformationData(StringLookup.lookup(70128), StringLookup.lookup(70129)),
               ProfessionalInformationData(StringLookup.lookup(70130), StringLookup.lookup(70131))
          )
     }
     /**
      * Eight entries, each a consecutive pair from 70132 and 70133 up to 70146 and 70147, with the
      * even key first, as in martialStatusesData.
      */
     override suspend fun professionTypesData(): List<ProfessionalInformationData>{
          return listOf(
               ProfessionalInformationData(StringLookup.lookup(70132), StringLookup.lookup(70133)),
               ProfessionalInformationData(StringLookup.lookup(70134), StringLookup.lookup(70135)),
               ProfessionalInformationData(StringLookup.lookup(70136), StringLookup.lookup(70137)),
               ProfessionalInformationData(StringLookup.lookup(70138), StringLookup.lookup(70139)),
               ProfessionalInformationData(StringLookup.lookup(70140), StringLookup.lookup(70141)),
               ProfessionalInformationData(StringLookup.lookup(70142), StringLookup.lookup(70143)),
               ProfessionalInformationData(StringLookup.lookup(70144), StringLookup.lookup(70145)),
               ProfessionalInformationData(StringLookup.lookup(70146), StringLookup.lookup(70147))
          )
     }
}
