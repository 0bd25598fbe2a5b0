/*
 * Suspend contract that returns a list of TemplateData and takes no input.
 */
package com.garmeren.mobrix.parkingPrishtinaData.dataSource

import com.garmeren.mobrix.parkingPrishtinaData.domain.TemplateData

interface TemplateParkingDataSource {

    suspend fun templateData(): List<TemplateData>
}
