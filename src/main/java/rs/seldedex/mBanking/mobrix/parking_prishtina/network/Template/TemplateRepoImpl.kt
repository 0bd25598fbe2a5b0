/*
 * Parking template repository that returns whatever its TemplateImpl's templateData gives, with no
 * caching, mapping or error handling of its own.
 */
package rs.seldedex.mBanking.mobrix.parking_prishtina.network.Template

import com.garmeren.mobrix.parkingPrishtinaData.domain.TemplateData
import com.garmeren.mobrix.parkingPrishtinaData.repos.TemplateParkingRepo

class TemplateRepoImpl(
    private val networkTemplate: TemplateImpl
) :TemplateParkingRepo{
    override suspend fun getTemplateData(): List<TemplateData> {
       return networkTemplate.templateData()
    }
}
