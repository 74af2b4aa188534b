/*
 * Immutable holder for a latitude, longitude and timestamp, read back through getters.
 */
package Ilil.Iu4e28iL.I1I.sdk.core;

public class LocationData
{
    private final long   timestamp;
    private final double latitude;
    private final double longitude;
    
    /**
     * The arguments come in latitude, longitude, timestamp order, not field order.
     */
    public LocationData(double latitude, double longitude, long timestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
    }
    
    public double getLatitude() {
        return this.latitude;
    }
    
    public double getLongitude() {
        return this.longitude;
    }
    
    public long getTimestamp() {
        return this.timestamp;
    }
}
