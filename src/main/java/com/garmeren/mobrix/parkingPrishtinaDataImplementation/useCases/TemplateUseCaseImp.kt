/*
 * Use case that returns the template list from the template repository unchanged.
 */
package com.garmeren.mobrix.parkingPrishtinaDataImplementation.useCases

import com.garmeren.mobrix.parkingPrishtinaData.domain.TemplateData
import com.garmeren.mobrix.parkingPrishtinaData.repos.TemplateParkingRepo
import com.garmeren.mobrix.parkingPrishtinaData.useCases.TemplateParkingUseCase

class TemplateUseCaseImp(
    private val templateRepo: TemplateParkingRepo
): TemplateParkingUseCase {
    override suspend fun getTemplateData(): List<TemplateData> {
        // Exceptions from the repository are not caught here and reach the caller.
        return templateRepo.getTemplateData()
    }
}
