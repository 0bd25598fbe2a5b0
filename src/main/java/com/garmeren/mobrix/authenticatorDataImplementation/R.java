package com.garmeren.mobrix.authenticatorDataImplementation;

public final class R {

  private R() {}
}
