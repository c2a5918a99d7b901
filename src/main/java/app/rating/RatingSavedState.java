/*
 * Carries a rating value through view state saving by writing it to the Parcel after the parent's
 * state and reading it back in the same order.
 */
package app.rating;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class RatingSavedState extends View.BaseSavedState {
    public float rating;
    
    /**
     * Required by Parcelable; rebuilds an instance through the Parcel constructor.
     */
    public final static Parcelable.Creator<RatingSavedState> CREATOR = new Parcelable.Creator(){
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel in) {
            return new RatingSavedState(in);
        }
        
        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            return new RatingSavedState[size];
        }
    };

    @Override // android.view.AbsSavedState, android.view.View.BaseSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeFloat(this.rating);
    }

    public RatingSavedState(Parcelable superState) {
        super(superState);
    }

    public RatingSavedState(Parcel in) {
        super(in);
        // Must stay after super(in), matching the write order in writeToParcel.
        this.rating = in.readFloat();
    }
}
