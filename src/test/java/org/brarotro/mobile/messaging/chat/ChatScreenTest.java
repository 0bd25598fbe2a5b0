package org.brarotro.mobile.messaging.chat;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garmeren.mobrix.chatinfobip.helpers.ChatInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatScreenTest {

    // The chat screen activates the in-app chat, which needs the application code that MyApplication.initBrarotro
    // hands to messaging.
    @Test
    public void chatActivatesOnlyAfterMessagingInit() {
        Application app = RuntimeEnvironment.getApplication();
        ChatInitializer.INSTANCE.initialize(app, StringLookup.get(45564), false, null, StringLookup.get(45565), null);
        InAppChat chat = InAppChat.getInstance(app);
        chat.activate();
        assertTrue(chat.isActivated());
    }
}
