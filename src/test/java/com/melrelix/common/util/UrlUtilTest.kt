package com.melrelix.common.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UrlUtilTest {

    @Test
    fun hostsAndAddressesTheLoginScreenTakesAreValid() {
        assertTrue(UrlUtil.isValidUrl("127.0.0.1"))
        assertTrue(UrlUtil.isValidUrl("192.168.1.20:8080"))
        assertTrue(UrlUtil.isValidUrl("www.example.com"))
        assertTrue(UrlUtil.isValidUrl("subdomain.example.co.uk"))
        assertTrue(UrlUtil.isValidUrl("localhost"))
    }

    @Test
    fun blankOrSlashOrFullWidthPunctuationInALabelIsInvalid() {
        assertFalse(UrlUtil.isValidUrl(null))
        assertFalse(UrlUtil.isValidUrl(""))
        assertFalse(UrlUtil.isValidUrl("   "))
        assertFalse(UrlUtil.isValidUrl("https://www.example.com"))
        assertFalse(UrlUtil.isValidUrl("www.example.com/path"))
        assertFalse(UrlUtil.isValidUrl("www.exa/mple.com"))
        assertFalse(UrlUtil.isValidUrl("www.example，com.cn"))
        assertFalse(UrlUtil.isValidUrl("192.168。1.1"))
    }
}
