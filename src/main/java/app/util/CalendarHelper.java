package app.util;

import javax.inject.Inject;

/**
 * The date helper the graph hands to the vehicle performance list (its dataSource field). The list
 * reads its date range from the date picker's events, so no member of this class is called yet.
 */
public class CalendarHelper {

    @Inject
    public CalendarHelper() {
    }
}
