/*
 * Turns a Bitmap into a video frame: convert uploads the bitmap into one reused GL texture, wraps
 * that texture as an RGB texture buffer with a rotation matrix, and has YuvConverter read it back
 * as an I420 buffer. Call initialize before convert and destroy after the last convert, all with
 * the same GL context current, since each one uses GL state.
 */
package com.brarotro.webrtc.sdk.videofilter.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import org.webrtc.GlUtil;
import org.webrtc.TextureBufferImpl;
import org.webrtc.VideoFrame;
import org.webrtc.YuvConverter;

public class BitmapToVideoFrameConverter {

  private int texture;
  private final YuvConverter yuvConverter;

  public BitmapToVideoFrameConverter() {
    this.yuvConverter = new YuvConverter();
  }

  public void initialize() {
    this.texture = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D);
  }

  public void destroy() {
    GLES20.glDeleteTextures(1, new int[] {texture}, 0);
    yuvConverter.release();
  }

  public VideoFrame convert(Bitmap image, int rotation, long timestamp) {
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, image, 0);

    Matrix matrix = new Matrix();
    // The matrix rotates texture coordinates about their centre: 90 and 270 rotate by that angle,
    // 0 rotates by 180, and any other value leaves the identity.
    if (rotation == 90 || rotation == 270) {
      matrix.postRotate(rotation, 0.5f, 0.5f);
    } else if (rotation == 0) {
      matrix.postRotate(180, 0.5f, 0.5f);
    }

    TextureBufferImpl textureBuffer = new TextureBufferImpl(
        image.getWidth(),
        image.getHeight(),
        VideoFrame.TextureBuffer.Type.RGB,
        texture,
        matrix,
        null,
        yuvConverter,
        null);
    VideoFrame.I420Buffer i420buf = yuvConverter.convert(textureBuffer);
    // A null from YuvConverter is returned to the caller as null.
    if (i420buf == null) {
      return null;
    }
    return new VideoFrame(i420buf, rotation, timestamp);
  }
}
