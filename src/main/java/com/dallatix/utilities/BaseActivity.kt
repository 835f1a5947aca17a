/*
 * Base activity with helpers for fragment transactions and for window setup that draws content
 * behind the status bar. The five-argument openFragment forwards to the six-argument one with
 * R.id.fragment_container, and that method can skip the work when a fragment with the same tag is
 * already registered. makeFullscreen lets the layout extend under a transparent status bar, and
 * addStatusBarSpace pushes a chosen view down by the status bar height, so calling both keeps that
 * view clear of the bar.
 */
package com.dallatix.utilities

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment

open class BaseActivity : AppCompatActivity() {

    /**
     * Targets R.id.fragment_container, so the activity's layout needs a view with that id.
     */
    fun openFragment(
        fragment: Fragment?,
        tag: String?,
        replaceFragment: Boolean,
        addToBackStack: Boolean,
        ignoreAlreadyAdded: Boolean
    ) {
        openFragment(
            fragment,
            R.id.fragment_container,
            tag,
            replaceFragment,
            addToBackStack,
            ignoreAlreadyAdded
        )
    }

    /**
     * If ignoreAlreadyAdded is false and the manager already holds a fragment with this tag,
     * nothing happens; otherwise one transaction adds or replaces the fragment, and a null
     * fragment makes the !! below throw NullPointerException.
     */
    fun openFragment(
        fragment: Fragment?,
        containerViewId: Int,
        tag: String?,
        replaceFragment: Boolean,
        addToBackStack: Boolean,
        ignoreAlreadyAdded: Boolean
    ) {
        // ignoreAlreadyAdded: check if the fragment({tag}) added in Fragment Manager
        if (ignoreAlreadyAdded || supportFragmentManager.findFragmentByTag(tag) == null) {
            val transaction = supportFragmentManager.beginTransaction()
            // check if you want to 'replace' the fragment
            if (replaceFragment) {
                // Replace removes the fragments currently in the container before adding this one.
                transaction.replace(containerViewId, fragment!!, tag)
            } else {
                transaction.add(containerViewId, fragment!!, tag)
            }

            // check if you want to save the fragment in backStack
            if (addToBackStack) {
                // The tag also names the back stack entry, so popBackStack(tag, ...) can return to
                // this state.
                transaction.addToBackStack(tag)
            }
            // Unlike commit, this does not throw after onSaveInstanceState, but the change can be
            // lost if the activity is recreated from saved state.
            transaction.commitAllowingStateLoss()
        }
    }

    fun closeFragmentAtomic(sourceFragment: Fragment?) {
        val transaction = supportFragmentManager.beginTransaction()
        // A plain commit throws IllegalStateException if called after the activity state is saved.
        transaction.remove(sourceFragment!!).commit()
    }

    /**
     * statusBarLight requests dark status bar icons only on API 23 and later; older versions
     * ignore it.
     */
    protected fun makeFullscreen(statusBarLight: Boolean = false) {
        with(window) {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Without this flag the statusBarColor set below has no effect.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or if (statusBarLight) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
            } else {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }

            statusBarColor = Color.TRANSPARENT
        }
    }

    val context: Context
        get() = this

    /**
     * Runs once just before the view's next draw, when the window frame is known; r.top is the
     * height taken by the status bar and is added to the top margin, e.g. a margin of 8 px with a
     * 63 px bar becomes 71 px, and a view whose layoutParams are not MarginLayoutParams makes the
     * cast throw ClassCastException.
     */
    protected fun addStatusBarSpace(view: View) {
        OneShotPreDrawListener.add(view) {
            val r = Rect()
            window.decorView.getWindowVisibleDisplayFrame(r)

            view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(
                    leftMargin,
                    topMargin + r.top,
                    rightMargin,
                    bottomMargin
                )
            }
            view.setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
