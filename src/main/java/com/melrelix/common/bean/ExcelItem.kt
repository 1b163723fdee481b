package com.melrelix.common.bean

/**
 * One row of an exported spreadsheet: an id, a name and a device MAC address.
 */
data class ExcelItem(val id: String?, val name: String?, val mac: String?)
