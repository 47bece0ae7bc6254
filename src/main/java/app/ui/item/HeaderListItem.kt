/*
 * Shows a section header card with a title, an optional circular image loaded with Glide, an
 * optional click on the whole card and an optional menu button. Everything shown comes from the
 * item's fields at bind time. The click lambdas live on the item, so every bind sets or clears
 * each listener again. The secondary constructor maps the market screen's argument names onto the
 * primary ones, and it always supplies a menu action. The background depends on whether the header
 * is alone, last, or followed by a divider.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.CardItemBinding2
import app.calendar2.ThemeUtils
import com.solderex.common.R.drawable as AppDrawables
import com.solderex.common.R.attr as BackgroundRes
import app.ui.ItemAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * A null imageUrl hides the image, a null action makes the card non-clickable and removes the
 * indicator, and a null menuAction hides the button whatever menuTitle and menuIcon hold.
 */
class HeaderListItem(
    val title: String,
    val imageUrl: String? = null,
    val action: (() -> Unit)? = null,
    val menuTitle: String = "",
    val menuIcon: Int = 0,
    val menuAction: (() -> Unit)? = null,
    val placeholder: Int = AppDrawables.imagePlaceholder,
    /** The menu's own icon that the crypto headers pass; the card has no view for it. */
    val menuIconRes: Int = 0
) : TypedItem {

    /**
     * The market screen's call form: [note] and [iconId] are the menu button's title and icon and
     * [onAction] its click; [icon] is the image URL and [onClick] the header's own click.
     */
    constructor(
        text: String,
        icon: String? = null,
        onClick: (() -> Unit)? = null,
        note: String,
        iconId: Int,
        onAction: () -> Unit
    ) : this(title = text, imageUrl = icon, action = onClick, menuTitle = note, menuIcon = iconId, menuAction = onAction)

    override val type: ItemType = ItemType.HEADER

    class HeaderViewHolder(
        adapter: ItemAdapter, private val binding: CardItemBinding2
    ) : AdapterViewHolder(adapter, binding.root) {

        companion object {
            fun create(adapter: ItemAdapter, parent: ViewGroup): HeaderViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // attachToRoot is false, so the card is returned unattached and the list adds it
                // itself.
                val binding = CardItemBinding2.inflate(inflater, parent, false)
                return HeaderViewHolder(adapter, binding)
            }
        }

        /**
         * The item is the one captured by the listener set in bind, so a later bind with another
         * item replaces it.
         */
        private fun onActionClicked(item: HeaderListItem, view: View) {
            item.action?.invoke()
        }

        private fun onMenuActionClicked(item: HeaderListItem, view: View) {
            item.menuAction?.invoke()
        }

        /**
         * A non-null URL starts a Glide load into the image view, and a null URL hides the view
         * without any request.
         */
        private fun loadImage(url: String?, placeholder: Int) {
            if (url != null) {
                // Visibility is restored explicitly because a recycled holder may have hidden the
                // view for an earlier item.
                binding.imageView.visibility = View.VISIBLE
                // CenterCrop fills the view and CircleCrop then cuts the result to a circle.
                // DiskCacheStrategy.ALL caches both the source and the transformed image. The
                // placeholder shows until the load finishes, after which the image cross-fades in.
                Glide.with(context).load(url).apply(
                    RequestOptions().transform(
                        CenterCrop(), CircleCrop()
                    ).diskCacheStrategy(DiskCacheStrategy.ALL)
                ).placeholder(placeholder).transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.imageView)
            } else {
                binding.imageView.visibility = View.GONE
            }
        }

        override fun bind(pos: Int) {
            val item = adapter.items[pos] as HeaderListItem

            // Image
            loadImage(item.imageUrl, item.placeholder)

            // Title
            binding.textView.text = item.title

            // Action
            if (item.action != null) {
                // Both branches set the listener, the clickability and the indicator, so a
                // recycled card never keeps the previous header's behaviour.
                binding.cardView.setOnClickListener { onActionClicked(item, it) }
                binding.cardView.isClickable = true
                // The indicator is drawn after the title text as a hint that the card opens
                // something.
                binding.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppDrawables.actionIndicator, 0)
            } else {
                binding.cardView.setOnClickListener(null)
                // Setting a click listener marks an Android view clickable even when the listener
                // is null, so isClickable is reset after the listener is cleared.
                binding.cardView.isClickable = false
                binding.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            // Menu action
            if (item.menuAction != null) {
                // The button's text and icon come from menuTitle and menuIcon, and they are set
                // only when there is an action to run.
                binding.button.setOnClickListener { onMenuActionClicked(item, it) }
                binding.button.visibility = View.VISIBLE
                binding.button.text = item.menuTitle
                binding.button.setIconResource(item.menuIcon)
            } else {
                binding.button.setOnClickListener(null)
                // When the button is hidden, its old text and icon stay in place and cannot be
                // seen.
                binding.button.visibility = View.GONE
            }

            // Update background
            val backgroundRes = when {
                // Examples: a header that is alone, last, or followed by a divider gets single, so
                // [header, divider] gives single. In [header, alert, alert], the header is
                // followed by a row and gets top.
                adapter.items.size == 1 -> BackgroundRes.single // First & Last
                adapter.items.size - 1 == pos -> BackgroundRes.single // Last
                adapter.items.size - 1 > pos &&
                        (adapter.items[pos + 1] as TypedItem).type == ItemType.DIVIDER ->
                    BackgroundRes.single // Above divider
                adapter.items.size - 1 > pos &&
                        (adapter.items[pos + 1] as TypedItem).type == ItemType.DIVIDER ->
                    BackgroundRes.single
                else -> BackgroundRes.top // Default
            }
            // The theme attribute is resolved to a drawable id using the holder's context.
            itemView.setBackgroundResource(
                ThemeUtils.resolveResourceId(context, backgroundRes)
            )
        }
    }
}
