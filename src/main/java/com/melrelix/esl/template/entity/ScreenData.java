package com.melrelix.esl.template.entity;

import com.melrelix.esl.template.bean.ScreenSizeBean;

/**
 * One screen type as the server lists it: its screeninfo key, its size and its diagonal in inches.
 */
public class ScreenData {
    /**
     * Only inch can be set after parsing. screenSize and screeninfo are read-only here.
     */
    private double inch;
    private ScreenSizeBean screenSize;
    private String screeninfo;

    public double getInch() {
        return inch;
    }

    public ScreenSizeBean getScreenSize() {
        return screenSize;
    }

    public String getScreeninfo() {
        return screeninfo;
    }

    public void setInch(double inch) {
        this.inch = inch;
    }
}
