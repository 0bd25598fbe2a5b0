package com.garmeren.mobrix.pdfviewer;

import runtime.StringLookup;

public final class R {
  private R() { }

  public static final class string {

    public static final int mobrix_pdf_viewer_button_scrolltobottom_description;

    public static final int mobrix_pdf_viewer_close_content_description;

    public static final int mobrix_pdf_viewer_document_title;

    public static final int mobrix_pdf_viewer_download_button_text;

    public static final int mobrix_pdf_viewer_error_button;

    public static final int mobrix_pdf_viewer_error_caption;

    public static final int mobrix_pdf_viewer_error_dialog_message;

    public static final int mobrix_pdf_viewer_error_dialog_primary_button_title;

    public static final int mobrix_pdf_viewer_error_dialog_secondary_button_title;

    public static final int mobrix_pdf_viewer_error_dialog_title;

    public static final int mobrix_pdf_viewer_error_heading;

    public static final int mobrix_pdf_viewer_error_internal_caption;

    public static final int mobrix_pdf_viewer_error_internal_heading;

    public static final int mobrix_pdf_viewer_error_internal_navigation_close_content_description = 0;

    public static final int mobrix_pdf_viewer_error_navigation_close_content_description;

    public static final int mobrix_pdf_viewer_error_navigation_title;

    public static final int mobrix_pdf_viewer_loading_text;

    public static final int mobrix_pdf_viewer_open_in_app_error;

    public static final int mobrix_pdf_viewer_page_description;
    static {
      mobrix_pdf_viewer_button_scrolltobottom_description = 0;
      mobrix_pdf_viewer_close_content_description = 0;
      mobrix_pdf_viewer_document_title = 0;
      mobrix_pdf_viewer_download_button_text = 0;
      mobrix_pdf_viewer_error_button = 0;
      mobrix_pdf_viewer_error_caption = 0;
      mobrix_pdf_viewer_error_dialog_message = 0;
      mobrix_pdf_viewer_error_dialog_primary_button_title = 0;
      mobrix_pdf_viewer_error_dialog_secondary_button_title = 0;
      mobrix_pdf_viewer_error_dialog_title = 0;
      mobrix_pdf_viewer_error_heading = 0;
      mobrix_pdf_viewer_error_internal_caption = 0;
      mobrix_pdf_viewer_error_internal_heading = 0;
      mobrix_pdf_viewer_error_navigation_close_content_description = 0;
      mobrix_pdf_viewer_error_navigation_title = 0;
      mobrix_pdf_viewer_loading_text = 0;
      mobrix_pdf_viewer_open_in_app_error = 0;
      mobrix_pdf_viewer_page_description = 0;
      StringLookup.lookup(string.class, 383);
    }

    private string() { }
  }
}
