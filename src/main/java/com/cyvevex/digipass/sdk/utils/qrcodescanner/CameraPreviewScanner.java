/*
 * Runs the same barcode scan on the legacy Camera API. The constructor opens the camera and
 * registers a buffered preview callback, and surfaceCreated sets size, NV21 format, focus mode and
 * display orientation, then starts the preview with one callback buffer. Each frame is posted to
 * the view's thread and decoded under the instance monitor, first as a Cronto image and then as a
 * QR code according to the scan mode bits. The single buffer is handed back only after a frame
 * yields nothing, so at most one frame is in flight and frames stop after the first result;
 * stopScanning shares the monitor, so it cannot release the camera mid-decode.
 */
package com.cyvevex.digipass.sdk.utils.qrcodescanner;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import StringLookup.StringLookup;

@SuppressWarnings({"deprecation", "unused"})
public class CameraPreviewScanner extends BaseQRCodeScanner
{
	// Opened in the constructor, released and nulled by stopScanning.
	private Camera camera;
	// The only buffer given to the camera; each frame arrives in it and it is re-queued only after
	// a frame without a result.
	private byte[] previewBuffer;
	// Target of convertFrame for Cronto decoding, allocated in surfaceCreated from the scan
	// rectangle.
	private byte[] decodeBuffer;
	// Set by chooseFocusMode; when true, startAutoFocus keeps re-triggering autofocus.
	private boolean autoFocusSupported;
	
	
	public CameraPreviewScanner(Activity activity)
	{
		super(activity);
		
		// Camera.open() with no argument opens the first back-facing camera.
		this.camera = Camera.open();
		// With-buffer mode delivers frames only into buffers added through addCallbackBuffer, so
		// nothing arrives until surfaceCreated adds previewBuffer.
		this.camera.setPreviewCallbackWithBuffer(previewCallback);
		
		this.getHolder().addCallback(surfaceCallback);
		this.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	
	
	@Override
	protected synchronized void stopScanning()
	{
		// A second call finds camera null and returns, so stopping more than once does nothing.
		if(camera == null) return;
		
		// Because this method holds the same monitor as the frame runnable, no decode is under way
		// once this is set, and none will start.
		stopped = true;
		
		if(autoFocusSupported)
		{
			camera.cancelAutoFocus();
		}
		camera.stopPreview();
		camera.setPreviewCallback(null);
		// Removed so a later surfaceCreated does not configure a released camera.
		this.getHolder().removeCallback(surfaceCallback);
		
		camera.release();
		camera = null;
		previewBuffer = null;
		decodeBuffer = null;
	}
	
	
	// Tries three focus modes in a fixed order; the first two mark autofocus as supported, the
	// third does not, and if none is offered the first listed mode is used. An empty list throws
	// from get(0), which surfaceCreated catches and reports.
	private String chooseFocusMode(Camera camera)
	{
		List<String> supportedFocusModes = camera.getParameters().getSupportedFocusModes();
		
		String focusMode = StringLookup.get(103165);
		
		if(supportedFocusModes.contains(focusMode))
		{
			autoFocusSupported = true;
			return focusMode;
		}
		
		focusMode = StringLookup.get(103166);
		
		if(supportedFocusModes.contains(focusMode))
		{
			autoFocusSupported = true;
			return focusMode;
		}
		
		focusMode = StringLookup.get(103167);
		
		if(supportedFocusModes.contains(focusMode))
		{
			autoFocusSupported = false;
			return focusMode;
		}
		
		focusMode = supportedFocusModes.get(0);
		autoFocusSupported = false;
		return focusMode;
	}
	
	
	// Starts one autofocus cycle whose callback schedules the next one 1000 ms after it completes,
	// repeating until stopped; returns at once when autofocus is unsupported or the camera is
	// released.
	private void startAutoFocus()
	{
		if(!autoFocusSupported || (camera == null)) return;
		
		camera.autoFocus(new Camera.AutoFocusCallback()
		{
			@Override
			public void onAutoFocus(boolean success, Camera camera)
			{
				postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							if(!stopped)
							{
								startAutoFocus();
							}
						}
						catch(Exception e)
						{
							resultListener.onExceptionThrown(e);
						}
					}
				}, 1000);
			}
		});
	}
	
	
	// Among sizes with area at least 76800 and width at most 1280, the closest aspect ratio wins,
	// with no index tolerance; ties go to the later, larger size because of <=. If none passes,
	// the largest size is returned.
	private Camera.Size chooseBestPreviewSize(SurfaceHolder holder, Camera camera)
	{
		Rect frame = holder.getSurfaceFrame();
		float surfaceAspectRatio = calculateAspectRatio(frame.width(), frame.height());
		
		List<Camera.Size> supportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
		
		// This comparator sorts the Camera.Size elements in ascending order.
		// The sort is done with respect to the product of the two dimensions,
		// so the largest size comes last.
		Collections.sort(supportedPreviewSizes, new Comparator<Camera.Size>()
		{
			@Override
			public int compare(Camera.Size lhs, Camera.Size rhs)
			{
				return lhs.height * lhs.width - rhs.height * rhs.width;
			}
		});
		
		Camera.Size maxSize = supportedPreviewSizes.get(supportedPreviewSizes.size() - 1);
		
		// Float.MAX_VALUE makes the first size passing a filter always accepted.
		float minAspectRatioDifference = Float.MAX_VALUE;
		float minAspectRatioDifferenceForPreferredSizes = Float.MAX_VALUE;
		
		Camera.Size bestPreviewSize = maxSize;
		Camera.Size bestPreviewSizeForPreferredSizes = null;
		
		// Smallest frame area considered.
		final int preferredPixelArea = 76800;
		// Widest frame considered.
		final int preferredPixelWidth = 1280;
		// Narrowest frame width for the preferred sizes.
		final int minPreferredPixelWidth = 640;
		
		for(Camera.Size nextSize : supportedPreviewSizes)
		{
			int nextPixelArea = nextSize.width * nextSize.height;
			float nextAspectRatio = calculateAspectRatio(nextSize.width, nextSize.height);
			float nextAspectRatioDifference = Math.abs(nextAspectRatio - surfaceAspectRatio);
			
			// Closest aspect ratio among sizes with enough area and a limited width.
			if((nextPixelArea >= preferredPixelArea) && (nextSize.width <= preferredPixelWidth))
			{
				if(nextAspectRatioDifference <= minAspectRatioDifference)
				{
					minAspectRatioDifference = nextAspectRatioDifference;
					bestPreviewSize = nextSize;
				}
			}
			
			// Closest aspect ratio among those sizes that are also at least the minimum preferred width.
			if((nextPixelArea >= preferredPixelArea)
					&& (nextSize.width <= preferredPixelWidth)
					&& (nextSize.width >= minPreferredPixelWidth))
			{
				if(nextAspectRatioDifference <= minAspectRatioDifferenceForPreferredSizes)
				{
					minAspectRatioDifferenceForPreferredSizes = nextAspectRatioDifference;
					bestPreviewSizeForPreferredSizes = nextSize;
				}
			}
		}
		
		if(bestPreviewSizeForPreferredSizes != null)
		{
			// The preferred size wins unless the other one matches the aspect ratio better by more than 0.3.
			if(minAspectRatioDifference + 0.3f < minAspectRatioDifferenceForPreferredSizes)
			{
				// Example: differences 0.02 and 0.40 give 0.32 < 0.40, so this size is returned;
				// with 0.25 for the preferred pick, the preferred one would be.
				return bestPreviewSize;
			}
			
			return bestPreviewSizeForPreferredSizes;
		}
		
		return bestPreviewSize;
	}
	
	
	// Locks the activity to the current screen orientation and rotates the preview to match.
	private void setDisplayOrientation(int cameraId, Camera camera)
	{
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		int degrees = 0;
		int orientation;
		
		// The natural orientation decides the lock: at ROTATION_180 a natural-portrait device
		// locks REVERSE_PORTRAIT, a natural-landscape one REVERSE_LANDSCAPE.
		boolean defaultIsLandscape = (getDeviceDefaultOrientation() == Configuration.ORIENTATION_LANDSCAPE);
		
		switch(rotation)
		{
			case Surface.ROTATION_0:
			{
				orientation = (defaultIsLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			break;
			
			case Surface.ROTATION_90:
			{
				degrees = 90;
				orientation = (defaultIsLandscape ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			break;
			
			case Surface.ROTATION_180:
			{
				degrees = 180;
				orientation = (defaultIsLandscape ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
			}
			break;
			
			case Surface.ROTATION_270:
			{
				degrees = 270;
				orientation = (defaultIsLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			}
			break;
			
			default:
			{
				// Unknown rotation: portrait, preview not rotated.
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			}
		}
		
		activity.setRequestedOrientation(orientation);
		
		// Example: sensor orientation 90 gives 90 at ROTATION_0 and 0 at ROTATION_90; the +360
		// keeps the value non-negative before the modulo.
		int result = (360 + info.orientation - degrees) % 360;
		camera.setDisplayOrientation(result);
	}
	
	
	private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback()
	{
		// All camera setup runs here once the surface exists; surfaceChanged and surfaceDestroyed
		// do nothing.
		@Override
		public void surfaceCreated(SurfaceHolder holder)
		{
			try
			{
				final Camera.Size previewSize = chooseBestPreviewSize(holder, camera);
				
				final int width = previewSize.width;
				final int height = previewSize.height;
				
				final Camera.Parameters parameters = camera.getParameters();
				
				parameters.setPreviewSize(width, height);
				parameters.setPreviewFormat(ImageFormat.NV21);
				// Also sets autoFocusSupported, which startAutoFocus reads at the end of this
				// method.
				parameters.setFocusMode(chooseFocusMode(camera));

				setDisplayOrientation(Camera.CameraInfo.CAMERA_FACING_BACK, camera);
				
				// Size, format and focus mode take effect together in this one call, before the
				// preview display is attached.
				camera.setParameters(parameters);
				camera.setPreviewDisplay(holder);
				
				// NV21 frames use 12 bits per pixel.
				previewBuffer = new byte[(int)((float)width * (float)height * 1.5f)];
				
				Rect scanRect = getScanRect(width, height);
				decodeBuffer = new byte[3 * scanRect.width() * scanRect.width()];
				
				// Example: a 640x480 preview needs 640 * 480 * 1.5 = 460800 bytes; only this one
				// buffer is ever queued.
				camera.addCallbackBuffer(previewBuffer);
				camera.startPreview();
				
				// Loops only if chooseFocusMode marked autofocus as supported.
				startAutoFocus();
			}
			catch(Exception e)
			{
				resultListener.onExceptionThrown(e);
			}
		}
		
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
		}
		
		@Override
		public void surfaceDestroyed(SurfaceHolder holder)
		{
		}
	};
	
	
	// Called with the frame in previewBuffer; the decode is posted to the view's thread, and the
	// buffer stays out of the camera's queue until that decode ends.
	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback()
	{
		@Override
		public void onPreviewFrame(final byte[] data, final Camera camera)
		{
			post(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						String qrCodeResult = null;
						int resultType = -1;
						
						synchronized(CameraPreviewScanner.this)
						{
							if(!stopped)
							{
								// The preview size is read from the camera for every frame rather
								// than cached.
								Camera.Parameters parameters = camera.getParameters();
								Camera.Size previewSize = parameters.getPreviewSize();
								
								final int width = previewSize.width;
								final int height = previewSize.height;
								
								// Scan mode bit 2: Cronto images.
								if((scanMode & 2) == 2)
								{
									// convertFrame writes into decodeBuffer, whose size was fixed
									// in surfaceCreated.
									convertFrame(data, decodeBuffer, width, height);
									Rect scanRect = getScanRect(width, height);
									qrCodeResult = QRCodeScannerSDKJNIWrapper.DecodeCrontoImage(decodeBuffer, scanRect.width(), scanRect.height());
									
									if(qrCodeResult != null)
									{
										resultType = 2;
									}
								}
								
								// Scan mode bit 1: QR codes.
								if((qrCodeResult == null) && (scanMode & 1) == 1)
								{
									Rect scanRect = getScanRect(width, height);
									// NV21 stores full-resolution luminance first, so the frame
									// can be cropped directly as a luminance image.
									byte[] luminance = cropLuminance(data, width, height, scanRect);
									qrCodeResult = QRCodeScannerSDKJNIWrapper.DecodeQRImage(luminance, scanRect.width(), scanRect.height());
									
									if(qrCodeResult != null)
									{
										resultType = 1;
									}
								}
							}
						}
						
						// Read outside the monitor; only a found result or a miss while still
						// running acts on it.
						if(!stopped)
						{
							if(qrCodeResult != null)
							{
								// Set before the callback so the first result is the only one; the
								// buffer is not re-queued, so no further frames arrive.
								stopped = true;
								
								resultListener.onScannedImage(qrCodeResult, resultType);
							}
							else
							{
								// Re-checked under the monitor because stopScanning may have
								// released the camera since the check above, and the buffer must
								// not go back to a released camera.
								synchronized(CameraPreviewScanner.this)
								{
									if(!stopped)
									{
										camera.addCallbackBuffer(previewBuffer);
									}
								}
							}
						}
					}
					catch(Exception e)
					{
						// On any failure the buffer is not re-queued, so frames stop arriving
						// after the error is reported.
						resultListener.onExceptionThrown(e);
					}
				}
			});
		}
	};
	
}
