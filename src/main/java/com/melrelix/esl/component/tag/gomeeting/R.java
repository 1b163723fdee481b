package com.melrelix.esl.component.tag.gomeeting;

public final class R {
  private R() {}

  public static final class drawable {
    public static int tag_bg_door_tag_bind_bg = 2131231090;

    public static int tag_bg_task_4 = 2131231091;

    public static int tag_bg_task_add = 2131231092;

    public static int tag_bg_task_main = 2131231093;

    public static int tag_item_data_list_btn_delete = 2131231094;

    public static int tag_label_bg = 2131231095;

    public static int tag_label_text_color = 2131231096;

    public static int tag_vector_drawable_excel = 2131231097;

    public static int tag_vector_drawable_ic_scanning = 2131231098;

    public static int tag_vector_drawable_ic_tips = 2131231099;

    public static int tag_vector_drawable_scan = 2131231100;

    private drawable() {}
  }

  public static final class id {
    public static int GuidelineA = 2131296269;

    public static int GuidelineB = 2131296270;

    public static int btn_batch = 2131296396;

    public static int btn_delete_label = 2131296400;

    public static int btn_label = 2131296401;

    public static int btn_update_label = 2131296409;

    public static int cl_empty = 2131296436;

    public static int connect_devices_tv = 2131296447;

    public static int device_mac_tv = 2131296477;

    public static int device_rssi_tv = 2131296478;

    public static int diaglog_t = 2131296479;

    public static int diaglog_v = 2131296480;

    public static int empty = 2131296507;

    public static int et_content = 2131296518;

    public static int et_field_value = 2131296520;

    public static int et_mac = 2131296521;

    public static int et_name = 2131296522;

    public static int et_search_input = 2131296524;

    public static int fl_door_container = 2131296543;

    public static int fl_empty = 2131296544;

    public static int fl_line = 2131296546;

    public static int guideline = 2131296576;

    public static int imageView = 2131296593;

    public static int img_delete = 2131296600;

    public static int img_double_different = 2131296604;

    public static int img_double_same = 2131296605;

    public static int img_power = 2131296606;

    public static int img_select = 2131296607;

    public static int include_search_scan = 2131296618;

    public static int include_show = 2131296620;

    public static int include_t_dialog = 2131296621;

    public static int include_tag = 2131296622;

    public static int include_v_dialog = 2131296623;

    public static int iv_clear = 2131296641;

    public static int iv_empty_pic = 2131296649;

    public static int iv_field_photo_value = 2131296650;

    public static int iv_ing = 2131296653;

    public static int iv_search_scan = 2131296664;

    public static int iv_title_right = 2131296666;

    public static int labels = 2131296671;

    public static int line = 2131296686;

    public static int list_contentView = 2131296692;

    public static int list_empty_view = 2131296693;

    public static int ll_change_data_a = 2131296698;

    public static int ll_change_data_b = 2131296699;

    public static int ll_change_template_a = 2131296701;

    public static int ll_change_template_b = 2131296702;

    public static int ll_empty = 2131296706;

    public static int ll_item = 2131296709;

    public static int ll_select = 2131296721;

    public static int ll_template = 2131296726;

    public static int ll_template_a = 2131296727;

    public static int ll_template_b = 2131296728;

    public static int ll_tip_text = 2131296729;

    public static int padding = 2131296834;

    public static int parentChildLayout = 2131296837;

    public static int qmuiLayout = 2131296880;

    public static int refresh_layout = 2131296910;

    public static int rl_double_different = 2131296921;

    public static int rl_double_same = 2131296922;

    public static int rl_recycler_a = 2131296924;

    public static int rl_recycler_b = 2131296925;

    public static int rl_t_close = 2131296927;

    public static int rl_tips = 2131296928;

    public static int rl_v_close = 2131296930;

    public static int rv_data = 2131296939;

    public static int rv_field = 2131296940;

    public static int rv_field_2 = 2131296941;

    public static int rv_list = 2131296944;

    public static int scaning_view = 2131296950;

    public static int scrollView = 2131296955;

    public static int search_input_clean_btn = 2131296963;

    public static int searchlayout = 2131296968;

    public static int shadow_view = 2131296973;

    public static int store_main_layout = 2131297020;

    public static int tag_devices_recyclerView = 2131297032;

    public static int tag_swipeRefreshLayout = 2131297040;

    public static int te_template = 2131297046;

    public static int te_template_a = 2131297047;

    public static int te_template_b = 2131297048;

    public static int template_empty_layout_a = 2131297049;

    public static int template_empty_layout_b = 2131297050;

    public static int title = 2131297077;

    public static int toolbar = 2131297084;

    public static int tv_assigned_data_id = 2131297107;

    public static int tv_cancel = 2131297109;

    public static int tv_confim = 2131297112;

    public static int tv_content = 2131297113;

    public static int tv_count = 2131297114;

    public static int tv_data_id = 2131297118;

    public static int tv_data_id_2 = 2131297119;

    public static int tv_data_id_title_1 = 2131297120;

    public static int tv_data_id_title_2 = 2131297121;

    public static int tv_data_label_1 = 2131297122;

    public static int tv_data_label_1b = 2131297123;

    public static int tv_data_label_2 = 2131297124;

    public static int tv_data_label_2b = 2131297125;

    public static int tv_data_label_3 = 2131297126;

    public static int tv_data_label_3b = 2131297127;

    public static int tv_data_label_4 = 2131297128;

    public static int tv_data_label_4b = 2131297129;

    public static int tv_delete = 2131297130;

    public static int tv_edit = 2131297144;

    public static int tv_empty_a = 2131297146;

    public static int tv_empty_b = 2131297147;

    public static int tv_empty_text = 2131297148;

    public static int tv_error = 2131297149;

    public static int tv_fail = 2131297150;

    public static int tv_field_icon_value = 2131297151;

    public static int tv_field_name = 2131297152;

    public static int tv_field_tip = 2131297153;

    public static int tv_field_value = 2131297154;

    public static int tv_ing = 2131297159;

    public static int tv_mac = 2131297163;

    public static int tv_merchantCode = 2131297166;

    public static int tv_number = 2131297171;

    public static int tv_set = 2131297185;

    public static int tv_set2 = 2131297186;

    public static int tv_success = 2131297188;

    public static int tv_tag_id = 2131297190;

    public static int tv_tag_mac = 2131297191;

    public static int tv_tag_size = 2131297192;

    public static int tv_taskStatus = 2131297193;

    public static int tv_template_name_a = 2131297194;

    public static int tv_template_name_b = 2131297195;

    public static int tv_tips_A = 2131297197;

    public static int tv_tips_B = 2131297198;

    public static int tv_title = 2131297199;

    public static int tv_title_right = 2131297200;

    private id() {}
  }

  public static final class layout {
    public static int tag_dialog_data_list = 2131493105;

    public static int tag_dialog_template_list = 2131493106;

    public static int tag_fragmen_new_batch_task = 2131493107;

    public static int tag_fragment_door_batch = 2131493108;

    public static int tag_fragment_door_batch_tag_list = 2131493109;

    public static int tag_fragment_door_tag_bind = 2131493110;

    public static int tag_fragment_door_tag_bind_double_new = 2131493111;

    public static int tag_fragment_door_tag_gomeeting_list = 2131493112;

    public static int tag_fragment_scan_tag_devices = 2131493113;

    public static int tag_fragment_template_list = 2131493114;

    public static int tag_include_door_tag_bind_show = 2131493115;

    public static int tag_include_door_tag_bind_t_dialog = 2131493116;

    public static int tag_include_door_tag_bind_tag = 2131493117;

    public static int tag_include_door_tag_bind_v_dialog = 2131493118;

    public static int tag_include_search_scan_add_devices = 2131493119;

    public static int tag_include_search_scan_batch_tag = 2131493120;

    public static int tag_include_search_scan_dialog_template = 2131493121;

    public static int tag_include_search_scan_gomeeting = 2131493122;

    public static int tag_item_batch_tag_info = 2131493123;

    public static int tag_item_data_child_layout_item2 = 2131493124;

    public static int tag_item_data_child_layout_item_barcode_13 = 2131493125;

    public static int tag_item_data_child_layout_item_number = 2131493126;

    public static int tag_item_data_field_barcode_128_update = 2131493127;

    public static int tag_item_data_field_barcode_128_update_add = 2131493128;

    public static int tag_item_data_field_barcode_13_update = 2131493129;

    public static int tag_item_data_field_barcode_13_update_add = 2131493130;

    public static int tag_item_data_field_code_upca = 2131493131;

    public static int tag_item_data_field_icon_update = 2131493132;

    public static int tag_item_data_field_id_update = 2131493133;

    public static int tag_item_data_field_number_update = 2131493134;

    public static int tag_item_data_field_number_update_add = 2131493135;

    public static int tag_item_data_field_photo_update = 2131493136;

    public static int tag_item_data_field_update = 2131493137;

    public static int tag_item_data_field_update_add = 2131493138;

    public static int tag_item_door_batch_task_detail = 2131493139;

    public static int tag_item_door_data_dialog_detail = 2131493140;

    public static int tag_item_door_data_dialog_detail3 = 2131493141;

    public static int tag_item_door_tag_info = 2131493142;

    public static int tag_item_door_tag_info_2 = 2131493143;

    public static int tag_item_door_template_detail = 2131493144;

    public static int tag_item_door_template_dialog_detail = 2131493145;

    public static int tag_item_scan_device = 2131493146;

    public static int tag_item_tag_scan_device = 2131493147;

    public static int tag_layout_batch_add_view = 2131493148;

    public static int tag_layout_edit_tag_view = 2131493149;

    private layout() {}
  }

  public static final class mipmap {
    public static int tag_model_t_a = 2131623976;

    public static int tag_model_t_b = 2131623977;

    public static int tag_model_v_a = 2131623978;

    public static int tag_model_v_b = 2131623979;

    public static int tag_power_1 = 2131623980;

    public static int tag_power_2 = 2131623981;

    public static int tag_power_3 = 2131623982;

    public static int tag_power_4 = 2131623983;

    public static int tag_power_5 = 2131623984;

    public static int tag_scan_device = 2131623985;

    public static int tag_template_empty = 2131623986;

    public static int tag_template_top = 2131623987;

    private mipmap() {}
  }
}
