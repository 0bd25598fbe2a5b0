package com.brarotro.webrtc.ui;

import resourceids.ResourceIdLoader;

// Resource ids are filled in at class initialization by ResourceIdLoader.
public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alertIcon = 0;
        public static final int alertIconTint = 0;
        public static final int alertText = 0;
        public static final int alertTextColor = 0;
        public static final int checkedCircleBackground = 0;
        public static final int circleBackground = 0;
        public static final int circleBtnCheckedIcon = 0;
        public static final int circleBtnCheckedIconColor = 0;
        public static final int circleBtnIcon = 0;
        public static final int circleBtnIconColor = 0;
        public static final int brarotroRtcUiStyle;
        public static final int rtc_ui_color_accept = 0;
        public static final int rtc_ui_color_actions_background = 0;
        public static final int rtc_ui_color_actions_background_checked = 0;
        public static final int rtc_ui_color_actions_divider = 0;
        public static final int rtc_ui_color_actions_icon = 0;
        public static final int rtc_ui_color_actions_icon_checked = 0;
        public static final int rtc_ui_color_actions_row_background = 0;
        public static final int rtc_ui_color_actions_row_icon = 0;
        public static final int rtc_ui_color_actions_row_label = 0;
        public static final int rtc_ui_color_alert_background = 0;
        public static final int rtc_ui_color_alert_text = 0;
        public static final int rtc_ui_color_background = 0;
        public static final int rtc_ui_color_foreground = 0;
        public static final int rtc_ui_color_hangup = 0;
        public static final int rtc_ui_color_overlay_background = 0;
        public static final int rtc_ui_color_sheet_background = 0;
        public static final int rtc_ui_color_sheet_pill = 0;
        public static final int rtc_ui_color_text_secondary = 0;
        public static final int rtc_ui_icon_accept = 0;
        public static final int rtc_ui_icon_alert_mic_off = 0;
        public static final int rtc_ui_icon_alert_reconnecting = 0;
        public static final int rtc_ui_icon_alert_weak_connection = 0;
        public static final int rtc_ui_icon_avatar = 0;
        public static final int rtc_ui_icon_caller = 0;
        public static final int rtc_ui_icon_collapse = 0;
        public static final int rtc_ui_icon_decline = 0;
        public static final int rtc_ui_icon_endCall = 0;
        public static final int rtc_ui_icon_flipCamera = 0;
        public static final int rtc_ui_icon_mic = 0;
        public static final int rtc_ui_icon_micOff = 0;
        public static final int rtc_ui_icon_screenShare = 0;
        public static final int rtc_ui_icon_screenShareOff = 0;
        public static final int rtc_ui_icon_speaker = 0;
        public static final int rtc_ui_icon_speakerOff = 0;
        public static final int rtc_ui_icon_video = 0;
        public static final int rtc_ui_icon_videoOff = 0;
        public static final int rtc_ui_in_call_caller_name = 0;
        public static final int rtc_ui_incoming_call_caller_icon_visible = 0;
        public static final int rtc_ui_incoming_call_caller_name = 0;
        public static final int rtc_ui_incoming_call_caller_name_appearance = 0;
        public static final int rtc_ui_incoming_call_headline = 0;
        public static final int rtc_ui_incoming_call_headline_appearance = 0;
        public static final int rtc_ui_incoming_call_headline_background = 0;
        public static final int rtc_ui_incoming_call_headline_text_color = 0;
        public static final int rtc_ui_incoming_call_message = 0;
        public static final int rtc_ui_incoming_call_message_appearance = 0;
        public static final int rtc_ui_incoming_call_message_background = 0;
        public static final int rtc_ui_incoming_call_message_text_color = 0;

        static {
            brarotroRtcUiStyle = 0;
            ResourceIdLoader.load(attr.class, 258);
        }

        private attr() {
        }
    }

    public static final class color {
        public static final int rtc_ui_accept = 0;
        public static final int rtc_ui_actions_background = 0;
        public static final int rtc_ui_actions_background_checked = 0;
        public static final int rtc_ui_actions_icon = 0;
        public static final int rtc_ui_actions_icon_checked = 0;
        public static final int rtc_ui_alert_background = 0;
        public static final int rtc_ui_background = 0;
        public static final int rtc_ui_error = 0;
        public static final int rtc_ui_foreground = 0;
        public static final int rtc_ui_hangup = 0;
        public static final int rtc_ui_notification = 0;
        public static final int rtc_ui_overlay_background = 0;
        public static final int rtc_ui_primary = 0;
        public static final int rtc_ui_text_secondary = 0;
        public static final int rtc_ui_white = 0;

        static {
            ResourceIdLoader.load(color.class, 964);
        }

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_alert_triangle;
        public static final int ic_calls_30;
        public static final int ic_circle_full = 0;
        public static final int ic_clear_large;
        public static final int ic_collapse;
        public static final int ic_endcall;
        public static final int ic_flip_camera;
        public static final int ic_mic;
        public static final int ic_mic_off;
        public static final int ic_screen_share;
        public static final int ic_screen_share_off;
        public static final int ic_speaker;
        public static final int ic_speaker_off;
        public static final int ic_user_grayscale;
        public static final int ic_video;
        public static final int ic_video_off;

        static {
            ic_alert_triangle = 0;
            ic_calls_30 = 0;
            ic_clear_large = 0;
            ic_collapse = 0;
            ic_endcall = 0;
            ic_flip_camera = 0;
            ic_mic = 0;
            ic_mic_off = 0;
            ic_screen_share = 0;
            ic_screen_share_off = 0;
            ic_speaker = 0;
            ic_speaker_off = 0;
            ic_user_grayscale = 0;
            ic_video = 0;
            ic_video_off = 0;
            ResourceIdLoader.load(drawable.class, 376);
        }

        private drawable() {
        }
    }

    public static final class id {
        public static final int accept;
        public static final int alertIcon;
        public static final int alertText;
        public static final int avatar;
        public static final int background = 0;
        public static final int bottomQuarterGuideline;
        public static final int bottomSheet;
        public static final int bottomSheetButtons = 0;
        public static final int circleBackground;
        public static final int clicker;
        public static final int collapseCallButton;
        public static final int connectionAlert;
        public static final int coordinator;
        public static final int customHeadline;
        public static final int customMessage;
        public static final int decline;
        public static final int divider;
        public static final int elapsedTimeVideo;
        public static final int elapsedTimeVoice;
        public static final int icon;
        public static final int label;
        public static final int localVideo;
        public static final int localVideoScreenSharing;
        public static final int logo;
        public static final int mainButtons;
        public static final int mutedMicrophoneAlert;
        public static final int name;
        public static final int nameDivider;
        public static final int nameInPip;
        public static final int nameInVideo;
        public static final int nameInVoice;
        public static final int navHost;
        public static final int peerMuteIndicatorInVideo;
        public static final int peerMuteIndicatorInVoice;
        public static final int pill;
        public static final int remoteVideo;
        public static final int remoteVideoScreenSharing;
        public static final int remoteVideoWrapper;
        public static final int rtc_ui_flip_cam_button;
        public static final int rtc_ui_hang_up_button;
        public static final int rtc_ui_mic_button;
        public static final int rtc_ui_screen_share_button;
        public static final int rtc_ui_speaker_button;
        public static final int rtc_ui_video_button;
        public static final int screenSharingDisable;
        public static final int screenSharingNotice;
        public static final int screenSharingRenderers;
        public static final int secondaryButtons;
        public static final int timeBarrier;
        public static final int toolbarBackground;
        public static final int toolbarBarrier;
        public static final int topQuarterGuideline;
        public static final int videoGroup;
        public static final int voiceGroup;

        static {
            accept = 0;
            alertIcon = 0;
            alertText = 0;
            avatar = 0;
            bottomQuarterGuideline = 0;
            bottomSheet = 0;
            circleBackground = 0;
            clicker = 0;
            collapseCallButton = 0;
            connectionAlert = 0;
            coordinator = 0;
            customHeadline = 0;
            customMessage = 0;
            decline = 0;
            divider = 0;
            elapsedTimeVideo = 0;
            elapsedTimeVoice = 0;
            icon = 0;
            label = 0;
            localVideo = 0;
            localVideoScreenSharing = 0;
            logo = 0;
            mainButtons = 0;
            mutedMicrophoneAlert = 0;
            name = 0;
            nameDivider = 0;
            nameInPip = 0;
            nameInVideo = 0;
            nameInVoice = 0;
            navHost = 0;
            peerMuteIndicatorInVideo = 0;
            peerMuteIndicatorInVoice = 0;
            pill = 0;
            remoteVideo = 0;
            remoteVideoScreenSharing = 0;
            remoteVideoWrapper = 0;
            rtc_ui_flip_cam_button = 0;
            rtc_ui_hang_up_button = 0;
            rtc_ui_mic_button = 0;
            rtc_ui_screen_share_button = 0;
            rtc_ui_speaker_button = 0;
            rtc_ui_video_button = 0;
            screenSharingDisable = 0;
            screenSharingNotice = 0;
            screenSharingRenderers = 0;
            secondaryButtons = 0;
            timeBarrier = 0;
            toolbarBackground = 0;
            toolbarBarrier = 0;
            topQuarterGuideline = 0;
            videoGroup = 0;
            voiceGroup = 0;
            ResourceIdLoader.load(id.class, 25);
        }

        private id() {
        }
    }

    public static final class integer {
        public static final int rtc_ui_in_call_fragment_buttons_flow_max_element_wrap = 0;

        static {
            ResourceIdLoader.load(integer.class, 2621);
        }

        private integer() {
        }
    }

    public static final class layout {
        public static final int activity_call;
        public static final int fragment_in_call;
        public static final int fragment_incoming_call;
        public static final int row_image_button;
        public static final int widget_bottom_sheet_buttons;
        public static final int widget_call_alert;
        public static final int widget_circle_image_button;

        static {
            activity_call = 0;
            fragment_in_call = 0;
            fragment_incoming_call = 0;
            row_image_button = 0;
            widget_bottom_sheet_buttons = 0;
            widget_call_alert = 0;
            widget_circle_image_button = 0;
            ResourceIdLoader.load(layout.class, 1170);
        }

        private layout() {
        }
    }

    public static final class raw {
        public static final int finished;
        public static final int reconnected;
        public static final int reconnecting;

        static {
            finished = 0;
            reconnected = 0;
            reconnecting = 0;
            ResourceIdLoader.load(raw.class, 1665);
        }

        private raw() {
        }
    }

    public static final class string {
        public static final int mm_audio_permission_required;
        public static final int mm_bt_connect_permission_required;
        public static final int mm_call_finished;
        public static final int mm_call_registration_notification_channel;
        public static final int mm_call_registration_notification_description;
        public static final int mm_call_weak_internet_connection;
        public static final int mm_calls_notification_channel;
        public static final int mm_cancel;
        public static final int mm_connection_problems;
        public static final int mm_flip_camera;
        public static final int mm_hangup;
        public static final int mm_in_call;
        public static final int mm_in_call_notification_channel;
        public static final int mm_incoming_call;
        public static final int mm_microphone;
        public static final int mm_microphone_muted = 0;
        public static final int mm_mute;
        public static final int mm_notification_permission_required_declining_call;
        public static final int mm_ok;
        public static final int mm_ongoing_cellular_call_call_finished;
        public static final int mm_ongoing_cellular_call_declining_call;
        public static final int mm_read_phone_state_permission_required;
        public static final int mm_read_phone_state_permission_required_declining_call;
        public static final int mm_screen_share;
        public static final int mm_screen_sharing;
        public static final int mm_screen_sharing_description;
        public static final int mm_speaker;
        public static final int mm_stop_sharing_screen = 0;
        public static final int mm_unknown;
        public static final int mm_unknown_error;
        public static final int mm_unmute;
        public static final int mm_video;
        public static final int mm_video_call;
        public static final int mm_video_permission_required;
        public static final int mm_you_are_sharing_a_screen = 0;
        public static final int mm_your_microphone_is_muted;

        static {
            mm_audio_permission_required = 0;
            mm_bt_connect_permission_required = 0;
            mm_call_finished = 0;
            mm_call_registration_notification_channel = 0;
            mm_call_registration_notification_description = 0;
            mm_call_weak_internet_connection = 0;
            mm_calls_notification_channel = 0;
            mm_cancel = 0;
            mm_connection_problems = 0;
            mm_flip_camera = 0;
            mm_hangup = 0;
            mm_in_call = 0;
            mm_in_call_notification_channel = 0;
            mm_incoming_call = 0;
            mm_microphone = 0;
            mm_mute = 0;
            mm_notification_permission_required_declining_call = 0;
            mm_ok = 0;
            mm_ongoing_cellular_call_call_finished = 0;
            mm_ongoing_cellular_call_declining_call = 0;
            mm_read_phone_state_permission_required = 0;
            mm_read_phone_state_permission_required_declining_call = 0;
            mm_screen_share = 0;
            mm_screen_sharing = 0;
            mm_screen_sharing_description = 0;
            mm_speaker = 0;
            mm_unknown = 0;
            mm_unknown_error = 0;
            mm_unmute = 0;
            mm_video = 0;
            mm_video_call = 0;
            mm_video_permission_required = 0;
            mm_your_microphone_is_muted = 0;
            ResourceIdLoader.load(string.class, 149);
        }

        private string() {
        }
    }

    public static final class style {
        public static final int AlertDialogTheme_Calls = 0;
        public static final int BrarotroRtcUi;
        public static final int BrarotroRtcUi_Call;
        public static final int TextButton_AlertDialog_Calls = 0;
        public static final int ViewRipple_Borderless = 0;

        static {
            BrarotroRtcUi = 0;
            BrarotroRtcUi_Call = 0;
            ResourceIdLoader.load(style.class, 674);
        }

        private style() {
        }
    }

    public static final class styleable {
        public static final int CallAlert_alertIcon;
        public static final int CallAlert_alertIconTint;
        public static final int CallAlert_alertText;
        public static final int CallAlert_alertTextColor = 0;
        public static final int CircleImageButton_checkedCircleBackground;
        public static final int CircleImageButton_circleBackground;
        public static final int CircleImageButton_circleBtnCheckedIcon;
        public static final int CircleImageButton_circleBtnCheckedIconColor;
        public static final int CircleImageButton_circleBtnIcon;
        public static final int CircleImageButton_circleBtnIconColor;
        public static final int BrarotroRtcUi_rtc_ui_color_accept;
        public static final int BrarotroRtcUi_rtc_ui_color_actions_background;
        public static final int BrarotroRtcUi_rtc_ui_color_actions_background_checked;
        public static final int BrarotroRtcUi_rtc_ui_color_actions_divider;
        public static final int BrarotroRtcUi_rtc_ui_color_actions_icon;
        public static final int BrarotroRtcUi_rtc_ui_color_actions_icon_checked;
        public static final int BrarotroRtcUi_rtc_ui_color_actions_row_background;
        public static final int BrarotroRtcUi_rtc_ui_color_actions_row_icon;
        public static final int BrarotroRtcUi_rtc_ui_color_actions_row_label;
        public static final int BrarotroRtcUi_rtc_ui_color_alert_background;
        public static final int BrarotroRtcUi_rtc_ui_color_alert_text;
        public static final int BrarotroRtcUi_rtc_ui_color_background;
        public static final int BrarotroRtcUi_rtc_ui_color_foreground;
        public static final int BrarotroRtcUi_rtc_ui_color_hangup;
        public static final int BrarotroRtcUi_rtc_ui_color_overlay_background;
        public static final int BrarotroRtcUi_rtc_ui_color_sheet_background;
        public static final int BrarotroRtcUi_rtc_ui_color_sheet_pill;
        public static final int BrarotroRtcUi_rtc_ui_color_text_secondary;
        public static final int BrarotroRtcUi_rtc_ui_icon_accept;
        public static final int BrarotroRtcUi_rtc_ui_icon_alert_mic_off;
        public static final int BrarotroRtcUi_rtc_ui_icon_alert_reconnecting;
        public static final int BrarotroRtcUi_rtc_ui_icon_alert_weak_connection;
        public static final int BrarotroRtcUi_rtc_ui_icon_avatar;
        public static final int BrarotroRtcUi_rtc_ui_icon_caller;
        public static final int BrarotroRtcUi_rtc_ui_icon_collapse;
        public static final int BrarotroRtcUi_rtc_ui_icon_decline;
        public static final int BrarotroRtcUi_rtc_ui_icon_endCall;
        public static final int BrarotroRtcUi_rtc_ui_icon_flipCamera;
        public static final int BrarotroRtcUi_rtc_ui_icon_mic;
        public static final int BrarotroRtcUi_rtc_ui_icon_micOff;
        public static final int BrarotroRtcUi_rtc_ui_icon_screenShare;
        public static final int BrarotroRtcUi_rtc_ui_icon_screenShareOff;
        public static final int BrarotroRtcUi_rtc_ui_icon_speaker;
        public static final int BrarotroRtcUi_rtc_ui_icon_speakerOff;
        public static final int BrarotroRtcUi_rtc_ui_icon_video;
        public static final int BrarotroRtcUi_rtc_ui_icon_videoOff;
        public static final int BrarotroRtcUi_rtc_ui_in_call_caller_name;
        public static final int BrarotroRtcUi_rtc_ui_incoming_call_caller_icon_visible;
        public static final int BrarotroRtcUi_rtc_ui_incoming_call_caller_name;
        public static final int BrarotroRtcUi_rtc_ui_incoming_call_caller_name_appearance;
        public static final int BrarotroRtcUi_rtc_ui_incoming_call_headline;
        public static final int BrarotroRtcUi_rtc_ui_incoming_call_headline_appearance;
        public static final int BrarotroRtcUi_rtc_ui_incoming_call_headline_background;
        public static final int BrarotroRtcUi_rtc_ui_incoming_call_headline_text_color;
        public static final int BrarotroRtcUi_rtc_ui_incoming_call_message;
        public static final int BrarotroRtcUi_rtc_ui_incoming_call_message_appearance;
        public static final int BrarotroRtcUi_rtc_ui_incoming_call_message_background;
        public static final int BrarotroRtcUi_rtc_ui_incoming_call_message_text_color;
        public static final int[] CallAlert;
        public static final int[] CircleImageButton;
        public static final int[] BrarotroRtcUi;

        static {
            CallAlert_alertIcon = 0;
            CallAlert_alertIconTint = 0;
            CallAlert_alertText = 0;
            CircleImageButton_checkedCircleBackground = 0;
            CircleImageButton_circleBackground = 0;
            CircleImageButton_circleBtnCheckedIcon = 0;
            CircleImageButton_circleBtnCheckedIconColor = 0;
            CircleImageButton_circleBtnIcon = 0;
            CircleImageButton_circleBtnIconColor = 0;
            BrarotroRtcUi_rtc_ui_color_accept = 0;
            BrarotroRtcUi_rtc_ui_color_actions_background = 0;
            BrarotroRtcUi_rtc_ui_color_actions_background_checked = 0;
            BrarotroRtcUi_rtc_ui_color_actions_divider = 0;
            BrarotroRtcUi_rtc_ui_color_actions_icon = 0;
            BrarotroRtcUi_rtc_ui_color_actions_icon_checked = 0;
            BrarotroRtcUi_rtc_ui_color_actions_row_background = 0;
            BrarotroRtcUi_rtc_ui_color_actions_row_icon = 0;
            BrarotroRtcUi_rtc_ui_color_actions_row_label = 0;
            BrarotroRtcUi_rtc_ui_color_alert_background = 0;
            BrarotroRtcUi_rtc_ui_color_alert_text = 0;
            BrarotroRtcUi_rtc_ui_color_background = 0;
            BrarotroRtcUi_rtc_ui_color_foreground = 0;
            BrarotroRtcUi_rtc_ui_color_hangup = 0;
            BrarotroRtcUi_rtc_ui_color_overlay_background = 0;
            BrarotroRtcUi_rtc_ui_color_sheet_background = 0;
            BrarotroRtcUi_rtc_ui_color_sheet_pill = 0;
            BrarotroRtcUi_rtc_ui_color_text_secondary = 0;
            BrarotroRtcUi_rtc_ui_icon_accept = 0;
            BrarotroRtcUi_rtc_ui_icon_alert_mic_off = 0;
            BrarotroRtcUi_rtc_ui_icon_alert_reconnecting = 0;
            BrarotroRtcUi_rtc_ui_icon_alert_weak_connection = 0;
            BrarotroRtcUi_rtc_ui_icon_avatar = 0;
            BrarotroRtcUi_rtc_ui_icon_caller = 0;
            BrarotroRtcUi_rtc_ui_icon_collapse = 0;
            BrarotroRtcUi_rtc_ui_icon_decline = 0;
            BrarotroRtcUi_rtc_ui_icon_endCall = 0;
            BrarotroRtcUi_rtc_ui_icon_flipCamera = 0;
            BrarotroRtcUi_rtc_ui_icon_mic = 0;
            BrarotroRtcUi_rtc_ui_icon_micOff = 0;
            BrarotroRtcUi_rtc_ui_icon_screenShare = 0;
            BrarotroRtcUi_rtc_ui_icon_screenShareOff = 0;
            BrarotroRtcUi_rtc_ui_icon_speaker = 0;
            BrarotroRtcUi_rtc_ui_icon_speakerOff = 0;
            BrarotroRtcUi_rtc_ui_icon_video = 0;
            BrarotroRtcUi_rtc_ui_icon_videoOff = 0;
            BrarotroRtcUi_rtc_ui_in_call_caller_name = 0;
            BrarotroRtcUi_rtc_ui_incoming_call_caller_icon_visible = 0;
            BrarotroRtcUi_rtc_ui_incoming_call_caller_name = 0;
            BrarotroRtcUi_rtc_ui_incoming_call_caller_name_appearance = 0;
            BrarotroRtcUi_rtc_ui_incoming_call_headline = 0;
            BrarotroRtcUi_rtc_ui_incoming_call_headline_appearance = 0;
            BrarotroRtcUi_rtc_ui_incoming_call_headline_background = 0;
            BrarotroRtcUi_rtc_ui_incoming_call_headline_text_color = 0;
            BrarotroRtcUi_rtc_ui_incoming_call_message = 0;
            BrarotroRtcUi_rtc_ui_incoming_call_message_appearance = 0;
            BrarotroRtcUi_rtc_ui_incoming_call_message_background = 0;
            BrarotroRtcUi_rtc_ui_incoming_call_message_text_color = 0;
            ResourceIdLoader.load(styleable.class, 333);
            CallAlert = new int[]{2130968622, 2130968623, 2130968624, 2130968625};
            CircleImageButton = new int[]{2130968779, 2130968809, 2130968810, 2130968811, 2130968812, 2130968813};
            BrarotroRtcUi = new int[]{2130969923, 2130969924, 2130969925, 2130969926, 2130969927, 2130969928, 2130969929,
                    2130969930, 2130969931, 2130969932, 2130969933, 2130969934, 2130969935, 2130969936, 2130969937,
                    2130969938, 2130969939, 2130969940, 2130969941, 2130969942, 2130969943, 2130969944, 2130969945,
                    2130969946, 2130969947, 2130969948, 2130969949, 2130969950, 2130969951, 2130969952, 2130969953,
                    2130969954, 2130969955, 2130969956, 2130969957, 2130969958, 2130969959, 2130969960, 2130969961,
                    2130969962, 2130969963, 2130969964, 2130969965, 2130969966, 2130969967, 2130969968, 2130969969,
                    2130969970};
        }

        private styleable() {
        }
    }
}
