/*
 * Carries four strings, a path prefix, id, mid and url, between Android components as a
 * Parcelable. The strings are stored as given, and getId and getMid turn them into longs only when
 * read, with null or empty giving 0. writeToParcel and the Parcel constructor must use the same
 * field order, because Parcel strings are read back by position.
 */
package com.quavalin.medicine.eventbus;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PathPrefixEvent implements Parcelable {

    String pathPrefix;
    String id;
    String mid;
    String url;

    public PathPrefixEvent(String pathPrefix, String id, String mid, String url) {
        this.pathPrefix = pathPrefix;
        this.id = id;
        this.mid = mid;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPathPrefix() {
        return pathPrefix;
    }

    public void setPathPrefix(String pathPrefix) {
        this.pathPrefix = pathPrefix;
    }

    /**
     * A null, empty, non-numeric or out-of-range id reads as 0.
     */
    public long getId() {
        try {
            return TextUtils.isEmpty(id) ? 0 : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getMid() {
        // Unlike getId, a non-numeric or out-of-range mid throws NumberFormatException to the
        // caller instead of reading as 0.
        return TextUtils.isEmpty(mid) ? 0 : Long.parseLong(mid);
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the reads in the Parcel constructor: pathPrefix, id, mid,
        // url.
        dest.writeString(this.pathPrefix);
        dest.writeString(this.id);
        dest.writeString(this.mid);
        dest.writeString(this.url);
    }

    protected PathPrefixEvent(Parcel in) {
        this.pathPrefix = in.readString();
        this.id = in.readString();
        this.mid = in.readString();
        this.url = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances, and it hands each Parcel to
     * the protected constructor.
     */
    public static final Parcelable.Creator<PathPrefixEvent> CREATOR = new Parcelable.Creator<PathPrefixEvent>() {
        @Override
        public PathPrefixEvent createFromParcel(Parcel source) {
            return new PathPrefixEvent(source);
        }

        @Override
        public PathPrefixEvent[] newArray(int size) {
            return new PathPrefixEvent[size];
        }
    };
}
