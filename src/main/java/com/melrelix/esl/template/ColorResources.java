/*
 * Holds three public, mutable static int values read by name elsewhere.
 */
package com.melrelix.esl.template;

public abstract class ColorResources {

    public static int colorLine = 0x7f060050;

    public static int white = 0x7f0601b2;

    public static int template_bg = 0x7f060185;
}
