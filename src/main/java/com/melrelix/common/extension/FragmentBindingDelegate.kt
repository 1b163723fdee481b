package com.melrelix.common.extension

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's view with VB's static bind(View) on first read; the binding is dropped when
 * the view is destroyed, so it is only valid between onViewCreated and onDestroyView.
 */
class FragmentBindingDelegate<VB : ViewBinding>(private val clazz: Class<VB>) :
    ReadOnlyProperty<Fragment, VB> {

    private var binding: VB? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        // One bind per view: later reads reuse it until the view's lifecycle is destroyed.
        binding?.let { return it }
        @Suppress("UNCHECKED_CAST")
        val newBinding = clazz.getMethod("bind", View::class.java)
            .invoke(null, thisRef.requireView()) as VB
        thisRef.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Clearing the cached binding here lets the next view get a fresh binding instead of
            // the old one.
            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        })
        binding = newBinding
        return newBinding
    }
}
