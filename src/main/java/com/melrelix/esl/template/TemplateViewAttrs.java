package com.melrelix.esl.template;

/**
 * The attribute resource ID constants for the TemplateView component.
 *
 * @see TemplateViewAttrs#TemplateView_isVertical
 * @see TemplateViewAttrs#TemplateView_autoVertical
 */
public abstract class TemplateViewAttrs {
    /**
     * The attributes of this styleable are used to configure a TemplateView.
     */
    public static int[] TemplateView = {

            0x7f040056,  0x7f0401fb
    };

    /**
     * Indexes into the TemplateView array, so isVertical reads the second attribute.
     */
    public static int TemplateView_isVertical = 1;

    /**
     * Left at the int default of 0, so autoVertical reads the first attribute of TemplateView.
     */
    public static int TemplateView_autoVertical;
}
