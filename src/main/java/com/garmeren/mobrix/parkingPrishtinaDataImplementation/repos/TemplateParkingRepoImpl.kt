/*
 * Implements the template repository by returning the template list from the injected data source
 * unchanged.
 */
package com.garmeren.mobrix.parkingPrishtinaDataImplementation.repos

import com.garmeren.mobrix.parkingPrishtinaData.domain.TemplateData
import com.garmeren.mobrix.parkingPrishtinaData.repos.TemplateParkingRepo
import com.garmeren.mobrix.parkingPrishtinaData.dataSource.TemplateParkingDataSource

class TemplateParkingRepoImpl(
    private val networkData: TemplateParkingDataSource
): TemplateParkingRepo {
    override suspend fun getTemplateData(): List<TemplateData> {
        // Each call reaches the source again, and results are not stored in this class.
        return networkData.templateData()
    }
}
