package rs.seldedex.mBanking.CustomControls.FloatingMenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * A round action button of the floating menu: an icon on a filled circle whose colour darkens
 * while pressed. Size 0 is the normal button, size 1 the mini button that the menu lists.
 */
public class FloatingActionButton extends ImageButton {

    public static final int SIZE_NORMAL = 0;
    public static final int SIZE_MINI = 1;

    private int colorNormal = Color.DKGRAY;
    private int colorPressed = Color.BLACK;
    private int size = SIZE_NORMAL;
    private String title;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER);
        updateBackground();
        updateSize();
    }

    public void setColorNormal(int color) {
        colorNormal = color;
        updateBackground();
    }

    public void setColorPressed(int color) {
        colorPressed = color;
        updateBackground();
    }

    public void setIconDrawable(Drawable icon) {
        setImageDrawable(icon);
    }

    public void setSize(int size) {
        this.size = size;
        updateSize();
    }

    public int getSize() {
        return size;
    }

    /**
     * The title is the button's label; it is also its content description.
     */
    public void setTitle(String title) {
        this.title = title;
        setContentDescription(title);
    }

    public String getTitle() {
        return title;
    }

    private void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, circle(colorPressed));
        background.addState(new int[]{}, circle(colorNormal));
        setBackground(background);
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    private void updateSize() {
        float density = getResources().getDisplayMetrics().density;
        int px = Math.round((size == SIZE_MINI ? 40 : 56) * density);
        setMinimumWidth(px);
        setMinimumHeight(px);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int px = Math.round((size == SIZE_MINI ? 40 : 56) * getResources().getDisplayMetrics().density);
        setMeasuredDimension(px, px);
    }
}
