package resources;

/**
 * Holds one named integer ID for each image entry in public static fields that are not final, so
 * they can be reassigned. The abstract class has no methods.
 */
public abstract class ImageRes {

    public static int add = 2131623936;
    public static int add2 = 2131623937;
    /**
     * The IDs skip 2131623938 here, so the entries are not consecutive.
     */
    public static int cb2_n2 = 2131623939;
    public static int cb_n = 2131623940;
    public static int cb_on = 2131623941;
    public static int cb_s = 2131623942;
    public static int cb_unselect = 2131623943;
    public static int close2 = 2131623944;
    public static int enter = 2131623954;
    public static int image_delete = 2131623958;
    public static int image_place = 2131623959;
    public static int logo = 2131623967;
    public static int logo_round = 2131623968;
    public static int scan2 = 2131623971;
    public static int search = 2131623972;
    public static int search2 = 2131623973;
    public static int warning_red = 2131623989;
}
