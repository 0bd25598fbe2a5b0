/*
 * Receives the presenter's results: the filtered language list for the form and the layout
 * metadata array.
 */
package rs.seldedex.mBanking.components.General.LanguageComponent;

import java.util.ArrayList;

import org.json.JSONArray;

import rs.seldedex.mBanking.models.Language;
import rs.seldedex.mBanking.mvp.MvpView;

public interface LanguageView extends MvpView {
    void populateForm(ArrayList<Language> supportedLanguages);
    void setMetaData(JSONArray meta);
}
