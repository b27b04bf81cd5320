/*
 * newInstance stores the amount, title and free-flow flag in the arguments Bundle, so they survive
 * the fragment being recreated. onViewCreated reads them back, puts the title into the question
 * string and the amount into the answer string, and shows the free-flow line only for a true flag.
 * A fragment built without newInstance has no arguments and uses the defaults throughout.
 */
package minimumbalance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixlevio.R

/**
 * Answers what the minimum (account or mandatory) balance of a wallet is. The title names which of
 * the two balances the wallet keeps; free flow adds that tag payments stop below it.
 */
class MinimumBalanceFaqFragment : Fragment() {

    companion object {
        private const val ARG_AMOUNT = "mab_or_mmb_amount"
        private const val ARG_TITLE = "mab_or_mmb_faq_fragment"
        private const val ARG_FREE_FLOW = "free_flow"

        fun newInstance(amount: String?, title: String?, isFreeFlow: Boolean): MinimumBalanceFaqFragment =
            MinimumBalanceFaqFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_AMOUNT, amount)
                    putString(ARG_TITLE, title)
                    putBoolean(ARG_FREE_FLOW, isFreeFlow)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_minimum_balance_faq, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing title falls back to the minimum account balance string.
        val title = arguments?.getString(ARG_TITLE) ?: getString(R.string.minimum_account_balance)
        // A missing amount becomes "0", so the answer shows a zero amount rather than a blank.
        val amount = arguments?.getString(ARG_AMOUNT) ?: "0"
        // The ?. skips any of these text views that is absent from the layout, instead of failing.
        view.findViewById<TextView>(R.id.faq_question_tv)?.text = getString(R.string.minimum_balance_faq_question, title)
        view.findViewById<TextView>(R.id.faq_answer_tv)?.text = getString(R.string.minimum_balance_faq_answer, amount)
        // getBoolean gives false for an absent key, so only an explicit true shows the free-flow
        // line.
        view.findViewById<TextView>(R.id.faq_free_flow_tv)?.visibility =
            if (arguments?.getBoolean(ARG_FREE_FLOW) == true) View.VISIBLE else View.GONE
    }
}
