/*
 * Holds sixty numbered text slots plus barcode, qrcode and id strings as a plain mutable holder,
 * with one getter and one setter per field. Nothing is computed, validated, trimmed or linked
 * between fields, so each value comes back out exactly as it was stored. There is no required call
 * order: any field can be read at any time, and it reads null until its setter has run.
 */
package com.melrelix.esl.template.bean;

/**
 * Unlike the other beans in this package it neither extends a base class nor implements
 * Parcelable, so an instance can't be written to a Parcel or Bundle directly. It also keeps
 * Object's identity-based equals and hashCode, so two instances holding the same strings are still
 * unequal.
 */
public class LabelInfoBean {
    /**
     * The label fields are protected, so subclasses and other classes in this package can read and
     * write them directly, bypassing the setters; every field starts as null.
     */
    protected String label1;
    protected String label2;
    protected String label3;
    protected String label4;
    protected String label5;
    protected String label6;
    protected String label7;
    protected String label8;
    protected String label9;
    protected String label10;

    protected String label11;
    protected String label12;
    protected String label13;
    protected String label14;
    protected String label15;
    protected String label16;
    protected String label17;
    protected String label18;
    protected String label19;
    protected String label20;

    protected String label21;
    protected String label22;
    protected String label23;
    protected String label24;
    protected String label25;
    protected String label26;
    protected String label27;
    protected String label28;
    protected String label29;
    protected String label30;

    protected String label31;
    protected String label32;
    protected String label33;
    protected String label34;
    protected String label35;
    protected String label36;
    protected String label37;
    protected String label38;
    protected String label39;
    protected String label40;

    protected String label41;
    protected String label42;
    protected String label43;
    protected String label44;
    protected String label45;
    protected String label46;
    protected String label47;
    protected String label48;
    protected String label49;
    protected String label50;

    /**
     * label60 is the highest slot, and there is no indexed or array access: code that needs slot n
     * must call the matching named method, for example getLabel37 for n = 37, and a value past 60
     * has nowhere to go.
     */
    protected String label51;
    protected String label52;
    protected String label53;
    protected String label54;
    protected String label55;
    protected String label56;
    protected String label57;
    protected String label58;
    protected String label59;
    protected String label60;

    /**
     * barcode, qrcode and id are free text like the labels; no format, length or character check
     * is made here, so any encoding rules must be applied by the code that fills or reads them.
     */
    protected String barcode;
    protected String qrcode;
    protected String id;

    /**
     * Getters and setters follow the JavaBeans get/set naming, so property-based tools see
     * properties named label1 to label60, barcode, qrcode and id.
     */
    public String getBarcode() {
        return barcode;
    }

    public String getId() {
        return id;
    }

    /**
     * The methods are ordered by name as text, not by number, so getLabel10 to getLabel19 sit
     * between getLabel1 and getLabel2; find a method by its name rather than by where it should
     * fall numerically.
     */
    public String getLabel1() {
        return label1;
    }

    public String getLabel10() {
        return label10;
    }

    public String getLabel11() {
        return label11;
    }

    public String getLabel12() {
        return label12;
    }

    public String getLabel13() {
        return label13;
    }

    public String getLabel14() {
        return label14;
    }

    public String getLabel15() {
        return label15;
    }

    public String getLabel16() {
        return label16;
    }

    public String getLabel17() {
        return label17;
    }

    public String getLabel18() {
        return label18;
    }

    public String getLabel19() {
        return label19;
    }

    public String getLabel2() {
        return label2;
    }

    public String getLabel20() {
        return label20;
    }

    public String getLabel21() {
        return label21;
    }

    public String getLabel22() {
        return label22;
    }

    public String getLabel23() {
        return label23;
    }

    public String getLabel24() {
        return label24;
    }

    public String getLabel25() {
        return label25;
    }

    public String getLabel26() {
        return label26;
    }

    public String getLabel27() {
        return label27;
    }

    public String getLabel28() {
        return label28;
    }

    public String getLabel29() {
        return label29;
    }

    public String getLabel3() {
        return label3;
    }

    public String getLabel30() {
        return label30;
    }

    public String getLabel31() {
        return label31;
    }

    public String getLabel32() {
        return label32;
    }

    public String getLabel33() {
        return label33;
    }

    public String getLabel34() {
        return label34;
    }

    public String getLabel35() {
        return label35;
    }

    public String getLabel36() {
        return label36;
    }

    public String getLabel37() {
        return label37;
    }

    public String getLabel38() {
        return label38;
    }

    public String getLabel39() {
        return label39;
    }

    public String getLabel4() {
        return label4;
    }

    public String getLabel40() {
        return label40;
    }

    public String getLabel41() {
        return label41;
    }

    public String getLabel42() {
        return label42;
    }

    public String getLabel43() {
        return label43;
    }

    public String getLabel44() {
        return label44;
    }

    public String getLabel45() {
        return label45;
    }

    public String getLabel46() {
        return label46;
    }

    public String getLabel47() {
        return label47;
    }

    public String getLabel48() {
        return label48;
    }

    public String getLabel49() {
        return label49;
    }

    public String getLabel5() {
        return label5;
    }

    public String getLabel50() {
        return label50;
    }

    public String getLabel51() {
        return label51;
    }

    public String getLabel52() {
        return label52;
    }

    public String getLabel53() {
        return label53;
    }

    public String getLabel54() {
        return label54;
    }

    public String getLabel55() {
        return label55;
    }

    public String getLabel56() {
        return label56;
    }

    public String getLabel57() {
        return label57;
    }

    public String getLabel58() {
        return label58;
    }

    public String getLabel59() {
        return label59;
    }

    public String getLabel6() {
        return label6;
    }

    /**
     * Because of the text ordering, getLabel60 comes directly after getLabel6 and before
     * getLabel7, and the same pattern repeats in the setters below.
     */
    public String getLabel60() {
        return label60;
    }

    public String getLabel7() {
        return label7;
    }

    public String getLabel8() {
        return label8;
    }

    public String getLabel9() {
        return label9;
    }

    public String getQrcode() {
        return qrcode;
    }

    /**
     * Every setter accepts any value, including null and empty strings, and overwrites the
     * previous value with no notification to other code; passing null is the only way to return a
     * slot to its initial state.
     */
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Each setter stores the reference it is given, and the paired getter returns that same
     * reference; String is immutable, so sharing it between the caller and this bean cannot change
     * the stored text.
     */
    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public void setLabel10(String label10) {
        this.label10 = label10;
    }

    public void setLabel11(String label11) {
        this.label11 = label11;
    }

    public void setLabel12(String label12) {
        this.label12 = label12;
    }

    public void setLabel13(String label13) {
        this.label13 = label13;
    }

    public void setLabel14(String label14) {
        this.label14 = label14;
    }

    public void setLabel15(String label15) {
        this.label15 = label15;
    }

    public void setLabel16(String label16) {
        this.label16 = label16;
    }

    public void setLabel17(String label17) {
        this.label17 = label17;
    }

    public void setLabel18(String label18) {
        this.label18 = label18;
    }

    public void setLabel19(String label19) {
        this.label19 = label19;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public void setLabel20(String label20) {
        this.label20 = label20;
    }

    public void setLabel21(String label21) {
        this.label21 = label21;
    }

    public void setLabel22(String label22) {
        this.label22 = label22;
    }

    public void setLabel23(String label23) {
        this.label23 = label23;
    }

    public void setLabel24(String label24) {
        this.label24 = label24;
    }

    public void setLabel25(String label25) {
        this.label25 = label25;
    }

    public void setLabel26(String label26) {
        this.label26 = label26;
    }

    public void setLabel27(String label27) {
        this.label27 = label27;
    }

    public void setLabel28(String label28) {
        this.label28 = label28;
    }

    public void setLabel29(String label29) {
        this.label29 = label29;
    }

    public void setLabel3(String label3) {
        this.label3 = label3;
    }

    public void setLabel30(String label30) {
        this.label30 = label30;
    }

    public void setLabel31(String label31) {
        this.label31 = label31;
    }

    public void setLabel32(String label32) {
        this.label32 = label32;
    }

    public void setLabel33(String label33) {
        this.label33 = label33;
    }

    public void setLabel34(String label34) {
        this.label34 = label34;
    }

    public void setLabel35(String label35) {
        this.label35 = label35;
    }

    public void setLabel36(String label36) {
        this.label36 = label36;
    }

    public void setLabel37(String label37) {
        this.label37 = label37;
    }

    public void setLabel38(String label38) {
        this.label38 = label38;
    }

    public void setLabel39(String label39) {
        this.label39 = label39;
    }

    public void setLabel4(String label4) {
        this.label4 = label4;
    }

    public void setLabel40(String label40) {
        this.label40 = label40;
    }

    public void setLabel41(String label41) {
        this.label41 = label41;
    }

    public void setLabel42(String label42) {
        this.label42 = label42;
    }

    public void setLabel43(String label43) {
        this.label43 = label43;
    }

    public void setLabel44(String label44) {
        this.label44 = label44;
    }

    public void setLabel45(String label45) {
        this.label45 = label45;
    }

    public void setLabel46(String label46) {
        this.label46 = label46;
    }

    public void setLabel47(String label47) {
        this.label47 = label47;
    }

    public void setLabel48(String label48) {
        this.label48 = label48;
    }

    public void setLabel49(String label49) {
        this.label49 = label49;
    }

    public void setLabel5(String label5) {
        this.label5 = label5;
    }

    public void setLabel50(String label50) {
        this.label50 = label50;
    }

    public void setLabel51(String label51) {
        this.label51 = label51;
    }

    public void setLabel52(String label52) {
        this.label52 = label52;
    }

    public void setLabel53(String label53) {
        this.label53 = label53;
    }

    public void setLabel54(String label54) {
        this.label54 = label54;
    }

    public void setLabel55(String label55) {
        this.label55 = label55;
    }

    public void setLabel56(String label56) {
        this.label56 = label56;
    }

    public void setLabel57(String label57) {
        this.label57 = label57;
    }

    public void setLabel58(String label58) {
        this.label58 = label58;
    }

    public void setLabel59(String label59) {
        this.label59 = label59;
    }

    public void setLabel6(String label6) {
        this.label6 = label6;
    }

    public void setLabel60(String label60) {
        this.label60 = label60;
    }

    public void setLabel7(String label7) {
        this.label7 = label7;
    }

    public void setLabel8(String label8) {
        this.label8 = label8;
    }

    public void setLabel9(String label9) {
        this.label9 = label9;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
