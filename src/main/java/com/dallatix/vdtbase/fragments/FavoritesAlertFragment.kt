/*
 * Shows the favorites popup layout as a dialog with no title that closes on a touch outside it.
 * onCreateDialog sets up the window flags before any content is added. onResume then sizes the
 * window relative to the screen and centers it. It also clears the window background so only the
 * inflated layout is drawn.
 */
package com.dallatix.vdtbase.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import com.dallatix.vdtbase.R

class FavoritesAlertFragment : DialogFragment() {

    companion object {

        fun newInstance(): FavoritesAlertFragment {
            return FavoritesAlertFragment().apply {
                // Fragments must have a no-arg constructor; arguments are passed in a bundle
                arguments = Bundle()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_favorites_popup, container, false)

        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        // The window feature has to be requested before content is added to the window, or Android
        // throws, so it is done here rather than after the view is attached.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onResume() {
        super.onResume()
        //Set size of dialog

        dialog?.apply {
            // Sizing runs in onResume because the dialog window exists by then, and setLayout
            // overrides the size the inflated layout would take.
            window?.apply {
                val size = Point()
                // Store dimensions of the screen in `size`
                val display = windowManager.defaultDisplay
                display.getSize(size)
                // On a 1080x1920 screen this gives a width of 864 and a height of 1920 * 0.45 =
                // 864.
                val width = (size.x * 0.8).toInt();
                val height = (size.y * 0.45).toInt();
                // Width and height of the dialog proportional to the screen size
                setLayout(width, height)
                setGravity(Gravity.CENTER)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }
}
