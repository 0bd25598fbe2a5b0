/*
 * Requests loan annuity plan rows for one product and converts the response into TransactionsEntry
 * objects for LoanAnnuityPlanAdapter. provideMethodParams builds the request body, and
 * provideService selects CorporateMobileService for the call. processResponse then maps each row
 * through the grid definitions, and createEntryFromResponse copies fields into an entry. Response
 * field names and the date pattern are not fixed: they are read from TransactionsState properties
 * selected by lookup keys. Parse failures are logged, and the affected field is left unset.
 */
package rs.seldedex.mBanking.components.Corporate.TransactionsList.LoanAnnuityPlan;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsPresenterImpl;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsState;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class LoanAnnuityPlanPresenter extends TransactionsPresenterImpl
{

  public LoanAnnuityPlanPresenter(Context context)
  {
    super(context);
  }

  @Override
  public JSONObject provideMethodParams(TransactionsState state, TransactionsFilter filter)
  {
    JSONObject obj = new JSONObject();
    try
    {
      // The grid name is sent here, and processResponse uses it again to choose the grid
      // definition for mapping rows.
      obj.put(StringLookup.lookup(103003), state.getGridName());

      // Get social identity number
      obj.put(StringLookup.lookup(103004), Helper.legalEntity.getSocialIdentityNumber());

      // An empty product id throws here, but the catch below only logs it. The object is still
      // returned, holding the grid name and social identity number but no product id.
      if (TextUtils.isEmpty(filter.getProductId())) {
          throw new IllegalArgumentException(StringLookup.lookup(103006));
      }

      // The request key for the product id is itself a state property, not a constant.
      obj.put(state.getProperty(StringLookup.lookup(103005)), filter.getProductId());


    } catch (Exception e)
    {
      e.printStackTrace();
    }

    return obj;
  }

  @Override
  protected ArrayList<TransactionsEntry> processResponse(String response, TransactionsState state)
  {
    JSONArray jArray;
    ArrayList<TransactionsEntry> result = new ArrayList<>();
    try
    {
      jArray = new JSONArray(response);

      // This check guards only against an empty outer array. A one-element array makes
      // getJSONArray(1) throw, and the catch then returns an empty list.
      if (jArray.length() > 0) {

        // The rows are read from the outer array's second element, each row being an array.
        JSONArray main = jArray.getJSONArray(1);
        if (main.length() > 0) {

          for (int i = 0; i < main.length(); i++) {
            // Each positional row array becomes a map from field name to value, using the grid
            // definition and the system parameters.
            HashMap<String, String> map = Helper.mapArrayWithGridDefinitions(state.getGridName(), Helper.systemParameters, main.getJSONArray(i));
            result.add(createEntryFromResponse(map, state));
          }
        }
      }

    } catch (JSONException e)
    {
      // The catch is outside the loop. A malformed row stops parsing, but the entries added before
      // it are still returned.
      e.printStackTrace();
    }
    return result;
  }

  @Override
  public Service provideService()
  {
    return new CorporateMobileService();
  }

  /*
   * Builds a transaction entry from a response row mapped by grid definitions
   */
  private TransactionsEntry createEntryFromResponse(HashMap<String, String> map, TransactionsState state)
  {
    String creditAmountKey = StringLookup.lookup(102993);
    String valueDateKey = StringLookup.lookup(102994);
    String value3Key = StringLookup.lookup(102995);
    String value1Key = StringLookup.lookup(102996);
    String dateFormatKey = StringLookup.lookup(102997);
    String value2Key = StringLookup.lookup(102998);
    String value4Key = StringLookup.lookup(102999);
    String descriptionKey = StringLookup.lookup(103000);
    String currencyKey = StringLookup.lookup(103001);
    String otherFeeKey = StringLookup.lookup(103002);
    // One pattern from the state is used to parse both the expiration date (value1) and the value
    // date.
    SimpleDateFormat sdf = new SimpleDateFormat(state.getProperty(dateFormatKey));
    TransactionsEntry entry = new TransactionsEntry();
    try
    {
      // Each field is set only when Helper.isValidParameter accepts the mapped key. Otherwise that
      // entry field stays at its default.
      if (Helper.isValidParameter(map, state.getProperty(value1Key)))
      {
        Date expirationDate = sdf.parse(map.get(state.getProperty(value1Key)));
        // value1 is re-formatted with TransactionsAdapter.DATE_FORMAT and stored as text, which
        // the adapter later parses with its own pattern.
        entry.setValue1(TransactionsAdapter.DATE_FORMAT.format(expirationDate));
      }
    } catch (ParseException e)
    {
      e.printStackTrace();
    }
    if (Helper.isValidParameter(map, state.getProperty(value2Key)))
    {
      // value2, value3, value4 and the other fee are stored as raw strings. The adapter converts
      // them with Double.parseDouble at bind time.
      entry.setValue2(map.get(state.getProperty(value2Key)));
    }
    try
    {
      if (Helper.isValidParameter(map, state.getProperty(value3Key)))
      {
    	entry.setValue3(map.get(state.getProperty(value3Key)));
      }
    } catch (NumberFormatException e)
    {
      e.printStackTrace();
    }
    if (Helper.isValidParameter(map, state.getProperty(value4Key)))
    {
      entry.setValue4(map.get(state.getProperty(value4Key)));
    }
    try
    {
      if (Helper.isValidParameter(map, state.getProperty(valueDateKey)))
      {
        // The parsed value date drives the day and month header in the adapter.
        entry.setValueDate(sdf.parse(map.get(state.getProperty(valueDateKey))));
      }
    } catch (ParseException e)
    {
      e.printStackTrace();
    }
    if (Helper.isValidParameter(map, state.getProperty(descriptionKey)))
    {
      entry.setDescription(map.get(state.getProperty(descriptionKey)));
    }
    if (Helper.isValidParameter(map, state.getProperty(currencyKey)))
    {
      entry.setCurrencyCode(map.get(state.getProperty(currencyKey)));
    }

    try
    {
      if (Helper.isValidParameter(map, state.getProperty(creditAmountKey)))
      {
        // A non-numeric credit amount is logged, and the entry's credit amount is left unset.
        entry.setCreditAmount(Double.parseDouble(map.get(state.getProperty(creditAmountKey))));
      }
    } catch (NumberFormatException e)
    {
      e.printStackTrace();
    }
    if (Helper.isValidParameter(map, state.getProperty(otherFeeKey)))
    {
        entry.setOtherFee(map.get(state.getProperty(otherFeeKey)));
    }

    return entry;

  }
}
