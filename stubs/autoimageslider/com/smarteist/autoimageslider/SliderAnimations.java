// Stand-in for the smarteist auto image slider (com.smarteist.autoimageslider), which no registry here serves.
// Written from what this app calls (VendorDetailsActivity, SliderImageAdapter), not from the original library.
package com.smarteist.autoimageslider;

/** How pages change; the stand-in slides pages as a plain ViewPager does. */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
