/*
 * Describes one video source for an episode and lets it travel between Android components as a
 * Parcelable. writeToParcel writes the five ints, then the six strings, and the Parcel constructor
 * reads them back in the same order, so a new field must be added at the same position on both
 * sides. The one-argument constructor builds an entry with only a title, leaving every other field
 * 0 or null.
 */
package com.evletia.adrama.model.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A translation (video source) of an episode: where the video is (url, sId the source kind, pwb 1
 * to open it in the browser), which player plays it (playerType) and what to show for it.
 */
public class Translation implements Parcelable {
    /**
     * Used by the Parcelable mechanism to rebuild Translation objects; newArray only allocates the
     * array.
     */
    public static final Parcelable.Creator<Translation> CREATOR = new Parcelable.Creator<Translation>() {
        @Override
        public Translation createFromParcel(Parcel in) {
            return new Translation(in);
        }

        @Override
        public Translation[] newArray(int size) {
            return new Translation[size];
        }
    };

    private int id;
    private int sId;
    private int playerType;
    private int pwb;
    private int translationType;
    private String title;
    private String sourceTitle;
    private String url;
    private String urlTitle;
    private String updatedAt;
    private String pxst;

    public Translation() {
    }

    /**
     * Every number stays 0 and url stays null, so code that reads url from such an entry gets
     * null.
     */
    public Translation(String title) {
        this.title = title;
    }

    /**
     * Ints come before strings, exactly as writeToParcel writes them. Changing the order on one
     * side alone would shift every later field.
     */
    protected Translation(Parcel in) {
        id = in.readInt();
        sId = in.readInt();
        playerType = in.readInt();
        pwb = in.readInt();
        translationType = in.readInt();
        title = in.readString();
        sourceTitle = in.readString();
        url = in.readString();
        urlTitle = in.readString();
        updatedAt = in.readString();
        pxst = in.readString();
    }

    public int getId() {
        return id;
    }

    public int getSId() {
        return sId;
    }

    public int getPlayerType() {
        return playerType;
    }

    public int getPWB() {
        return pwb;
    }

    public int getTranslationType() {
        return translationType;
    }

    public String getTitle() {
        return title;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getPxst() {
        return pxst;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(sId);
        dest.writeInt(playerType);
        dest.writeInt(pwb);
        dest.writeInt(translationType);
        dest.writeString(title);
        dest.writeString(sourceTitle);
        dest.writeString(url);
        dest.writeString(urlTitle);
        dest.writeString(updatedAt);
        dest.writeString(pxst);
    }
}
