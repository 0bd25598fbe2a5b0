/*
 * Declares a suspending use-case call that returns a list of TemplateData.
 */
package com.garmeren.mobrix.parkingPrishtinaData.useCases

import com.garmeren.mobrix.parkingPrishtinaData.domain.TemplateData

interface TemplateParkingUseCase {
    suspend fun getTemplateData(): List<TemplateData>
}
