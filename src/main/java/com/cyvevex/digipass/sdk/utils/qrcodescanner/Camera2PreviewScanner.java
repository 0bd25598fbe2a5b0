/*
 * Runs a barcode scanner on the Camera2 API. The first surface change picks a back-facing camera,
 * a preview size and a YUV ImageReader, and a later surface change opens the camera. Every preview
 * frame goes both to the on-screen surface and to the reader. Camera, session and image callbacks
 * run on one background HandlerThread, while decoding is posted to the view's thread, guarded by
 * the instance monitor and a class-wide busy flag so only one frame is decoded at a time. A
 * one-permit semaphore is held from openCamera until a device callback fires, so stopScanning
 * cannot tear down the camera mid-open; the first decoded result sets stopped and goes to the
 * listener.
 */
package com.cyvevex.digipass.sdk.utils.qrcodescanner;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import StringLookup.StringLookup;

@SuppressWarnings("deprecation")
@TargetApi(21)
public class Camera2PreviewScanner extends BaseQRCodeScanner
{
	/**
	 * Id of the chosen back camera; null until the first surfaceChanged picks one, and reset to
	 * null by surfaceCreated so a new surface repeats the camera, size and reader selection.
	 */
	private String cameraId;
	/**
	 * Set in onOpened and closed by stopScanning; while it is null, surfaceChanged tries to open
	 * the camera.
	 */
	private CameraDevice cameraDevice;
	/**
	 * Set once the session is configured, cleared in onClosed or stopScanning.
	 */
	private CameraCaptureSession captureSession;
	/**
	 * Receives YUV_420_888 frames at the chosen preview size and holds at most three images, so
	 * every acquired image must be closed.
	 */
	private ImageReader imageReader;
	/**
	 * Carries all camera, session and image-available callbacks; quit and joined when the session
	 * closes.
	 */
	private HandlerThread backgroundThread;
	private Handler backgroundHandler;
	/**
	 * One permit: taken before openCamera and given back by whichever device callback fires, or at
	 * once if openCamera throws, so stopScanning, which blocks on it, never runs while an open is
	 * pending.
	 */
	private Semaphore cameraLock = new Semaphore(1);
	
	/**
	 * Static, so shared by every instance: true from the moment a frame is handed to the view
	 * thread until its decode finishes, and frames arriving meanwhile are dropped.
	 */
	private static boolean processingImage;
	
	static
	{
		StringLookup.init(Camera2PreviewScanner.class, 2789);
	}


	public Camera2PreviewScanner(Activity activity)
	{
		super(activity);

		try
		{
			CameraManager cameraManager = (CameraManager)this.activity.getSystemService(StringLookup.get(103152));
			// Field initializers such as surfaceCallback have already run after super(), so the
			// callback is non-null here; nothing opens until the surface reports a size.
			getHolder().addCallback(surfaceCallback);
			// Started here so backgroundHandler exists before any camera call passes it.
			backgroundThread = new HandlerThread(StringLookup.get(103153));
			backgroundThread.start();
			backgroundHandler = new Handler(backgroundThread.getLooper());
		}
		catch(Exception e)
		{
			if(this.resultListener != null)
			{
				this.resultListener.onExceptionThrown(e);
			}
		}
	}
	
	
	/**
	 * Picks the size whose aspect ratio is closest to the surface's among sizes with at least
	 * 76800 pixels and width at most 1280, preferring widths of 640 or more; if no size passes
	 * these filters, the largest size is returned.
	 */
	private Size chooseOptimalSize(SurfaceHolder holder, Size[] sizes)
	{
		Rect frame = holder.getSurfaceFrame();
		float surfaceAspectRatio = calculateAspectRatio(frame.width(), frame.height());
		
		// Arrays.asList is a view over sizes, so sorting it also reorders the caller's array.
		List<Size> supportedPreviewSizes = Arrays.asList(sizes);
		
		// This comparator sorts the Size elements in ascending order.
		// The sort is done with respect to the product of the two dimensions,
		// so the largest size comes last.
		Collections.sort(supportedPreviewSizes, new Comparator<Size>()
		{
			@Override
			public int compare(Size lhs, Size rhs)
			{
				return lhs.getHeight() * lhs.getWidth() - rhs.getHeight() * rhs.getWidth();
			}
		});
		
		// Fallback result when no size passes the area and width filters.
		Size maxSize = supportedPreviewSizes.get(supportedPreviewSizes.size() - 1);
		
		// Starting at 1024 makes the first size that passes a filter always accepted.
		float minAspectRatioDifference = 1024.0f;
		float minAspectRatioDifferenceForPreferredSizes = 1024.0f;
		
		Size bestPreviewSize = maxSize;
		Size bestPreviewSizeForPreferredSizes = null;

		// Smallest frame area considered.
		final int preferredPixelArea = 76800;
		// Widest frame considered.
		final int preferredPixelWidth = 1280;
		// Narrowest frame width for the preferred sizes.
		final int minPreferredPixelWidth = 640;
		
		for(int i = 0; i < supportedPreviewSizes.size(); ++i)
		{
			Size nextSize = supportedPreviewSizes.get(i);
			// Example: 640x480 gives 307200, well above the 76800 floor; 320x240 sits exactly on
			// it and still passes.
			long nextPixelArea = nextSize.getWidth() * nextSize.getHeight();
			float nextAspectRatio = calculateAspectRatio(nextSize.getWidth(), nextSize.getHeight());
			float nextAspectRatioDifference = Math.abs(nextAspectRatio - surfaceAspectRatio);
			// The tolerance grows with the index, which favors larger sizes.
			
			// Closest aspect ratio among sizes with enough area and a limited width.
			if((nextPixelArea >= preferredPixelArea) && (nextSize.getWidth() <= preferredPixelWidth))
			{
				// Example: at index 10 the bound is the current minimum plus 0.1, so a later,
				// larger size up to 0.1 worse in aspect ratio still replaces the best so far.
				if(nextAspectRatioDifference <= i * 0.01f + minAspectRatioDifference)
				{
					minAspectRatioDifference = nextAspectRatioDifference;
					bestPreviewSize = nextSize;
				}
			}
			
			// Closest aspect ratio among those sizes that are also at least the minimum preferred width.
			if((nextPixelArea >= preferredPixelArea)
					&& (nextSize.getWidth() <= preferredPixelWidth)
					&& (nextSize.getWidth() >= minPreferredPixelWidth))
			{
				if(nextAspectRatioDifference <= i * 0.01f + minAspectRatioDifferenceForPreferredSizes)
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
				// Example: differences 0.05 and 0.40 give 0.35 < 0.40, so this size is returned;
				// with 0.30 for the preferred pick, the preferred one would be.
				return bestPreviewSize;
			}
			
			return bestPreviewSizeForPreferredSizes;
		}
		
		return bestPreviewSize;
	}
	
	
	final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback()
	{
		@Override
		public void surfaceCreated(SurfaceHolder holder)
		{
			// Forgets the previous camera choice so the next surfaceChanged re-selects the camera
			// and rebuilds the reader for this surface.
			cameraId = null;
		}
		
		
		@Override
		public void surfaceDestroyed(SurfaceHolder holder)
		{
			// Detaches the callback, so later events on this holder no longer reach the scanner.
			holder.removeCallback(this);
		}
		
		
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
			// After a stop or a delivered result, surface changes do not reopen the camera.
			if(stopped) return;

			try
			{
				CameraManager manager = (CameraManager)activity.getSystemService(StringLookup.get(13049));
				
				// First pass only chooses camera, size and reader; opening waits for a later
				// surfaceChanged call, such as one caused by the fixed-size change below.
				if(cameraId == null)
				{
					// The loop variable shadows the field, hence the qualified assignment inside.
					for(String cameraId : manager.getCameraIdList())
					{
						CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
						Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
						if(facing == CameraCharacteristics.LENS_FACING_BACK)
						{
							Camera2PreviewScanner.this.cameraId = cameraId;
							StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
							Size size = chooseOptimalSize(holder, map.getOutputSizes(SurfaceHolder.class));
							// Gives the reader the same size as the on-screen preview, so the
							// decoder sees the frame that is shown.
							imageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.YUV_420_888, 3);
							imageReader.setOnImageAvailableListener(imageListener, backgroundHandler);
							getHolder().setFixedSize(size.getWidth(), size.getHeight());
							return;
						}
					}
					// No back-facing camera found: reported as -4502 and nothing is opened.
					if(resultListener != null)
					{
						resultListener.onExceptionThrown(new QRCodeScannerSDKException(-4502));
					}
					return;
				}
				
				// Later passes open the camera once; further size changes are ignored while a
				// device exists.
				if(cameraDevice == null)
				{
					// Waits at most 2.5 s for a pending open or stop to release the permit; on
					// timeout the camera is not opened on this call and nothing is reported.
					if(!stopped && cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS))
					{
						try
						{
							manager.openCamera(cameraId, deviceStateCallback, backgroundHandler);
						}
						catch(Exception e)
						{
							// openCamera failed synchronously, so no device callback will release
							// the permit; release it here before rethrowing to the handlers below.
							cameraLock.release();
							throw e;
						}
					}
				}
			}
			catch(CameraAccessException e)
			{
				if(resultListener != null)
				{
					resultListener.onExceptionThrown(e);
				}
			}
			catch(Exception e)
			{
				if(resultListener != null)
				{
					resultListener.onExceptionThrown(e);
				}
			}
		}
	};
	
	
	/**
	 * Completes the open started in surfaceChanged; every callback releases the permit taken
	 * there. onError also closes the device while onDisconnected leaves it, and both report -4502.
	 */
	final CameraDevice.StateCallback deviceStateCallback = new CameraDevice.StateCallback()
	{
		@Override
		public void onOpened(CameraDevice camera)
		{
			// Released once the device is stored and the session requested, so a waiting
			// stopScanning can close it. The session's surfaces must match the targets that
			// onConfigured adds.
			try
			{
				cameraDevice = camera;
				// Both surfaces must be in the session for the request built in onConfigured to
				// target them; imageReader already exists because the first surfaceChanged pass
				// created it.
				camera.createCaptureSession(Arrays.asList(getHolder().getSurface(), imageReader.getSurface()), sessionStateCallback, backgroundHandler);
			}
			catch(CameraAccessException e)
			{
				if(resultListener != null)
				{
					resultListener.onExceptionThrown(e);
				}
			}
			catch(Exception e)
			{
				if(resultListener != null)
				{
					resultListener.onExceptionThrown(e);
				}
			}
			finally
			{
				cameraLock.release();
			}
		}
		
		@Override
		public void onDisconnected(CameraDevice camera)
		{
			cameraLock.release();

			if(resultListener != null)
			{
				resultListener.onExceptionThrown(new QRCodeScannerSDKException(-4502));
			}
		}
		
		
		@Override
		public void onError(CameraDevice camera, int error)
		{
			camera.close();
			cameraLock.release();

			if(resultListener != null)
			{
				resultListener.onExceptionThrown(new QRCodeScannerSDKException(-4502));
			}
		}
	};
	
	
	final CameraCaptureSession.StateCallback sessionStateCallback = new CameraCaptureSession.StateCallback()
	{
		@Override
		public void onConfigured(CameraCaptureSession session)
		{
			try
			{
				captureSession = session;
				SurfaceHolder holder = getHolder();
				
				if(holder != null)
				{
					// Preview template with two targets, the display surface and the reader, so
					// every frame is both shown and available for decoding; the request repeats
					// until the session closes.
					CaptureRequest.Builder builder = session.getDevice().createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
					builder.addTarget(holder.getSurface());
					builder.addTarget(imageReader.getSurface());
					// Must run before build() so the orientation key is part of the repeated
					// request.
					setAndLockCameraOrientation(builder);
					session.setRepeatingRequest(builder.build(), null, backgroundHandler);
				}
				else
				{
					// A missing holder is reported as -4500 and no request is started.
					if(resultListener != null)
					{
						resultListener.onExceptionThrown(new QRCodeScannerSDKException(-4500));
					}
				}
			}
			catch(CameraAccessException e)
			{
				if(resultListener != null)
				{
					resultListener.onExceptionThrown(e);
				}
			}
			catch(Exception e)
			{
				if(resultListener != null)
				{
					resultListener.onExceptionThrown(e);
				}
			}
		}
		
		
		@Override
		public void onConfigureFailed(CameraCaptureSession session)
		{
			if(resultListener != null)
			{
				resultListener.onExceptionThrown(new QRCodeScannerSDKException(-4502));
			}
		}
		
		
		@Override
		public void onClosed(CameraCaptureSession session)
		{
			// Clears the field so stopScanning does not close this session again.
			captureSession = null;
			// Ends the background thread before closing the reader, waiting for it when called from
			// another thread, so no image callback runs alongside the close.
			backgroundThread.quitSafely();
			
			try
			{
				if(Thread.currentThread() != backgroundThread) backgroundThread.join();
			}
			catch(InterruptedException e)
			{
				if(resultListener != null)
				{
					resultListener.onExceptionThrown(e);
				}
			}
			
			if(imageReader != null)
			{
				imageReader.close();
			}
		}
	};
	
	
	/**
	 * Runs on the background thread for each new frame and never decodes there: it either hands
	 * the reader to the view thread or drops the frame.
	 */
	final ImageReader.OnImageAvailableListener imageListener = new ImageReader.OnImageAvailableListener()
	{
		@Override
		public void onImageAvailable(final ImageReader reader)
		{
			try
			{
				if(!processingImage)
				{
					// Set before posting so frames arriving before the runnable runs are dropped
					// rather than queued.
					processingImage = true;
					
					// View.post runs the decode on the view's UI thread.
					post(new Runnable()
					{
						@Override
						public void run()
						{
							int resultType = -1;
							String qrCodeResult = null;
							Image image = null;
							
							try
							{
								// Checks stopped under the monitor so a frame arriving after a
								// result or a stop is not decoded.
								synchronized(Camera2PreviewScanner.this)
								{
									if(!stopped)
									{
										// Takes the newest queued frame and discards older ones,
										// so a slow decode skips frames instead of falling behind.
										image = reader.acquireLatestImage();
										
										if(image != null)
										{
											final int width = image.getWidth();
											final int height = image.getHeight();

											// Scan mode bit 2: Cronto images.
											if((scanMode & 2) == 2)
											{
												Rect scanRect = getScanRect(width, height);
												// Three bytes for each pixel of the scan rectangle,
												// filled by convertImage.
												byte[] data = new byte[scanRect.width() * 3 * scanRect.height()];
												convertImage(image, data);
												qrCodeResult = QRCodeScannerSDKJNIWrapper.DecodeCrontoImage(data, scanRect.width(), scanRect.height());
												
												if(qrCodeResult != null)
												{
													resultType = 2;
												}
											}
											
											// Scan mode bit 1: QR codes.
											if((qrCodeResult == null) && (scanMode & 1) == 1)
											{
												// Plane 0 of a YUV_420_888 image is the luminance
												// plane; one byte per pixel is copied.
												byte[] data = new byte[width * height];
												ByteBuffer buffer = image.getPlanes()[0].getBuffer();
												((Buffer)buffer).rewind();
												// Copies at most what the plane holds, so a shorter
												// buffer leaves the tail of data zero instead of
												// throwing.
												buffer.get(data, 0, Math.min(data.length, buffer.remaining()));
												
												Rect scanRect = getScanRect(width, height);
												byte[] luminance;
												// Only the scan rectangle is passed to the QR
												// decoder, with its own width and height.
												luminance = cropLuminance(data, width, height, scanRect);
												qrCodeResult = QRCodeScannerSDKJNIWrapper.DecodeQRImage(luminance, scanRect.width(), scanRect.height());
												
												if(qrCodeResult != null)
												{
													resultType = 1;
												}
											}
										}
									}
								}
								
								// Setting stopped before calling the listener makes the first
								// decoded result the only one delivered; later frames skip
								// decoding.
								if(!stopped && (qrCodeResult != null))
								{
									stopped = true;
									
									resultListener.onScannedImage(qrCodeResult, resultType);
								}
								
							}
							catch(Exception e)
							{
								if(resultListener != null)
								{
									resultListener.onExceptionThrown(e);
								}
							}
							
							// Runs after the catch, so the image goes back to the reader even when
							// decoding throws; otherwise the reader's three slots would fill.
							if(image != null)
							{
								image.close();
							}
							
							// Cleared last, so the next frame is accepted only after this image is
							// closed.
							processingImage = false;
						}
					});
				}
				else
				{
					// Busy: still acquire and close the newest frame so it does not occupy one of
					// the reader's three slots.
					Image image = reader.acquireLatestImage();
					
					if(image != null)
					{
						image.close();
					}
				}
			}
			catch(Exception e)
			{
				if(resultListener != null)
				{
					resultListener.onExceptionThrown(e);
				}
			}
		}
	};
	
	
	@Override
	protected void stopScanning()
	{
		try
		{
			// Blocks until any pending openCamera has delivered its device callback.
			cameraLock.acquire();
			
			// Set first so queued decodes and surface changes stop acting before resources are
			// closed.
			stopped = true;
			
			if(cameraDevice != null)
			{
				cameraDevice.close();
				cameraDevice = null;
			}
			
			if(captureSession != null)
			{
				captureSession.close();
				captureSession = null;
			}
			
			if(getHolder() != null)
			{
				getHolder().setFixedSize(0, 0);
			}
			
			if(imageReader != null)
			{
				imageReader.close();
				imageReader = null;
			}
			
			// With the listener dropped, no further results or errors are reported from this
			// instance.
			this.resultListener = null;
		}
		catch(Exception e)
		{
			if(resultListener != null)
			{
				resultListener.onExceptionThrown(e);
			}
		}
		finally
		{
			// Always returned, so a later stop or open does not block forever.
			cameraLock.release();
		}
	}
	
	
	// Locks the activity to the current screen orientation and sets the capture orientation relative to the sensor.
	private void setAndLockCameraOrientation(CaptureRequest.Builder builder)
	{
		// Display rotation, mapped below both to a locked activity orientation and to degrees.
		int rotation = this.activity.getWindowManager().getDefaultDisplay().getRotation();
		int orientation;
		int degrees = 0;
		
		// The natural orientation decides the lock: at ROTATION_90 a natural-portrait device locks
		// LANDSCAPE, a natural-landscape one locks REVERSE_PORTRAIT.
		boolean defaultIsLandscape = (getDeviceDefaultOrientation() == Configuration.ORIENTATION_LANDSCAPE);
		
		try
		{
			// Without a chosen camera, the method returns before locking the activity orientation.
			if(cameraId == null) return;
			
			CameraManager manager = (CameraManager)this.activity.getSystemService(StringLookup.get(103154));
			CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
			Integer sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
			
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
					// Unknown rotation: portrait, no extra rotation.
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				}
			}
			
			activity.setRequestedOrientation(orientation);
			
			// Sensor orientation minus display rotation, kept in 0..359: sensor 90 at ROTATION_270
			// gives (360 + 90 - 270) % 360 = 180; at ROTATION_0 it gives 90.
			int result = (360 + sensorOrientation - degrees) % 360;
			builder.set(CaptureRequest.JPEG_ORIENTATION, result);
		}
		catch(CameraAccessException e)
		{
			if(resultListener != null)
			{
				resultListener.onExceptionThrown(e);
			}
		}
	}
	
}
