package rs.seldedex.mBanking.CustomControls.FloatingMenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A column of action buttons above a main "+" button. Tapping the main button expands the menu
 * (the added buttons show) or collapses it again (they hide); the listener hears both.
 */
public class FloatingActionsMenu extends LinearLayout {

    public interface OnFloatingActionsMenuUpdateListener {
        void onMenuExpanded();

        void onMenuCollapsed();
    }

    private final FloatingActionButton addButton;
    private final PlusDrawable plusDrawable = new PlusDrawable();
    private boolean expanded;
    private OnFloatingActionsMenuUpdateListener listener;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        addButton = new FloatingActionButton(context);
        addButton.setIconDrawable(plusDrawable);
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        addView(addButton);
    }

    /**
     * Adds a button above the main one; it shows only while the menu is expanded.
     */
    public void addButton(FloatingActionButton button) {
        addView(button, getChildCount() - 1);
        button.setVisibility(expanded ? VISIBLE : GONE);
    }

    public void removeButton(FloatingActionButton button) {
        removeView(button);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
        if (expanded) {
            return;
        }
        expanded = true;
        setButtonsShown(true);
        if (listener != null) {
            listener.onMenuExpanded();
        }
    }

    public void collapse() {
        if (!expanded) {
            return;
        }
        expanded = false;
        setButtonsShown(false);
        if (listener != null) {
            listener.onMenuCollapsed();
        }
    }

    /**
     * Buttons hidden on purpose (GONE while expanded, see FloatingMenuUtil) stay as they are only
     * until the next expand; an expand shows every listed button.
     */
    private void setButtonsShown(boolean shown) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != addButton) {
                child.setVisibility(shown ? VISIBLE : GONE);
            }
        }
        plusDrawable.setRotated(shown);
        addButton.invalidate();
    }

    public void setOnFloatingActionsMenuUpdateListener(OnFloatingActionsMenuUpdateListener listener) {
        this.listener = listener;
    }

    public void setAddButtonNormalColor(String color) {
        addButton.setColorNormal(Color.parseColor(color));
    }

    public void setAddButtonPressedColor(String color) {
        addButton.setColorPressed(Color.parseColor(color));
    }

    public void setPlusIconColor(String color) {
        plusDrawable.setColor(Color.parseColor(color));
        addButton.invalidate();
    }

    /**
     * The "+" sign of the main button; drawn as an "x" while the menu is expanded.
     */
    private static class PlusDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean rotated;

        PlusDrawable() {
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(6f);
        }

        void setColor(int color) {
            paint.setColor(color);
            invalidateSelf();
        }

        void setRotated(boolean rotated) {
            this.rotated = rotated;
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            float cx = getBounds().exactCenterX();
            float cy = getBounds().exactCenterY();
            float half = Math.min(getBounds().width(), getBounds().height()) / 2f;
            canvas.save();
            if (rotated) {
                canvas.rotate(45f, cx, cy);
            }
            canvas.drawLine(cx - half, cy, cx + half, cy, paint);
            canvas.drawLine(cx, cy - half, cx, cy + half, paint);
            canvas.restore();
        }

        @Override
        public int getIntrinsicWidth() {
            return 36;
        }

        @Override
        public int getIntrinsicHeight() {
            return 36;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(android.graphics.ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
