/*
 * Shows one campaign (image, title, description and a single call-to-action button) and passes a
 * button tap to whichever parent fragment or host activity implements CtaListener. The campaign is
 * kept in the arguments bundle under "DATA_CAMPAIGN": newInstance and updateCampaign write it
 * there, onCreate reads it back into the campaign property, and populateViews copies that property
 * into the view binding.
 */
package campaign

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.CampaignBlockerBinding
import app.ui.colors.hide
import app.ui.colors.loadImage
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.model.Campaign

class CampaignBlockerFragment : BaseFragment() {
  
  interface CtaListener {
    fun onCtaSelected(cta: Campaign.Cta?)
  }
  
  companion object {
    fun newInstance(campaign: Campaign): CampaignBlockerFragment {
      val fragment = CampaignBlockerFragment()
      fragment.arguments = fragment.buildArguments(campaign)
      return fragment
    }
    
    private fun onCtaClicked(fragment: CampaignBlockerFragment, view: View) {
      // The parent fragment is asked first and the activity only when the parent is not a
      // listener; if neither is one, the tap is dropped. The listener can receive a null CTA when
      // the campaign or its cta is missing.
      val listener = fragment.parentFragment as? CtaListener ?: fragment.activity as? CtaListener
      listener?.onCtaSelected(fragment.campaign?.cta)
    }
  }
  
  private fun buildArguments(campaign: Campaign): Bundle {
    val bundle = Bundle()
    bundle.putParcelable("DATA_CAMPAIGN", campaign)
    return bundle
  }
  
  private val screenName = "CAMPAIGN_BLOCKER"
  override fun getScreenName() = screenName
  
  private lateinit var binding: CampaignBlockerBinding
  var campaign: Campaign? = null
    private set
  
  private fun populateViews() {
    // Reads the property once so every view below is filled from the same campaign.
    val campaign = campaign
    binding.inAppNotifIv.loadImage(campaign?.image_path)
    binding.titleTv.text = campaign?.title
    binding.descriptionTv.text = campaign?.description
    binding.ctaButton.text = campaign?.cta?.text
    binding.ctaButton.setOnClickListener { CampaignBlockerFragment.onCtaClicked(this, it) }
    // The second CTA and the timer stay hidden on every populate, whatever the campaign holds.
    binding.cta2.hide()
    binding.timerTv.hide()
  }

  /**
   * Call this only after onCreateView, because populateViews reads the lateinit binding and throws
   * before it is set.
   */
  fun updateCampaign(campaign: Campaign) {
    this.campaign = campaign
    // Rewriting the arguments means a recreated fragment reads the new campaign in onCreate, not
    // the one it was built with.
    arguments = buildArguments(campaign)
    populateViews()
  }
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // requireArguments throws if the fragment was made without arguments, for example without
    // newInstance.
    val arg = requireArguments()
    // The safe cast leaves campaign null when the key is absent or holds another type, and the
    // views then show empty text.
    campaign = arg.getParcelable<Parcelable>("DATA_CAMPAIGN") as? Campaign
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = CampaignBlockerBinding.inflate(inflater)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    populateViews()
  }

  override fun onFragmentViewInflated() {
  }

  override fun setViewId(): Int {
    return 0
  }

  override fun setupComponents() {
  }
}
