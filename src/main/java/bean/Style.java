package bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * How a list of videos is shown: "rect" posters (the default), "oval" or a "list" of rows.
 * ratio is a poster's width over its height.
 */
public class Style implements Parcelable {

    @SerializedName("type")
    private String type;
    @SerializedName("ratio")
    private float ratio;

    public Style(String type) {
        this.type = type;
    }

    public String getType() {
        return type == null ? "rect" : type;
    }

    public float getRatio() {
        return ratio <= 0 ? 0.75f : ratio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeFloat(ratio);
    }

    public static final Creator<Style> CREATOR = new Creator<Style>() {
        @Override
        public Style createFromParcel(Parcel in) {
            Style style = new Style(in.readString());
            style.ratio = in.readFloat();
            return style;
        }

        @Override
        public Style[] newArray(int size) {
            return new Style[size];
        }
    };
}
