package com.melrelix.esl.component.login.gomeeting;

public final class R {
    private R() {
    }

    public static final class mipmap {
        public static int login_cb_n = 2131623965;
        public static int login_cb_s = 2131623966;

        private mipmap() {
        }
    }

    public static final class layout {
        public static int dialog_policy = 2131492961;
        public static int fragment_login = 2131492969;

        private layout() {
        }
    }

    public static final class id {
        public static int btn_login = 2131296402;
        public static int cb_agree = 2131296417;
        public static int iv_clear_account = 2131296642;
        public static int iv_clear_ip = 2131296643;
        public static int iv_clear_psw = 2131296644;
        public static int iv_more = 2131296656;
        public static int iv_password_show = 2131296657;
        public static int ll_login_account = 2131296712;
        public static int ll_login_ip = 2131296713;
        public static int ll_login_password = 2131296714;
        public static int ll_url = 2131296731;
        public static int login_input_account = 2131296740;
        public static int login_input_ip = 2131296741;
        public static int login_input_password = 2131296742;
        public static int login_main_layout = 2131296743;
        public static int tv_dialog_btn_cancel = 2131297131;
        public static int tv_dialog_btn_ok = 2131297132;
        public static int tv_dialog_message = 2131297137;
        public static int tv_dialog_title = 2131297139;
        public static int tv_url = 2131297202;
        public static int view_line = 2131297234;

        private id() {
        }
    }

    public static final class drawable {
        public static int bg_login_button = 2131230833;
        public static int bg_login_edittext = 2131230834;
        public static int bg_login_logo = 2131230835;
        public static int ic_delete = 2131230922;
        public static int id = 2131230929;
        public static int img_drawable_down = 2131230930;
        public static int password = 2131230966;
        public static int server = 2131231089;
        public static int vector_drawable_eye_close = 2131231134;
        public static int vector_drawable_eye_open = 2131231135;

        private drawable() {
        }
    }

    public static final class color {
        public static int bg_login = 2131099685;
        public static int private_agrement = 2131099926;

        private color() {
        }
    }
}
