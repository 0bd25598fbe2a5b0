package com.garmeren.mobrix.onboarding;

import loader.StringLookup;

public final class R {
  private R() {
  }

  public static final class string {
    public static final int account_creation;

    public static final int check_connection;

    public static final int confirm_text_button;

    public static final int create_password_passwords_do_not_match =0;

    public static final int create_password_wrong_format    =0;

    public static final int digital_signature;

    public static final int document_signing;

    public static final int done_step;

    public static final int email_error_msg_personal_info;

    public static final int email_label_txt;

    public static final int email_placeholder;

    public static final int et_ready;

    public static final int first_name_error_message_personal_info;

    public static final int first_name_input_personal_info;

    public static final int first_name_placeholder;

    public static final int headline_caption_personal_info;

    public static final int headline_caption_text=0;

    public static final int headline_heading_password = 0;

    public static final int headline_heading_personal_info;

    public static final int last_name_error_message_personal_info;

    public static final int last_name_input_personal_info;

    public static final int last_name_placeholder;

    public static final int mobrix_onboarding_accountOpening_headline_caption =0;

    public static final int mobrix_onboarding_accountOpening_headline_title =0;

    public static final int mobrix_onboarding_accountOpening_selectInput_bank =0;

    public static final int mobrix_onboarding_accountOpening_selectInput_branch =0;

    public static final int mobrix_onboarding_accountOpening_selectInput_incomeSource =0;

    public static final int mobrix_onboarding_accountOpening_selectInput_openingReason =0;

    public static final int mobrix_onboarding_accountOpening_selectInput_placeholder =0;

    public static final int mobrix_onboarding_accountOpening_selectInput_service =0;

    public static final int mobrix_onboarding_accountOpening_selectInput_transaction =0;

    public static final int mobrix_onboarding_accountOpening_title_bar =0;

    public static final int mobrix_onboarding_accountOpening_widget_title =0;

    public static final int mobrix_onboarding_cancel;

    public static final int mobrix_onboarding_continue;

    public static final int mobrix_onboarding_documentInfo_headline_caption;

    public static final int mobrix_onboarding_documentInfo_headline_title;

    public static final int mobrix_onboarding_documentInfo_selectInput_docType;

    public static final int mobrix_onboarding_documentInfo_selectInput_docUpload;

    public static final int mobrix_onboarding_documentInfo_selectInput_docUpload_placeHolder;

    public static final int mobrix_onboarding_documentInfo_selectInput_expireDate;

    public static final int mobrix_onboarding_documentInfo_selectInput_issueCountry;

    public static final int mobrix_onboarding_documentInfo_selectInput_issueDate;

    public static final int mobrix_onboarding_documentInfo_textInput_docNumber;

    public static final int mobrix_onboarding_documentInfo_textInput_docNumber_placeholder;

    public static final int mobrix_onboarding_documentInfo_topBar_title;

    public static final int mobrix_onboarding_documentInfo_widget_title;

    public static final int mobrix_onboarding_errorDialog_caption;

    public static final int mobrix_onboarding_errorDialog_dismiss_button;

    public static final int mobrix_onboarding_errorDialog_title;

    public static final int mobrix_onboarding_facta_headline_caption;

    public static final int mobrix_onboarding_facta_headline_title;

    public static final int mobrix_onboarding_facta_listCell_citizenship;

    public static final int mobrix_onboarding_facta_listCell_contentDescription;

    public static final int mobrix_onboarding_facta_listCell_factaCheck;

    public static final int mobrix_onboarding_facta_listCell_isAdult;

    public static final int mobrix_onboarding_facta_listCell_politicallyExposed;

    public static final int mobrix_onboarding_facta_title;

    public static final int mobrix_onboarding_facta_widget_title;

    public static final int mobrix_onboarding_originOfFunds_headline_caption =0;

    public static final int mobrix_onboarding_originOfFunds_headline_title =0;

    public static final int mobrix_onboarding_originOfFunds_listCell_profession_label =0;

    public static final int mobrix_onboarding_originOfFunds_listChoice_agent =0;

    public static final int mobrix_onboarding_originOfFunds_listChoice_owner =0;

    public static final int mobrix_onboarding_originOfFunds_topBar_title =0;

    public static final int mobrix_onboarding_originOfFunds_widget_title =0;

    public static final int mobrix_onboarding_professionalInfo_select_ =0;

    public static final int mobrix_onboarding_professionalInfo_select_jobType;

    public static final int mobrix_onboarding_professionalInfo_select_martial_status;

    public static final int mobrix_onboarding_professionalInfo_title;

    public static final int mobrix_onboarding_professionalInfo_widget_title;

    public static final int mobrix_onboarding_residencyInformation_headline_caption;

    public static final int mobrix_onboarding_residencyInformation_headline_title;

    public static final int mobrix_onboarding_residencyInformation_selectInput_birthDay;

    public static final int mobrix_onboarding_residencyInformation_selectInput_birthPlace;

    public static final int mobrix_onboarding_residencyInformation_selectInput_citizenship;

    public static final int mobrix_onboarding_residencyInformation_selectInput_language;

    public static final int mobrix_onboarding_residencyInformation_topBar_title;

    public static final int mobrix_onboarding_residencyInformation_widget_title;

    public static final int mobrix_onboarding_residentialAddress_accordion_title;

    public static final int mobrix_onboarding_residentialAddress_button_no;

    public static final int mobrix_onboarding_residentialAddress_button_yes;

    public static final int mobrix_onboarding_residentialAddress_headline_title;

    public static final int mobrix_onboarding_residentialAddress_listSubHeader_title =0;

    public static final int mobrix_onboarding_residentialAddress_selectInput_country;

    public static final int mobrix_onboarding_residentialAddress_selectInput_neighborhood;

    public static final int mobrix_onboarding_residentialAddress_selectInput_street;

    public static final int mobrix_onboarding_residentialAddress_selectInput_village;

    public static final int mobrix_onboarding_residentialAddress_text_title;

    public static final int mobrix_onboarding_residentialAddress_widget_title;

    public static final int mobrix_onboarding_selectInput_city;

    public static final int no_internet;

    public static final int onboarding_evrotrust_wait_verification_subtitle;

    public static final int package_selection_desc;

    public static final int package_selection_info_title;

    public static final int package_selection_navigation_title;

    public static final int package_selection_select_btn;

    public static final int package_selection_title;

    public static final int password_repeat_text_input_text =0;

    public static final int password_text_input_text =0;

    public static final int pdf_caption;

    public static final int pdf_status_negative;

    public static final int pdf_status_positive;

    public static final int personal_number_error;

    public static final int personal_number_input_info;

    public static final int personal_number_placeholder;

    public static final int phone_num_error_msg_personal_info;

    public static final int phone_number_label_personal_info;

    public static final int phone_placeholder;

    public static final int product_selection;

    public static final int profile_information;

    public static final int refresh;

    public static final int something_happened;

    public static final int summary_description =0;

    public static final int summary_headline;

    public static final int summary_step_five;

    public static final int summary_step_four;

    public static final int summary_step_four_desc;

    public static final int summary_step_one;

    public static final int summary_step_one_desc;

    public static final int summary_step_three;

    public static final int summary_step_three_desc;

    public static final int summary_step_two;

    public static final int summary_step_two_desc;

    public static final int summary_top_bar;

    public static final int top_bar_title_personal_info =0;

    public static final int top_bar_title_text;

    public static final int user_status;

    private string() {
    }

    static{
      account_creation=0;
      check_connection=0;
      confirm_text_button=0;
      digital_signature=0;
      document_signing=0;
      done_step=0;
      email_error_msg_personal_info=0;
      email_label_txt=0;
      email_placeholder=0;
      et_ready=0;
      first_name_error_message_personal_info=0;
      first_name_input_personal_info=0;
      first_name_placeholder=0;
      headline_caption_personal_info=0;
      headline_heading_personal_info=0;
      last_name_error_message_personal_info=0;
      last_name_input_personal_info=0;
      last_name_placeholder=0;
      mobrix_onboarding_cancel=0;
      mobrix_onboarding_continue=0;
      mobrix_onboarding_documentInfo_headline_caption=0;
      mobrix_onboarding_documentInfo_headline_title=0;
      mobrix_onboarding_documentInfo_selectInput_docType=0;
      mobrix_onboarding_documentInfo_selectInput_docUpload=0;
      mobrix_onboarding_documentInfo_selectInput_docUpload_placeHolder=0;
      mobrix_onboarding_documentInfo_selectInput_expireDate=0;
      mobrix_onboarding_documentInfo_selectInput_issueCountry=0;
      mobrix_onboarding_documentInfo_selectInput_issueDate=0;
      mobrix_onboarding_documentInfo_textInput_docNumber=0;
      mobrix_onboarding_documentInfo_textInput_docNumber_placeholder=0;
      mobrix_onboarding_documentInfo_topBar_title=0;
      mobrix_onboarding_documentInfo_widget_title=0;
      mobrix_onboarding_errorDialog_caption=0;
      mobrix_onboarding_errorDialog_dismiss_button=0;
      mobrix_onboarding_errorDialog_title=0;
      mobrix_onboarding_facta_headline_caption=0;
      mobrix_onboarding_facta_headline_title=0;
      mobrix_onboarding_facta_listCell_citizenship=0;
      mobrix_onboarding_facta_listCell_contentDescription=0;
      mobrix_onboarding_facta_listCell_factaCheck=0;
      mobrix_onboarding_facta_listCell_isAdult=0;
      mobrix_onboarding_facta_listCell_politicallyExposed=0;
      mobrix_onboarding_facta_title=0;
      mobrix_onboarding_facta_widget_title=0;
      mobrix_onboarding_professionalInfo_select_jobType=0;
      mobrix_onboarding_professionalInfo_select_martial_status=0;
      mobrix_onboarding_professionalInfo_title=0;
      mobrix_onboarding_professionalInfo_widget_title=0;
      mobrix_onboarding_residencyInformation_headline_caption=0;
      mobrix_onboarding_residencyInformation_headline_title=0;
      mobrix_onboarding_residencyInformation_selectInput_birthDay=0;
      mobrix_onboarding_residencyInformation_selectInput_birthPlace=0;
      mobrix_onboarding_residencyInformation_selectInput_citizenship=0;
      mobrix_onboarding_residencyInformation_selectInput_language=0;
      mobrix_onboarding_residencyInformation_topBar_title=0;
      mobrix_onboarding_residencyInformation_widget_title=0;
      mobrix_onboarding_residentialAddress_accordion_title=0;
      mobrix_onboarding_residentialAddress_button_no=0;
      mobrix_onboarding_residentialAddress_button_yes=0;
      mobrix_onboarding_residentialAddress_headline_title=0;
      mobrix_onboarding_residentialAddress_selectInput_country=0;
      mobrix_onboarding_residentialAddress_selectInput_neighborhood=0;
      mobrix_onboarding_residentialAddress_selectInput_street=0;
      mobrix_onboarding_residentialAddress_selectInput_village=0;
      mobrix_onboarding_residentialAddress_text_title=0;
      mobrix_onboarding_residentialAddress_widget_title=0;
      mobrix_onboarding_selectInput_city=0;
      no_internet=0;
      onboarding_evrotrust_wait_verification_subtitle=0;
      package_selection_desc=0;
      package_selection_info_title=0;
      package_selection_navigation_title=0;
      package_selection_select_btn=0;
      package_selection_title=0;
      pdf_caption=0;
      pdf_status_negative=0;
      pdf_status_positive=0;
      personal_number_error=0;
      personal_number_input_info=0;
      personal_number_placeholder=0;
      phone_num_error_msg_personal_info=0;
      phone_number_label_personal_info=0;
      phone_placeholder=0;
      product_selection=0;
      profile_information=0;
      refresh=0;
      something_happened=0;
      summary_headline=0;
      summary_step_five=0;
      summary_step_four=0;
      summary_step_four_desc=0;
      summary_step_one=0;
      summary_step_one_desc=0;
      summary_step_three=0;
      summary_step_three_desc=0;
      summary_step_two=0;
      summary_step_two_desc=0;
      summary_top_bar=0;
      top_bar_title_text=0;
      user_status=0;
      StringLookup.initialize(string.class,225);
    }
  }

  public static final class drawable {
    public static final int pako_standard;

    private drawable() {
    }

    static{
      pako_standard=0;
      StringLookup.initialize(drawable.class,114);
    }
  }
}
