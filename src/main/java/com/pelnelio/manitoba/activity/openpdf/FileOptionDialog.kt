/*
 * A bottom sheet with download and share options. Each tap is passed to a FileOptionListener that
 * the host sets, and then the sheet closes.
 */
package com.pelnelio.manitoba.activity.openpdf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.utilities.GlobalAccess

class FileOptionDialog : BottomSheetDialogFragment(){

    companion object {
        const val TAG = "FileOptionDialog"
    }

    /**
     * This may be null, and then a tap only dismisses the sheet.
     */
    var listener: FileOptionListener? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes the inflated root is a ViewGroup and throws otherwise.
        GlobalAccess.getInstance().findAlltexts(view as ViewGroup)
        setupListeners(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_file_options, container)
    }

    private fun setupListeners(view: View) {
        view.findViewById<View>(R.id.tvDownload)?.apply {
            setOnClickListener {
                listener?.onSaveFileClicked()
                // Dismissing with state loss allowed avoids an exception when the tap comes after
                // the host has saved its state.
                dismissAllowingStateLoss()
            }
        }
        view.findViewById<View>(R.id.tvShare)?.apply {
            setOnClickListener {
                listener?.onShareFileClicked()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface FileOptionListener {
        fun onSaveFileClicked()
        fun onShareFileClicked()
    }
}
