package helpers

import com.ixlevio.landing.dashboard.model.wallet.Wallet

/** Which minimum-balance rule a wallet follows: the mandatory balance (MMB) when its meta says so, else the average balance (MAB). */
object MabHelper {
    @JvmStatic
    fun isMab(wallet: Wallet?): Boolean = wallet?.walletMeta?.isMmb == true
}
