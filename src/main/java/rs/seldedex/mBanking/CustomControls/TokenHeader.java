/*
 * Header bar inflated from the token_header layout into this LinearLayout, holding a title and an
 * icon. A click on the icon calls onBackPressed on the IBackPressed callback when one is set, so
 * the owner wires back navigation through setCallback. setTitle and setIcon change the contents
 * after init has run.
 */
package rs.seldedex.mBanking.CustomControls;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.interfaces.IBackPressed;

import StringLookup.StringLookup;

public class TokenHeader extends LinearLayout {

    private ImageView ivIcon;
    private TextView tvTitle;
    private IBackPressed callback;
    private Context context;

    public IBackPressed getCallback() {
        return callback;
    }

    public void setCallback(IBackPressed callback) {
        this.callback = callback;
    }


    public TokenHeader(Activity context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        // Only this constructor stores the context field; the other two leave it null.
        this.context=context;
        init();
    }

    public TokenHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public TokenHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        init();
    }

    /**
     * Each constructor assigns this before calling init, which inflates with it.
     */
    LayoutInflater mInflater;

    public void init() {

        // Inflating with this view as root attaches the layout's children to the header. The
        // returned v is the header itself, so the lookups below search those children.
        View v = mInflater.inflate(R.layout.token_header, this);

        tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        ivIcon = (ImageView) v.findViewById(R.id.ivIcon);

        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setCallback is called, clicks on the icon do nothing.
                if(callback!=null)
                    callback.onBackPressed();
            }
        });
    }

    public void setTitle(String value) {
        tvTitle.setText(value);
    }

    public void setIcon(String path) {
        // The path gets a fixed looked-up suffix appended before ResourceManager loads the
        // drawable.
        ivIcon.setImageDrawable(ResourceManager.loadImage(path + StringLookup.get(29558)));
    }



}
