package com.melrelix.common;

public final class R {

    private R() {
    }

    public static final class anim {

        public static int dialog_bottom_down;

        public static int dialog_bottom_up;

        public static int slide_in_left;

        public static int slide_in_right;

        public static int slide_out_left;

        public static int slide_out_right;

        private anim() {
        }

        static {
            R.anim.dialog_bottom_down = 2130772012;
            R.anim.dialog_bottom_up = 2130772013;
            R.anim.slide_in_left = 2130772048;
            R.anim.slide_in_right = 2130772049;
            R.anim.slide_out_left = 2130772050;
            R.anim.slide_out_right = 2130772051;
        }
    }

    public static final class attr {

        public static int ios;

        public static int leftSwipe;

        public static int swipeEnable;

        private attr() {
        }

        static {
            R.attr.ios = 2130969078;
            R.attr.leftSwipe = 2130969201;
            R.attr.swipeEnable = 2130969966;
        }
    }

    public static final class color {

        public static int black;

        public static int body;

        public static int choose_line;

        public static int colorLine;

        public static int colorPrimary;

        public static int default_background;

        public static int gray;

        public static int hint_text_color;

        public static int item_noselect;

        public static int item_select;

        public static int layout_view_search_hint_color;

        public static int line;

        public static int main_color;

        public static int text;

        public static int text_color_belong_title;

        public static int text_second_white;

        public static int white;

        private color() {
        }

        static {
            R.color.black = 2131099686;
            R.color.body = 2131099699;
            R.color.choose_line = 2131099726;
            R.color.colorLine = 2131099728;
            R.color.colorPrimary = 2131099729;
            R.color.default_background = 2131099748;
            R.color.gray = 2131099806;
            R.color.hint_text_color = 2131099810;
            R.color.item_noselect = 2131099813;
            R.color.item_select = 2131099815;
            R.color.layout_view_search_hint_color = 2131099817;
            R.color.line = 2131099819;
            R.color.main_color = 2131099822;
            R.color.text = 2131100040;
            R.color.text_color_belong_title = 2131100043;
            R.color.text_second_white = 2131100044;
            R.color.white = 2131100082;
        }
    }

    public static final class dimen {

        public static int activity_horizontal_margin;

        public static int activity_vertical_margin;

        public static int common_margin_end;

        public static int common_margin_start;

        public static int default_margin_vertical;

        public static int design_bottom_navigation_active_text_size;

        public static int design_bottom_navigation_text_size;

        public static int line_height;

        public static int popup_max_height;

        public static int search_space;

        public static int search_space_hint;

        public static int status_bar_height;

        private dimen() {
        }

        static {
            R.dimen.activity_horizontal_margin = 2131165266;
            R.dimen.activity_vertical_margin = 2131165267;
            R.dimen.common_margin_end = 2131165274;
            R.dimen.common_margin_start = 2131165275;
            R.dimen.default_margin_vertical = 2131165285;
            R.dimen.design_bottom_navigation_active_text_size = 2131165289;
            R.dimen.design_bottom_navigation_text_size = 2131165298;
            R.dimen.line_height = 2131165348;
            R.dimen.popup_max_height = 2131165579;
            R.dimen.search_space = 2131165601;
            R.dimen.search_space_hint = 2131165602;
            R.dimen.status_bar_height = 2131165603;
        }
    }

    public static final class drawable {

        public static int bg_dialog_common;

        public static int bg_dialog_common2;

        public static int bg_edit_text_search_input;

        public static int bg_gray_solid_4;

        public static int bg_main_solid_4;

        public static int brvah_sample_footer_loading;

        public static int brvah_sample_footer_loading_progress;

        public static int btn_back_normal;

        public static int btn_back_pressed;

        public static int btn_back_selector;

        public static int default_template_placeholder;

        public static int home_image;

        public static int ic_img_select;

        public static int nav_back;

        public static int nav_back_white;

        public static int placeholder;

        public static int rect_custom_dialog;

        public static int vector_drawable_img_show_delete;

        private drawable() {
        }

        static {
            R.drawable.bg_dialog_common = 2131230828;
            R.drawable.bg_dialog_common2 = 2131230829;
            R.drawable.bg_edit_text_search_input = 2131230830;
            R.drawable.bg_gray_solid_4 = 2131230832;
            R.drawable.bg_main_solid_4 = 2131230836;
            R.drawable.brvah_sample_footer_loading = 2131230850;
            R.drawable.brvah_sample_footer_loading_progress = 2131230851;
            R.drawable.btn_back_normal = 2131230852;
            R.drawable.btn_back_pressed = 2131230853;
            R.drawable.btn_back_selector = 2131230854;
            R.drawable.default_template_placeholder = 2131230903;
            R.drawable.home_image = 2131230913;
            R.drawable.ic_img_select = 2131230923;
            R.drawable.nav_back = 2131230950;
            R.drawable.nav_back_white = 2131230951;
            R.drawable.placeholder = 2131230972;
            R.drawable.rect_custom_dialog = 2131231068;
            R.drawable.vector_drawable_img_show_delete = 2131231139;
        }
    }

    public static final class id {

        public static int album;

        public static int btn_cancel;

        public static int cancel;

        public static int checkImg;

        public static int checkbox;

        public static int et_dialog_input_psw;

        public static int guideline;

        public static int imgage;

        public static int iv_title_right;

        public static int load_more_load_complete_view;

        public static int load_more_load_end_view;

        public static int load_more_load_fail_view;

        public static int load_more_loading_view;

        public static int loading_progress;

        public static int loading_text;

        public static int pb_dialog_loading;

        public static int photograph;

        public static int recycler_view;

        public static int statusbar_view;

        public static int text_view;

        public static int toast_message;

        public static int toolbar;

        public static int translucent_view;

        public static int tv_alrm_text;

        public static int tv_cancel;

        public static int tv_content;

        public static int tv_dialog_btn_cancel;

        public static int tv_dialog_btn_ok;

        public static int tv_dialog_input_psw_cancel;

        public static int tv_dialog_input_psw_ok;

        public static int tv_dialog_input_psw_title;

        public static int tv_dialog_loading;

        public static int tv_dialog_message;

        public static int tv_dialog_title;

        public static int tv_message;

        public static int tv_more;

        public static int tv_ok;

        public static int tv_prompt;

        public static int tv_set;

        public static int tv_set2;

        public static int tv_title;

        public static int tv_title_right;

        public static int view_line_3;

        public static int wv_html;

        private id() {
        }

        static {
            R.id.album = 2131296350;
            R.id.btn_cancel = 2131296398;
            R.id.cancel = 2131296413;
            R.id.checkImg = 2131296425;
            R.id.checkbox = 2131296426;
            R.id.et_dialog_input_psw = 2131296519;
            R.id.guideline = 2131296576;
            R.id.imgage = 2131296612;
            R.id.iv_title_right = 2131296666;
            R.id.load_more_load_complete_view = 2131296733;
            R.id.load_more_load_end_view = 2131296734;
            R.id.load_more_load_fail_view = 2131296735;
            R.id.load_more_loading_view = 2131296736;
            R.id.loading_progress = 2131296738;
            R.id.loading_text = 2131296739;
            R.id.pb_dialog_loading = 2131296844;
            R.id.photograph = 2131296851;
            R.id.recycler_view = 2131296909;
            R.id.statusbar_view = 2131297018;
            R.id.text_view = 2131297065;
            R.id.toast_message = 2131297082;
            R.id.toolbar = 2131297084;
            R.id.translucent_view = 2131297098;
            R.id.tv_alrm_text = 2131297106;
            R.id.tv_cancel = 2131297109;
            R.id.tv_content = 2131297113;
            R.id.tv_dialog_btn_cancel = 2131297131;
            R.id.tv_dialog_btn_ok = 2131297132;
            R.id.tv_dialog_input_psw_cancel = 2131297133;
            R.id.tv_dialog_input_psw_ok = 2131297134;
            R.id.tv_dialog_input_psw_title = 2131297135;
            R.id.tv_dialog_loading = 2131297136;
            R.id.tv_dialog_message = 2131297137;
            R.id.tv_dialog_title = 2131297139;
            R.id.tv_message = 2131297168;
            R.id.tv_more = 2131297169;
            R.id.tv_ok = 2131297172;
            R.id.tv_prompt = 2131297179;
            R.id.tv_set = 2131297185;
            R.id.tv_set2 = 2131297186;
            R.id.tv_title = 2131297199;
            R.id.tv_title_right = 2131297200;
            R.id.view_line_3 = 2131297235;
            R.id.wv_html = 2131297259;
        }
    }

    public static final class integer {

        public static int slide;

        private integer() {
        }

        static {
            R.integer.slide = 2131361813;
        }
    }

    public static final class layout {

        public static int dialog_common;

        public static int dialog_fragment_input_message;

        public static int dialog_fragment_message;

        public static int dialog_loading;

        public static int dialog_show_image;

        public static int fragment_base_web;

        public static int include_line;

        public static int include_toolbar;

        public static int include_toolbar2;

        public static int item_multi_select;

        public static int layout_custom;

        public static int layout_select_image;

        public static int popup_multi_select;

        public static int toast_center;

        public static int view_load_more;

        private layout() {
        }

        static {
            R.layout.dialog_common = 2131492957;
            R.layout.dialog_fragment_input_message = 2131492958;
            R.layout.dialog_fragment_message = 2131492959;
            R.layout.dialog_loading = 2131492960;
            R.layout.dialog_show_image = 2131492962;
            R.layout.fragment_base_web = 2131492964;
            R.layout.include_line = 2131492976;
            R.layout.include_toolbar = 2131492978;
            R.layout.include_toolbar2 = 2131492979;
            R.layout.item_multi_select = 2131492984;
            R.layout.layout_custom = 2131492986;
            R.layout.layout_select_image = 2131493004;
            R.layout.popup_multi_select = 2131493073;
            R.layout.toast_center = 2131493164;
            R.layout.view_load_more = 2131493175;
        }
    }

    public static final class style {

        public static int BottomDialogAnimation;

        public static int CustomBottomDialogStyle;

        public static int CustomProgressStyle;

        public static int TransparentBottomSheetDialog;

        public static int style_tag_detail_title;

        public static int style_tag_detail_value;

        public static int toolbar_style;

        public static int toolbar_style2;

        private style() {
        }

        static {
            R.style.BottomDialogAnimation = 2131886313;
            R.style.CustomBottomDialogStyle = 2131886320;
            R.style.CustomProgressStyle = 2131886321;
            R.style.TransparentBottomSheetDialog = 2131886697;
            R.style.style_tag_detail_title = 2131886902;
            R.style.style_tag_detail_value = 2131886903;
            R.style.toolbar_style = 2131886907;
            R.style.toolbar_style2 = 2131886908;
        }
    }

    public static final class styleable {

        public static int SwipeMenuLayout_ios;

        public static int SwipeMenuLayout_leftSwipe = 1;

        public static int SwipeMenuLayout_swipeEnable = 2;

        public static int[] SwipeMenuLayout;

        private styleable() {
        }

        static {
            R.styleable.SwipeMenuLayout = new int[] {2130969078, 2130969201, 2130969966};
        }
    }

    public static final class xml {

        public static int network_security_config;

        private xml() {
        }

        static {
            R.xml.network_security_config = 2132017153;
        }
    }
}
