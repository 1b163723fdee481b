package com.melrelix.esl.component.data.gomeeting;

public final class R {
    private R() {
    }

    public static final class layout {
        public static int data_dialog_scan_target_list = 2131492909;
        public static int data_dialog_template_list = 2131492910;
        public static int data_fragment_add_excel_data = 2131492911;
        public static int data_fragment_data_add = 2131492912;
        public static int data_fragment_data_update = 2131492913;
        public static int data_fragment_door_data_list = 2131492914;
        public static int data_fragment_door_data_update = 2131492915;
        public static int data_fragment_mydata_list = 2131492916;
        public static int data_include_search_scan = 2131492917;
        public static int data_include_search_scan_batch_tag = 2131492918;
        public static int data_include_search_scan_data = 2131492919;
        public static int data_include_search_scan_dialog_template = 2131492920;
        public static int data_item_data_child_layout_item = 2131492921;
        public static int data_item_data_child_layout_item_barcode_13 = 2131492922;
        public static int data_item_data_child_layout_item_number = 2131492923;
        public static int data_item_data_child_layout_item_upca = 2131492924;
        public static int data_item_data_field_barcode_128_update = 2131492925;
        public static int data_item_data_field_barcode_128_update_add = 2131492926;
        public static int data_item_data_field_barcode_13_update = 2131492927;
        public static int data_item_data_field_barcode_13_update_add = 2131492928;
        public static int data_item_data_field_code_upca_update = 2131492929;
        public static int data_item_data_field_icon_update = 2131492930;
        public static int data_item_data_field_id_update = 2131492931;
        public static int data_item_data_field_number_update = 2131492932;
        public static int data_item_data_field_number_update_add = 2131492933;
        public static int data_item_data_field_photo_update = 2131492934;
        public static int data_item_data_field_update = 2131492935;
        public static int data_item_data_field_update_add = 2131492936;
        public static int data_item_door_data_detail = 2131492937;
        public static int data_item_door_data_dialog_detail2 = 2131492938;
        public static int data_item_door_template_dialog_detail = 2131492939;
        public static int data_item_scan_device = 2131492940;
        public static int data_view_stub_bind_templateview = 2131492941;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int data_template_empty = 2131623953;

        private mipmap() {
        }
    }

    public static final class drawable {
        public static int data_bg_door_tag_bind_bg = 2131230896;
        public static int data_bg_task_add = 2131230897;
        public static int data_bg_task_main = 2131230898;
        public static int data_item_data_list_btn_delete = 2131230899;
        public static int data_vector_drawable_ic_scanning = 2131230900;
        public static int data_vector_drawable_scan = 2131230901;

        private drawable() {
        }
    }

    public static final class id {
        public static int GuidelineA = 2131296269;
        public static int btn_bottom = 2131296397;
        public static int btn_label = 2131296401;
        public static int btn_next_step = 2131296403;
        public static int btn_save = 2131296405;
        public static int btn_update_label = 2131296409;
        public static int device_mac_tv = 2131296477;
        public static int device_rssi_tv = 2131296478;
        public static int et_content = 2131296518;
        public static int et_field_value = 2131296520;
        public static int et_search_input = 2131296524;
        public static int fl_empty = 2131296544;
        public static int fl_line = 2131296546;
        public static int gl_add = 2131296558;
        public static int guideline = 2131296576;
        public static int img_add = 2131296599;
        public static int img_delete = 2131296600;
        public static int img_select = 2131296607;
        public static int include_search_scan = 2131296618;
        public static int include_search_scan_data = 2131296619;
        public static int inflated_id = 2131296626;
        public static int iv_clear = 2131296641;
        public static int iv_empty_pic = 2131296649;
        public static int iv_field_photo_value = 2131296650;
        public static int iv_ing = 2131296653;
        public static int iv_search_scan = 2131296664;
        public static int iv_title_right = 2131296666;
        public static int line = 2131296686;
        public static int list_contentView = 2131296692;
        public static int list_empty_view = 2131296693;
        public static int ll_change_mac = 2131296700;
        public static int ll_change_template_a = 2131296701;
        public static int ll_edit = 2131296704;
        public static int ll_root = 2131296720;
        public static int ll_select = 2131296721;
        public static int ll_top = 2131296730;
        public static int padding = 2131296834;
        public static int parentChildLayout = 2131296837;
        public static int refresh_layout = 2131296910;
        public static int rl_back = 2131296919;
        public static int rl_close = 2131296920;
        public static int rv_field = 2131296940;
        public static int rv_list = 2131296944;
        public static int scaning_view = 2131296950;
        public static int scrollView = 2131296955;
        public static int search_input_clean_btn = 2131296963;
        public static int shadow_view = 2131296973;
        public static int srl_data = 2131297006;
        public static int tag_devices_recyclerView = 2131297032;
        public static int tag_swipeRefreshLayout = 2131297040;
        public static int tags_view = 2131297045;
        public static int te_template = 2131297046;
        public static int template_empty_layout_a = 2131297049;
        public static int title = 2131297077;
        public static int toolbar = 2131297084;
        public static int tv_cancel = 2131297109;
        public static int tv_confim = 2131297112;
        public static int tv_content = 2131297113;
        public static int tv_count = 2131297114;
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
        public static int tv_empty_text = 2131297148;
        public static int tv_error = 2131297149;
        public static int tv_field_icon_value = 2131297151;
        public static int tv_field_name = 2131297152;
        public static int tv_field_tip = 2131297153;
        public static int tv_field_value = 2131297154;
        public static int tv_file = 2131297155;
        public static int tv_ing = 2131297159;
        public static int tv_mac_id = 2131297164;
        public static int tv_template_name_a = 2131297194;
        public static int tv_title = 2131297199;
        public static int tv_title_right = 2131297200;
        public static int vs_template_a = 2131297246;
        public static int vs_template_b = 2131297247;

        private id() {
        }
    }
}
