package com.melrelix.esl.service_lcd;

public final class R {
    private R() {
    }
}
