/*
 * Read-only Gson model describing one input of a document type. The JSON keys name and field_type
 * land in title and inputType. mandatory is a boxed Boolean, so it is null, not false, when the
 * response omits it. options is likewise null when absent.
 */
package com.ixlevio.documents.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** A field type of a document type (GET v5/documents/document_type/{id}/document_field_types). */
public class DocumentDetailsField {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String title;
    @SerializedName("help_text")
    private String helpText;
    @SerializedName("mandatory")
    private Boolean mandatory;
    @SerializedName("field_type")
    private String inputType;
    @SerializedName("options")
    private List<String> options;
    @SerializedName("key")
    private String key;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHelpText() {
        return helpText;
    }

    public Boolean getMandatory() {
        return mandatory;
    }

    public String getInputType() {
        return inputType;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getKey() {
        return key;
    }
}
