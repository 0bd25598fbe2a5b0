package com.garmeren.mobrix.pfmRaicareDataimplementation;

public final class R {
    private R() {}
}
