/*
 * Groups named int identifiers in one holder. The fields are public static but not final, so any
 * code can reassign them and later readers see the new value.
 */
package ui.adapter.ids;

public abstract class QuickAdapterIds {
    public static int BaseQuickAdapter_databinding_support = 2131296262;
    public static int BaseQuickAdapter_dragging_support = 2131296263;
    public static int BaseQuickAdapter_key_multi = 2131296264;
    public static int BaseQuickAdapter_swiping_support = 2131296265;
    public static int BaseQuickAdapter_viewholder_support = 2131296266;
    public static int load_more_load_complete_view = 2131296733;
    public static int load_more_load_end_view = 2131296734;
    public static int load_more_load_fail_view = 2131296735;
    public static int load_more_loading_view = 2131296736;
    public static int loading_progress = 2131296738;
    public static int loading_text = 2131296739;
}
