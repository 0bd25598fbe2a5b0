/*
 * One page of a wizard pager, built from a page number, a type and a help URL. The constructor
 * inflates the page layout into itself, binds the child views through ButterKnife and then fills
 * them. The image and the title, body and skip texts all use resource keys made by joining fixed
 * lookup parts with the type and page number, so each type and page pair gets its own image and
 * strings. The help button opens the given URL. dispose releases the bindings, and the bound view
 * fields are null afterwards.
 */
package rs.seldedex.mBanking.components.General.Wizard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringLookup;

public class WizardItemView extends LinearLayout {

    // members
    private Context mContext;

    @BindView(R.id.background_image)
    ImageView mBackgroundImage;

    @BindView(R.id.pager_item_container)
    View mPagerContainer;

    @BindView(R.id.tvTitle)
    TextView mTitle;

    @BindView(R.id.image)
    ImageView mImage;

    @BindView(R.id.btnHelp)
    Button mButtonHelp;

    @BindView(R.id.btnSkip)
    TextView mButtonSkip;

    @BindView(R.id.wizardTextView)
    TextView mWizardText;

    Unbinder mUnbinder;

    /**
     * The page number and type are used only to build resource keys.
     */
    private int mPageNumber;
    private String mType;

    private String mHelpUrl;

    public WizardItemView( Context context
            , int pageNumber
            , String type, String helpUrl)
    {
        super(context);

        mContext = context;
        mPageNumber = pageNumber;
        mType = type;
        mHelpUrl = helpUrl;

        LayoutInflater li = (LayoutInflater) context.getSystemService(
                StringLookup.lookup(52068));

        // With this as root, the layout is attached as a child of this LinearLayout, and the bound
        // views are looked up inside it.
        View view = li.inflate(R.layout.wizard_pager_item, this);
        mUnbinder = ButterKnife.bind(this,view);

        // init reads the bound fields, so it must run after bind.
        init();
    }

    /**
     * Call this only once the page is no longer shown; the bound fields are null after it runs.
     */
    public void dispose()
    {
        mUnbinder.unbind();
    }

    private void init()
    {
        mBackgroundImage.setImageDrawable(ResourceManager.loadImage(
                StringLookup.lookup(52069)));

        // Each key is prefix, type, separator, page number, suffix, and only the suffix differs
        // between the image, title, body and skip text; for example type "x" on page 2 uses prefix
        // + "x" + separator + "2" + suffix.
        mImage.setImageDrawable(ResourceManager.loadImage(
                                                            StringLookup.lookup(52070)
                                                            + mType
                                                            + StringLookup.lookup(52071)
                                                            + mPageNumber
                                                            + StringLookup.lookup(52072)));

        mTitle.setText(ResourceManager.getString(
                        StringLookup.lookup(52074)

                , StringLookup.lookup(52070)
                + mType
                + StringLookup.lookup(52071)
                + mPageNumber
                + StringLookup.lookup(52073)));

        mWizardText.setText(ResourceManager.getString(
                                                        StringLookup.lookup(52074)

                , StringLookup.lookup(52070)
                + mType
                + StringLookup.lookup(52071)
                + mPageNumber
                + StringLookup.lookup(52075)));

        mButtonSkip.setText(ResourceManager.getString(
                        StringLookup.lookup(52074)

                , StringLookup.lookup(52070)
                + mType
                + StringLookup.lookup(52071)
                + mPageNumber
                + StringLookup.lookup(52076)));

        // The help label is the same on every page and is shown in lower case.
        mButtonHelp.setText(ResourceManager.getString(StringLookup.lookup(52074),
                StringLookup.lookup(52077))
                .toLowerCase());
        // The help button takes half the screen width, read from the application at build time.
        mButtonHelp.setWidth(MyApplication.screenWidth.intValue()/2);

        ResourceManager.styleButton(mButtonHelp, CSSProperties.BUTTON_HELP);

        mButtonHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag lets startActivity work even when mContext is not an Activity.
                Intent intent = new Intent(
                        StringLookup.lookup(88012));
                intent.setData(Uri.parse(mHelpUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

    }
}
