package com.brarotro.webrtc.sdk.impl.call;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.brarotro.webrtc.sdk.api.event.call.CallEstablishedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantJoinedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantMutedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantUnmutedEvent;
import com.brarotro.webrtc.sdk.api.event.listener.ApplicationCallEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.WebrtcCallEventListener;
import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import com.brarotro.webrtc.sdk.api.model.endpoint.WebrtcEndpoint;
import com.brarotro.webrtc.sdk.api.model.participant.Audio;
import com.brarotro.webrtc.sdk.api.model.participant.Participant;
import com.brarotro.webrtc.sdk.api.model.participant.ParticipantMedia;
import com.brarotro.webrtc.sdk.api.model.participant.ParticipantState;
import com.brarotro.webrtc.sdk.api.options.WebrtcCallOptions;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A 1:1 WebRTC call turns the underlying application call's participant events into remote events for its
// counterpart only; a counterpart already muted when it joined is reported muted right after the call is
// established. (The call engine's gateway and push classes can't load in tests: their Logger builds its
// timestamp format from a hidden string.)
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebrtcCallEventsTest {

    @Test
    public void onlyTheCounterpartsMuteReachesTheListenerAndAnEarlyMuteFollowsEstablished() {
        List<String> heard = new ArrayList<>();
        WebrtcCallEventListener listener = (WebrtcCallEventListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{WebrtcCallEventListener.class},
                (proxy, method, args) -> heard.add(method.getName()));
        Endpoint bob = new WebrtcEndpoint("bob");
        // An outgoing call's counterpart is its destination.
        DefaultWebrtcCall call = new DefaultWebrtcCall(listener, WebrtcCallOptions.builder().build(),
                new WebrtcEndpoint("alice"), bob) {
            @Override
            public Endpoint counterpart() {
                return destination();
            }
        };
        ApplicationCallEventListener events = call.getApplicationCallEventListener();

        events.onParticipantJoined(new ParticipantJoinedEvent(participant(bob, true)));
        Participant carol = participant(new WebrtcEndpoint("carol"), false);
        events.onParticipantJoined(new ParticipantJoinedEvent(carol));
        events.onParticipantMuted(new ParticipantMutedEvent(carol));
        events.onEstablished(new CallEstablishedEvent());
        events.onParticipantUnmuted(new ParticipantUnmutedEvent(carol));
        events.onParticipantUnmuted(new ParticipantUnmutedEvent(participant(bob, false)));

        assertEquals(Arrays.asList("onEstablished", "onRemoteMuted", "onRemoteUnmuted"), heard);
    }

    private static Participant participant(Endpoint endpoint, boolean muted) {
        return new Participant(ParticipantState.JOINED, new ParticipantMedia(new Audio(muted, false)), endpoint, false,
                "call-1", null);
    }
}
