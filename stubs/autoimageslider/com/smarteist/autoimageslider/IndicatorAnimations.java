// Stand-in for the smarteist auto image slider (com.smarteist.autoimageslider), which no registry here serves.
// Written from what this app calls (VendorDetailsActivity, SliderImageAdapter), not from the original library.
package com.smarteist.autoimageslider;

/** How the indicator dots move; the stand-in simply recolours its dots. */
public enum IndicatorAnimations {
    WORM
}
