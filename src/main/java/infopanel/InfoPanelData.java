package infopanel;

import com.google.android.gms.maps.model.LatLng;

/**
 * What a map marker's info panel shows: a title (the vehicle or geofence name), a subtitle (the
 * vehicle's detail line or the geofence radius) and a description (the address).
 */
public class InfoPanelData {
    private String title;
    private String subtitle;
    private String description;
    private LatLng latLng;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.title = name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDetail() {
        return subtitle;
    }

    public void setDetail(String detail) {
        this.subtitle = detail;
    }

    public void setRadius(String radius) {
        this.subtitle = radius;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return description;
    }

    public void setAddress(String address) {
        this.description = address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
