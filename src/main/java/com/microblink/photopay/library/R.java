package com.microblink.photopay.library;

import loader.StringLookup;

public final class R {
    private R() {}

    public static final class anim {
        public static final int mb_hide_text;
        public static final int mb_show_text;
        public static final int mb_snackbar_in;
        public static final int mb_snackbar_out;

        static {
            mb_hide_text = 0;
            mb_show_text = 0;
            mb_snackbar_in = 0;
            mb_snackbar_out = 0;
            StringLookup.load(anim.class, 559);
        }

        private anim() {}
    }

    public static final class attr {
        public static final int mb_animateRotation = 0;
        public static final int mb_animationDuration = 0;
        public static final int mb_aspectRatio = 0;
        public static final int mb_backSideInstructionsDrawable = 0;
        public static final int mb_backSideSplashDrawable = 0;
        public static final int mb_blinkcardEditConfirmButtonStyle = 0;
        public static final int mb_blinkcardEditDividerColor = 0;
        public static final int mb_blinkcardEditErrorColor = 0;
        public static final int mb_blinkcardEditErrorTextAppearance = 0;
        public static final int mb_blinkcardEditLabelTextAppearance = 0;
        public static final int mb_blinkcardEditLabelTextColor = 0;
        public static final int mb_blinkcardEditToolbarBackground = 0;
        public static final int mb_blinkcardEditToolbarNavigationIcon = 0;
        public static final int mb_blinkcardEditToolbarTheme = 0;
        public static final int mb_blinkcardEditValueHintColor = 0;
        public static final int mb_blinkcardEditValueTextAppearance = 0;
        public static final int mb_blinkcardEditValueTextColor = 0;
        public static final int mb_btnCornerRadius = 0;
        public static final int mb_btnTimeoutColor = 0;
        public static final int mb_btnTimeoutTextAppearance = 0;
        public static final int mb_captureButtonDrawable = 0;
        public static final int mb_cardBackDrawable = 0;
        public static final int mb_cardFrontDrawable = 0;
        public static final int mb_circleCheckFailedColor = 0;
        public static final int mb_circleColor = 0;
        public static final int mb_circleOuterColor = 0;
        public static final int mb_circleProgressColor = 0;
        public static final int mb_circleSuccessColor = 0;
        public static final int mb_detectionRectangleColor = 0;
        public static final int mb_errorIcon = 0;
        public static final int mb_exitScanDrawable = 0;
        public static final int mb_flashlightWarningBackgroundDrawable = 0;
        public static final int mb_flashlightWarningTextAppearance = 0;
        public static final int mb_frontSideInstructionsDrawable = 0;
        public static final int mb_frontSideSplashDrawable = 0;
        public static final int mb_glareWarningBackgroundDrawable = 0;
        public static final int mb_glareWarningTextAppearance = 0;
        public static final int mb_helpButtonBackgroundColor = 0;
        public static final int mb_helpButtonDrawable = 0;
        public static final int mb_helpButtonQuestionmarkColor = 0;
        public static final int mb_helpTooltipBackground = 0;
        public static final int mb_helpTooltipColor = 0;
        public static final int mb_helpTooltipTextAppearance = 0;
        public static final int mb_instructionsBackgroundColor = 0;
        public static final int mb_instructionsBackgroundDrawable = 0;
        public static final int mb_instructionsTextAppearance = 0;
        public static final int mb_introductionBackgroundColor = 0;
        public static final int mb_introductionButtonTextAppearance = 0;
        public static final int mb_introductionImage = 0;
        public static final int mb_introductionImageColor = 0;
        public static final int mb_introductionMessageTextAppearance = 0;
        public static final int mb_introductionTitleTextAppearance = 0;
        public static final int mb_onboardingBackgroundColor = 0;
        public static final int mb_onboardingButtonTextAppearance = 0;
        public static final int mb_onboardingImageColor = 0;
        public static final int mb_onboardingMessageTextAppearance = 0;
        public static final int mb_onboardingPageIndicatorColor = 0;
        public static final int mb_onboardingTitleTextAppearance = 0;
        public static final int mb_passportBottomPageDrawable = 0;
        public static final int mb_passportPageHighlightDrawable = 0;
        public static final int mb_passportTopPageDrawable = 0;
        public static final int mb_reticleColor = 0;
        public static final int mb_reticleDefaultColor = 0;
        public static final int mb_reticleDefaultDrawable = 0;
        public static final int mb_reticleErrorColor = 0;
        public static final int mb_reticleErrorDrawable = 0;
        public static final int mb_reticleSuccessDrawable = 0;
        public static final int mb_rotatable = 0;
        public static final int mb_successFlashColor = 0;
        public static final int mb_successIcon = 0;
        public static final int mb_torchOffDrawable = 0;
        public static final int mb_torchOnDrawable = 0;

        static {
            StringLookup.load(attr.class, 154);
        }

        private attr() {}
    }

    public static final class color {
        public static final int mb_background = 0;
        public static final int mb_black = 0;
        public static final int mb_blue;
        public static final int mb_blue_cobalt = 0;
        public static final int mb_blue_cobalt_400 = 0;
        public static final int mb_blue_cobalt_dark = 0;
        public static final int mb_blue_dark = 0;
        public static final int mb_blue_deep = 0;
        public static final int mb_brand_dark_grey = 0;
        public static final int mb_brand_white = 0;
        public static final int mb_default_frame;
        public static final int mb_lime = 0;
        public static final int mb_max_quality_ocr_color;
        public static final int mb_med_quality_ocr_color;
        public static final int mb_min_quality_ocr_color;
        public static final int mb_mrz_point_color;
        public static final int mb_overlay_background_blink_ocr = 0;
        public static final int mb_overlay_camera_translucent = 0;
        public static final int mb_recognized_frame;
        public static final int mb_result_background_blink_ocr = 0;
        public static final int mb_reticle_default = 0;
        public static final int mb_reticle_error = 0;
        public static final int mb_reticle_status_background = 0;
        public static final int mb_scrollbar_color = 0;
        public static final int mb_snackbar_bg = 0;
        public static final int mb_status_background = 0;
        public static final int mb_status_foreground;
        public static final int mb_transparent = 0;
        public static final int mb_white = 0;

        static {
            mb_blue = 0;
            mb_default_frame = 0;
            mb_max_quality_ocr_color = 0;
            mb_med_quality_ocr_color = 0;
            mb_min_quality_ocr_color = 0;
            mb_mrz_point_color = 0;
            mb_recognized_frame = 0;
            mb_status_foreground = 0;
            StringLookup.load(color.class, 100);
        }

        private color() {}
    }

    public static final class dimen {
        public static final int mb_activity_horizontal_margin_blink_ocr = 0;
        public static final int mb_activity_vertical_margin_blink_ocr = 0;
        public static final int mb_button_radius = 0;
        public static final int mb_padding_small = 0;
        public static final int mb_padding_standard = 0;
        public static final int mb_result_horizontal_margin_blink_ocr = 0;
        public static final int mb_result_vertical_margin_blink_ocr = 0;
        public static final int mb_snackbar_corner_radius = 0;
        public static final int mb_snackbar_margin = 0;
        public static final int mb_snackbar_padding = 0;
        public static final int mb_snackbar_text_size = 0;
        public static final int mb_text_size_filed_by_field_result = 0;

        static {
            StringLookup.load(dimen.class, 428);
        }

        private dimen() {}
    }

    public static final class drawable {
        public static final int mb_camera_denied = 0;
        public static final int mb_dot;
        public static final int mb_gradient_overlay = 0;
        public static final int mb_help = 0;
        public static final int mb_help_default = 0;
        public static final int mb_help_pressed = 0;
        public static final int mb_ic_exit = 0;
        public static final int mb_ic_flash_off;
        public static final int mb_ic_flash_on;
        public static final int mb_icon_skip_blink_ocr = 0;
        public static final int mb_icon_skip_selected_blink_ocr = 0;
        public static final int mb_ok = 0;
        public static final int mb_ok_default = 0;
        public static final int mb_ok_pressed = 0;
        public static final int mb_powered_by = 0;
        public static final int mb_rounded_border;
        public static final int mb_scan_corner_ll = 0;
        public static final int mb_scan_corner_lr = 0;
        public static final int mb_scan_corner_ul = 0;
        public static final int mb_scan_corner_ur = 0;
        public static final int mb_skip = 0;
        public static final int mb_snackbar_bg = 0;

        static {
            mb_dot = 0;
            mb_ic_flash_off = 0;
            mb_ic_flash_on = 0;
            mb_rounded_border = 0;
            StringLookup.load(drawable.class, 70);
        }

        private drawable() {}
    }

    public static final class id {
        public static final int bottomBoundary = 0;
        public static final int bottom_space_holder;
        public static final int btnAccept;
        public static final int btnSkip;
        public static final int camera_ask_main = 0;
        public static final int camera_ask_permission_button;
        public static final int defaultBackButton;
        public static final int defaultHelpButton;
        public static final int defaultStatusTextSwitcher;
        public static final int defaultTorchButton;
        public static final int default_photopay_viewfinder = 0;
        public static final int horizontal_container;
        public static final int imgLL = 0;
        public static final int imgLR = 0;
        public static final int imgUL = 0;
        public static final int imgUR = 0;
        public static final int indicator;
        public static final int label_btn_skip = 0;
        public static final int layResult;
        public static final int laySkip;
        public static final int left_space_holder;
        public static final int overlayContainer;
        public static final int recognizer_runner_view_container;
        public static final int right_space_holder;
        public static final int roi_overlay;
        public static final int roi_window;
        public static final int scanOcr = 0;
        public static final int scan_message_holder;
        public static final int scan_message_left_space_holder;
        public static final int scan_message_right_space_holder;
        public static final int topBarFull;
        public static final int top_space_holder;
        public static final int tvSnackbarMessage;
        public static final int txtMessage;
        public static final int txtResult;
        public static final int viewfinder;
        public static final int viewfinder_bottom_space_holder;
        public static final int viewfinder_horizontal_container;
        public static final int viewfinder_left_space_holder;
        public static final int viewfinder_right_space_holder;
        public static final int viewfinder_top_space_holder;
        public static final int viewpager;

        static {
            bottom_space_holder = 0;
            btnAccept = 0;
            btnSkip = 0;
            camera_ask_permission_button = 0;
            defaultBackButton = 0;
            defaultHelpButton = 0;
            defaultStatusTextSwitcher = 0;
            defaultTorchButton = 0;
            horizontal_container = 0;
            indicator = 0;
            layResult = 0;
            laySkip = 0;
            left_space_holder = 0;
            overlayContainer = 0;
            recognizer_runner_view_container = 0;
            right_space_holder = 0;
            roi_overlay = 0;
            roi_window = 0;
            scan_message_holder = 0;
            scan_message_left_space_holder = 0;
            scan_message_right_space_holder = 0;
            topBarFull = 0;
            top_space_holder = 0;
            tvSnackbarMessage = 0;
            txtMessage = 0;
            txtResult = 0;
            viewfinder = 0;
            viewfinder_bottom_space_holder = 0;
            viewfinder_horizontal_container = 0;
            viewfinder_left_space_holder = 0;
            viewfinder_right_space_holder = 0;
            viewfinder_top_space_holder = 0;
            viewpager = 0;
            StringLookup.load(id.class, 249);
        }

        private id() {}
    }

    public static final class integer {
        public static final int mb_snackbar_animation_duration = 0;

        static {
            StringLookup.load(integer.class, 2638);
        }

        private integer() {}
    }

    public static final class layout {
        public static final int mb_photopay_activity_scan;
        public static final int mb_photopay_camera_permission_overlay;
        public static final int mb_photopay_camera_splash;
        public static final int mb_photopay_default_camera_overlay;
        public static final int mb_photopay_default_camera_overlay_with_status;
        public static final int mb_photopay_overlay_segment_scan;
        public static final int mb_photopay_overlay_segment_scan_below_roi = 0;
        public static final int mb_photopay_overlay_segment_scan_content;
        public static final int mb_photopay_roi_overlay;
        public static final int mb_photopay_segment_scan_result = 0;
        public static final int mb_photopay_snackbar_content;
        public static final int mb_photopay_top_button_bar = 0;
        public static final int mb_photopay_viewfinder_filed_by_field = 0;

        static {
            mb_photopay_activity_scan = 0;
            mb_photopay_camera_permission_overlay = 0;
            mb_photopay_camera_splash = 0;
            mb_photopay_default_camera_overlay = 0;
            mb_photopay_default_camera_overlay_with_status = 0;
            mb_photopay_overlay_segment_scan = 0;
            mb_photopay_overlay_segment_scan_content = 0;
            mb_photopay_roi_overlay = 0;
            mb_photopay_snackbar_content = 0;
            StringLookup.load(layout.class, 1064);
        }

        private layout() {}
    }

    public static final class string {
        public static final int mb_align;
        public static final int mb_autofocus_fail;
        public static final int mb_camera_at_angle;
        public static final int mb_camera_not_allowed;
        public static final int mb_camera_not_ready;
        public static final int mb_camera_permission_required = 0;
        public static final int mb_camera_too_high;
        public static final int mb_camera_too_near;
        public static final int mb_custom_ui_forbidden;
        public static final int mb_dismiss_error_dialog;
        public static final int mb_enable_camera = 0;
        public static final int mb_enable_permission_help;
        public static final int mb_enable_permission_help_instant_app;
        public static final int mb_error_camera_high = 0;
        public static final int mb_error_camera_near = 0;
        public static final int mb_error_initializing;
        public static final int mb_exit_scanning = 0;
        public static final int mb_feature_unsupported_android_version;
        public static final int mb_feature_unsupported_autofocus;
        public static final int mb_feature_unsupported_device;
        public static final int mb_flashlight_off = 0;
        public static final int mb_flashlight_on = 0;
        public static final int mb_full_recognition;
        public static final int mb_invalid_license;
        public static final int mb_licence_check_device_offline = 0;
        public static final int mb_licence_check_failed;
        public static final int mb_licence_locked;
        public static final int mb_next_page = 0;
        public static final int mb_no_recognition;
        public static final int mb_partial_detected;
        public static final int mb_partial_recognition;
        public static final int mb_previous_page = 0;
        public static final int mb_processing;
        public static final int mb_show_help_screens = 0;
        public static final int mb_skip = 0;
        public static final int mb_success_document_scanned = 0;
        public static final int mb_success_first_side_scanned = 0;
        public static final int mb_turn_flashlight_off = 0;
        public static final int mb_turn_flashlight_on = 0;
        public static final int mb_warning_title;

        static {
            mb_align = 0;
            mb_autofocus_fail = 0;
            mb_camera_at_angle = 0;
            mb_camera_not_allowed = 0;
            mb_camera_not_ready = 0;
            mb_camera_too_high = 0;
            mb_camera_too_near = 0;
            mb_custom_ui_forbidden = 0;
            mb_dismiss_error_dialog = 0;
            mb_enable_permission_help = 0;
            mb_enable_permission_help_instant_app = 0;
            mb_error_initializing = 0;
            mb_feature_unsupported_android_version = 0;
            mb_feature_unsupported_autofocus = 0;
            mb_feature_unsupported_device = 0;
            mb_full_recognition = 0;
            mb_invalid_license = 0;
            mb_licence_check_failed = 0;
            mb_licence_locked = 0;
            mb_no_recognition = 0;
            mb_partial_detected = 0;
            mb_partial_recognition = 0;
            mb_processing = 0;
            mb_warning_title = 0;
            StringLookup.load(string.class, 123);
        }

        private string() {}
    }

    public static final class style {
        public static final int MB_scan_status_text;
        public static final int MB_snackbar_text = 0;
        public static final int MB_theme;
        public static final int MB_top_button = 0;
        public static final int MB_top_button_bar = 0;

        static {
            MB_scan_status_text = 0;
            MB_theme = 0;
            StringLookup.load(style.class, 986);
        }

        private style() {}
    }

    public static final class styleable {
        public static final int[] AspectRatioFrameLayout;
        public static final int AspectRatioFrameLayout_mb_aspectRatio = 0;
        public static final int[] BlinkCardEditScreen;
        public static final int BlinkCardEditScreen_mb_blinkcardEditConfirmButtonStyle = 0;
        public static final int BlinkCardEditScreen_mb_blinkcardEditDividerColor = 0;
        public static final int BlinkCardEditScreen_mb_blinkcardEditErrorColor = 0;
        public static final int BlinkCardEditScreen_mb_blinkcardEditErrorTextAppearance = 0;
        public static final int BlinkCardEditScreen_mb_blinkcardEditLabelTextAppearance = 0;
        public static final int BlinkCardEditScreen_mb_blinkcardEditLabelTextColor = 0;
        public static final int BlinkCardEditScreen_mb_blinkcardEditToolbarBackground = 0;
        public static final int BlinkCardEditScreen_mb_blinkcardEditToolbarNavigationIcon = 0;
        public static final int BlinkCardEditScreen_mb_blinkcardEditToolbarTheme = 0;
        public static final int BlinkCardEditScreen_mb_blinkcardEditValueHintColor = 0;
        public static final int BlinkCardEditScreen_mb_blinkcardEditValueTextAppearance = 0;
        public static final int BlinkCardEditScreen_mb_blinkcardEditValueTextColor = 0;
        public static final int[] BlinkCardReticleOverlay;
        public static final int BlinkCardReticleOverlay_mb_cardBackDrawable = 0;
        public static final int BlinkCardReticleOverlay_mb_cardFrontDrawable = 0;
        public static final int BlinkCardReticleOverlay_mb_exitScanDrawable = 0;
        public static final int BlinkCardReticleOverlay_mb_flashlightWarningBackgroundDrawable = 0;
        public static final int BlinkCardReticleOverlay_mb_flashlightWarningTextAppearance = 0;
        public static final int BlinkCardReticleOverlay_mb_glareWarningBackgroundDrawable = 0;
        public static final int BlinkCardReticleOverlay_mb_glareWarningTextAppearance = 0;
        public static final int BlinkCardReticleOverlay_mb_helpButtonBackgroundColor = 0;
        public static final int BlinkCardReticleOverlay_mb_helpButtonDrawable = 0;
        public static final int BlinkCardReticleOverlay_mb_helpButtonQuestionmarkColor = 0;
        public static final int BlinkCardReticleOverlay_mb_helpTooltipBackground = 0;
        public static final int BlinkCardReticleOverlay_mb_helpTooltipColor = 0;
        public static final int BlinkCardReticleOverlay_mb_helpTooltipTextAppearance = 0;
        public static final int BlinkCardReticleOverlay_mb_instructionsBackgroundDrawable = 0;
        public static final int BlinkCardReticleOverlay_mb_instructionsTextAppearance = 0;
        public static final int BlinkCardReticleOverlay_mb_introductionBackgroundColor = 0;
        public static final int BlinkCardReticleOverlay_mb_introductionButtonTextAppearance = 0;
        public static final int BlinkCardReticleOverlay_mb_introductionImage = 0;
        public static final int BlinkCardReticleOverlay_mb_introductionImageColor = 0;
        public static final int BlinkCardReticleOverlay_mb_introductionMessageTextAppearance = 0;
        public static final int BlinkCardReticleOverlay_mb_introductionTitleTextAppearance = 0;
        public static final int BlinkCardReticleOverlay_mb_onboardingBackgroundColor = 0;
        public static final int BlinkCardReticleOverlay_mb_onboardingButtonTextAppearance = 0;
        public static final int BlinkCardReticleOverlay_mb_onboardingImageColor = 0;
        public static final int BlinkCardReticleOverlay_mb_onboardingMessageTextAppearance = 0;
        public static final int BlinkCardReticleOverlay_mb_onboardingPageIndicatorColor = 0;
        public static final int BlinkCardReticleOverlay_mb_onboardingTitleTextAppearance = 0;
        public static final int BlinkCardReticleOverlay_mb_reticleColor = 0;
        public static final int BlinkCardReticleOverlay_mb_reticleDefaultDrawable = 0;
        public static final int BlinkCardReticleOverlay_mb_reticleErrorDrawable = 0;
        public static final int BlinkCardReticleOverlay_mb_reticleSuccessDrawable = 0;
        public static final int BlinkCardReticleOverlay_mb_successFlashColor = 0;
        public static final int BlinkCardReticleOverlay_mb_torchOffDrawable = 0;
        public static final int BlinkCardReticleOverlay_mb_torchOnDrawable = 0;
        public static final int[] BlinkIdReticleOverlay;
        public static final int BlinkIdReticleOverlay_mb_cardBackDrawable = 0;
        public static final int BlinkIdReticleOverlay_mb_cardFrontDrawable = 0;
        public static final int BlinkIdReticleOverlay_mb_exitScanDrawable = 0;
        public static final int BlinkIdReticleOverlay_mb_flashlightWarningBackgroundDrawable = 0;
        public static final int BlinkIdReticleOverlay_mb_flashlightWarningTextAppearance = 0;
        public static final int BlinkIdReticleOverlay_mb_helpButtonBackgroundColor = 0;
        public static final int BlinkIdReticleOverlay_mb_helpButtonDrawable = 0;
        public static final int BlinkIdReticleOverlay_mb_helpButtonQuestionmarkColor = 0;
        public static final int BlinkIdReticleOverlay_mb_helpTooltipBackground = 0;
        public static final int BlinkIdReticleOverlay_mb_helpTooltipColor = 0;
        public static final int BlinkIdReticleOverlay_mb_helpTooltipTextAppearance = 0;
        public static final int BlinkIdReticleOverlay_mb_instructionsBackgroundColor = 0;
        public static final int BlinkIdReticleOverlay_mb_instructionsBackgroundDrawable = 0;
        public static final int BlinkIdReticleOverlay_mb_instructionsTextAppearance = 0;
        public static final int BlinkIdReticleOverlay_mb_introductionBackgroundColor = 0;
        public static final int BlinkIdReticleOverlay_mb_introductionButtonTextAppearance = 0;
        public static final int BlinkIdReticleOverlay_mb_introductionMessageTextAppearance = 0;
        public static final int BlinkIdReticleOverlay_mb_introductionTitleTextAppearance = 0;
        public static final int BlinkIdReticleOverlay_mb_onboardingBackgroundColor = 0;
        public static final int BlinkIdReticleOverlay_mb_onboardingButtonTextAppearance = 0;
        public static final int BlinkIdReticleOverlay_mb_onboardingMessageTextAppearance = 0;
        public static final int BlinkIdReticleOverlay_mb_onboardingPageIndicatorColor = 0;
        public static final int BlinkIdReticleOverlay_mb_onboardingTitleTextAppearance = 0;
        public static final int BlinkIdReticleOverlay_mb_passportBottomPageDrawable = 0;
        public static final int BlinkIdReticleOverlay_mb_passportPageHighlightDrawable = 0;
        public static final int BlinkIdReticleOverlay_mb_passportTopPageDrawable = 0;
        public static final int BlinkIdReticleOverlay_mb_reticleColor = 0;
        public static final int BlinkIdReticleOverlay_mb_reticleDefaultColor = 0;
        public static final int BlinkIdReticleOverlay_mb_reticleDefaultDrawable = 0;
        public static final int BlinkIdReticleOverlay_mb_reticleErrorColor = 0;
        public static final int BlinkIdReticleOverlay_mb_reticleErrorDrawable = 0;
        public static final int BlinkIdReticleOverlay_mb_reticleSuccessDrawable = 0;
        public static final int BlinkIdReticleOverlay_mb_successFlashColor = 0;
        public static final int BlinkIdReticleOverlay_mb_torchOffDrawable = 0;
        public static final int BlinkIdReticleOverlay_mb_torchOnDrawable = 0;
        public static final int[] BlinkIdScanBoxOverlay;
        public static final int BlinkIdScanBoxOverlay_mb_backSideInstructionsDrawable = 0;
        public static final int BlinkIdScanBoxOverlay_mb_backSideSplashDrawable = 0;
        public static final int BlinkIdScanBoxOverlay_mb_exitScanDrawable = 0;
        public static final int BlinkIdScanBoxOverlay_mb_frontSideInstructionsDrawable = 0;
        public static final int BlinkIdScanBoxOverlay_mb_frontSideSplashDrawable = 0;
        public static final int BlinkIdScanBoxOverlay_mb_torchOffDrawable = 0;
        public static final int BlinkIdScanBoxOverlay_mb_torchOnDrawable = 0;
        public static final int[] BlinkIdSimpleBoxOverlay;
        public static final int BlinkIdSimpleBoxOverlay_mb_exitScanDrawable = 0;
        public static final int BlinkIdSimpleBoxOverlay_mb_torchOffDrawable = 0;
        public static final int BlinkIdSimpleBoxOverlay_mb_torchOnDrawable = 0;
        public static final int[] CameraViewGroup;
        public static final int CameraViewGroup_mb_animateRotation = 0;
        public static final int CameraViewGroup_mb_animationDuration = 0;
        public static final int[] CameraViewGroup_LayoutParams;
        public static final int CameraViewGroup_LayoutParams_mb_rotatable = 0;
        public static final int[] DocumentCaptureDetectionOverlay;
        public static final int DocumentCaptureDetectionOverlay_mb_captureButtonDrawable = 0;
        public static final int DocumentCaptureDetectionOverlay_mb_detectionRectangleColor = 0;
        public static final int DocumentCaptureDetectionOverlay_mb_exitScanDrawable = 0;
        public static final int DocumentCaptureDetectionOverlay_mb_instructionsBackgroundDrawable = 0;
        public static final int DocumentCaptureDetectionOverlay_mb_instructionsTextAppearance = 0;
        public static final int DocumentCaptureDetectionOverlay_mb_successFlashColor = 0;
        public static final int DocumentCaptureDetectionOverlay_mb_torchOffDrawable = 0;
        public static final int DocumentCaptureDetectionOverlay_mb_torchOnDrawable = 0;
        public static final int[] GlobalAttrs;
        public static final int GlobalAttrs_mb_animateRotation = 0;
        public static final int GlobalAttrs_mb_animationDuration = 0;
        public static final int GlobalAttrs_mb_aspectRatio = 0;
        public static final int GlobalAttrs_mb_backSideInstructionsDrawable = 0;
        public static final int GlobalAttrs_mb_backSideSplashDrawable = 0;
        public static final int GlobalAttrs_mb_blinkcardEditConfirmButtonStyle = 0;
        public static final int GlobalAttrs_mb_blinkcardEditDividerColor = 0;
        public static final int GlobalAttrs_mb_blinkcardEditErrorColor = 0;
        public static final int GlobalAttrs_mb_blinkcardEditErrorTextAppearance = 0;
        public static final int GlobalAttrs_mb_blinkcardEditLabelTextAppearance = 0;
        public static final int GlobalAttrs_mb_blinkcardEditLabelTextColor = 0;
        public static final int GlobalAttrs_mb_blinkcardEditToolbarBackground = 0;
        public static final int GlobalAttrs_mb_blinkcardEditToolbarNavigationIcon = 0;
        public static final int GlobalAttrs_mb_blinkcardEditToolbarTheme = 0;
        public static final int GlobalAttrs_mb_blinkcardEditValueHintColor = 0;
        public static final int GlobalAttrs_mb_blinkcardEditValueTextAppearance = 0;
        public static final int GlobalAttrs_mb_blinkcardEditValueTextColor = 0;
        public static final int GlobalAttrs_mb_btnCornerRadius = 0;
        public static final int GlobalAttrs_mb_btnTimeoutColor = 0;
        public static final int GlobalAttrs_mb_btnTimeoutTextAppearance = 0;
        public static final int GlobalAttrs_mb_captureButtonDrawable = 0;
        public static final int GlobalAttrs_mb_cardBackDrawable = 0;
        public static final int GlobalAttrs_mb_cardFrontDrawable = 0;
        public static final int GlobalAttrs_mb_circleCheckFailedColor = 0;
        public static final int GlobalAttrs_mb_circleColor = 0;
        public static final int GlobalAttrs_mb_circleOuterColor = 0;
        public static final int GlobalAttrs_mb_circleProgressColor = 0;
        public static final int GlobalAttrs_mb_circleSuccessColor = 0;
        public static final int GlobalAttrs_mb_detectionRectangleColor = 0;
        public static final int GlobalAttrs_mb_errorIcon = 0;
        public static final int GlobalAttrs_mb_exitScanDrawable = 0;
        public static final int GlobalAttrs_mb_flashlightWarningBackgroundDrawable = 0;
        public static final int GlobalAttrs_mb_flashlightWarningTextAppearance = 0;
        public static final int GlobalAttrs_mb_frontSideInstructionsDrawable = 0;
        public static final int GlobalAttrs_mb_frontSideSplashDrawable = 0;
        public static final int GlobalAttrs_mb_glareWarningBackgroundDrawable = 0;
        public static final int GlobalAttrs_mb_glareWarningTextAppearance = 0;
        public static final int GlobalAttrs_mb_helpButtonBackgroundColor = 0;
        public static final int GlobalAttrs_mb_helpButtonDrawable = 0;
        public static final int GlobalAttrs_mb_helpButtonQuestionmarkColor = 0;
        public static final int GlobalAttrs_mb_helpTooltipBackground = 0;
        public static final int GlobalAttrs_mb_helpTooltipColor = 0;
        public static final int GlobalAttrs_mb_helpTooltipTextAppearance = 0;
        public static final int GlobalAttrs_mb_instructionsBackgroundColor = 0;
        public static final int GlobalAttrs_mb_instructionsBackgroundDrawable = 0;
        public static final int GlobalAttrs_mb_instructionsTextAppearance = 0;
        public static final int GlobalAttrs_mb_introductionBackgroundColor = 0;
        public static final int GlobalAttrs_mb_introductionButtonTextAppearance = 0;
        public static final int GlobalAttrs_mb_introductionImage = 0;
        public static final int GlobalAttrs_mb_introductionImageColor = 0;
        public static final int GlobalAttrs_mb_introductionMessageTextAppearance = 0;
        public static final int GlobalAttrs_mb_introductionTitleTextAppearance = 0;
        public static final int GlobalAttrs_mb_onboardingBackgroundColor = 0;
        public static final int GlobalAttrs_mb_onboardingButtonTextAppearance = 0;
        public static final int GlobalAttrs_mb_onboardingImageColor = 0;
        public static final int GlobalAttrs_mb_onboardingMessageTextAppearance = 0;
        public static final int GlobalAttrs_mb_onboardingPageIndicatorColor = 0;
        public static final int GlobalAttrs_mb_onboardingTitleTextAppearance = 0;
        public static final int GlobalAttrs_mb_passportBottomPageDrawable = 0;
        public static final int GlobalAttrs_mb_passportPageHighlightDrawable = 0;
        public static final int GlobalAttrs_mb_passportTopPageDrawable = 0;
        public static final int GlobalAttrs_mb_reticleColor = 0;
        public static final int GlobalAttrs_mb_reticleDefaultColor = 0;
        public static final int GlobalAttrs_mb_reticleDefaultDrawable = 0;
        public static final int GlobalAttrs_mb_reticleErrorColor = 0;
        public static final int GlobalAttrs_mb_reticleErrorDrawable = 0;
        public static final int GlobalAttrs_mb_reticleSuccessDrawable = 0;
        public static final int GlobalAttrs_mb_rotatable = 0;
        public static final int GlobalAttrs_mb_successFlashColor = 0;
        public static final int GlobalAttrs_mb_successIcon = 0;
        public static final int GlobalAttrs_mb_torchOffDrawable = 0;
        public static final int GlobalAttrs_mb_torchOnDrawable = 0;
        public static final int[] LivenessOverlay;
        public static final int LivenessOverlay_mb_btnCornerRadius = 0;
        public static final int LivenessOverlay_mb_btnTimeoutColor = 0;
        public static final int LivenessOverlay_mb_btnTimeoutTextAppearance = 0;
        public static final int LivenessOverlay_mb_circleCheckFailedColor = 0;
        public static final int LivenessOverlay_mb_circleColor = 0;
        public static final int LivenessOverlay_mb_circleOuterColor = 0;
        public static final int LivenessOverlay_mb_circleProgressColor = 0;
        public static final int LivenessOverlay_mb_circleSuccessColor = 0;
        public static final int LivenessOverlay_mb_errorIcon = 0;
        public static final int LivenessOverlay_mb_exitScanDrawable = 0;
        public static final int LivenessOverlay_mb_instructionsTextAppearance = 0;
        public static final int LivenessOverlay_mb_successFlashColor = 0;
        public static final int LivenessOverlay_mb_successIcon = 0;
        public static final int LivenessOverlay_mb_torchOffDrawable = 0;
        public static final int LivenessOverlay_mb_torchOnDrawable = 0;

        static {
            StringLookup.load(styleable.class, 163);
            AspectRatioFrameLayout = new int[]{2130969636};
            BlinkCardEditScreen = new int[]{2130969639, 2130969640, 2130969641, 2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969650};
            BlinkCardReticleOverlay = new int[]{2130969655, 2130969656, 2130969664, 2130969665, 2130969666, 2130969669, 2130969670, 2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969695, 2130969697, 2130969699, 2130969700, 2130969702, 2130969704, 2130969705};
            BlinkIdReticleOverlay = new int[]{2130969655, 2130969656, 2130969664, 2130969665, 2130969666, 2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969684, 2130969685, 2130969686, 2130969687, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969699, 2130969700, 2130969702, 2130969704, 2130969705};
            BlinkIdScanBoxOverlay = new int[]{2130969637, 2130969638, 2130969664, 2130969667, 2130969668, 2130969704, 2130969705};
            BlinkIdSimpleBoxOverlay = new int[]{2130969664, 2130969704, 2130969705};
            CameraViewGroup = new int[]{2130969634, 2130969635};
            CameraViewGroup_LayoutParams = new int[]{2130969701};
            DocumentCaptureDetectionOverlay = new int[]{2130969654, 2130969662, 2130969664, 2130969678, 2130969679, 2130969702, 2130969704, 2130969705};
            GlobalAttrs = new int[]{2130969634, 2130969635, 2130969636, 2130969637, 2130969638, 2130969639, 2130969640, 2130969641, 2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130969661, 2130969662, 2130969663, 2130969664, 2130969665, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969699, 2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705};
            LivenessOverlay = new int[]{2130969651, 2130969652, 2130969653, 2130969657, 2130969658, 2130969659, 2130969660, 2130969661, 2130969663, 2130969664, 2130969679, 2130969702, 2130969703, 2130969704, 2130969705};
        }

        private styleable() {}
    }
}
