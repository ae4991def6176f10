/*
 * Checks where the binding's root ends up: as an Activity's content view, and as a Fragment's view
 * placed in its container. The fragment returns binding.root from onCreateView, so the fragment
 * manager adds that root to the container with id 1.
 */
package life.cbtp.totem.support.extension

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import life.cbtp.totem.support.example.ExampleActivity
import life.cbtp.totem.support.example.ExampleBinding
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewBindingTest {

    class ExampleFragment : Fragment() {
        val binding by bindView(ExampleBinding::inflate)

        /**
         * Returning the binding's root makes it the fragment's view, which the second test relies
         * on.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?) = binding.root
    }

    @Test
    fun activityBindingIsTheContentView() {
        val activity = Robolectric.setupActivity(ExampleActivity::class.java)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        assertSame(activity.binding.root, content.getChildAt(0))
    }

    @Test
    fun fragmentBindingIsTheFragmentsViewInItsContainer() {
        val activity = Robolectric.setupActivity(FragmentActivity::class.java)
        // The container needs an id so that the transaction can find it; 1 only has to be unique
        // within this view tree.
        val container = FrameLayout(activity).apply { id = 1 }
        activity.setContentView(container)
        val fragment = ExampleFragment()
        // commitNow runs the add at once, so the fragment's view exists when it is checked below.
        activity.supportFragmentManager.beginTransaction().add(1, fragment).commitNow()
        assertSame(fragment.binding.root, fragment.view)
        assertSame(container, fragment.binding.root.parent)
    }
}
