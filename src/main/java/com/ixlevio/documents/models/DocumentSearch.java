package com.ixlevio.documents.models;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.common.base.SearchableItem;
import model.Alert2;

/**
 * One entity a document can belong to (vehicle, driver, consigner, user), as GET
 * v5/documents/entities/{entity} lists them and POST v5/{entity} answers: its id and up to two
 * display values (name or number, then a second line).
 */
public class DocumentSearch implements SearchableItem, Alert2 {
    @SerializedName("id")
    private Long id;
    @SerializedName("value_point_1")
    private String valuePoint1;
    @SerializedName("value_point_2")
    private String valuePoint2;

    public Long getId() {
        return id;
    }

    public String getValuePoint1() {
        return valuePoint1;
    }

    public String getValuePoint2() {
        return valuePoint2;
    }

    @Override
    public String getUniqueId() {
        return String.valueOf(id);
    }

    /** True when either display value contains the query, ignoring case. */
    @Override
    public boolean doesSearchPresent(String query) {
        if (query == null) return true;
        String q = query.toLowerCase();
        return (valuePoint1 != null && valuePoint1.toLowerCase().contains(q))
                || (valuePoint2 != null && valuePoint2.toLowerCase().contains(q));
    }
}
