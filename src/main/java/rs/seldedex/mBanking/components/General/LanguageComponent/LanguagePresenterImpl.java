/*
 * Switches the app language and reloads the anonymous menu layout for it, and separately lists the
 * server's languages that also have local resources. setLanguage stores the code and context in
 * fields and posts the code to the service. Only after that request succeeds does it call
 * getLayout, which reads those fields, so getLayout must not run before setLanguage. getLayout
 * sends the cached layout hash, replaces Menu.anonymousPages with the returned pages, hands the
 * metadata to an attached view and posts a ChangeLanguageEvent. Each request uses a fresh
 * AnonymousRetailPortalService whose promise callbacks receive the result.
 */
package rs.seldedex.mBanking.components.General.LanguageComponent;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.controllers.CacheController;
import rs.seldedex.mBanking.events.ChangeLanguageEvent;
import rs.seldedex.mBanking.models.Language;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.AnonymousRetailPortalService;
import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;

import StringLookup.StringLookup;

public class LanguagePresenterImpl extends MvpBasePresenter<LanguageView> implements LanguagePresenter
{

    /**
     * Kept for getLayout, which runs later inside the success callback of the request sent by
     * setLanguage.
     */
    private String languageCode;
    private Context context;
    @Override
    public void setLanguage(String languageCode, final Context context)
    {
        this.languageCode = languageCode;
        this.context = context;
        JSONObject json = new JSONObject();
        try
        {
            // If put throws, the exception is only printed and the request below is still sent.
            json.put(StringLookup.lookup(97332), languageCode);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        AnonymousRetailPortalService service = new AnonymousRetailPortalService();
        Promise promise = service.getPromise();
        service.execute(StringLookup.lookup(97333), json.toString());
        // The layout is refetched only when the language request succeeds; on failure the
        // rejection is parsed and nothing reaches the view.
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                getLayout();
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object rejection) {
                try {
                    new JSONObject(rejection.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void getLayout()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put(StringLookup.lookup(97324), Constants.DEVICE_FOR_LAYOUT_TO_FETCH);
            jsonObject.put(StringLookup.lookup(97325), Helper.majorVersion );
            jsonObject.put(StringLookup.lookup(97326),JSONObject.NULL);
            // The stored hash of the cached layout content goes into the request; when no hash is
            // cached, JSON null is sent in its place.
            String hashContent = CacheController.getInstance().getLayoutContentHash(context,StringLookup.lookup(97327));
            try
            {
                if(hashContent != null)
                    jsonObject.put(StringLookup.lookup(97328), hashContent);
                else
                    jsonObject.put(StringLookup.lookup(97328), JSONObject.NULL);
                AnonymousRetailPortalService service = new AnonymousRetailPortalService();
                Promise promise = service.getPromise();
                service.execute(StringLookup.lookup(97329), jsonObject.toString());
                promise.done(new DoneCallback()
                {
                    @Override
                    public void onDone(Object result)
                    {
                        try
                        {
                            // The pages and the metadata array sit two objects deep; any missing
                            // key throws JSONException, and then nothing is updated, not even
                            // Menu.anonymousPages.
                            JSONObject jsonData = new JSONObject(result.toString());
                            jsonData = jsonData.getJSONObject(StringLookup.lookup(36799)).getJSONObject(StringLookup.lookup(36800));
                            JSONArray jsonArray  = jsonData.getJSONArray(StringLookup.lookup(36801));
                            JSONArray jsonMetaArray = jsonData.getJSONObject(StringLookup.lookup(36802)).getJSONArray(StringLookup.lookup(36803));
                            ArrayList<Page> menuPages = new ArrayList<>();
                            for(int i = 0;i<jsonArray.length();i++)
                                menuPages.add(new Page(jsonArray.getJSONObject(i)));
                            // Replaced even when the list is empty, so an empty response clears
                            // the anonymous menu.
                            Menu.anonymousPages = menuPages;
                            // The view may have detached while the request ran; the metadata is
                            // then dropped, but the pages above are still stored.
                            if (isViewAttached ())
                                getView().setMetaData(jsonMetaArray);
                            // Listeners hear of the change only when at least one page came back;
                            // zero pages update Menu.anonymousPages but post no event.
                            if(menuPages.size()>0)
                                EventBus.getDefault().post(new ChangeLanguageEvent(StringLookup.lookup(36804),languageCode));
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
            catch (JSONException e)
            {
                Helper.logError(StringLookup.lookup(97330),e);
            }

        }
        catch(JSONException e)
        {
            Helper.logError(StringLookup.lookup(97330),e);
        }
    }
    @Override
    public void getSupportedLanguages()
    {
        AnonymousRetailPortalService service = new AnonymousRetailPortalService();
        Promise promise = service.getPromise();
        // Unlike the other requests in this class, this one is sent without a JSON body.
        service.execute(StringLookup.lookup(97331));
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {

                Gson gson = new GsonBuilder().create();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // The field holds the array as a string, so it is read with getString and
                    // parsed a second time.
                    JSONArray languages = new JSONArray(jsonObject.getString(StringLookup.lookup(36795)));
                    ArrayList<Language> supportedLanguages = new ArrayList<>();
                    for(int i = 0; i < languages.length(); i++)
                    {
                        Language language = gson.fromJson(languages.getJSONObject(i).toString(), Language.class);
                        // Languages without local resources are dropped; three languages from the
                        // server with resources for two give the view a list of two.
                        if(ResourceManager.languageResourcesExists(language.getCode()))
                            supportedLanguages.add(language);
                    }
                    if (isViewAttached())
                    {
                        getView().populateForm(supportedLanguages);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object rejection) {
                try {
                    new JSONObject(rejection.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
