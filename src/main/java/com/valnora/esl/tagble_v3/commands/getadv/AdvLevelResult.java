/*
 * Mutable holder for one int adv level, set at construction and changeable through its setter.
 */
package com.valnora.esl.tagble_v3.commands.getadv;

public class AdvLevelResult {
    private int advLevel;

    public AdvLevelResult(int advLevel) {
        this.advLevel = advLevel;
    }

    public int getAdvLevel() {
        return advLevel;
    }

    public void setAdvLevel(int advLevel) {
        this.advLevel = advLevel;
    }
}
