/*
 * Edit text that runs ResourceManager styling from every constructor and reports that it is never
 * in edit mode. Because of that, the styling path also runs in the layout editor.
 */
package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;

public class ThemedEditText extends EditText {

    public ThemedEditText(Context context) {
        super(context);
        setParameters();
    }

    public ThemedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setParameters();
    }

    public ThemedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setParameters();
    }

    public void setParameters() {
        try {
            // The style name is null here. Any exception from ResourceManager is printed and
            // swallowed, so construction still completes.
            ResourceManager.setStyle(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isInEditMode () { return false; } // Always report runtime mode, also in the layout editor
}
