/*
 * Draws a horizontal row of circles, one per step, where the current step is a larger circle
 * showing its 1-based number. Colors, radii and step count come from styled attributes with
 * fallback defaults, read once in the constructor. onMeasure sizes the view to fit the row
 * exactly, and onDraw walks left to right placing each circle. Setters that change size call
 * requestLayout, while color setters only redraw.
 */
package rs.seldedex.mBanking.components.Retail.N2B.KYC.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import rs.seldedex.mBanking.R;

import protection.StringLookup;

public class StepIndicator extends View {

    private final Paint paintCircle = new Paint();
    private final Paint paintText = new Paint();
    private final Rect textBounds = new Rect();

    private int colorStepDone;
    private int colorStepNotDone;
    private int numberOfSteps;
    private int currentStep;
    private int radiusCurrentStep;
    private int radiusStep;
    private String stepNumberText;

    /**
     * Gap between neighbouring circles in multiples of radiusStep; with radiusStep 8 px the gap is
     * 16 px.
     */
    private final int spacingFactor = 2;

    public StepIndicator(Context context) {
        this(context, null);
    }

    public StepIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, eu.newfrontier.iBanking.mobile.RZBKS.R.attr.stepIndicatorStyle);
    }

    public StepIndicator(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        // The TypedArray must be recycled, which the finally block does even if reading an
        // attribute throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attributeSet, R.styleable.StepIndicator, defStyle, 0);

        try {
            colorStepDone = typedArray.getColor(0, Color.parseColor(StringLookup.get(94609)));
            colorStepNotDone = typedArray.getColor(1, Color.parseColor(StringLookup.get(94610)));
            // Converts dp to px: at density 2.0 the defaults become 24 px for the current circle
            // and 8 px for the others.
            radiusCurrentStep = typedArray.getDimensionPixelSize(5, Math.round(12f * getResources().getDisplayMetrics().density)); // 12 dp
            radiusStep = typedArray.getDimensionPixelSize(6, Math.round(4f * getResources().getDisplayMetrics().density)); // 4 dp
            numberOfSteps = typedArray.getInt(4, 1);
            currentStep = typedArray.getColor(3, 1);

            updateStepNumberText();

            paintCircle.setStyle(Paint.Style.FILL);
            paintCircle.setAntiAlias(true);

            paintText.setColor(typedArray.getColor(2, Color.BLACK));
            paintText.setStyle(Paint.Style.FILL);
            paintText.setAntiAlias(true);
            paintText.setTextAlign(Paint.Align.CENTER);
            paintText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            updateStepNumberTextSize();
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // True when the current step is one of the drawn circles, the only case in which one
        // circle gets the larger radius.
        boolean isLastStepActive = currentStep > 0 && currentStep <= numberOfSteps;

        // Each circle but the last takes 2 radiusStep of diameter plus a 2 radiusStep gap. With 4
        // steps, radiusStep 8 and radiusCurrentStep 24, the width is 8*4*3 + 48 = 144 and the
        // height is 48.
        int width = radiusStep * 4 * (numberOfSteps - 1);
        width += isLastStepActive ? radiusCurrentStep * 2 : radiusStep * 2;

        int height = radiusCurrentStep * 2;

        // Replaces what super.onMeasure set, so the size depends only on the step count and the
        // radii.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int x = 0;

        for (int i = 0; i < numberOfSteps; i++) {
            // currentStep is 1-based while i is 0-based, hence the minus one.
            int radius = (i == currentStep - 1) ? radiusCurrentStep : radiusStep;
            x += radius;

            // Steps before the current one, and the current one itself, get the done color.
            paintCircle.setColor((i < currentStep) ? colorStepDone : colorStepNotDone);
            // Every circle is centred at y = radiusCurrentStep, the middle of the measured height.
            canvas.drawCircle(x, radiusCurrentStep, radius, paintCircle);

            if (i == currentStep - 1) {
                paintText.getTextBounds(stepNumberText, 0, stepNumberText.length(), textBounds);
                // Text bounds are relative to the baseline, so exactCenterY is negative, and
                // subtracting it lowers the baseline until the glyphs centre on the circle. For
                // example, bounds from -20 to 0 give a baseline at 24 + 10 = 34.
                canvas.drawText(stepNumberText, x, radiusCurrentStep - textBounds.exactCenterY(), paintText);
            }

            // Advances past this circle's right edge and the gap; in the 144 px example with step
            // 2 current, the centres fall at 8, 56, 104 and 136.
            x += (radius + radiusStep * spacingFactor);
        }
    }

    public int getColorStepDone() {
        return colorStepDone;
    }

    public void setColorStepDone(int colorStepDone) {
        this.colorStepDone = colorStepDone;
        invalidate();
    }

    public int getColorStepNotDone() {
        return colorStepNotDone;
    }

    public void setColorStepNotDone(int colorStepNotDone) {
        this.colorStepNotDone = colorStepNotDone;
        invalidate();
    }

    public int getNumberOfSteps() {
        return numberOfSteps;
    }

    public void setNumberOfSteps(int numberOfSteps) {
        this.numberOfSteps = numberOfSteps;
        requestLayout();
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        updateStepNumberText();
        // Layout is requested because the width depends on whether currentStep is in range.
        requestLayout();
    }

    public int getRadiusCurrentStep() {
        return radiusCurrentStep;
    }

    public void setRadiusCurrentStep(int radiusCurrentStep) {
        this.radiusCurrentStep = radiusCurrentStep;
        updateStepNumberTextSize();
        requestLayout();
    }

    public int getRadiusStep() {
        return radiusStep;
    }

    public void setRadiusStep(int radiusStep) {
        this.radiusStep = radiusStep;
        requestLayout();
    }

    private void updateStepNumberTextSize() {
        // The text size is 1.25 times the large radius, so a 24 px radius gives 30 px text.
        paintText.setTextSize(radiusCurrentStep * 1.25f);
    }

    private void updateStepNumberText() {
        stepNumberText = String.valueOf(currentStep);
    }
}
