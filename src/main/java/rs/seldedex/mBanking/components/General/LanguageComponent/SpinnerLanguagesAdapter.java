package rs.seldedex.mBanking.components.General.LanguageComponent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import rs.seldedex.mBanking.models.Language;

/**
 * The languages of the language spinner, each shown by its name in the given item layout.
 */
public class SpinnerLanguagesAdapter extends ArrayAdapter<Language> {

    private final int textViewId;

    public SpinnerLanguagesAdapter(Context context, int layout, int textViewId, List<Language> languages) {
        super(context, layout, textViewId, languages);
        this.textViewId = textViewId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return withName(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return withName(super.getDropDownView(position, convertView, parent), position);
    }

    private View withName(View view, int position) {
        TextView text = (TextView) view.findViewById(textViewId);
        if (text != null) {
            text.setText(getItem(position).getName());
        }
        return view;
    }
}
