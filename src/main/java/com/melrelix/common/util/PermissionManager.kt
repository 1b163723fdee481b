package com.melrelix.common.util

/**
 * The permission helper type that permission-asking screens hold; requests themselves go through
 * PermissionX.
 */
class PermissionManager
