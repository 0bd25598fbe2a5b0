package com.garmeren.mobrix.login.ui;

public final class R {
  private R() {
  }
}
