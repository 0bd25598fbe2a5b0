/*
 * A composite view holding a label, a main text, a progress bar and an end image from one inflated
 * layout. Both constructors store the context and then call init, which inflates the layout into
 * this view and looks up the four children. Callers configure those children through the getters,
 * and setStyle styles the main text only.
 */
package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import rs.seldedex.mBanking.R;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

public class ProgressLabelTextView extends LinearLayout {
    TextView tvLabel;
    private TextView mainTextView;
    StyleableImageView endImg;
    ProgressBar followPb;
    String errorMessage;
    String styleName;
    LayoutInflater mInflater;
    boolean isValid = true;
    /**
     * Set in each constructor before init, which needs it to get the LayoutInflater.
     */
    private final Context context;

    public ProgressLabelTextView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ProgressLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Reads the SpinnerLabelEditText styleable: index 0 into errorMessage and index 2 into
        // styleName. The array is recycled in finally.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpinnerLabelEditText);
        try{
            this.errorMessage = a.getString(0);
            this.styleName = a.getString(2);
        }finally {
            a.recycle();
        }
        init();
    }

    private void init(){
        mInflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the children to this layout, so each
        // findViewById below searches them; a missing id leaves the matching getter returning
        // null.
        View view = mInflater.inflate(eu.newfrontier.iBanking.mobile.RZBKS.R.layout.progress_label_text_view, this);

        mainTextView = (TextView) view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.textview);
        tvLabel = (TextView) view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvLabel);
        followPb = (ProgressBar) view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.follow_progress);
        endImg = (StyleableImageView) view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.end_img);
    }

    /**
     * Records the name and styles mainTextView only; the label, progress bar and image keep their
     * current styling.
     */
    public void setStyle(String style) {
        this.styleName = style;
        ResourceManager.setStyle(mainTextView, style);
    }

    public TextView getMainTextView() {
        return mainTextView;
    }

    public TextView getLabel(){return tvLabel;}

    /**
     * Returns the image view itself, so callers can change its picture or visibility.
     */
    public StyleableImageView getEndImg() {
        return endImg;
    }

    public ProgressBar getFollowPb() {
        return followPb;
    }
}
