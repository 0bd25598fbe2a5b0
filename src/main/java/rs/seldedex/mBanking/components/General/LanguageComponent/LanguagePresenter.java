/*
 * Presenter contract: fetch the supported languages, and switch the app to a given language code.
 */
package rs.seldedex.mBanking.components.General.LanguageComponent;

import android.content.Context;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface LanguagePresenter extends MvpPresenter<LanguageView> {
    void getSupportedLanguages();

    void setLanguage(String languageCode, Context context);
}
