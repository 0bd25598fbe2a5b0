/*
 * An ImageView that loads its image by name through ResourceManager and applies a named style,
 * both taken from XML attributes; setImageName swaps the image later.
 */
package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import rs.seldedex.mBanking.R;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

public class StyleableImageView extends ImageView {

	String  styleName;
	String imageName;

	public StyleableImageView(Context context) {
		super(context);
	}

	public StyleableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StyleableImageView);

		try {
			this.styleName = a.getString(1);
			imageName = a.getString(0);
		} finally {
			a.recycle();
		}

		// The layout editor skips loading the image.
		if (!isInEditMode())
		setImageDrawable(ResourceManager.loadImage(imageName));

		if (this.styleName != null)
			ResourceManager.setStyle(this, this.styleName);
	}

	public StyleableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only the image is reloaded here; the style from construction is not applied again.
	 */
	public void setImageName(String imageName) {
		this.imageName = imageName;
		if (!isInEditMode())
			setImageDrawable(ResourceManager.loadImage(imageName));
	}
}
