/*
 * A form field made of one button that starts an activity through an intent whose action comes
 * from StringLookup, passing a new file in the public pictures directory as an extra. Before
 * starting, the file's absolute path is stored as the field's description text. The activity
 * starts for a result with the form id as request code, so the hosting Activity's result handling
 * must recognise that code. The field's value is set from outside through setValue and returned by
 * getInputedValue; it is null until then. validate accepts every state.
 */
package rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldView;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class FormFileField extends FormFieldView {

	private Button button;
	private SurfaceView srfView;

	private String value;
	/**
	 * Assigned after setupField, so it is still null while setupViews runs; the click handler
	 * reads it only at click time.
	 */
	private FormField field;
	
	private Context context;

	public FormFileField(Context context, FormField formField) {
		super(context, formField);

		setOrientation(LinearLayout.VERTICAL);
		this.context = context;
		setupField();
		this.field = formField;
	}

	/**
	 * File.createTempFile puts random characters between the prefix and suffix, so repeated
	 * captures in the same second still get distinct names; it throws IOException when the
	 * directory cannot be written.
	 */
	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat(StringLookup.lookup(87442)).format(new Date());
		String imageFileName = StringLookup.lookup(87443) + timeStamp + StringLookup.lookup(87444);
		File storageDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File image = File.createTempFile(imageFileName, /* prefix */
		StringLookup.lookup(87445), /* suffix */
		storageDir /* directory */
		);
		
		return image;
	}

	@Override
	public void setupViews() {

		button = new Button(context);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String TAG = StringLookup.lookup(12579);
				Helper.logInfo(StringLookup.lookup(12580),
						StringLookup.lookup(12581));
				try {
					Intent intent = new Intent(
							StringLookup.lookup(12582));

					// A null result means no installed activity handles the intent, and the click
					// does nothing.
					if (intent.resolveActivity(context
							.getApplicationContext().getPackageManager()) != null) {

						File photoFile = null;
						try {
							photoFile = createImageFile();
						} catch (IOException ex) {
							Helper.logError(StringLookup.lookup(12583), ex);
						}

						if(photoFile != null){
							intent.putExtra(StringLookup.lookup(12584),
									Uri.fromFile(photoFile));
						}

						// The cast needs the context to be an Activity; any other context throws
						// ClassCastException, which the outer catch logs.
						Activity activity = ((Activity) context);

						getField().setDescriptionText(photoFile.getAbsolutePath());

						// The form id doubles as the request code returned to the Activity.
						activity.startActivityForResult(intent, field.getFormId());
						
						Helper.logInfo(TAG,
								StringLookup.lookup(12585));
					}

				} catch (Exception ex) {
					Helper.logError(TAG, ex);
				}
			}
		});
		button.setText(getField().getFieldLabelText());

		addView(button);
	}

	@Override
	public String getInputedValue() {
		return value;
	}

	@Override
	public Boolean validate() {

		return true;
	}

	public void selfDestruct(View v) {
		
	}
	
	public Button getButton() {
		return button;
	}
	
	public void setValue(String value) {
		this.value = value;
	}

	
	public String getValue() {
		return value;
	}

}
