/*
 * Holds the configuration number list and option code for a GetAdvInterval command; the list
 * reference is kept as passed, so later changes to it show through its getter.
 */
package com.valnora.esl.tagble_v3.commands.getadv;

import java.util.List;

public class GetAdvIntervalCommandParams {
    private final List<Integer> configurationNumbers;
    private final Long optionCode;

    public GetAdvIntervalCommandParams(List<Integer> configurationNumbers, Long optionCode) {
        this.configurationNumbers = configurationNumbers;
        this.optionCode = optionCode;
    }

    public List<Integer> getConfigurationNumbers() {
        return configurationNumbers;
    }

    public Long getOptionCode() {
        return optionCode;
    }
}
