/*
 * Builds a new binding on every getValue call by passing the given fragment's layoutInflater to
 * the stored inflate function; nothing is cached.
 */
package life.cbtp.totem.support.extension

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Inflates a Fragment's view binding with that fragment's own layoutInflater.
 */
class FragmentViewBindingDelegate<VB : ViewBinding>(private val inflater: (LayoutInflater) -> VB) {

    fun getValue(fragment: Fragment): VB = inflater(fragment.layoutInflater)
}
