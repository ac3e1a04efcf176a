/*
 * Stand-in for NiceRatingBar (not served by any registry): OnRatingChangedListener, told the new
 * score (1 to 5) when a star of a NiceRatingBar is tapped. Own code, written from the app's callers.
 */
package com.kaelli.niceratingbar;

public interface OnRatingChangedListener {

    void onRatingChanged(float rating);
}
