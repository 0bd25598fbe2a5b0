package org.brarotro.mobile.messaging.chat;

import StringLookup.StringLookup;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int ibChatAttachmentToolbarStyle;
        public static final int ibChatBackgroundColor = 0;
        public static final int ibChatDefaultStyledTheme;
        public static final int ibChatInputAttachmentBackgroundColor = 0;
        public static final int ibChatInputAttachmentBackgroundDrawable = 0;
        public static final int ibChatInputAttachmentIcon = 0;
        public static final int ibChatInputAttachmentIconTint = 0;
        public static final int ibChatInputBackgroundColor = 0;
        public static final int ibChatInputCursorColor = 0;
        public static final int ibChatInputHintText = 0;
        public static final int ibChatInputHintTextColor = 0;
        public static final int ibChatInputSendBackgroundColor = 0;
        public static final int ibChatInputSendBackgroundDrawable = 0;
        public static final int ibChatInputSendIcon = 0;
        public static final int ibChatInputSendIconTint = 0;
        public static final int ibChatInputSeparatorLineColor = 0;
        public static final int ibChatInputSeparatorLineVisible = 0;
        public static final int ibChatInputStyle;
        public static final int ibChatInputTextAppearance = 0;
        public static final int ibChatInputTextColor = 0;
        public static final int ibChatMenuItemsIconTint = 0;
        public static final int ibChatNavigationIcon = 0;
        public static final int ibChatNavigationIconTint = 0;
        public static final int ibChatNetworkConnectionErrorLabelBackgroundColor = 0;
        public static final int ibChatNetworkConnectionErrorText = 0;
        public static final int ibChatNetworkConnectionErrorTextAppearance = 0;
        public static final int ibChatNetworkConnectionErrorTextColor = 0;
        public static final int ibChatProgressBarColor = 0;
        public static final int ibChatSaveAttachmentMenuItemIcon = 0;
        public static final int ibChatStatusBarBackgroundColor = 0;
        public static final int ibChatStatusBarIconsColorMode = 0;
        public static final int ibChatStyle;
        public static final int ibChatSubtitleCentered = 0;
        public static final int ibChatSubtitleText = 0;
        public static final int ibChatSubtitleTextAppearance = 0;
        public static final int ibChatSubtitleTextColor = 0;
        public static final int ibChatTitleCentered = 0;
        public static final int ibChatTitleText = 0;
        public static final int ibChatTitleTextAppearance = 0;
        public static final int ibChatTitleTextColor = 0;
        public static final int ibChatToolbarBackgroundColor = 0;
        public static final int ibChatToolbarStyle;

        static {
            ibChatAttachmentToolbarStyle = 0;
            ibChatDefaultStyledTheme = 0;
            ibChatInputStyle = 0;
            ibChatStyle = 0;
            ibChatToolbarStyle = 0;
            // registers the class with StringLookup under its table index
            StringLookup.register(attr.class, 77);
        }

        private attr() {
        }
    }

    public static final class color {
        public static final int ib_chat_hint_text_color = 0;
        public static final int ib_chat_separator_color = 0;
        public static final int ib_chat_text_color = 0;
        public static final int ib_selector_black_disabled = 0;

        static {
            StringLookup.register(color.class, 1507);
        }

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0;
        public static final int chat_not_available_tv_height = 0;

        static {
            StringLookup.register(dimen.class, 489);
        }

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ib_chat_attachment_btn_icon;
        public static final int ib_chat_attachment_save_btn_icon;
        public static final int ib_chat_send_btn_icon;
        public static final int ic_chat_arrow_back;
        public static final int light_top_border = 0;

        static {
            ib_chat_attachment_btn_icon = 0;
            ib_chat_attachment_save_btn_icon = 0;
            ib_chat_send_btn_icon = 0;
            ic_chat_arrow_back = 0;
            StringLookup.register(drawable.class, 177);
        }

        private drawable() {
        }
    }

    public static final class id {
        public static final int attachmentButton;
        public static final int dark = 0;
        public static final int ib_in_app_chat_fragment;
        public static final int ib_lc_appbar;
        public static final int ib_lc_chat;
        public static final int ib_lc_chat_attach_pb;
        public static final int ib_lc_chat_attach_tb;
        public static final int ib_lc_chat_attach_wv;
        public static final int ib_lc_chat_input;
        public static final int ib_lc_chat_toolbar;
        public static final int ib_lc_chooserList;
        public static final int ib_lc_chooserTitle;
        public static final int ib_lc_connection_error;
        public static final int ib_lc_spinner;
        public static final int ib_lc_text;
        public static final int ib_lc_web_view;
        public static final int light = 0;
        public static final int messageInput;
        public static final int save_attachment;
        public static final int sendButton;
        public static final int topSeparator;

        static {
            attachmentButton = 0;
            ib_in_app_chat_fragment = 0;
            ib_lc_appbar = 0;
            ib_lc_chat = 0;
            ib_lc_chat_attach_pb = 0;
            ib_lc_chat_attach_tb = 0;
            ib_lc_chat_attach_wv = 0;
            ib_lc_chat_input = 0;
            ib_lc_chat_toolbar = 0;
            ib_lc_chooserList = 0;
            ib_lc_chooserTitle = 0;
            ib_lc_connection_error = 0;
            ib_lc_spinner = 0;
            ib_lc_text = 0;
            ib_lc_web_view = 0;
            messageInput = 0;
            save_attachment = 0;
            sendButton = 0;
            topSeparator = 0;
            StringLookup.register(id.class, 610);
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int ib_activity_chat;
        public static final int ib_activity_chat_attach_preview;
        public static final int ib_fragment_chat;
        public static final int ib_view_chat;
        public static final int ib_view_chat_input;
        public static final int ib_widget_bottom_sheet_chooser;
        public static final int ib_widget_bottom_sheet_chooser_row;

        static {
            ib_activity_chat = 0;
            ib_activity_chat_attach_preview = 0;
            ib_fragment_chat = 0;
            ib_view_chat = 0;
            ib_view_chat_input = 0;
            ib_widget_bottom_sheet_chooser = 0;
            ib_widget_bottom_sheet_chooser_row = 0;
            StringLookup.register(layout.class, 1305);
        }

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_attachment_preview;

        static {
            menu_attachment_preview = 0;
            StringLookup.register(menu.class, 1699);
        }

        private menu() {
        }
    }

    public static final class string {
        public static final int ib_chat_allowed_attachment_size_exceeded;
        public static final int ib_chat_attachments_record_video;
        public static final int ib_chat_attachments_select_file;
        public static final int ib_chat_attachments_select_from_gallery;
        public static final int ib_chat_attachments_take_a_photo;
        public static final int ib_chat_cant_create_attachment;
        public static final int ib_chat_error;
        public static final int ib_chat_error_code;
        public static final int ib_chat_message_hint;
        public static final int ib_chat_no_connection;
        public static final int ib_chat_ok;
        public static final int ib_chat_permissions_not_granted_message;
        public static final int ib_chat_permissions_not_granted_title;
        public static final int ib_chat_save = 0;
        public static final int ib_inappchat_attachment_preview_uri;
        public static final int ib_iv_btn_send_attachment_desc;
        public static final int ib_iv_btn_send_desc;
        public static final int ib_iv_input_border_desc;
        public static final int ib_livechat_widget_page_uri;
        public static final int ib_livechat_widget_uri;

        static {
            ib_chat_allowed_attachment_size_exceeded = 0;
            ib_chat_attachments_record_video = 0;
            ib_chat_attachments_select_file = 0;
            ib_chat_attachments_select_from_gallery = 0;
            ib_chat_attachments_take_a_photo = 0;
            ib_chat_cant_create_attachment = 0;
            ib_chat_error = 0;
            ib_chat_error_code = 0;
            ib_chat_message_hint = 0;
            ib_chat_no_connection = 0;
            ib_chat_ok = 0;
            ib_chat_permissions_not_granted_message = 0;
            ib_chat_permissions_not_granted_title = 0;
            ib_inappchat_attachment_preview_uri = 0;
            ib_iv_btn_send_attachment_desc = 0;
            ib_iv_btn_send_desc = 0;
            ib_iv_input_border_desc = 0;
            ib_livechat_widget_page_uri = 0;
            ib_livechat_widget_uri = 0;
            StringLookup.register(string.class, 363);
        }

        private string() {
        }
    }

    public static final class style {
        public static final int IB = 0;
        public static final int IB_Chat;
        public static final int IB_ChatDefaultTheme = 0;
        public static final int IB_ChatDefaultTheme_AppBarOverlay = 0;
        public static final int IB_ChatDefaultTheme_PopupOverlay = 0;
        public static final int IB_ChatDefaultTheme_Styled;
        public static final int IB_Chat_AlertDialog;
        public static final int IB_Chat_Input;
        public static final int IB_Chat_Input_Button = 0;
        public static final int IB_Chat_Input_TextAppearance;
        public static final int IB_Chat_Toolbar = 0;
        public static final int IB_Chat_Toolbar_AttachmentPreview = 0;

        static {
            IB_Chat = 0;
            IB_ChatDefaultTheme_Styled = 0;
            IB_Chat_AlertDialog = 0;
            IB_Chat_Input = 0;
            IB_Chat_Input_TextAppearance = 0;
            StringLookup.register(style.class, 587);
        }

        private style() {
        }
    }

    public static final class styleable {
        public static final int InAppChatInputViewStyleable_ibChatInputAttachmentBackgroundColor;
        public static final int InAppChatInputViewStyleable_ibChatInputAttachmentBackgroundDrawable;
        public static final int InAppChatInputViewStyleable_ibChatInputAttachmentIcon;
        public static final int InAppChatInputViewStyleable_ibChatInputAttachmentIconTint;
        public static final int InAppChatInputViewStyleable_ibChatInputBackgroundColor;
        public static final int InAppChatInputViewStyleable_ibChatInputCursorColor;
        public static final int InAppChatInputViewStyleable_ibChatInputHintText;
        public static final int InAppChatInputViewStyleable_ibChatInputHintTextColor;
        public static final int InAppChatInputViewStyleable_ibChatInputSendBackgroundColor;
        public static final int InAppChatInputViewStyleable_ibChatInputSendBackgroundDrawable;
        public static final int InAppChatInputViewStyleable_ibChatInputSendIcon;
        public static final int InAppChatInputViewStyleable_ibChatInputSendIconTint;
        public static final int InAppChatInputViewStyleable_ibChatInputSeparatorLineColor;
        public static final int InAppChatInputViewStyleable_ibChatInputSeparatorLineVisible;
        public static final int InAppChatInputViewStyleable_ibChatInputTextAppearance;
        public static final int InAppChatInputViewStyleable_ibChatInputTextColor;
        public static final int InAppChatToolbarViewStyleable_ibChatMenuItemsIconTint;
        public static final int InAppChatToolbarViewStyleable_ibChatNavigationIcon;
        public static final int InAppChatToolbarViewStyleable_ibChatNavigationIconTint;
        public static final int InAppChatToolbarViewStyleable_ibChatSaveAttachmentMenuItemIcon;
        public static final int InAppChatToolbarViewStyleable_ibChatStatusBarBackgroundColor;
        public static final int InAppChatToolbarViewStyleable_ibChatStatusBarIconsColorMode;
        public static final int InAppChatToolbarViewStyleable_ibChatSubtitleCentered;
        public static final int InAppChatToolbarViewStyleable_ibChatSubtitleText;
        public static final int InAppChatToolbarViewStyleable_ibChatSubtitleTextAppearance;
        public static final int InAppChatToolbarViewStyleable_ibChatSubtitleTextColor;
        public static final int InAppChatToolbarViewStyleable_ibChatTitleCentered;
        public static final int InAppChatToolbarViewStyleable_ibChatTitleText;
        public static final int InAppChatToolbarViewStyleable_ibChatTitleTextAppearance;
        public static final int InAppChatToolbarViewStyleable_ibChatTitleTextColor;
        public static final int InAppChatToolbarViewStyleable_ibChatToolbarBackgroundColor;
        public static final int InAppChatViewStyleable_ibChatBackgroundColor;
        public static final int InAppChatViewStyleable_ibChatNetworkConnectionErrorLabelBackgroundColor;
        public static final int InAppChatViewStyleable_ibChatNetworkConnectionErrorText;
        public static final int InAppChatViewStyleable_ibChatNetworkConnectionErrorTextAppearance;
        public static final int InAppChatViewStyleable_ibChatNetworkConnectionErrorTextColor;
        public static final int InAppChatViewStyleable_ibChatProgressBarColor;
        public static final int[] InAppChatInputViewStyleable;
        public static final int[] InAppChatToolbarViewStyleable;
        public static final int[] InAppChatViewStyleable;

        static {
            InAppChatInputViewStyleable_ibChatInputAttachmentBackgroundColor = 0;
            InAppChatInputViewStyleable_ibChatInputAttachmentBackgroundDrawable = 0;
            InAppChatInputViewStyleable_ibChatInputAttachmentIcon = 0;
            InAppChatInputViewStyleable_ibChatInputAttachmentIconTint = 0;
            InAppChatInputViewStyleable_ibChatInputBackgroundColor = 0;
            InAppChatInputViewStyleable_ibChatInputCursorColor = 0;
            InAppChatInputViewStyleable_ibChatInputHintText = 0;
            InAppChatInputViewStyleable_ibChatInputHintTextColor = 0;
            InAppChatInputViewStyleable_ibChatInputSendBackgroundColor = 0;
            InAppChatInputViewStyleable_ibChatInputSendBackgroundDrawable = 0;
            InAppChatInputViewStyleable_ibChatInputSendIcon = 0;
            InAppChatInputViewStyleable_ibChatInputSendIconTint = 0;
            InAppChatInputViewStyleable_ibChatInputSeparatorLineColor = 0;
            InAppChatInputViewStyleable_ibChatInputSeparatorLineVisible = 0;
            InAppChatInputViewStyleable_ibChatInputTextAppearance = 0;
            InAppChatInputViewStyleable_ibChatInputTextColor = 0;
            InAppChatToolbarViewStyleable_ibChatMenuItemsIconTint = 0;
            InAppChatToolbarViewStyleable_ibChatNavigationIcon = 0;
            InAppChatToolbarViewStyleable_ibChatNavigationIconTint = 0;
            InAppChatToolbarViewStyleable_ibChatSaveAttachmentMenuItemIcon = 0;
            InAppChatToolbarViewStyleable_ibChatStatusBarBackgroundColor = 0;
            InAppChatToolbarViewStyleable_ibChatStatusBarIconsColorMode = 0;
            InAppChatToolbarViewStyleable_ibChatSubtitleCentered = 0;
            InAppChatToolbarViewStyleable_ibChatSubtitleText = 0;
            InAppChatToolbarViewStyleable_ibChatSubtitleTextAppearance = 0;
            InAppChatToolbarViewStyleable_ibChatSubtitleTextColor = 0;
            InAppChatToolbarViewStyleable_ibChatTitleCentered = 0;
            InAppChatToolbarViewStyleable_ibChatTitleText = 0;
            InAppChatToolbarViewStyleable_ibChatTitleTextAppearance = 0;
            InAppChatToolbarViewStyleable_ibChatTitleTextColor = 0;
            InAppChatToolbarViewStyleable_ibChatToolbarBackgroundColor = 0;
            InAppChatViewStyleable_ibChatBackgroundColor = 0;
            InAppChatViewStyleable_ibChatNetworkConnectionErrorLabelBackgroundColor = 0;
            InAppChatViewStyleable_ibChatNetworkConnectionErrorText = 0;
            InAppChatViewStyleable_ibChatNetworkConnectionErrorTextAppearance = 0;
            InAppChatViewStyleable_ibChatNetworkConnectionErrorTextColor = 0;
            InAppChatViewStyleable_ibChatProgressBarColor = 0;
            StringLookup.register(styleable.class, 374);
            InAppChatInputViewStyleable = new int[]{2130969286, 2130969287, 2130969288, 2130969289, 2130969290,
                    2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298,
                    2130969299, 2130969301, 2130969302};
            InAppChatToolbarViewStyleable = new int[]{2130969303, 2130969304, 2130969305, 2130969311, 2130969312,
                    2130969313, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321,
                    2130969322, 2130969323};
            InAppChatViewStyleable = new int[]{2130969284, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310};
        }

        private styleable() {
        }
    }

    public static final class xml {
        public static final int file_paths;

        static {
            file_paths = 0;
            StringLookup.register(xml.class, 1226);
        }

        private xml() {
        }
    }
}
