/*
 * Small working replacement for the media picker library (vn.tungdx.mediapicker), not served
 * here: what the picker may pick, carried in its intent. It always lists photos and videos
 * together and checks nothing in advance.
 */
package vn.tungdx.mediapicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MediaOptions implements Parcelable {
    public final boolean canSelectMultiPhoto, canSelectMultiVideo;

    private MediaOptions(boolean canSelectMultiPhoto, boolean canSelectMultiVideo) {
        this.canSelectMultiPhoto = canSelectMultiPhoto;
        this.canSelectMultiVideo = canSelectMultiVideo;
    }

    public static class Builder {
        private boolean canSelectMultiPhoto, canSelectMultiVideo;

        public Builder canSelectMultiPhoto(boolean canSelectMulti) {
            canSelectMultiPhoto = canSelectMulti;
            return this;
        }

        public Builder canSelectMultiVideo(boolean canSelectMulti) {
            canSelectMultiVideo = canSelectMulti;
            return this;
        }

        /**
         * Records nothing in this stub, while the library's builder sets both photos and videos as
         * allowed.
         */
        public Builder canSelectBothPhotoVideo() {
            return this;
        }

        /**
         * The list is ignored here, so nothing starts out checked, while the library marks these
         * items as already picked.
         */
        public Builder setMediaListSelected(List<MediaItem> mediaList) {
            return this;
        }

        public MediaOptions build() {
            return new MediaOptions(canSelectMultiPhoto, canSelectMultiVideo);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBooleanArray(new boolean[]{canSelectMultiPhoto, canSelectMultiVideo});
    }

    public static final Creator<MediaOptions> CREATOR = new Creator<MediaOptions>() {
        public MediaOptions createFromParcel(Parcel in) {
            boolean[] flags = new boolean[2];
            in.readBooleanArray(flags);
            return new MediaOptions(flags[0], flags[1]);
        }

        public MediaOptions[] newArray(int size) {
            return new MediaOptions[size];
        }
    };
}
