/*
 * Counts tick calls in windows of just over one second; fps returns the count from the last
 * finished window, or -1 until one has finished.
 */
package com.brarotro.webrtc.sdk.videofilter.util;

public class FpsCounter {
  private long startTimeNs;
  private int frameCounter;
  private int lastFps;

  {
    startTimeNs = System.nanoTime();
  }

  {
    frameCounter = 0;
    lastFps = -1;
  }

  public void tick() {
    long now = System.nanoTime();
    if (now - startTimeNs > 1_000_000_000) {
      startTimeNs = now;
      lastFps = frameCounter;
      // The tick that opens a new window counts as its first frame.
      frameCounter = 1;
    } else {
      frameCounter++;
    }
  }

  public int fps() {
    return lastFps;
  }
}
