package com.melrelix.esl.common.tag;

public final class R {
  private R() {}

  public static final class color {
    public static int bg_click_color = 2131099681;

    public static int bg_common_btn_color = 2131099682;

    public static int bg_common_screen = 2131099683;

    public static int bg_data_modify_selected = 2131099684;

    public static int black = 2131099686;

    public static int black30 = 2131099690;

    public static int body = 2131099699;

    public static int colorLine = 2131099728;

    public static int common_purple_500 = 2131099742;

    public static int common_purple_700 = 2131099743;

    public static int common_teal_200 = 2131099744;

    public static int common_teal_700 = 2131099745;

    public static int default_background = 2131099748;

    public static int fg_background = 2131099800;

    public static int gradient_end = 2131099804;

    public static int gradient_start = 2131099805;

    public static int gray = 2131099806;

    public static int hint = 2131099809;

    public static int issued = 2131099811;

    public static int item_main_text = 2131099812;

    public static int item_sec_text = 2131099814;

    public static int label_stroke = 2131099816;

    public static int main_color = 2131099822;

    public static int offline = 2131099912;

    public static int partialdistribution = 2131099913;

    public static int tag_state_offline = 2131100033;

    public static int tag_state_online = 2131100034;

    public static int text = 2131100040;

    public static int text_color_belong_title = 2131100043;

    public static int text_second_white = 2131100044;

    public static int white = 2131100082;

    private color() {}
  }

  public static final class dimen {
    public static int default_margin_horizontal = 2131165284;

    public static int default_margin_vertical = 2131165285;

    public static int line_height = 2131165348;

    public static int margin_toolbar = 2131165349;

    public static int margin_top_to_toolbar = 2131165350;

    private dimen() {}
  }

  public static final class drawable {
    public static int common_bg_bottom_dialog = 2131230868;

    public static int common_bg_btn = 2131230869;

    public static int common_bg_btn2 = 2131230870;

    public static int common_bg_btn_update = 2131230871;

    public static int common_bg_main_r_99 = 2131230872;

    public static int common_bg_search_edittext = 2131230873;

    public static int common_bottom_dialog_bg = 2131230874;

    public static int common_rect_custom_dialog_from_top_bkg = 2131230894;

    public static int common_vector_drawable_loading = 2131230895;

    private drawable() {}
  }

  public static final class id {
    public static int btn_back = 2131296395;

    public static int btn_reBatch = 2131296404;

    public static int et_search_input = 2131296524;

    public static int fragment = 2131296552;

    public static int img_tip = 2131296610;

    public static int iv_close = 2131296645;

    public static int iv_empty_pic = 2131296649;

    public static int iv_ing = 2131296653;

    public static int iv_search_scan = 2131296664;

    public static int ll_loading = 2131296711;

    public static int ll_result = 2131296719;

    public static int lottieAnimationView = 2131296744;

    public static int padding = 2131296834;

    public static int recycler_selection_list = 2131296908;

    public static int rv_field_error = 2131296942;

    public static int search_input_clean_btn = 2131296963;

    public static int tv_content = 2131297113;

    public static int tv_dialog_ok = 2131297138;

    public static int tv_dialog_title = 2131297139;

    public static int tv_empty_text = 2131297148;

    public static int tv_field_name = 2131297152;

    public static int tv_field_value = 2131297154;

    public static int tv_ing = 2131297159;

    public static int tv_more = 2131297169;

    public static int tv_progress_success = 2131297177;

    public static int tv_progress_total = 2131297178;

    public static int tv_result_fail = 2131297180;

    public static int tv_result_success = 2131297181;

    public static int tv_selection_content = 2131297183;

    public static int tv_selection_title = 2131297184;

    public static int tv_set = 2131297185;

    public static int tv_set2 = 2131297186;

    public static int tv_test_result = 2131297196;

    public static int tv_title = 2131297199;

    public static int wv_html = 2131297259;

    private id() {}
  }

  public static final class layout {
    public static int activity_common = 2131492892;

    public static int common_dialog_batch_task2 = 2131492897;

    public static int common_dialog_fragment_field_value_error = 2131492898;

    public static int common_dialog_selection_custom = 2131492899;

    public static int common_empty_list = 2131492900;

    public static int common_fragment_empty = 2131492901;

    public static int common_include_search_layout = 2131492902;

    public static int common_include_search_scan = 2131492903;

    public static int common_item_field_value_error = 2131492904;

    public static int common_item_selection_text = 2131492905;

    public static int common_layout_custom = 2131492906;

    public static int common_user_fragment_web = 2131492907;

    private layout() {}
  }

  public static final class mipmap {
    public static int common_batch_cancel = 2131623945;

    public static int common_cha = 2131623946;

    public static int common_check_circle = 2131623947;

    public static int common_empty = 2131623948;

    public static int common_enter = 2131623949;

    public static int common_scanning = 2131623950;

    public static int common_search = 2131623951;

    public static int common_warning_red = 2131623952;

    private mipmap() {}
  }

  public static final class style {
    public static int Theme_CloudTag = 2131886591;

    public static int style_image_click_next = 2131886901;

    public static int style_text_belong_overview = 2131886904;

    public static int style_text_desc = 2131886905;

    public static int style_text_title = 2131886906;

    private style() {}
  }
}
