/*
 * Binds one wallet's balance card: it fills the card's views from a Wallet, wires the card's
 * clicks to subclass hooks, and redraws when a refresh-success message arrives on EventBus. The
 * constructor injects dependencies, sets up clicks and does the first render, in that order.
 * Subclasses supply loading, navigation, naming, the icon and whether an add-money button is
 * shown. The wallet field is shared state: it is replaced from WalletDataManager on each refresh
 * event and then re-rendered. Registration with EventBus follows the owning lifecycle's create and
 * destroy events.
 */
package com.ixlevio.landing.dashboard.wallet;

import android.content.Context;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import analytics.Analytics2;

import org.greenrobot.eventbus.EventBus;

import com.ixlevio.R;
import com.ixlevio.common.manager.data.WalletDataManager;
import com.ixlevio.landing.dashboard.model.wallet.Wallet;

import app.binding.BalanceCardBinding;

import app.di.component.AppComponent;

import common.events.MessageEvent;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import helpers.MabHelper;

import app.ui.colors.ViewUtilsKt;

import app.util.PriceFormatter;
import app.util.ToastUtils;

import wallet.WalletPresenter;

public abstract class BaseWalletViewController implements LifecycleObserver {

    private BalanceCardBinding binding;
    private Wallet wallet;

    /**
     * When true as a refresh-success event arrives, a toast and an analytics event follow; every
     * such event resets it to false.
     */
    private boolean refreshRequested;
    private Context context;

    /**
     * Package-private so the generated members injector in this package can assign it during
     * construction.
     */
    @Inject
    WalletPresenter presenter;

    /**
     * The constructor already calls showsAddMoney, getWalletName and getIconResId, so subclass
     * implementations run before the subclass constructor body and must not rely on its fields.
     */
    public BaseWalletViewController(BalanceCardBinding binding, Wallet wallet) {
        this.binding = binding;
        this.wallet = wallet;
        this.context = binding.getRoot().getContext();

        registerEventBus();
        setupClicks();
        updateViews();
    }

    public abstract void loadContent();

    public abstract void openDetails();

    public abstract void onAddMoney();

    /**
     * Read once in setupClicks to pick which of the add-money button and the details view is
     * visible.
     */
    abstract boolean showsAddMoney();

    public abstract String getWalletName();

    @DrawableRes
    public abstract int getIconResId();

    /**
     * With no wallet meta the card shows the rupee string with the no-data placeholder; otherwise
     * formatAmount picks the amount.
     */
    private String formatBalance() {
        if (wallet.getWalletMeta() == null) {
            return String.format(
                    getContext().getString(R.string.s_colon_s_str_str),
                    getContext().getString(R.string.rupee), getContext().getString(R.string.hyphen_no_data)
            );
        }
        // MAB wallets show their MMB amount and the others their MAB, matching the label chosen in
        // getMinimumBalanceLabel.
        return MabHelper.isMab(wallet) ? formatAmount(wallet.getWalletMeta().getMmbAmount()) : formatAmount(wallet.getWalletMeta().getMab());
    }

    private String getMinimumBalanceLabel() {
        return MabHelper.isMab(wallet) ? getContext().getString(R.string.minimum_mandatory_balance) : getContext().getString(R.string.minimum_account_balance);
    }

    /**
     * A null amount falls back to the same placeholder as missing meta; for 500 the rupee string
     * and "500" fill the two slots of the format string.
     */
    private String formatAmount(Long amount) {
        if (amount != null)
            return String.format(
                    getContext().getString(R.string.s_colon_s_str_str),
                    getContext().getString(R.string.rupee), amount.toString()
            );
        return String.format(
                getContext().getString(R.string.s_colon_s_str_str),
                getContext().getString(R.string.rupee), getContext().getString(R.string.hyphen_no_data)
        );
    }

    /**
     * The whole card opens details, while the add-money button, when shown, has its own listener.
     */
    private void setupClicks() {
        binding.getRoot().setOnClickListener(this::onContainerClick);
        if (showsAddMoney()) {
            ViewUtilsKt.show(binding.addMoneyButton);
            ViewUtilsKt.hide(binding.detailsView);
            binding.addMoneyButton.setText(getContext().getString(R.string.add_money));
            binding.addMoneyButton.setOnClickListener(this::onAddMoneyClick);
        } else {
            ViewUtilsKt.show(binding.detailsView);
            ViewUtilsKt.hide(binding.addMoneyButton);
        }
    }

    // Injects this controller's dependencies
    private void registerEventBus() {
        AppComponent.getInstance().getComponent().injectBaseWalletViewController(this);

    }

    private void onContainerClick(View view) {
        openDetails();
    }

    private void onAddMoneyClick(View view) {
        onAddMoney();
    }

    /**
     * A null wallet leaves every view as it was and posts no event.
     */
    private void updateViews() {

        if (wallet != null) {
            //Show warning view
            if (wallet.getWalletMeta() != null && wallet.getWalletMeta().getBalanceStatus() != null) {
                // The boxed status was null-checked just above, so unboxing it for the switch
                // cannot throw.
                switch (wallet.getWalletMeta().getBalanceStatus()) {
                    //CRITICAL
                    case 1:
                        showWarning(
                                R.color.grey_01,
                                R.string.mab_critical_warning,
                                R.drawable.bg_orange08_rounded_top_16,
                                R.drawable.ic_danger_circle_yellow
                        );
                        break;
                    //BLOCK
                    case 2:
                        showWarning(
                                R.color.cherry_red,
                                R.string.mab_block_warning,
                                R.drawable.bg_darkred08_rounded_top_16,
                                R.drawable.ic_danger_triangle_red
                        );
                        break;
                    // Code 3 reuses the critical colour, text and icon of code 1.
                    case 3:
                        showWarning(
                                R.color.grey_01,
                                R.string.mab_critical_warning,
                                R.drawable.bg_orange08_rounded_top_16,
                                R.drawable.ic_danger_circle_yellow
                        );
                        break;
                    //MMB BLOCK
                    case 4:
                        showWarning(
                                R.color.cherry_red,
                                R.string.mmb_block_warning,
                                R.drawable.bg_darkred08_rounded_top_16,
                                R.drawable.ic_danger_triangle_red
                        );
                        break;
                    // Code 0 and any unlisted code hide the warning.
                    case 0:
                    default:
                        ViewUtilsKt.hide(binding.warningView);
                }
            }else
                ViewUtilsKt.hide(binding.warningView);
            //Balance
            binding.balanceView.setText(formatBalance());
            //MAB or MMB label
            binding.minimumBalanceView.setText(getMinimumBalanceLabel());
            //Amount
            binding.amountView.setText(String.format(
                    getContext().getString(R.string.price_format),
                    PriceFormatter.format(wallet.getBalance()))
            );
            binding.walletNameView.setText(getWalletName());
            binding.iconView.setImageResource(getIconResId());
            // Posted after every render, including the first one from the constructor.
            EventBus.getDefault().post(new MessageEvent("update_cards_balance"));
        }
    }

    /**
     * Each call sets the background, colour, text and icon together, so a warning never keeps
     * parts of the previous one.
     */
    private void showWarning(@ColorRes int color, @StringRes int text, @DrawableRes int bg, int iconRes) {
        ViewUtilsKt.show(binding.warningView);
        binding.warningView.setBackground(ContextCompat.getDrawable(getContext(), bg));
        binding.warningView.setTextColor(ContextCompat.getColor(getContext(), color));
        binding.warningView.setText(getContext().getString(text));
        // The icon goes on the start side, which follows the layout direction.
        binding.warningView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    public Context getContext() {
        return context;
    }

    public Wallet getWallet() {
        return wallet;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        ViewUtilsKt.unregisterSubscriber(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(MessageEvent event) {

        // Other messages are ignored; this handler runs on the main thread, so the view updates
        // below are made there.
        if (event.getMessage().equals("wallet_ui_refresh_success")) {
            //Update wallet
            wallet = WalletDataManager.getInstance().getWalletByUniqueId(wallet.getUniqueId());

            if (refreshRequested) {
                //Show message
                ToastUtils.show(getWalletName() + getContext().getString(R.string.refreshed_successfully));
                //Send event to analytics
                Analytics2.logWalletEvent(wallet.getType());
            }

            refreshRequested = false;

            updateViews();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void whenParentCreated() {
        ViewUtilsKt.registerSubscriber(this);
    }

    /**
     * Only starts loading; the card is redrawn when the refresh-success event arrives.
     */
    public void refresh() {
        loadContent();
    }
}
