package com.melrelix.esl.component.store.gomeeting;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int belong_close = 0x7f08005d;

    public static int belong_edit = 0x7f08005e;

    public static int belong_open = 0x7f08005f;

    public static int bg_btn_gray_99 = 0x7f080069;

    public static int bg_select_door_data = 0x7f080079;

    public static int bg_select_door_tag = 0x7f08007a;

    public static int bg_select_door_task = 0x7f08007b;

    public static int bg_select_store_home = 0x7f08007c;

    public static int bg_select_store_my = 0x7f08007d;

    public static int dialog_waring = 0x7f0800be;

    public static int rect_custom_dialog_from_top_bkg = 0x7f08015d;

    public static int vector_drawable_close = 0x7f08019c;

    public static int vector_drawable_scan = 0x7f0801a8;

    public static int vector_drawable_tab_door_data_n = 0x7f0801a9;

    public static int vector_drawable_tab_door_data_s = 0x7f0801aa;

    public static int vector_drawable_tab_door_tag_n = 0x7f0801ab;

    public static int vector_drawable_tab_door_tag_s = 0x7f0801ac;

    public static int vector_drawable_tab_door_task_n = 0x7f0801ad;

    public static int vector_drawable_tab_door_task_s = 0x7f0801ae;

    public static int vector_drawable_tab_home_n = 0x7f0801af;

    public static int vector_drawable_tab_home_s = 0x7f0801b0;

    public static int vector_drawable_tab_me_n = 0x7f0801b1;

    public static int vector_drawable_tab_me_s = 0x7f0801b2;

    private drawable() {
    }
  }

  public static final class id {
    public static int et_address = 0x7f090105;

    public static int et_name = 0x7f09010a;

    public static int et_number = 0x7f09010b;

    public static int et_search_input = 0x7f09010c;

    public static int fl_door_container = 0x7f09011f;

    public static int fl_empty = 0x7f090120;

    public static int fl_home_container = 0x7f090121;

    public static int img_sort = 0x7f090160;

    public static int img_tip = 0x7f090162;

    public static int include_search_layout = 0x7f090169;

    public static int item_store = 0x7f090179;

    public static int iv_door_bottom_data = 0x7f090186;

    public static int iv_door_bottom_tag = 0x7f090187;

    public static int iv_door_bottom_task = 0x7f090188;

    public static int iv_home_bottom_belong = 0x7f09018b;

    public static int iv_home_bottom_my = 0x7f09018c;

    public static int iv_item_belong_picture = 0x7f09018e;

    public static int iv_title_right = 0x7f09019a;

    public static int ll_bottom = 0x7f0901b9;

    public static int ll_data = 0x7f0901bf;

    public static int ll_home_bottom_belong = 0x7f0901c3;

    public static int ll_home_bottom_my = 0x7f0901c4;

    public static int ll_tag = 0x7f0901d3;

    public static int ll_task = 0x7f0901d5;

    public static int rl_error = 0x7f09029b;

    public static int rl_sort = 0x7f09029e;

    public static int rv_belong = 0x7f0902aa;

    public static int search_input_clean_btn = 0x7f0902c3;

    public static int slide_item = 0x7f0902d8;

    public static int srl_belong = 0x7f0902ed;

    public static int store_main_layout = 0x7f0902fc;

    public static int toolbar = 0x7f09033c;

    public static int tv_added = 0x7f090350;

    public static int tv_added2 = 0x7f090351;

    public static int tv_close_or_open = 0x7f090357;

    public static int tv_delete = 0x7f09036a;

    public static int tv_door_bottom_data = 0x7f090374;

    public static int tv_door_bottom_tag = 0x7f090375;

    public static int tv_door_bottom_task = 0x7f090376;

    public static int tv_home_bottom_belong = 0x7f090385;

    public static int tv_home_bottom_my = 0x7f090386;

    public static int tv_item_belong_address = 0x7f090388;

    public static int tv_item_belong_title = 0x7f090389;

    public static int tv_msg_error = 0x7f090392;

    public static int tv_set = 0x7f0903a1;

    public static int tv_set2 = 0x7f0903a2;

    public static int tv_title = 0x7f0903af;

    public static int tv_title_right = 0x7f0903b0;

    private id() {
    }
  }

  public static final class layout {
    public static int fragment_belong_retail = 0x7f0c0065;

    public static int fragment_door = 0x7f0c0066;

    public static int fragment_home = 0x7f0c0067;

    public static int include_search_layout_gomeeting = 0x7f0c0071;

    public static int item_belong_list = 0x7f0c0074;

    public static int layout_add_door_view = 0x7f0c0079;

    private layout() {
    }
  }

  public static final class mipmap {
    public static int add2 = 0x7f0e0001;

    public static int sort_1 = 0x7f0e0026;

    public static int sort_2 = 0x7f0e0027;

    private mipmap() {
    }
  }
}
