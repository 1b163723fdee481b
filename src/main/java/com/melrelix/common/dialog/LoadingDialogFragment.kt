package com.melrelix.common.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.melrelix.common.R

/**
 * A loading indicator (the dialog_loading layout: a progress bar and the "loading" text); it is not
 * dismissed by a touch outside.
 */
class LoadingDialogFragment : DialogFragment(R.layout.dialog_loading) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set here because the dialog exists by now. Only outside touches are blocked; the back
        // key can still cancel it.
        dialog?.setCanceledOnTouchOutside(false)
    }
}
