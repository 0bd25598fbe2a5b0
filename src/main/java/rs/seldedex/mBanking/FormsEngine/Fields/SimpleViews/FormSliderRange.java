/*
 * Renders a numeric range field as a header row, with the field label on the left and the current
 * value plus unit on the right, above a SeekBar. Because SeekBar counts from zero, progress is
 * stored as an offset from min and shifted back when displayed, and dragging snaps the shown value
 * down to a multiple of step. currentValue holds the last value; getInputedValue() returns it and
 * a postback event sends it when the user lifts the thumb.
 */
package rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.FormsEngine.Events.FormPostbackEvent;
import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldView;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class FormSliderRange extends FormFieldView {

    private TextView label1, label2;
    private SeekBar sliderView;
    private RelativeLayout relativeLayout;
    private int count = 0;
    /**
     * Unit shown after the value; setupViews() replaces it with the suffix, period label or
     * currency code, in that order of precedence.
     */
    private String label = StringLookup.lookup(5503);
    int step = 0;
    double max = 0;
    double min = 0;
    int currentValue = 0;

    private Context context;

    public FormSliderRange(Context context, FormField field) {
        super(context, field);
        setOrientation(VERTICAL);
        this.context = context;
        setupField();
    }

    @Override
    public void setupViews() {
        relativeLayout = new RelativeLayout(context);
        label1 = new TextView(context);
        label2 = new TextView(context);
        sliderView = new SeekBar(context);

        setPaddingRelative(0, 32, 0, 32);
        sliderView.getProgressDrawable().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
        sliderView.getThumb().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, pinning the value label to the right edge of the header row.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        params.rightMargin = Helper.convertDpToPixel(10);

        // These parse the field's strings as given; a non-numeric value throws
        // NumberFormatException during setup.
        step = Integer.parseInt(getField().getStep());
        max = Double.parseDouble(getField().getMaxVal());
        min = Double.parseDouble(getField().getMinVal());

        if(getField().getSuffix() != null)
            label = getField().getSuffix();
        else if(getField().getPeriodLabel() != null)
            label = getField().getPeriodLabel();
        else if(getField().getCurrencyCode() != null)
            label = getField().getCurrencyCode();

        label2.setLayoutParams(params);

        label1.setText(getField().getFieldLabelText());
        relativeLayout.addView(label1);
        relativeLayout.addView(label2);

        // The bar runs from 0 to max - min: with min 100 and max 1000 it spans 0..900, and the int
        // casts truncate any fraction in the parsed doubles.
        sliderView.setMax((int)max - (int)min);

        // Unless it equals the looked-up string, the preselected value is moved into bar units:
        // 300 with min 100 gives progress 200.
        if(getField().getPreselectedValue() != null) {
            if(!getField().getPreselectedValue().equals(StringLookup.lookup(5504)))
                sliderView.setProgress((Integer.parseInt(getField().getPreselectedValue())) - (int)min);
        }

        currentValue = (sliderView.getProgress() + (int)min);

        label2.setText((sliderView.getProgress() + (int)min) + StringLookup.lookup(5505) + label);
        sliderView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division snaps down to the step before min is added back: with step 50
                // and min 100, progress 237 becomes (237/50)*50 + 100 = 300.
                progress = ((progress/step)*step) + ((int)min);
                label2.setText(progress + StringLookup.lookup(97156) + label);
                currentValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Posting only when the touch ends sends one event per drag, carrying the value
                // last stored by onProgressChanged.
                if(getField().getHasPostBack()) {
                    String eventValue = String.valueOf(currentValue);
                    String formFieldId = getField().getFieldName();
                    String eventName = StringLookup.lookup(97157);
                    String eventArgument = StringLookup.lookup(97158);

                    FormPostbackEvent event = new FormPostbackEvent(eventName, eventValue, eventArgument, formFieldId);
                    EventBus.getDefault().post(event);
                }
            }
        });

        addView(relativeLayout);
        addView(sliderView);
    }

    @Override
    public Boolean validate() {
        return true;
    }

    @Override
    public String getInputedValue() {
        return String.valueOf(currentValue);
    }

    public SeekBar getRangeSlider() {
        return sliderView;
    }


    public TextView getLabel() {
        return label1;
    }

    public int getCount() {
        return count;
    }
}
