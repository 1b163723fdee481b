/*
 * Holds one named integer ID for each colour entry in public static fields. The fields are not
 * final, so any code can reassign a value, and every later reader sees the change. The class is
 * abstract and has no methods, so it only holds these values. Its IDs rise in step with the
 * alphabetical order of the field names.
 */
package resources;

public abstract class ColorRes2 {

    /**
     * Each value is a fixed literal and cannot be worked out from its name.
     */
    public static int bg_login = 2131099685;
    public static int body = 2131099699;
    public static int colorAccent = 2131099727;
    public static int colorPrimary = 2131099729;
    public static int colorPrimaryDark = 2131099730;
    public static int completed = 2131099746;
    public static int deliverfailed = 2131099749;
    public static int fg_tem = 2131099801;
    public static int hint = 2131099809;
    public static int issued = 2131099811;
    public static int login_edit_bg = 2131099820;
    public static int main_bg = 2131099821;
    public static int main_color = 2131099822;
    public static int notissued = 2131099911;
    public static int partialdistribution = 2131099913;
    public static int private_agrement = 2131099926;
    /**
     * The IDs are not consecutive here: they jump from 2131099926 to 2131100019.
     */
    public static int search_background = 2131100019;
    public static int task_color = 2131100035;
    public static int task_expired = 2131100036;
    public static int text = 2131100040;
    public static int text1 = 2131100041;
    public static int text2 = 2131100042;
    public static int text_color_belong_title = 2131100043;
    public static int white = 2131100082;
}
