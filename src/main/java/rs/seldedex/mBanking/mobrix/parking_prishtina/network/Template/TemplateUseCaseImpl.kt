/*
 * Parking template use case that returns its TemplateParkingRepo's result unchanged, so any repo
 * implementation, TemplateRepoImpl among them, can be injected. The private companion's init block
 * loads this class's StringLookup table when the class is initialized.
 */
package rs.seldedex.mBanking.mobrix.parking_prishtina.network.Template

import com.garmeren.mobrix.parkingPrishtinaData.domain.TemplateData
import com.garmeren.mobrix.parkingPrishtinaData.repos.TemplateParkingRepo
import com.garmeren.mobrix.parkingPrishtinaData.useCases.TemplateParkingUseCase

import strings.StringLookup

class TemplateUseCaseImpl(
    private val templateParkingRepo: TemplateParkingRepo
) :TemplateParkingUseCase{
    override suspend fun getTemplateData(): List<TemplateData> {
      return  templateParkingRepo.getTemplateData()
    }

    private companion object {
        init {
            StringLookup.load(TemplateUseCaseImpl::class.java, 2608)
        }
    }
}
