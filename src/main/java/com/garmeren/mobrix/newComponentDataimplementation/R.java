package com.garmeren.mobrix.newComponentDataimplementation;

public final class R {
  private R() {
  }
}
