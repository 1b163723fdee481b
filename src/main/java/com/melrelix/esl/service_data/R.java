package com.melrelix.esl.service_data;

public final class R {
    private R() {
    }
}
