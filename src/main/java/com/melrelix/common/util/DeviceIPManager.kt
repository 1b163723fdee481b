package com.melrelix.common.util

import com.tencent.mmkv.MMKV

/**
 * The server addresses used to log in, most recent first, without repeats. The list is kept as one
 * comma-separated string under "ip_address_array" in the key-value store; a new manager starts
 * from what is stored there.
 */
class DeviceIPManager {

    private val ipList = ArrayList<String>()

    init {
        // A missing key decodes to null and leaves the list empty.
        parseArrays(MMKV.defaultMMKV()?.decodeString(KEY_IP_ADDRESS_ARRAY))
    }

    /** Moves ip to the front of the list, adding it if new; blank values are ignored. */
    fun addIP(ip: String?) {
        val value = ip?.trim()
        if (value.isNullOrEmpty()) return
        // Removing first keeps one entry per address: [b, a] plus a gives [a, b].
        ipList.remove(value)
        ipList.add(0, value)
    }

    /** The list as the string that is stored. */
    fun getIP(): String = ipList.joinToString(SEPARATOR)

    /** Replaces the list with the addresses in a stored string. */
    fun parseArrays(stored: String?) {
        ipList.clear()
        // distinct keeps first occurrences in order, so "a, b,,a" gives [a, b].
        stored?.split(SEPARATOR)
            ?.map { it.trim() }
            ?.filter { it.isNotEmpty() }
            ?.distinct()
            ?.let { ipList.addAll(it) }
    }

    fun getArrays(): Array<String> = ipList.toTypedArray()

    companion object {
        private const val KEY_IP_ADDRESS_ARRAY = "ip_address_array"
        private const val SEPARATOR = ","
    }
}
