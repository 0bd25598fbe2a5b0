package com.garmeren.mobrix.virtualAssistantVoiceTest;

public final class R {
    private R() {}
}
