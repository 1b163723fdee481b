package com.melrelix.esl.component.user.gomeeting;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int bg_belong_user_pic = 2131230820;

    public static int vector_drawable_cb2_n = 2131231127;

    public static int vector_drawable_cb2_s = 2131231128;

    public static int vector_drawable_cb_n = 2131231129;

    public static int vector_drawable_cb_s = 2131231130;

    public static int vector_drawable_choose = 2131231131;

    public static int vector_drawable_close = 2131231132;

    public static int vector_drawable_excel = 2131231133;

    public static int vector_drawable_eye_close = 2131231134;

    public static int vector_drawable_eye_open = 2131231135;

    public static int vector_drawable_ic_empty = 2131231136;

    public static int vector_drawable_ic_scanning = 2131231137;

    public static int vector_drawable_ic_tips = 2131231138;

    public static int vector_drawable_loading = 2131231140;

    public static int vector_drawable_personalcenter_information = 2131231141;

    public static int vector_drawable_personalcenter_set = 2131231142;

    public static int vector_drawable_personalcenter_version = 2131231143;

    public static int vector_drawable_scan = 2131231144;

    public static int vector_drawable_tab_door_data_n = 2131231145;

    public static int vector_drawable_tab_door_data_s = 2131231146;

    public static int vector_drawable_tab_door_tag_n = 2131231147;

    public static int vector_drawable_tab_door_tag_s = 2131231148;

    public static int vector_drawable_tab_door_task_n = 2131231149;

    public static int vector_drawable_tab_door_task_s = 2131231150;

    public static int vector_drawable_tab_home_n = 2131231151;

    public static int vector_drawable_tab_home_s = 2131231152;

    public static int vector_drawable_tab_me_n = 2131231153;

    public static int vector_drawable_tab_me_s = 2131231154;

    private drawable() {
    }
  }

  public static final class id {
    public static int btn_bottom = 2131296397;

    public static int fl_person_user_picture = 2131296547;

    public static int iv_language_select = 2131296655;

    public static int iv_person_user_picture = 2131296658;

    public static int ll_account_info = 2131296695;

    public static int ll_account_name = 2131296696;

    public static int ll_email = 2131296705;

    public static int ll_language = 2131296710;

    public static int ll_logout = 2131296715;

    public static int ll_merchant_name = 2131296716;

    public static int ll_phone_number = 2131296717;

    public static int ll_setting = 2131296722;

    public static int ll_top = 2131296730;

    public static int ll_version = 2131296732;

    public static int rv_language = 2131296943;

    public static int tv_account_name = 2131297103;

    public static int tv_case_number = 2131297110;

    public static int tv_email = 2131297145;

    public static int tv_language_name = 2131297162;

    public static int tv_merchant_name = 2131297167;

    public static int tv_person_user_address = 2131297173;

    public static int tv_person_user_name = 2131297174;

    public static int tv_phone_number = 2131297175;

    public static int tv_show_template_list = 2131297187;

    public static int tv_use_statement = 2131297203;

    public static int tv_version_code = 2131297204;

    private id() {
    }
  }

  public static final class layout {
    public static int fragment_account_info = 2131492963;

    public static int fragment_language_list = 2131492968;

    public static int fragment_personal = 2131492971;

    public static int fragment_setting = 2131492972;

    public static int fragment_version = 2131492973;

    public static int item_language_select = 2131492983;

    private layout() {
    }
  }

  public static final class mipmap {
    public static int avatar = 2131623938;

    public static int enter = 2131623954;

    public static int personalcenter_langguage = 2131623969;

    public static int personalcenter_logout = 2131623970;

    public static int version_icon2 = 2131623988;

    private mipmap() {
    }
  }
}
