/*
 * Bottom sheet that lets the user pick a login method and accepts it only once that method's
 * requirements are met. The adapter reports taps by posting LoginTypeSelectedEvent, which this
 * dialog receives while it is registered, between onCreateView and onDestroyView. An accepted
 * choice is saved, shown on screen, passed to the callback and closes the sheet. A rejected one
 * restores the selection captured as previousLoginType when the view was created.
 */
package rs.seldedex.mBanking.components.General.LoginComponent;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.authentication.faceId.FaceIdUtil;
import rs.seldedex.mBanking.authentication.fingerprint.FingerprintUtil;
import rs.seldedex.mBanking.components.General.LoginComponent.event.LoginTypeSelectedEvent;
import rs.seldedex.mBanking.components.General.LoginComponent.model.LoginType;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.interfaces.ISetupPin;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.vasco.VascoDataEncryption;

import StringLookup.StringLookup;

public class LoginTypeDialog extends BottomSheetDialogFragment {

    private OnLoginType callback;
    private List<LoginType> data;
    private RecyclerView recyclerView;
    private LoginTypeAdapter adapter;
    private LoginType previousLoginType;


    public LoginTypeDialog(List<LoginType> data, OnLoginType callback) {
        this.callback = callback;
        this.data = data;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_login_type, container);
        // Paired with unregister in onDestroyView; without this registration onEvent is never
        // called.
        EventBus.getDefault().register(this);

        recyclerView = root.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter's own callback is empty because selections are handled through onEvent
        // instead.
        adapter = new LoginTypeAdapter(data, LoginTypeUtil.getLoginType(getActivity()), loginType -> {
        });
        recyclerView.setAdapter(adapter);
        // Captures the stored choice before any tap, so the list can be restored when a new choice
        // fails its checks.
        previousLoginType = adapter.getSelectedLoginType();
        return root;
    }

    /**
     * Does nothing when no callback was given or when no item matches the selection. Fingerprint
     * and Face ID pass only when their checks succeed; any other type is accepted at once. For
     * fingerprint, the check itself accepts the choice on success, so only the failure path is
     * handled here.
     */
    public void onEvent(LoginTypeSelectedEvent loginTypeSelectedEvent) {
        if (callback != null) {
            LoginType loginType = adapter.getSelectedLoginType();
            if (loginType != null) {
                if (loginType.getType() == LoginType.LoginAuth.FINGERPRINT) { //check fingerprint requirements
                    if (!checkFingerprintRequirements(loginType)) {
                        adapter.setSelectedLoginType(previousLoginType.getType().name());
                        return;
                    }
                } else if (loginType.getType() == LoginType.LoginAuth.FACE_ID) {
                    if (FaceIdUtil.checkFaceIdRequirements(getActivity())) {
                        proceedWithSelectedLoginType(loginType);
                    } else {
                        adapter.setSelectedLoginType(previousLoginType.getType().name());
                        return;
                    }
                } else {
                    proceedWithSelectedLoginType(loginType);
                }
            }
        }
    }

    /**
     * Returns true only when a token exists, fingerprint is configured and a value has been saved,
     * and in that case it has already accepted the choice. Each other outcome shows a dialog: no
     * token gives a token error, a non-null result from isConfigured gives a fingerprint error,
     * and no saved value opens the PIN setup.
     */
    private boolean checkFingerprintRequirements(LoginType loginType) {
        if (VascoController.getInstance().vascoTokenExist(getActivity())) {
            if (FingerprintUtil.isConfigured(getActivity()) != null) {
                Helper.showInfoDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.FINGERPRINT_AUTHENTICATION, StringLookup.lookup(103836)));
            }
            else {
                if (!dataSaved()) {
                    // The method still returns false after this, so the selection is reverted;
                    // once the PIN is saved, picking fingerprint again passes this branch.
                    showPinSetupDialog(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, StringLookup.lookup(103837)));
                }
                else {
                    proceedWithSelectedLoginType(loginType);
                    return true;
                }
            }
        } else {
            Helper.showInfoDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_NOT_FOUND));
        }
        return false;
    }

    /**
     * Order: save the type, switch the visible login view, notify the caller, then close the
     * sheet.
     */
    private void proceedWithSelectedLoginType(LoginType loginType) {
        LoginTypeUtil.saveLoginType(getActivity(), loginType);
        LoginTypeUtil.showLoginType(getActivity(), data, loginType);
        callback.onLoginTypeSelected(loginType);
        dismiss();
    }

    private boolean dataSaved() {
        VascoDataEncryption encryption = new VascoDataEncryption(getActivity());
        String serialKey = encryption.get();
        // A null or empty stored value counts as not saved.
        if (serialKey != null && !serialKey.isEmpty()) {
            return true;
        }
        return false;
    }

    private void showPinSetupDialog(String message) {
        SavePinDialog pinDialog = new SavePinDialog(new ISetupPin() {
            @Override
            public void onSetupPin(String pin) {
                VascoDataEncryption encryption = new VascoDataEncryption(getActivity());
                encryption.save(pin);
            }

            @Override
            public void onCancel() {
            }
        }, message);
        pinDialog.show(getActivity().getFragmentManager(), StringLookup.lookup(103838));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // A ColorDrawable with color 0 is fully transparent, so only what the inflated layout
            // draws is visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view is torn down stops later selection events from reaching
        // this dialog.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

}
