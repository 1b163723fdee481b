package com.melrelix.common.util

import androidx.lifecycle.MutableLiveData

/**
 * The response-message channel type that tag view models hand to their repos.
 */
open class TagMutableLiveData<T> : MutableLiveData<T>()
