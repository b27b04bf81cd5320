/*
 * Gson fills this holder from the JSON keys named in the SerializedName annotations, and a key may
 * differ from the field name. A key missing from the JSON leaves its field null, and nothing here
 * supplies defaults, so every getter can return null as well as an empty list.
 */
package com.ixlevio.initlializer.model;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.fuel.FuelCardItem;
import com.ixlevio.landing.dashboard.model.wallet.Wallet;
import com.ixlevio.taltazo.model.TaltaZo;

import java.util.List;

/** The start-up data (GET v2/all_resources), also kept in the local store between launches. */
public class InitialDataModel {

    @SerializedName("vehicle_super_model")
    private VehicleSuperModel vehicleSuperModel;
    @SerializedName("wallet")
    private List<Wallet> wallet;
    @SerializedName("prepaid_cards")
    private List<FuelCardItem> prepaidCards;
    /**
     * The JSON key "fastags" fills the list of TaltaZo read through getFasTags.
     */
    @SerializedName("fastags")
    private List<TaltaZo> fasTags;

    public VehicleSuperModel getVehicleSuperModel() {
        return vehicleSuperModel;
    }

    public void setVehicleSuperModel(VehicleSuperModel vehicleSuperModel) {
        this.vehicleSuperModel = vehicleSuperModel;
    }

    public List<Wallet> getWallet() {
        return wallet;
    }

    public void setWallet(List<Wallet> wallet) {
        this.wallet = wallet;
    }

    public List<FuelCardItem> getPrepaidCards() {
        return prepaidCards;
    }

    public void setPrepaidCards(List<FuelCardItem> prepaidCards) {
        this.prepaidCards = prepaidCards;
    }

    public List<TaltaZo> getFasTags() {
        return fasTags;
    }

    public void setFasTags(List<TaltaZo> fasTags) {
        this.fasTags = fasTags;
    }
}
