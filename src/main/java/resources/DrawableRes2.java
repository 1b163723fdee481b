package resources;

/**
 * Holds one named integer ID for each drawable entry in public static, non-final fields. Any code
 * can therefore overwrite a value for every later reader. The class is abstract and declares no
 * methods, so it only holds these numbers. The IDs rise in step with the alphabetical order of the
 * field names.
 */
public abstract class DrawableRes2 {

    public static int bg_backound_main_r_999 = 2131230816;
    public static int bg_backound_r_4 = 2131230817;
    public static int bg_backound_red_r_999 = 2131230818;
    public static int bg_backound_tem = 2131230819;
    /**
     * A new ID can't be taken from its neighbours, because this one skips from 2131230819 to
     * 2131230821.
     */
    public static int bg_btn = 2131230821;
    public static int bg_btn2 = 2131230822;
    public static int bg_btn2_gray_99 = 2131230823;
    public static int bg_btn_99 = 2131230824;
    public static int bg_btn_gray_99 = 2131230825;
    public static int bg_click_white = 2131230826;
    public static int bg_common_r_99 = 2131230827;
    public static int bg_gray_8 = 2131230831;
    public static int bg_search_edittext = 2131230837;
    public static int bg_second_r_99 = 2131230838;
    public static int bg_second_r_solid_5 = 2131230839;
    public static int bg_second_r_white_99 = 2131230840;
    public static int bg_template_outside = 2131230846;
    public static int bg_template_top = 2131230847;
    public static int bg_template_view = 2131230848;
    public static int bg_white_r_16 = 2131230849;
    /**
     * The numbers jump here from 2131230849 to 2131231068, so the gaps between entries vary
     * widely.
     */
    public static int rect_custom_dialog = 2131231068;
    public static int rect_custom_dialog_from_top_bkg = 2131231069;
    public static int vector_drawable_cb2_n = 2131231127;
    public static int vector_drawable_cb2_s = 2131231128;
    public static int vector_drawable_cb_n = 2131231129;
    public static int vector_drawable_cb_s = 2131231130;
    public static int vector_drawable_choose = 2131231131;
    public static int vector_drawable_close = 2131231132;
    public static int vector_drawable_excel = 2131231133;
    public static int warning = 2131231155;
}
