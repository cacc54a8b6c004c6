// Stand-in for the review-ratings view (com.taufiqrahman.reviewratings), which no registry here serves.
// Written from what this app calls (VendorDetailsActivity), not from the original library.
package com.taufiqrahman.reviewratings;

/** Labels for the rows of a {@link RatingReviews}, top row first. */
public class BarLabels {

    /** Star counts, five down to one. */
    public static final String[] STYPE1 = {"5", "4", "3", "2", "1"};
}
