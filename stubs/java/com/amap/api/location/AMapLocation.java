package com.amap.api.location;

import android.location.Location;
import android.os.Parcel;

/**
 * Stand-in for AMap's AMapLocation: an Android Location fix plus the city and the city and area
 * codes that went with it. It parcels with those fields, so it crosses broadcasts whole.
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;

    private final String city;
    private final String cityCode;
    private final String adCode;

    AMapLocation(Location fix, String city, String cityCode, String adCode) {
        super(fix);
        this.city = city;
        this.cityCode = cityCode;
        this.adCode = adCode;
    }

    /** Every location handed on here is a fix from the location provider. */
    public int getErrorCode() {
        return LOCATION_SUCCESS;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(city);
        parcel.writeString(cityCode);
        parcel.writeString(adCode);
    }

    public static final Creator<AMapLocation> CREATOR = new Creator<AMapLocation>() {
        @Override
        public AMapLocation createFromParcel(Parcel in) {
            Location fix = Location.CREATOR.createFromParcel(in);
            return new AMapLocation(fix, in.readString(), in.readString(), in.readString());
        }

        @Override
        public AMapLocation[] newArray(int size) {
            return new AMapLocation[size];
        }
    };
}
