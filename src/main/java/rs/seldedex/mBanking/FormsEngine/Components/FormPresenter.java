/*
 * Declares the presenter operations a form view calls: loading data for one property, fetching a
 * form and uploading filled field views, with results delivered to the FormView attached through
 * the MVP base presenter.
 */
package rs.seldedex.mBanking.FormsEngine.Components;

import java.util.ArrayList;

import org.json.JSONObject;

import rs.seldedex.mBanking.FormsEngine.Controllers.FormParser;
import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldBaseView;
import rs.seldedex.mBanking.mvp.MvpPresenter;

/**
 * Presenter of the Form component
 *
 */

public interface FormPresenter extends MvpPresenter<FormView> {

  void loadPropertyData(JSONObject form, String propertyName, String query);

  void getForm(String controlType, JSONObject formParameters, FormParser formsParser, Boolean isPullToRefresh, Boolean isTyping);

  void uploadForm(String propertyCode, FormParser formsParser, ArrayList<FormFieldBaseView> fields, String imei, String newId,
          String correlationId, String parentTransactionId, Boolean isCreateEvent);
}
