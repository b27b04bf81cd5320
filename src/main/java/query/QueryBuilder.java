package query;

import javax.inject.Inject;

/**
 * The SQL of the miscellaneous table (rows told apart by type_id and, within a type, by
 * unique_id). Values are never written into the SQL: each statement has ? placeholders and the
 * matching *Args method gives their values.
 */
public class QueryBuilder {

    @Inject
    public QueryBuilder() {
    }

    /** Every row of one type; values from {@link #typeArgs(int)}. */
    public String buildSelectQuery() {
        return "SELECT * FROM miscellaneous WHERE type_id = ?";
    }

    public String[] typeArgs(int typeId) {
        return new String[]{String.valueOf(typeId)};
    }

    public String buildCountQuery() {
        return "SELECT COUNT(*) FROM miscellaneous";
    }

    /** The row of one model of one type; values from {@link #whereArgs(String, int)}. */
    public String buildWhereClause() {
        return "unique_id = ? AND type_id = ?";
    }

    public String[] whereArgs(String uniqueId, int typeId) {
        return new String[]{uniqueId, String.valueOf(typeId)};
    }
}
