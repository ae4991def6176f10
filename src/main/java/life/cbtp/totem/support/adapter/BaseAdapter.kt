package life.cbtp.totem.support.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 优化 RecyclerView.Adapter，简化 onCreateViewHolder，onBindViewHolder，getItemCount 等方法 <br/>
 */
/**
 * 主要负责 List 对象集合的 item 相关控制同 ViewHolder，并持有列表单击及长按监听。泛型 I 是 item 集合里 bean 对象类型。
 */
abstract class BaseAdapter<I> : RecyclerView.Adapter<BaseAdapter.ViewHolder<out I>>() {

    /**
     * 内部维护一个可改变 List 集合，来保证每一个 item 数据填充
     */
    private val mutableItemList: MutableList<I> = mutableListOf()

    /**
     * 对外部暴露只读 List 集合
     */
    val itemList: List<I>
        get() = mutableItemList

    /**
     * 列表单击监听
     */
    var onItemClickListener: ((item: I, position: Int) -> Unit)? = null

    /**
     * 列表长按事件监听
     */
    var onItemLongClickListener: ((item: I, position: Int) -> Boolean)? = null

    /**
     * The inflater is built from the parent's context and handed to subclasses along with the
     * parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<I> {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        return getViewHolder(parent, layoutInflater, viewType)
    }

    /**
     * 为此适配器创建一个 ViewHolder <br/>
     * 该 ViewHolder 应持有 itemView 视图以及它的子视图，以便视图可以被高效重用。 <br/>
     * 重要的是要意识到 ViewHolder 无法根据 item 在 list 集合中位置来实例化变化底层的操作, adapter 可以再次将 ViewHolder 绑定到不同的 item 上。
     *
     * @param parent 将要附加 item 的 ViewGroup (一般为 RecyclerView)
     * @param layoutInflater LayoutInflater 的实例对象
     * @param viewType 新 Item 的 viewType
     *
     * @return 一个新创建的 ViewHolder
     */
    abstract fun getViewHolder(parent: ViewGroup, layoutInflater: LayoutInflater, viewType: Int): ViewHolder<I>

    /**
     * Holders are typed ViewHolder<out I>, so the cast is unchecked; it holds because every holder
     * comes from getViewHolder, which returns ViewHolder<I>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ViewHolder<out I>, position: Int) {
        val item: I = mutableItemList[position]
        (holder as ViewHolder<I>).bind(item)
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(item, position) }
        holder.itemView.setOnLongClickListener { onItemLongClickListener?.invoke(item, position) ?: false }
    }

    override fun getItemCount(): Int = mutableItemList.size

    fun addItem(item: I) {
        mutableItemList.add(item)
        // The new item sits at the last index; with 3 items already present it is inserted at
        // position 3.
        notifyItemInserted(mutableItemList.size - 1)
    }

    open class ViewHolder<I>(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * 控制小组件等数据
         */
        open fun bind(item: I) {

        }
    }

    fun setItemList(items: List<I>) {
        // The given list's elements are copied into the internal list, so later changes to that
        // list are not seen here.
        mutableItemList.clear()
        mutableItemList.addAll(items)
        notifyDataSetChanged()
    }

}
