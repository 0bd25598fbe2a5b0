/*
 * Delivers feedback results to the host: each FeedbackResult pairs a compliant flag with one
 * AutoFeedback code from LivenessComponentApi. Both fields are package-private with plain setters,
 * so they stay false and null until set.
 */
package com.belvaza.livenesssdk.api.interfaces;

import com.belvaza.livenesssdk.api.LivenessComponentApi;

public interface FeedbackCallback {

	public void onFeedbackResultCallback(final FeedbackResult feedbackResult);
	
	public class FeedbackResult  {
		
		boolean compliant;
		
		LivenessComponentApi.AutoFeedback feedback;

		public LivenessComponentApi.AutoFeedback getFeedback() {
			return feedback;
		}

		public boolean isCompliant() {
			return compliant;
		}
		
		public void setCompliant(boolean compliant) {
			this.compliant = compliant;
		}

		public void setFeedback(LivenessComponentApi.AutoFeedback feedback) {
			this.feedback = feedback;
		}
	}
}
