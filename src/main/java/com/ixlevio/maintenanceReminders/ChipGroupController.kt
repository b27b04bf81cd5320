/*
 * Keeps a list of chip labels and mirrors it into a ChipGroupLayout's chip group, rebuilding the
 * chip views from the list whenever the list or the expanded state changes. Callers fill the list
 * through addChip or setChips, and bind wires the view-all text to flip between expand and
 * collapse. Closing a chip notifies the caller's removal listener, drops the label and rebuilds
 * the group. One-shot threshold listeners show or hide the view-all text when the chip group
 * reports crossing a threshold, then re-layout the group on a later frame.
 */
package com.ixlevio.maintenanceReminders

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleObserver
import app.binding.ChipGroupLayout
import app.ui.colors.getStringResource
import app.ui.colors.hide
import app.ui.colors.setVisibilityTriState
import app.ui.colors.show
import com.google.android.material.chip.Chip

class ChipGroupController(
    private val chipGroupBinding: ChipGroupLayout
) : LifecycleObserver {
    /**
     * Replaced by every addChip, setChips and bind call; close icons appear only on chips built
     * while it is non-null.
     */
    private var onChipRemovedListener: ((String) -> Unit)? = null
    private val chipTexts = mutableListOf<String>()
    private var expanded = false

    private fun collapse() {
        expanded = false
        chipGroupBinding.chipGroup.setExpanded(expanded = expanded)
        refreshChips()
        chipGroupBinding.viewAllTv.setText(getStringResource(com.ixlevio.R.string.view_all))
    }

    private fun addChipView(chipName: String) {
        updateVisibility()
        chipGroupBinding.chipGroup.apply {
            val chip = LayoutInflater.from(chipGroupBinding.root.context)
                .inflate(com.ixlevio.R.layout.item_chip, this, false) as Chip
            chip.text = chipName
            chip.isCloseIconVisible = onChipRemovedListener != null
            // The closure captures the label, so closing reports the text the chip was built with.
            chip.setOnCloseIconClickListener { onChipCloseClicked(chipName, it) }
            addView(chip)
        }
    }

    private fun onChipCloseClicked(chipText: String, view: View) {
        onChipRemovedListener?.invoke(chipText)
        chipGroupBinding.chipGroup.removeView(view)
        removeChip(chipText)
    }

    private fun isSameChip(chipName: String, existingChipText: String): Boolean {
        return existingChipText.equals(chipName, ignoreCase = true)
    }


    private fun updateVisibility() {
        chipGroupBinding.root.setVisibilityTriState(chipTexts.isNotEmpty())
    }

    /**
     * Rebuilds from scratch: all chip views are dropped and one is inflated per label, so three
     * labels always yield exactly three chips.
     */
    private fun refreshChips() {
        updateVisibility()
        chipGroupBinding.chipGroup.removeAllViews()
        if (chipTexts.isEmpty()) return
        setupCollapseListener()
        chipTexts.forEach(::addChipView)
    }

    private fun setupChipRemovalListener() {
        // The listener unregisters itself first, so it fires once per setup; the posted re-layout
        // runs after the current layout pass.
        chipGroupBinding.chipGroup.setChipRemovalThresholdListener {
            chipGroupBinding.chipGroup.setChipRemovalThresholdListener(null)
            chipGroupBinding.viewAllTv.hide()
            chipGroupBinding.chipGroup.post {
                refreshChipGroup()
            }
        }
    }

    private fun setupCollapseListener() {
        chipGroupBinding.chipGroup.setCollapseThresholdListener {
            chipGroupBinding.chipGroup.setCollapseThresholdListener(null)
            chipGroupBinding.viewAllTv.setText(getStringResource(com.ixlevio.R.string.view_all))
            chipGroupBinding.viewAllTv.show()
            chipGroupBinding.chipGroup.post {
                refreshChipGroup()
            }
        }
    }

    private fun ChipGroupController.refreshChipGroup() {
        chipGroupBinding.chipGroup.invalidate()
        chipGroupBinding.chipGroup.requestLayout()
    }

    private fun onViewAllClicked(view: View) {
        if (expanded) {
            collapse()
        } else {
            expand()
        }
    }

    private fun expand() {
        expanded = true
        chipGroupBinding.chipGroup.setExpanded(expanded = expanded)
        refreshChips()
        chipGroupBinding.viewAllTv.setText(getStringResource(com.ixlevio.R.string.view_less))
    }

    fun addChip(
        chipName: String,
        onChipRemovedListener: ((String) -> Unit)?,
        onEmptyAction: (() -> Unit)?
    ) {
        this.onChipRemovedListener = onChipRemovedListener
        // Duplicates are matched ignoring case, so adding "oil" when "Oil" is listed adds nothing
        // and runs onEmptyAction instead.
        if (chipTexts.any { existing -> isSameChip(chipName, existing) }) {
            onEmptyAction?.invoke()
            return
        }
        chipTexts.add(chipName)
        setupCollapseListener()
        addChipView(chipName)
    }

    fun setChips(
        chipNames: List<String>,
        onChipRemovedListener: ((String) -> Unit)? = null
    ) {
        this.onChipRemovedListener = onChipRemovedListener
        // Skips rebuilding when both lists hold the same labels. Otherwise matching labels move to
        // the end and the others stay: [A, B] with [B, C] becomes [A, B, C].
        if (chipTexts.size == chipNames.size && chipTexts.containsAll(chipNames)) return
        chipTexts.removeAll(chipNames)
        chipTexts.addAll(chipNames)
        refreshChips()
    }

    fun bind(onChipRemovedListener: ((String) -> Unit)? = null) {
        this.onChipRemovedListener = onChipRemovedListener
        // Hiding first leaves the root hidden when there are no chips; refreshChips shows it again
        // if the list is non-empty.
        chipGroupBinding.root.hide()
        chipGroupBinding.viewAllTv.hide()
        refreshChips()
        chipGroupBinding.viewAllTv.setOnClickListener(::onViewAllClicked)
    }

    private fun removeChip(chipText: String) {
        if (chipText in chipTexts) {
            chipTexts.remove(chipText)
        }
        updateVisibility()
        refreshChips()
        setupChipRemovalListener()
    }
}
