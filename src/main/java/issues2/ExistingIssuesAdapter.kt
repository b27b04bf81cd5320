/*
 * Renders existing issue records in a list built on BaseRecyclerListAdapter, which gets one
 * filter, no sorter and the item_existing_issue layout from the overrides here. Each row goes into
 * an ExistingIssueViewHolder. Its bind fills in the title, unique id, status text and color, an
 * optional description with chat icon, an optional reported date, and a horizontal strip of
 * attachment images that is rebuilt from scratch on every bind.
 */
package issues2

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.date.DateFormats
import app.ui.colors.hide
import app.ui.colors.show
import com.bumptech.glide.Glide
import com.ixlevio.R
import com.ixlevio.common.base.BaseRecyclerListAdapter
import com.ixlevio.common.base.BaseSorter
import com.ixlevio.common.base.ListEntry
import com.ixlevio.reportIssue.models.ExistingIssuesModel
import java.util.ArrayList
import java.util.Date
import app.binding.IssueAttachmentBinding
import app.binding.ItemExistingIssueBinding
import app.viewholder.BaseViewHolder
import issuefilter.AllIssuesFilter
import filterbuilders.ExistingIssuesFilterBuilder

class ExistingIssuesAdapter(issuesList: ArrayList<ExistingIssuesModel>) :
    BaseRecyclerListAdapter<ExistingIssuesModel>(issuesList) {
    /**
     * Builds a new list on each call, holding a single AllIssuesFilter.
     */
    override fun createFilters(): MutableList<ListEntry<ExistingIssuesModel>> {
        val allIssuesFilter = ArrayList<ListEntry<ExistingIssuesModel>>()
        allIssuesFilter.add(AllIssuesFilter())
        return allIssuesFilter
    }

    override fun createViewHolder(inflatedView: View, viewType: Int):BaseViewHolder<ExistingIssuesModel> {
        val viewBinding = ItemExistingIssueBinding.bind(inflatedView)
        return ExistingIssueViewHolder(viewBinding)

    }

    override fun createSorter(): Pair<BaseSorter<ExistingIssuesModel>, Boolean>? {
        return null
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_existing_issue
    }

    inner class ExistingIssueViewHolder(private val binding: ItemExistingIssueBinding) :
        BaseViewHolder<ExistingIssuesModel>(binding.root) {

        override fun bind(newItem: ExistingIssuesModel) {
            binding.tvIssueTitle.text = newItem.title
            binding.tvUniqueId.text = newItem.unique_id
            // A null status falls back to 0 for both the text and the color lookup, so the two
            // always agree.
            binding.tvIssueStatus.text = ExistingIssuesFilterBuilder.getStatusText(
                binding.root.context,
                newItem.status?:0
            )
            // getStatusColor yields a color resource id, which ContextCompat resolves against the
            // row's context.
            binding.tvIssueStatus.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    ExistingIssuesFilterBuilder.getStatusColor(newItem.status?:0)
                )
            )

            // Null or blank details hide the description and the chat icon together; non-blank
            // text shows both.
            if (!newItem.details.isNullOrBlank()) {
                binding.tvIssueDesc.text = newItem.details
                binding.tvIssueDesc.show()
                binding.ivChat.show()
            } else {
                binding.ivChat.hide()
                binding.tvIssueDesc.hide()
            }

            // reported_on becomes epoch milliseconds for java.util.Date's long constructor; when
            // it is null, let is skipped and the elvis branch hides the date view.
            newItem.reported_on?.let {
                binding.tvReportedDate.text = DateFormats.dashedDate().format(Date(it.toLong()))
                binding.tvReportedDate.show()
            }?: binding.tvReportedDate.hide()
            showAttachments(newItem.issue_attachments)
        }

        fun showAttachments(issueAttachments: List<ExistingIssuesModel.Attachment>?) {
            // Clearing first matters because the holder is reused; otherwise the previous item's
            // attachment views would pile up beside the new ones.
            binding.llAttachments.removeAllViews()
            if (issueAttachments.isNullOrEmpty()) {
                binding.horizontalScrollView.hide()
            } else {
                binding.horizontalScrollView.show()
                for (item in issueAttachments) {
                    // Each attachment gets its own view, inflated unattached (false) and then
                    // added explicitly; Glide loads item.url into it, scoped to that view.
                    val viewBinding = IssueAttachmentBinding.inflate(
                        LayoutInflater.from(binding.root.context),
                        binding.llAttachments,
                        false
                    )
                    Glide.with(viewBinding.root).load(item.url).into(viewBinding.attachmentImage)
                    binding.llAttachments.addView(viewBinding.root)
                }
            }
        }

        override fun recycle() {
        }
    }
}
