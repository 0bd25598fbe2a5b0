/*
 * Network implementation of TemplateParkingDataSource; TemplateRepoImpl holds one and forwards
 * each getTemplateData call to its templateData method.
 */
package rs.seldedex.mBanking.mobrix.parking_prishtina.network.Template

import com.garmeren.mobrix.parkingPrishtinaData.dataSource.TemplateParkingDataSource
import com.garmeren.mobrix.parkingPrishtinaData.domain.TemplateData

import strings.StringLookup

class TemplateImpl :TemplateParkingDataSource{
    override suspend fun templateData(): List<TemplateData> {
        throw NotImplementedError(StringLookup.get(95796))
    }
}
