/*
 * Renders a link field as an underlined, uppercased, clickable label built from the field's link
 * text. A click first posts a FormPostbackEvent on EventBus when the field has postback, then
 * always opens the link through an Intent handled by another app. openUrl() either uses the
 * field's URL as given or, for a local file, builds it from the web-service base path, the current
 * language and the field's URL; validate() always passes since nothing is entered.
 */
package rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import rs.seldedex.mBanking.FormsEngine.Events.FormPostbackEvent;
import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldView;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class FormUrlTextField extends FormFieldView {

    private Context context;
    private TextView label;
    /**
     * Holds the last URL built by openUrl(); it is rebuilt on every click.
     */
    private String pathUrl;

    public FormUrlTextField(Context context, FormField field) {
        super(context, field);
        setOrientation(VERTICAL);
        this.context = context;

        setupField();
    }

    @Override
    public void setupViews() {
        label = new TextView(context);
        label.setText(getField().getTextUrl().toUpperCase());

        label.setClickable(true);
        label.setPaintFlags(label.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = Helper.convertDpToPixel(5);
        params.bottomMargin = Helper.convertDpToPixel(5);
        params.leftMargin = Helper.convertDpToPixel(5);

        label.setLayoutParams(params);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event values here are fixed looked-up strings rather than user input, so the
                // event only reports that the link was clicked.
                if(getField().getHasPostBack()) {
                    String formFieldId = getField().getFieldName();
                    String eventName = StringLookup.lookup(104528);
                    String eventValue = StringLookup.lookup(104529);
                    String eventArgument = StringLookup.lookup(104530);
                    FormPostbackEvent event = new FormPostbackEvent(eventName, eventValue, eventArgument, formFieldId);
                    EventBus.getDefault().post(event);
                }
                // Opens url path
                openUrl();
            }
        });

        ResourceManager.setStyle(label, getField().getType().toString());
        addView(label);
    }

    private void openUrl() {
        // Check if a field has local link
        if(getField().getLocalFile()) {
            // Local links are resolved against the web-service base path, with the app's current
            // language inserted between looked-up separators.
            pathUrl = Constants.getBaseWebServicePath() + StringLookup.lookup(25322) + Helper.getCurrentLanguage(context) + StringLookup.lookup(25323) + getField().getUrl();
            // startActivity throws ActivityNotFoundException if no installed app can handle this
            // intent.
            Intent browserIntent = new Intent(StringLookup.lookup(25321), Uri.parse(pathUrl));
            context.startActivity(browserIntent);
        } else {
            pathUrl = getField().getUrl();
            Intent browserIntent = new Intent(StringLookup.lookup(25321), Uri.parse(pathUrl));
            context.startActivity(browserIntent);
        }
    }

    @Override
    public Boolean validate() {
        return true;
    }
}
