/*
 * Shows an image-and-text option as a radio button by rendering an inflated layout to a bitmap and
 * using it as the left compound drawable, with the default radio indicator removed. init()
 * inflates the content once. setTextWith() updates its text and image, then calls redrawLayout()
 * again so the bitmap matches.
 */
package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

public class ImgTxtOptionRadioBtn extends AppCompatRadioButton {

    private View view;
    private TextView textView;
    private ImageView imageView;

    public ImgTxtOptionRadioBtn(Context context) {
        super(context);
        init(context);
    }

    public ImgTxtOptionRadioBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImgTxtOptionRadioBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setTextWith(String text, Drawable image) {
        textView.setText(text);
        imageView.setBackground(image);
        redrawLayout();
    }

    private void init(Context context) {
        // Inflated without a parent and never attached, so it exists only to be drawn into the
        // snapshot.
        view = LayoutInflater.from(context).inflate(R.layout.imgtxt_radio_btn_content, null);
        textView = (TextView)view.findViewById(R.id.text_view);
        imageView = (ImageView)view.findViewById(R.id.image_view);
        this.setButtonDrawable(null);
        redrawLayout();
    }

    private void redrawLayout() {
        view.setDrawingCacheEnabled(true);
        // Zero measure specs are UNSPECIFIED, so the content takes its natural size, which then
        // sets the layout bounds and the bitmap size.
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache(true);
        // The bitmap is taken while the drawing cache is still on; caching is switched off right
        // after.
        Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
        this.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(),b), null, null, null);
        view.setDrawingCacheEnabled(false);
    }

    /**
     * Scales by screen density and truncates: 10 dp at density 2.75 gives 27.5, returned as 27.
     */
    private int dp2px(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((float) dp * scale);
    }

}
