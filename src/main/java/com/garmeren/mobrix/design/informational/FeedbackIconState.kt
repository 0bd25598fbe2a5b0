package com.garmeren.mobrix.design.informational

import androidx.annotation.StringRes
import com.garmeren.mobrix.design.R

/**
 * Feedback is needed in many UI occasions. In order to support context sensitive user feedback
 * FeedbackIconState is used for icon representation. According to the FeedbackIconState an icon
 * will be rendered together with corresponding color scheme.
 *
 * The given Int is referencing resource ids of strings.xml which will be set as the
 * ContentDescription of the Icon. For example: R.string.ui_feedback_success.
 * These are used for the Screenreader.
 * */
public sealed class FeedbackIconState(@StringRes open val contentDescription: Int?) {
    /**
     * A null contentDescription leaves the icon without screen-reader text. Equality of these data
     * classes compares only contentDescription, so Success() equals another Success() but not one
     * built with a different string id.
     */
    public data class Success(
        @StringRes override val contentDescription: Int? = R.string.ui_feedback_success
    ) : FeedbackIconState(contentDescription)

    /**
     * Same rule as Success; only the default string differs.
     */
    public data class Warning(
        @StringRes override val contentDescription: Int? = R.string.ui_feedback_warning
    ) : FeedbackIconState(contentDescription)

    public data class Danger(
        @StringRes override val contentDescription: Int? = R.string.ui_feedback_danger
    ) : FeedbackIconState(contentDescription)

    public data class Info(
        @StringRes override val contentDescription: Int? = R.string.ui_feedback_info
    ) : FeedbackIconState(contentDescription)
}
