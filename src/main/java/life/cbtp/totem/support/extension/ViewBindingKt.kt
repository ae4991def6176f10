/*
 * Hands back lazy view bindings for an activity or fragment, built on first read.
 */
package life.cbtp.totem.support.extension

import android.app.Activity
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

fun <VB : ViewBinding> Activity.bindView(inflater: (LayoutInflater) -> VB): Lazy<VB> {
    return lazy {
        // The activity's content view is only set when the binding is first read.
        val vb = inflater(layoutInflater)
        setContentView(vb.root)
        vb
    }
}

fun <VB : ViewBinding> Fragment.bindView(inflater: (LayoutInflater) -> VB): Lazy<VB> {
    return lazy {
        FragmentViewBindingDelegate(inflater).getValue(this)
    }
}
