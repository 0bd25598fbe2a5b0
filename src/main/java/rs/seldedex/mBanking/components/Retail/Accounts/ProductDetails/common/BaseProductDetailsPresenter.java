/*
 * Loads and shows the details of one selected product, moving from a worker thread to the UI
 * thread. getTransactions asks the subclass for request parameters, waits 800 ms on a
 * single-thread scheduler and calls the service synchronously. It then routes the reply to
 * displayResult, displayError or an empty list. displayResult runs processResponse on the UI
 * thread to turn the reply's first array element into ordered, formatted entries, and showContent
 * resolves their titles and hands them to the attached view. joinEntries and getEntryIndexByName
 * help subclasses merge two entries into one, and shutDownPresenter ends the scheduler for good.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.CardDetails.CardDetailsPresenter;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.models.GridDefinitions.GridProperties;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public abstract class BaseProductDetailsPresenter extends MvpBasePresenter<ProductDetailsView> implements ProductDetailsPresenter
{
    private static final String TAG = null;
    protected Context mContext;
    protected ProductDetailsState mState;
    protected SimpleDateFormat dateFormat;

    /**
     * With one worker thread, scheduled loads run one at a time in submission order.
     */
    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Holds the futures of loads scheduled by getTransactions, so that the next call can cancel
     * those still pending or running.
     */
    private List<ScheduledFuture<String>> mScheduledEvents;

    static
    {
        // Runs once when the class loads, so it comes before every StringLookup.get made by
        // instances, including the one in the constructor.
        StringLookup.init(BaseProductDetailsPresenter.class, 2612);
    }

    public BaseProductDetailsPresenter(Context context, ProductDetailsState state)
    {
        mContext = context;
        mState = state;

        // This shared pattern is always used to parse date values in formatValue, and also to
        // format them unless the card override applies.
        dateFormat = new SimpleDateFormat(StringLookup.get(77899));

        mScheduledEvents =new ArrayList<>();
    }

    /**
     * Builds the request body, which is sent to the service as a string. It is called on the
     * caller's thread before scheduling, so it sees the state as of that call.
     */
    public abstract JSONObject provideMethodParams(ProductDetailsState state, ProductResponse response);

    @Override
    public void getTransactions(Activity activity, ProductResponse response, boolean pullToRefresh)
    {
        JSONObject params = provideMethodParams(mState, response);
        // Cancels earlier loads that have not finished, so repeated calls within 800 ms collapse
        // into the last one. cancel(true) also interrupts a load that is already running.
        cancelAllScheduledEvents();

        ScheduledFuture<String> scheduledEvent = mExecutor.schedule(new Callable<String>()
        {
            @Override
            public String call()
            {
                // The loading indicator is posted to the UI thread, while the blocking service
                // call below stays on this worker thread.
                displayLoadingProgress(activity, pullToRefresh);
                String jsonResponse = provideService().executeSynchronously(mState.getMethodName(), params.toString());
                try
                {
                    // A JSON array means success. Anything else is tried as an error object, and a
                    // body that is neither shows empty content.
                    JSONArray jsonArray = new JSONArray(jsonResponse);
                    displayResult(activity, jsonArray, response);
                }
                catch (Exception e)
                {
                    try
                    {
                        // Not an array, so parse it as an error object
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        displayError(activity, jsonObject, pullToRefresh);
                    }
                    catch (Exception ex)
                    {
                        activity.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                showContent(new ArrayList<ProductDetailsEntry>());
                            }
                        });
                    }
                }

                // The future's value is the product id, and nothing in this class reads it.
                return response.getProductId();
            }
        }, 800, TimeUnit.MILLISECONDS);

        // The future is tracked only so that cancelAllScheduledEvents can reach it.
        mScheduledEvents.add(scheduledEvent);
        String msg = String.format(StringLookup.get(77905), mState.getMethodName(), response.getProductId());
        Log.d(StringLookup.get(77906), msg);
    }

    protected Service provideService()
    {
        // A new RetailService is created for every load. Subclasses can override this to use
        // another Service.
        return new RetailService();
    }

    /**
     * Parses the reply as a JSON array and pairs its first element with the grid definitions for
     * the product's core code, in the order Helper returns them. Each visible property becomes an
     * entry with the raw property name and a value from formatValue. Titles are resolved later, in
     * showContent.
     */
    protected ArrayList<ProductDetailsEntry> processResponse(String jsonResponse, ProductResponse selectedProduct)
    {
        ArrayList<ProductDetailsEntry> entries = new ArrayList<>();
        try
        {
            JSONArray responseArray = new JSONArray(jsonResponse);

            Map<GridProperties, String> definitions = Helper.getOrderedGridDefinitions(mState.getGridName(selectedProduct.getCodeCore()), Helper.systemParameters, responseArray.getJSONArray(0));
            for (Map.Entry definition : definitions.entrySet())
            {
                GridProperties property = (GridProperties)definition.getKey();
                String value = (String)definition.getValue();

                // The looked-up placeholders for null names and values feed only the debug log
                // line.
                String propertyName = property != null && property.getName() != null ? property.getName() : StringLookup.get(77918);
                String propertyValue = value != null ? value : StringLookup.get(77918);
                Log.d(StringLookup.get(77916), String.format(StringLookup.get(77917), propertyName, propertyValue, property != null && !property.isVisible() ? StringLookup.get(77919) : StringLookup.get(77920)));


                if (property.isVisible())
                {
                    // An empty value for this entry falls back to the product currency
                    if (property.getName().equalsIgnoreCase(StringLookup.get(77921)) && TextUtils.isEmpty(value))
                    {
                        value = selectedProduct.getCurrency();
                    }

                    ProductDetailsEntry entry = new ProductDetailsEntry(property.getName(), formatValue(property, value, selectedProduct.getCurrency()));

                    // These two names are kept only when isVisaCard holds, meaning the product
                    // code matches none of the three MasterCard codes. Every other visible name is
                    // always kept.
                    if(property.getName().equalsIgnoreCase(StringLookup.get(77922)) || property.getName().equalsIgnoreCase(StringLookup.get(77923)))
                    {
                        if(isVisaCard(selectedProduct))
                            entries.add(entry);
                        else continue;
                    }
                    else  entries.add(entry);
                }
            }

            return entries;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // On any failure the view gets an empty list, yet the entries collected so far are
            // still returned, and displayResult then shows those in turn.
            showContent(new ArrayList<ProductDetailsEntry>());
        }

        return entries;
    }

    protected void showContent(ArrayList<ProductDetailsEntry> entries)
    {
        // A reply arriving after the view detaches is dropped. Titles are resolved in place just
        // before the view gets the list, so entry names stay raw until this point.
        if (isViewAttached())
        {
            setupTitlesFromResources(entries);
            getView().setData(entries);
            getView().showContent();
        }
    }

    /**
     * Renames each entry to its PRODUCT_DETAILS resource title when one exists, and keeps the raw
     * name otherwise.
     */
    protected void setupTitlesFromResources(ArrayList<ProductDetailsEntry> entries)
    {
        for (ProductDetailsEntry entry : entries)
        {
            if (entry.getName().equalsIgnoreCase(StringLookup.get(77924)))
            {
                // The style name is built from the raw value, before the next lines replace that
                // value with the resource keyed on name, separator and value.
                String styleName = CSSProperties.PRODUCT_DETAILS + StringLookup.get(77925) + entry.getValue();
                entry.setValueStyle(styleName);

                String value = ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, entry.getName() + StringLookup.get(77926) + entry.getValue());
                entry.setValue(value);
            }

            String title = ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, entry.getName());
            if (!TextUtils.isEmpty(title))
            {
                entry.setName(title);
            }
        }
    }

    /**
     * Formats a grid value by the property's data type. Types 205 and 225 become a decimal price,
     * with a separator and the currency appended when a currency is given. Type 216 is re-rendered
     * as a date, and any other type is returned unchanged. A failure, such as a null or
     * non-numeric value, is logged, and the value is returned as it stood at that point.
     */
    protected String formatValue(GridProperties property, String value, String defaultCurrency)
    {
        try
        {
            switch (property.getDataType())
            {
                case 205:
                case 225:
                    value = Helper.formatPriceWithDecimal(Double.parseDouble(value), mContext);
                    if (!TextUtils.isEmpty(defaultCurrency))
                    {
                        value += StringLookup.get(77903) + defaultCurrency;
                    }
                    break;
                case 216:
                    try
                    {
                        SimpleDateFormat dateFormat = this.dateFormat;

                        // For two names on a CardDetailsPresenter only the output pattern changes.
                        // Parsing below always uses the shared pattern.
                        if (this instanceof CardDetailsPresenter && (property.getName().equalsIgnoreCase(StringLookup.get(77900)) || property.getName().equalsIgnoreCase(StringLookup.get(77901))))
                        {
                            dateFormat = new SimpleDateFormat(StringLookup.get(77902));
                        }

                        Date date = this.dateFormat.parse(value);
                        value = dateFormat.format(date);
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        catch (Exception e)
        {
            Helper.logError(StringLookup.get(77904), e);
        }

        return value;
    }

    public Context getContext()
    {
        return mContext;
    }

    public ProductDetailsState getState()
    {
        return mState;
    }

    public void shutDownPresenter()
    {
        // shutdownNow interrupts a running load and drops pending ones. The executor cannot
        // restart, so a later getTransactions would fail at schedule with
        // RejectedExecutionException.
        if (mExecutor != null)
        {
            mExecutor.shutdownNow();
        }
    }

    private void cancelAllScheduledEvents()
    {
        if (mScheduledEvents != null && mScheduledEvents.size() > 0)
        {
            Iterator<ScheduledFuture<String>> events = mScheduledEvents.iterator();
            while (events.hasNext())
            {
                ScheduledFuture<String> event = events.next();
                // Only futures cancelled here are removed. Ones already done or cancelled stay in
                // the list and are skipped on later passes.
                if (event != null && !event.isCancelled() && !event.isDone())
                {
                    event.cancel(true);
                    events.remove();
                }
            }
        }
    }

    protected void displayResult(Activity activity, final JSONArray response, final ProductResponse product)
    {
        // The call hops to the UI thread before processResponse, because both processing and
        // showContent touch the view.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                ArrayList<ProductDetailsEntry> entries = processResponse(response.toString(), product);
                showContent(entries);
            }
        });
    }

    protected void displayResult(Activity activity, final JSONObject response, final ProductResponse product)
    {
        // This overload does the same UI-thread hand-off for a reply held as a JSONObject, which
        // processResponse receives as a string.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                ArrayList<ProductDetailsEntry> entries = processResponse(response.toString(), product);
                showContent(entries);
            }
        });
    }


    protected void displayError(Activity activity, final JSONObject response, final boolean pullToRefresh)
    {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The view shows the error object's message field. If that field is missing, the
                // exception is printed and no error is shown.
                if (isViewAttached() && response != null)
                {
                    try
                    {
                        getView().showError(response.getString(StringLookup.get(52883)), pullToRefresh);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    protected void displayLoadingProgress(Activity activity, final boolean pullToRefresh)
    {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (isViewAttached())
                {
                    getView().showLoading(pullToRefresh);
                }
            }
        });
    }

    protected boolean isMasterCard(ProductResponse response)
    {
        // Compares the product code, ignoring case, against three looked-up codes. isVisaCard is
        // just the negation, so any other code counts as Visa.
        String productDescription = response.getProductCode();
        return (productDescription.equalsIgnoreCase(StringLookup.get(77907)) || productDescription.equalsIgnoreCase(StringLookup.get(77908)) || productDescription.equalsIgnoreCase(StringLookup.get(77909)));
    }

    protected boolean isVisaCard(ProductResponse response)
    {
        return !isMasterCard(response);
    }

    /**
     * Replaces the first entries matching nameOne and nameTwo, ignoring case, with one entry
     * titled by the resource for joinedName. If neither name exists, the list is left unchanged.
     */
    protected void joinEntries(String nameOne, String nameTwo, String joinedName, ArrayList<ProductDetailsEntry> productDetailsEntries)
    {
        ProductDetailsEntry firstEntry = null, secondEntry = null;

        int oneIndex = getEntryIndexByName(nameOne, productDetailsEntries);
        if(oneIndex >= 0)
            firstEntry = productDetailsEntries.get(oneIndex);

        int twoIndex = getEntryIndexByName(nameTwo, productDetailsEntries);
        if(twoIndex >= 0)
            secondEntry = productDetailsEntries.get(twoIndex);

        if(oneIndex < 0 && twoIndex < 0)
            return;

        ProductDetailsEntry detailsEntry = new ProductDetailsEntry();

        detailsEntry.setName(ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, joinedName));

        // Both values start from a default looked-up value and are replaced only by non-null entry
        // values.
        String firstDetailValue = StringLookup.get(77910), secondDetailValue = StringLookup.get(77910),
                format = StringLookup.get(77912), joinedDetailValue = StringLookup.get(77910);

        if (firstEntry != null && firstEntry.getValue() != null)
            firstDetailValue = firstEntry.getValue();

        if (secondEntry != null && secondEntry.getValue() != null)
            secondDetailValue = secondEntry.getValue();

        // For these three joined names the formatted pair is used, but when the result still
        // equals the default, a separate looked-up text is shown instead.
        if (joinedName.equals(StringLookup.get(77911)) || joinedName.equals(StringLookup.get(77913)) ||
                joinedName.equals(StringLookup.get(77914)))
        {
            if(!TextUtils.isEmpty(firstDetailValue) && !TextUtils.isEmpty(secondDetailValue))
                firstDetailValue = String.format(format, firstDetailValue, secondDetailValue);

            if(firstDetailValue.equals(joinedDetailValue))
                joinedDetailValue = StringLookup.get(77915);
            else
                joinedDetailValue = firstDetailValue;
        }
        else
        {
            // For other names the default stays unless both values are non-empty.
            if(!TextUtils.isEmpty(firstDetailValue) && !TextUtils.isEmpty(secondDetailValue))
                joinedDetailValue = String.format(format, firstDetailValue, secondDetailValue);
        }

        detailsEntry.setValue(joinedDetailValue);

        int index = -1;
        // Example: in [A, B, X, C], B is at 1 and C at 3. Removing both gives [A, X], and the new
        // entry goes in at index 1, giving [A, joined, X]. When only one of the two exists, the
        // index stays -1 and the entry is appended at the end.
        if(oneIndex >= 0 && twoIndex >= 0)
        {
            index = Math.min(oneIndex, twoIndex);
        }

        if(firstEntry != null)
            productDetailsEntries.remove(firstEntry);

        if(secondEntry != null)
            productDetailsEntries.remove(secondEntry);

        // The size check covers a pair at the end of the list. For example, [A, B, C] becomes [A],
        // index 1 equals size 1, and the entry is appended, landing at the same position.
        if(index >= 0 && index < productDetailsEntries.size())
        {
            productDetailsEntries.add(index, detailsEntry);
            return;
        }

        productDetailsEntries.add(detailsEntry);
    }

    protected int getEntryIndexByName(String name, ArrayList<ProductDetailsEntry> productDetailsEntries)
    {
        // Returns the position of the first entry whose name equals name ignoring case. It returns
        // -1 when none matches or either argument is null.
        if(name != null && productDetailsEntries != null)
        {
            int commonIndex = 0;
            for (ProductDetailsEntry entry : productDetailsEntries)
            {
                if(name.equalsIgnoreCase(entry.getName()))
                {
                    return commonIndex;
                }
                commonIndex++;
            }
        }

        return -1;
    }
}
