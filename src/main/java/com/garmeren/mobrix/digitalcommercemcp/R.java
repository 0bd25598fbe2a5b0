package com.garmeren.mobrix.digitalcommercemcp;

public final class R {

  private R() {}
}
