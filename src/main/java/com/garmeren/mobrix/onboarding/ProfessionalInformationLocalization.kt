/*
 * Gathers the text labels for the professional information onboarding screen into one value, with
 * each label defaulting to a string resource, so a screen can read them together and callers can
 * swap any label.
 */
package com.garmeren.mobrix.onboarding

import com.garmeren.mobrix.design.util.Localizer

/**
 * Being a data class, any subset of labels can be replaced through named constructor arguments or
 * copy while the rest keep their resource defaults.
 */
data class ProfessionalInformationLocalization(

    val navigationTitle: Localizer = Localizer.Res(R.string.mobrix_onboarding_professionalInfo_title),
    val cancelButton: Localizer = Localizer.Res(R.string.mobrix_onboarding_cancel),
    val continueButton: Localizer = Localizer.Res(R.string.mobrix_onboarding_continue),
    val widgetTitle: Localizer = Localizer.Res(R.string.mobrix_onboarding_professionalInfo_widget_title),
    val selectedJob: Localizer = Localizer.Res(R.string.mobrix_onboarding_professionalInfo_select_jobType),
    val selectEmploymentStatus: Localizer = Localizer.Res(R.string.mobrix_onboarding_professionalInfo_select_),
    val selectedMartialStatus: Localizer = Localizer.Res(R.string.mobrix_onboarding_professionalInfo_select_martial_status),

)
