/*
 * Runs form requests through FormsService promises and turns their results into calls on the
 * attached FormView. Each of loadPropertyData, getForm and uploadForm creates a new FormsService,
 * starts it with a JSON string body, and attaches callbacks. The two form requests share
 * setResponse, which parses the body with Gson into FormData. It then reports a completed
 * workflow, or rebuilds the fields and layout through the FormParser before handing the data to
 * the view. Every view call is guarded by isViewAttached, so results that arrive after the view
 * detaches are dropped.
 */
package rs.seldedex.mBanking.FormsEngine.Components;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.FormsEngine.Controllers.FormParser;
import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldBaseView;
import rs.seldedex.mBanking.FormsEngine.Models.FormData;
import rs.seldedex.mBanking.FormsEngine.Models.Message;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.FormsEngine.FormsService;

import StringLookup.StringLookup;

/**
 * Realisation of Form Presenter
 *
 */

public class FormPresenterImpl extends MvpBasePresenter<FormView>
        implements FormPresenter {

  /**
   * Only success is handled here, with no fail callback. The request body is params serialized to
   * a string, and the property name passed back to the view is read from that same params object.
   * Any exception from reading that name or parsing the result is swallowed, so the view then gets
   * no call.
   */
  @Override
  public void loadPropertyData(final JSONObject params, String listName, String method) {
    FormsService getProperties = new FormsService();

    Promise promise = getProperties.getPromise();

    getProperties.execute(StringLookup.lookup(101102), StringLookup.lookup(101101), params.toString());
    promise.done(new DoneCallback() {
      @Override
      public void onDone(Object result) {
        try {
          if (isViewAttached()) {
            getView().onLoadPropertyResult(
                        params.getString(StringLookup.lookup(5510)),
                        new JSONObject(result.toString())
            );
          }
        } catch (Exception ignored) {}
      }
    });
  }

  /**
   * The showError argument is forwarded both to showLoading and, on failure, to showError, while
   * useCache only selects which FormsService constructor is used.
   */
  @Override
  public void getForm(String nextAction, JSONObject params, final FormParser formsParser, final Boolean showError, Boolean useCache) {
    FormsService getFormDataService = new FormsService(useCache);

    Promise promise = getFormDataService.getPromise();

    getFormDataService.execute(nextAction, StringLookup.lookup(101100), params.toString());

    // The loading state is shown after the request has been started, and only if a view is
    // attached at that moment.
    if (isViewAttached()) {
      getView().showLoading(showError);
    }

    promise.done(new DoneCallback() {
              @Override
              public void onDone(Object result) {
                // setResponse catches its own exceptions, so every success path still ends in a
                // view call when a view is attached.
                setResponse(result.toString(), formsParser);
              }
            })
            .fail(new FailCallback() {
              @Override
              public void onFail(Object result) {
                // If the error body is not JSON or lacks the message key, the raw body is reported
                // to the view.
                try {
                  JSONObject errorMessage = new JSONObject(result.toString());
                  if (isViewAttached()) {
                    getView().showError(errorMessage.getString(StringLookup.lookup(5728)), showError);
                  }
                } catch (JSONException ex) {
                  ex.printStackTrace();
                  if (isViewAttached()) {
                    getView().showError(result.toString(), showError);
                  }
                }
              }
            });
  }

  /**
   * Unlike getForm, the loading and error calls here always pass false as their flag, including in
   * setResponse's caller path only up to the request; setResponse itself passes true.
   */
  @Override
  public void uploadForm(String controlType, final FormParser formsParser, ArrayList<FormFieldBaseView> fields,
                         String imei, String newId, String correlationId, String parentTransactionId, Boolean useCache) {
    // If building the parameters throws, no request is sent and the error is reported to the view.
    try {
      final String propertyCode = controlType;
      // The body combines the field views with imei, the parser's own operation and correlation
      // ids, and the newId, correlationId and parentTransactionId arguments, so both the parser's
      // correlation id and the correlationId argument are sent.
      JSONObject formData = formsParser
              .getFormParameters(
                      fields, imei, formsParser.getOperationId(),
                      formsParser.getCorrelationId(), newId, correlationId, parentTransactionId);
      FormsService uploadFormDataService = new FormsService(useCache);
      Promise promise = uploadFormDataService.getPromise();

      uploadFormDataService.execute(propertyCode, StringLookup.lookup(101103), formData.toString());

      if (isViewAttached()) {
        getView().showLoading(false);
      }

      promise.done(new DoneCallback() {
        @Override
        public void onDone(Object result) {
          setResponse(result.toString(), formsParser);
        }
      })
      .fail(new FailCallback() {
        @Override
        public void onFail(Object result) {
          try {
            JSONObject errorMessage = new JSONObject(result.toString());
            if (isViewAttached()) {
              getView().showError(errorMessage.getString(StringLookup.lookup(5748)), false);
            }
          } catch (JSONException ex) {
            ex.printStackTrace();
            if (isViewAttached()) {
              getView().showError(result.toString(), false);
            }
          }
        }
      });
    } catch (Exception exception) {
      // report the failure to the view
      if (isViewAttached()) {
        getView().showError(exception.getMessage(), false);
      }
    }
  }

  private void setResponse(String resultString, FormParser formsParser) {

    // Any failure here, such as unparseable JSON or an error with an empty message list, is
    // reported to the view as an error.
    try {
      GsonBuilder gsonBuilder = new GsonBuilder();
      gsonBuilder.excludeFieldsWithoutExposeAnnotation();

      FormData data = gsonBuilder.create().fromJson(resultString, FormData.class);

      if (isViewAttached()) {
        // getIsWorkflowComplete returns a Boolean that may be null, and null counts as not
        // complete, so such a response takes the form branch.
        if (data.getIsWorkflowComplete() != null && data.getIsWorkflowComplete()) {
          getView().showContent();
          getView().onWorkflowResult(true, data);
        } else {
          // rebuild the form fields and layout from the received data
          data.setFormFields(formsParser.getFormFields(data));
          // The layout template is taken from the parser after it has built the fields for this
          // response.
          data.setLayoutTemplate(formsParser.getLayoutTemplate());

          if (data.errorOccured()) {
            // Only the first message's resource key chooses between showSpecificError and
            // showError. In both cases the content is still shown and the data set afterwards, so
            // an error response still renders its form.
            if (data.getMessages().get(0).getResourceKey().equals(StringLookup.lookup(101099))) {
              getView().showSpecificError(data.getTranslatedErrorMessage(), true);
            } else {
              getView().showError(data.getTranslatedErrorMessage(), true);
            }
          }
          getView().showContent();
          getView().setData(data);

        }
      }
    } catch (Exception e) {
      if (isViewAttached()) {
        // getMessage may return null, and that null is passed to the view as is, with the flag set
        // to true.
        getView().showError(e.getMessage(), true);
      }
    }
  }
}
