package rs.seldedex.mBanking.components.Retail.N2B.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import rs.seldedex.mBanking.R;

import StringLookup.StringLookup;

/**
 * Step Item component
 */
public class StepItem extends View {

    public static final int ITEM_TYPE_COMPLETED = 0;
    public static final int ITEM_TYPE_INACTIVE = 1;
    public static final int ITEM_TYPE_ACTIVE = 2;

    public static final int ITEM_POSITION_START = 0;
    public static final int ITEM_POSITION_MIDDLE = 1;
    public static final int ITEM_POSITION_END = 2;

    private final Paint paintLine = new Paint();
    private final Paint paintText = new Paint();

    private final int radiusCircle;

    private Drawable drawableStepCompleted;
    private Drawable drawableStepActive;
    private Drawable drawableStepInactive;

    private final int offsetText;

    private int itemType;

    private int itemPosition;

    private String text;

    private final float textCenterDelta;

    private final int colorItemLine;
    private final int colorItemText;
    private final int colorItemTextCurrent;

    static {
        StringLookup.register(StepItem.class, 389);
    }

    public StepItem(Context context) {
        this(context, null);
    }

    public StepItem(Context context, AttributeSet attrs) {
        this(context, attrs, eu.newfrontier.iBanking.mobile.RZBKS.R.attr.stepItemStyle);
    }

    public StepItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String defaultColor = StringLookup.get(22545);

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StepItem, defStyleAttr, 0);

        try {

            // get styled drawables
            drawableStepCompleted = array.getDrawable(4);
            if (drawableStepCompleted == null) {
                drawableStepCompleted = AppCompatResources.getDrawable(getContext(),
                        eu.newfrontier.iBanking.mobile.RZBKS.R.drawable.ic_completed);
            }
            drawableStepActive = array.getDrawable(3);
            if (drawableStepActive == null) {
                drawableStepActive = AppCompatResources.getDrawable(getContext(),
                        eu.newfrontier.iBanking.mobile.RZBKS.R.drawable.ic_active);
            }
            drawableStepInactive = array.getDrawable(5);
            if (drawableStepInactive == null) {
                drawableStepInactive = AppCompatResources.getDrawable(getContext(),
                        eu.newfrontier.iBanking.mobile.RZBKS.R.drawable.ic_inactive);
            }

            // colors
            colorItemLine = array.getColor(0,
                    Color.parseColor(defaultColor));
            colorItemText = array.getColor(1,
                    Color.parseColor(defaultColor));
            colorItemTextCurrent = array.getColor(2,
                    Color.parseColor(StringLookup.get(22546)));

            // radius
            radiusCircle = array.getDimensionPixelSize(7,
                    Math.round(8 * getResources().getDisplayMetrics().density));

            text = array.getString(9);
            if (text == null) {
                text = StringLookup.get(22547);
            }

            itemType = array.getInt(10, 0);
            // The default position 1 draws both halves of the connecting line.
            itemPosition = array.getInt(8, 1);

            paintLine.setStyle(Paint.Style.FILL);
            paintLine.setAntiAlias(true);


            paintText.setStyle(Paint.Style.FILL);
            paintText.setAntiAlias(true);

            // The layout editor preview keeps the default typeface instead of loading it from
            // assets.
            if (!isInEditMode()) {
                paintText.setTypeface(Typeface.createFromAsset(getResources().getAssets(), StringLookup.get(22548)));
            }
            // Must run before the sample is measured, because text bounds depend on the text size
            // (2 × radius).
            updateTextSize();
            String textSample = StringLookup.get(22549);
            Rect rect = new Rect();
            // Only the first character is measured, so the sample string must not be empty.
            paintText.getTextBounds(textSample, 0, 1, rect);
            // The first glyph of the sample sits above the baseline, so its bounds centre is
            // negative; subtracting it in onDraw moves the baseline down to centre the text on the
            // icon.
            textCenterDelta = rect.exactCenterY();
            offsetText = radiusCircle * 2;

            // get text rect
            Rect rectText = new Rect();
            paintText.getTextBounds(text, 0, text.length(), rectText);

        } finally {
            // Recycled in finally so the TypedArray is released even if a color string fails to
            // parse.
            array.recycle();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width;
        int height;

        int widthText = (int) Math.ceil(paintText.measureText(text));

        // For example, a radius of 16 px and text 100 px wide give a width of 64 + 32 + 100 = 196
        // and a height of 64. The parent's measure specs are not applied.
        width = 2 * (radiusCircle * 2) + offsetText + widthText;
        height = 2 * (radiusCircle * 2);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Vertical centre of the icon, which is 4 × radius tall.
        int deltaItemPosition = radiusCircle * 2;

        //line background
        paintLine.setColor(colorItemLine);
        paintLine.setStrokeWidth(3);
        // Position 0 has no line above the icon and position 2 none below it. The line runs along
        // the icon's horizontal centre at 2 × radius.
        if (itemPosition != 0) {
            canvas.drawLine(radiusCircle * 2.0f - paintLine.getStrokeWidth() / 2.0f, 0,
                    radiusCircle * 2.0f - paintLine.getStrokeWidth() / 2.0f, radiusCircle * 2, paintLine);
        }
        if (itemPosition != 2) {
            canvas.drawLine(radiusCircle * 2.0f - 1, radiusCircle * 2,
                    radiusCircle * 2.0f - 1, radiusCircle * 4, paintLine);
        }

        paintLine.setStrokeWidth(0);

        // item types: 0 = completed, 1 = inactive, 2 = active
        Drawable drawable = null;
        switch (itemType) {
            case 2:
                drawable = drawableStepActive;
                break;
            case 0:
                drawable = drawableStepCompleted;
                break;
            case 1:
                drawable = drawableStepInactive;
                break;
            default:
                paintLine.setColor(Color.MAGENTA);
        }

        // The icon fills a square of 4 × radius, the full view height.
        drawable.setBounds(0, 0 , radiusCircle * 4, radiusCircle * 4);
        drawable.draw(canvas);

        if (itemType == 2) {
            paintText.setColor(colorItemTextCurrent);
        } else {
            paintText.setColor(colorItemText);
        }

        // The text starts after the icon plus a gap of 2 × radius.
        canvas.drawText(text, radiusCircle * 4 + offsetText, deltaItemPosition - textCenterDelta, paintText);
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * The size does not depend on the type, so a redraw is enough.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
        invalidate();
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
        invalidate();
    }

    public String getText() {
        return text;
    }

    /**
     * Width depends on the text, so a new layout is requested rather than just a redraw. Text must
     * not be null, because measuring and drawing use it directly.
     */
    public void setText(String text){
        this.text = text;
        requestLayout();
    }

    private void updateTextSize(){
        paintText.setTextSize(radiusCircle * 2);
    }
}
