/*
 * Supplies the fixtures that the tests drive: an Activity whose content comes from a binding
 * delegate, an adapter with one TextView per word, and a binding built in code. onCreate fills in
 * the date, attaches a linear layout manager and the adapter, and then sets three words, so the
 * tests start with alpha, beta and gamma on screen. ExampleBinding.inflate is the function passed
 * to bindView here and in the test fragment.
 */
package life.cbtp.totem.support.example

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import life.cbtp.totem.support.adapter.BaseAdapter
import life.cbtp.totem.support.extension.bindView
import life.cbtp.totem.support.extension.string
import java.util.Date

/**
 * The example: an Activity takes its view from bindView, shows a list of words through a
 * BaseAdapter subclass and shows today's date formatted with the date extensions.
 */
class ExampleActivity : Activity() {

    /**
     * The view tests expect this binding's root to be the first child of android.R.id.content.
     */
    val binding by bindView(ExampleBinding::inflate)

    /**
     * Public so that the tests can replace items and set listeners directly.
     */
    val adapter = WordAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.date.text = Date().string("yyyy/MM/dd")
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        // Set after the adapter is attached; BaseAdapterTest expects exactly these three words in
        // this order.
        adapter.setItemList(listOf("alpha", "beta", "gamma"))
    }
}

class WordAdapter : BaseAdapter<String>() {

    /**
     * The TextView is made from the inflater's context, which the adapter test expects to be the
     * list's own context.
     */
    override fun getViewHolder(parent: ViewGroup, layoutInflater: LayoutInflater, viewType: Int) =
        WordHolder(TextView(layoutInflater.context))

    class WordHolder(private val text: TextView) : BaseAdapter.ViewHolder<String>(text) {

        override fun bind(item: String) {
            text.text = item
        }
    }
}

/**
 * A view binding written by hand, as the build has no binding generator: a date above a list.
 */
class ExampleBinding(private val root: LinearLayout, val date: TextView, val list: RecyclerView) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater): ExampleBinding {
            val date = TextView(inflater.context)
            val list = RecyclerView(inflater.context)
            val root = LinearLayout(inflater.context).apply {
                orientation = LinearLayout.VERTICAL
                // The date is added first, so it sits above the list in the vertical layout.
                addView(date)
                addView(list)
            }
            return ExampleBinding(root, date, list)
        }
    }
}
