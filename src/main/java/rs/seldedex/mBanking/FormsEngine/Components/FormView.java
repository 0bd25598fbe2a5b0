package rs.seldedex.mBanking.FormsEngine.Components;

import org.json.JSONObject;

import rs.seldedex.mBanking.FormsEngine.Models.FormData;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

/**
 * Base Form view for all MVP Lce views of Form component
 *
 */

public interface FormView extends MvpLceView<FormData> {
  void onLoadPropertyResult(String propertyName, JSONObject result);
  /**
   * The presenter calls this instead of setData when the response marks the workflow complete, and
   * it always passes true.
   */
  void onWorkflowResult(boolean previewComplete, FormData formData);
  /**
   * Used only when the first error message carries one particular resource key.
   */
  void showSpecificError(String message, boolean pullToRefresh);
}
