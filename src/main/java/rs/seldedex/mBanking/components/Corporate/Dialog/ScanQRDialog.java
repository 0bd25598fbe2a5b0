/*
 * A dialog fragment that scans a QR code with the camera, sends the decoded text in a corporate QR
 * invoice request, and passes the returned invoice to other screens through EventBus.
 * onViewCreated builds the toolbar and scanner view, then starts the camera if the looked-up
 * permission is already held or asks for it with request code 104. onRequestPermissionsResult only
 * stores the answer, and onResume acts on it. onPause stops the camera, and onResume restarts it
 * while the scanner container is visible.
 */
package rs.seldedex.mBanking.components.Corporate.Dialog;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.QRCodeInvoice;
import rs.seldedex.mBanking.api.method.corporate.NewQrCodeInvoiceCorporate;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentOptions.event.QRCodeSendEvent;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class ScanQRDialog extends DialogFragment implements ZXingScannerView.ResultHandler
{
	private RelativeLayout scannerContainer;
	
	private ZXingScannerView scannerView;
	private ProgressDialog progressDialog = null;
	private Toolbar scanQRToolbar;
	private int[] grantResults;
	private boolean isPermissionRequested = false;
	
	public static ScanQRDialog getInstance()
	{
		return new ScanQRDialog();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// STYLE_NORMAL with the app's main theme styles this window with that theme instead of a
		// default dialog theme.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_dialog_scan_qr_layout, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		initUI(view);
		// Without the permission the scanner stays hidden here, and the result of the request is
		// handled later in onResume.
		if (ActivityCompat.checkSelfPermission(getActivity(), StringLookup.lookup(25440)) != PackageManager.PERMISSION_GRANTED)
		{
			requestPermissions(new String[]{ StringLookup.lookup(25440) }, 104);
			return;
		}
		showScanner(true);
	}
	
	private void initUI(View view)
	{
		scanQRToolbar = view.findViewById(R.id.scan_qr_toolbar);
		scanQRToolbar.setNavigationIcon(R.drawable.ico_back);
		scanQRToolbar.setTitle(ResourceManager.getString(StringLookup.lookup(25437), StringLookup.lookup(25438)));
		scanQRToolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		
		scannerContainer = view.findViewById(R.id.scannerContainer);
		scannerView = view.findViewById(R.id.scannerView);
		// Limiting the formats to QR_CODE means other barcode types are never decoded or reported
		// to handleResult.
		scannerView.setFormats(new ArrayList<BarcodeFormat>()
		{{
			 add(BarcodeFormat.QR_CODE);
		 }});
		ViewGroup.LayoutParams scannerViewLayoutParams = scannerView.getLayoutParams();
		// The scanner is a square with a side of 80% of the screen width, cast down to an int; a
		// 1080 px wide screen gives 864 x 864.
		scannerViewLayoutParams.width = (int) (MyApplication.screenWidth * 0.8);
		scannerViewLayoutParams.height = scannerViewLayoutParams.width;
		scannerView.setLayoutParams(scannerViewLayoutParams);
	}
	
	private void showScanner(boolean show)
	{
		if (show)
		{
			// The handler is set before startCamera so the first decoded frame already reaches
			// handleResult.
			scannerView.setResultHandler(this);
			scannerView.startCamera();
			scannerContainer.setVisibility(View.VISIBLE);
		}
		else
		{
			scannerContainer.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Only code 104 belongs to this dialog and other codes are ignored; storing the results
		// leaves the scanner to be started in onResume.
		if (requestCode == 104)
		{
			this.grantResults = grantResults;
			isPermissionRequested = true;
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// This restarts the camera that onPause stopped, but only if the scanner was already
		// shown.
		if(scannerContainer.getVisibility() == View.VISIBLE)
		{
			scannerView.setResultHandler(this);
			scannerView.startCamera();
		}
		if(isPermissionRequested)
		{
			// The scanner opens only when there is exactly one result and it is
			// PERMISSION_GRANTED; a denial or an empty array leaves it hidden. Clearing the flag
			// makes this check run once per request.
			if(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				showScanner(true);
			}
			isPermissionRequested = false;
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// The camera is released whenever the dialog leaves the foreground.
		scannerView.stopCamera();
	}
	
	@Override
	public void handleResult(Result result)
	{
		// Either outcome closes the dialog: success posts a QRCodeSendEvent with the invoice, and
		// failure shows the server message in a dialog.
		if (result != null)
		{
			showProgressDialog();
			new NewQrCodeInvoiceCorporate(result.getText(), StringLookup.lookup(25439))
				.enqueue(new NewQrCodeInvoiceCorporate.Listener()
			{
				@Override
				public void onResponse(QRCodeInvoice qrCodeInvoice)
				{
					dismissProgressDialog();
					EventBus.getDefault().post(new QRCodeSendEvent(qrCodeInvoice));
					dismiss();
				}
				
				@Override
				public void onFailure(String message)
				{
					dismissProgressDialog();
					Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.lookup(65719), StringLookup.lookup(65720)), message);
					dismiss();
				}
			});
		}
	}
	
	private void showProgressDialog()
	{
		// The progress dialog is created on the first scan and reused for any later one.
		if (progressDialog == null)
		{
			progressDialog = Helper.createProgressDialog(
					getActivity(),
					ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING),
					false);
		}
		progressDialog.show();
	}
	
	private void dismissProgressDialog()
	{
		if (progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		
	}
}
