package wallet

import javax.inject.Inject

/** The presenter the wallet balance cards are given by injection; the cards hold it for their wallet actions. */
class WalletPresenter @Inject constructor()
