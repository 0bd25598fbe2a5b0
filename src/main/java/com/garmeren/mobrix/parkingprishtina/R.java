package com.garmeren.mobrix.parkingprishtina;

import runtime.StringLookup;

public final class R {

  private R() { }
  public static final class string {

    public static final int active_parking_screen_title;

    public static final int amount_listCell_name;

    public static final int back_description;

    public static final int burger_menu;

    public static final int cancel_text_button;

    public static final int car_plate_placeholder;

    public static final int dialog_message_text = 0;

    public static final int dialog_title_text;

    public static final int duration_listCell_text;

    public static final int edit_description;

    public static final int end_time_listCell_text;

    public static final int leave_text_button;

    public static final int mobrix_bar_title_screen;

    public static final int mobrix_car_plate_label;

    public static final int mobrix_confirm_payment_button_text;

    public static final int mobrix_parking_summary_bar_title;

    public static final int mobrix_prishtinaParking_active_parking_new_parking;

    public static final int mobrix_prishtinaParking_response_go_to_template;

    public static final int mobrix_prishtinaParking_template_error_msg;

    public static final int mobrix_prishtinaParking_template_goRight_icon_desc;

    public static final int mobrix_prishtinaParking_template_parking_icon_desc;

    public static final int mobrix_prishtinaParking_template_search_template;

    public static final int mobrix_prishtinaParking_template_voice_icon_desc;

    public static final int mobrix_prishtinaParking_templates_title;

    public static final int mobrix_prishtina_next_button;

    public static final int mobrix_prishtina_parking_cost_label;

    public static final int mobrix_prishtina_parking_first_zone_name;

    public static final int mobrix_prishtina_parking_second_zone_name;

    public static final int mobrix_prishtina_parking_time_label;

    public static final int mobrix_select_input_zone_text;

    public static final int mobrix_widget_parking_overview_title;

    public static final int payment_response_caption_not_successfully_text;

    public static final int payment_response_caption_successfully_text;

    public static final int payment_response_not_successfully_text;

    public static final int payment_response_primary_button_text;

    public static final int payment_response_secondary_button_text;

    public static final int payment_response_successfully_text;

    public static final int payment_response_title_bar;

    public static final int payment_type_listCell_name;

    public static final int prishtina_parking_txt;

    public static final int review_button_text;

    public static final int search_description;

    public static final int start_time_listCell_text;

    public static final int success_description;

    public static final int zone_listCell_name;
    static {
      active_parking_screen_title = 0;
      amount_listCell_name = 0;
      back_description = 0;
      burger_menu = 0;
      cancel_text_button = 0;
      car_plate_placeholder = 0;
      dialog_title_text = 0;
      duration_listCell_text = 0;
      edit_description = 0;
      end_time_listCell_text = 0;
      leave_text_button = 0;
      mobrix_bar_title_screen = 0;
      mobrix_car_plate_label = 0;
      mobrix_confirm_payment_button_text = 0;
      mobrix_parking_summary_bar_title = 0;
      mobrix_prishtinaParking_active_parking_new_parking = 0;
      mobrix_prishtinaParking_response_go_to_template = 0;
      mobrix_prishtinaParking_template_error_msg = 0;
      mobrix_prishtinaParking_template_goRight_icon_desc = 0;
      mobrix_prishtinaParking_template_parking_icon_desc = 0;
      mobrix_prishtinaParking_template_search_template = 0;
      mobrix_prishtinaParking_template_voice_icon_desc = 0;
      mobrix_prishtinaParking_templates_title = 0;
      mobrix_prishtina_next_button = 0;
      mobrix_prishtina_parking_cost_label = 0;
      mobrix_prishtina_parking_first_zone_name = 0;
      mobrix_prishtina_parking_second_zone_name = 0;
      mobrix_prishtina_parking_time_label = 0;
      mobrix_select_input_zone_text = 0;
      mobrix_widget_parking_overview_title = 0;
      payment_response_caption_not_successfully_text = 0;
      payment_response_caption_successfully_text = 0;
      payment_response_not_successfully_text = 0;
      payment_response_primary_button_text = 0;
      payment_response_secondary_button_text = 0;
      payment_response_successfully_text = 0;
      payment_response_title_bar = 0;
      payment_type_listCell_name = 0;
      prishtina_parking_txt = 0;
      review_button_text = 0;
      search_description = 0;
      start_time_listCell_text = 0;
      success_description = 0;
      zone_listCell_name = 0;
      StringLookup.lookup(string.class, 143);
    }

    private string() { }
  }
}
