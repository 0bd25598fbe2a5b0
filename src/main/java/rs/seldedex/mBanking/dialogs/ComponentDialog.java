/*
 * Wraps a BaseComponent fragment in a frameless full-screen dialog with its own header, which
 * holds a title and back controls. The constructors store the component and the title, and
 * onCreateDialog and onStart set up the window. onViewCreated then looks up the header views,
 * hides the component's own header, runs initUI and adds the component as a child fragment.
 * Closing goes through two optional hooks, a back-key behaviour and a dismiss callback, and each
 * falls back to dismissing the dialog. While resumed, the dialog also listens on the default
 * EventBus for a close message.
 */
package rs.seldedex.mBanking.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.CustomControls.StyleableImageView;
import rs.seldedex.mBanking.CustomControls.StyleableRelativeContainer;
import rs.seldedex.mBanking.CustomControls.Wizard.BackKeyBehaviour;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.events.ComponentDialogEvent;

import StringLookup.StringLookup;

public abstract class ComponentDialog extends DialogFragment {

    private BaseComponent mBaseComponent;
    private String mTitle;
    TextView mTitleTextView;

    StyleableImageView ivBackIcon;

    StyleableRelativeContainer mBackIconRippleRelativeLayout;

    View mHeaderHolder;
    /**
     * The header holder is shown unless the three-argument constructor passes false.
     */
    private boolean mShowHeaderHolder = true;
    private BackKeyBehaviour backKeyBehaviour;

    public interface DismissDialogCallback{
        void onDismissDialog();
    }

    private DismissDialogCallback dismissDialogCallback;

    public ComponentDialog(BaseComponent baseComponent, String title){
        this.mBaseComponent = baseComponent;
        this.mTitle = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // full screen dialog style without frame
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MaterialFullScreenDialog);
    }

    public ComponentDialog(BaseComponent baseComponent, String title, boolean showHeaderHolder){
        this.mBaseComponent = baseComponent;
        this.mTitle = title;
        this.mShowHeaderHolder = showHeaderHolder;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

        wmlp.gravity = Gravity.TOP;
        dialog.getWindow().setAttributes(wmlp);

        // Only the release of the back key is handled. Returning true consumes it, so the dialog's
        // default back handling, which acts on release, does not also run; the press returns false
        // and passes through.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if(backKeyBehaviour!=null){
                        backKeyBehaviour.onBackKey();
                    }else{
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });

        // Pan mode moves the window so a focused field stays visible above the soft keyboard,
        // instead of resizing the full-screen layout.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            // Sets the window to the stored screen size in pixels, to go with the full-screen
            // style applied in onCreate.
            getDialog().getWindow().setLayout(MyApplication.screenWidth, MyApplication.screenHeight);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_component_layout, container);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBackIconRippleRelativeLayout = (StyleableRelativeContainer) view.findViewById(R.id.dialog_component_back_icon_rippleRelativeLayout);
        mHeaderHolder = view.findViewById(R.id.dialog_component_header_holder);

        mTitleTextView = (TextView) view.findViewById(R.id.dialog_component_title_textView);
        ivBackIcon = (StyleableImageView) view.findViewById(R.id.ivBackIcon);
        // The component's own header is switched off before it is added, so only this dialog's
        // header shows.
        mBaseComponent.setHeaderVisibility(false);

        // initUI needs the view fields assigned above. Only the header holder is null-checked
        // there, so the other three must exist in the layout.
        initUI();

        // Because it is added through the child fragment manager, the component lives inside this
        // dialog and follows its lifecycle. The layout must contain fragment_container.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, mBaseComponent);
        transaction.commit();
    }

    /**
     * Subclasses may override this. An override that does not call super leaves the title unset
     * and the back controls without listeners.
     */
    protected void initUI() {
        mTitleTextView.setText(mTitle);

        mBackIconRippleRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dismissDialogCallback!=null){
                    dismissDialogCallback.onDismissDialog();
                }else{
                    // Allowing state loss lets the dialog close even after its state has been
                    // saved.
                    dismissAllowingStateLoss();
                }
            }
        });
        if (mHeaderHolder != null) {
            if (mShowHeaderHolder)
                mHeaderHolder.setVisibility(View.VISIBLE);
            else {
                mHeaderHolder.setVisibility(View.GONE);
            }
        }

        ivBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (backKeyBehaviour != null) {
                    backKeyBehaviour.onBackKey();
                }else{
                    dismiss();
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * EventBus calls this for each ComponentDialogEvent posted while the dialog is registered.
     * Only a message equal to the looked-up string closes it; any other message is ignored.
     */
    public void onEvent(ComponentDialogEvent componentDialogEvent){
        if(componentDialogEvent.getMessage().equals(StringLookup.get(26996))){
            dismissAllowingStateLoss();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts from onResume to onPause, so events posted while the dialog is paused
        // are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void setDismissDialogCallback(DismissDialogCallback dismissDialogCallback) {
        this.dismissDialogCallback = dismissDialogCallback;
    }

    public void setBackKeyBehaviour(BackKeyBehaviour backKeyBehaviour) {
        this.backKeyBehaviour = backKeyBehaviour;
    }
}
