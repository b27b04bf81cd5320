/*
 * Lists document categories from the caller's mutable list, showing each category's name and icon.
 * Tapping a row first calls closeFabListener, then builds a Bundle of extras from that category
 * and passes it with the row's context to the injected IntentNavigator. The adapter reads the list
 * directly, so if the caller changes it, the adapter must be notified.
 */
package document.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.ItemCategoryBinding
import app.di.component.AppComponent
import app.navigation.IntentNavigator
import com.ixlevio.R
import com.ixlevio.documents.models.CategoryDocumentModel
import app.viewholder.BaseViewHolder
import app.adapter.BaseRecyclerAdapter
import javax.inject.Inject

class CategoryAdapter(
    private val categories: MutableList<CategoryDocumentModel>,
    private val closeFabListener: () -> Unit
) : BaseRecyclerAdapter<CategoryAdapter.CategoryViewHolder, CategoryDocumentModel>() {

    init {
        // activityNavigator is lateinit with no initializer, so the value injected here is kept
        // even though it is declared after this block. Reading it before injection would throw
        // UninitializedPropertyAccessException.
        AppComponent.getInstance().getComponent().inject2(this)
    }

    @Inject
    lateinit var activityNavigator: IntentNavigator
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(categories[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val itemCategoryBinding = ItemCategoryBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(itemCategoryBinding)
    }

    override fun getItemCount() = categories.size


    inner class CategoryViewHolder(val binding: ItemCategoryBinding) :
        BaseViewHolder<CategoryDocumentModel>(binding.root) {
        override fun bind(t: CategoryDocumentModel) {
            binding.categoryName.text = t.categoryName
            // categoryIcon is a drawable resource id, resolved against the row's own context.
            binding.categoryIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.root.context,
                    t.categoryIcon
                )
            )
            // The listener is replaced on every bind so it captures the current model; a recycled
            // holder would otherwise navigate with a stale category.
            binding.root.setOnClickListener {
                closeFabListener.invoke()
                val navigationData = binding.root.context
                val extras = Bundle().apply {
                    // Every category sends its name and entity type. Only the entry_source value
                    // and the optional nav_graph_res differ by type.
                    putString("category", t.categoryName)
                    putString("entity_type", t.entityType)
                    // "others" opens the template graph instead of the default one
                    if (t.entityType == "others") {
                        putString("entry_source", "document_sheet_other")
                        // Other entity types leave nav_graph_res out of the Bundle entirely rather
                        // than setting a default.
                        putInt("nav_graph_res", R.navigation.nav_graph_document_templates)
                    } else {
                        putString("entry_source", "document_sheet")
                    }
                }
                activityNavigator.openDocumentNavigation(
                    navigationData,
                    extras
                )
            }
        }

        override fun unbind() {
        }
    }

}
