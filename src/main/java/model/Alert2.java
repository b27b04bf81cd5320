package model;

/** An object the data managers keep by its unique id (vehicles, drivers, cards…). */
public interface Alert2 {
    String getUniqueId();
}
