/*
 * Declares a suspending repository call that returns a list of TemplateData.
 */
package com.garmeren.mobrix.parkingPrishtinaData.repos

import com.garmeren.mobrix.parkingPrishtinaData.domain.TemplateData

interface TemplateParkingRepo {
    suspend fun getTemplateData(): List<TemplateData>
}
