/*
 * Adds the same spacing on every side of each RecyclerView item, taken either as a pixel count or
 * from a dimension resource.
 */
package rs.seldedex.mBanking.components.General.Token.TokenMenuComponent;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mItemOffset;

    public ItemOffsetDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    /**
     * The dimension resource is converted to whole pixels and passed to the pixel constructor.
     */
    public ItemOffsetDecoration(Context context, int itemOffsetId) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every side gets the same offset, so two neighbouring items end up twice the offset
        // apart, while an item's outer edge gets the offset once.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
