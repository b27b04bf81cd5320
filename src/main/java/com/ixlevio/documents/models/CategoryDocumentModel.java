package com.ixlevio.documents.models;

/** One tile of the add-document sheet: label, icon and the entity type it opens. */
public class CategoryDocumentModel {
    private final String categoryName;
    private final int categoryIcon;
    private final String entityType;

    public CategoryDocumentModel(String categoryName, int categoryIcon, String entityType) {
        this.categoryName = categoryName;
        this.categoryIcon = categoryIcon;
        this.entityType = entityType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryIcon() {
        return categoryIcon;
    }

    public String getEntityType() {
        return entityType;
    }
}
