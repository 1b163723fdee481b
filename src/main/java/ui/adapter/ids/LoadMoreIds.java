/*
 * Two named int identifiers that are reassignable, since they are not final.
 */
package ui.adapter.ids;

public abstract class LoadMoreIds {
    public static int brvah_leading_load_more = 2131492894;
    public static int brvah_trailing_load_more = 2131492895;
}
