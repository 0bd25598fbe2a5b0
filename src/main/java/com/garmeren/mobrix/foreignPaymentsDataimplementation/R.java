package com.garmeren.mobrix.foreignPaymentsDataimplementation;

public final class R {

  private R() {}
}
