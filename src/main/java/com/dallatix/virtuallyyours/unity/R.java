package com.dallatix.virtuallyyours.unity;

public final class R {

    // Private Constructor
    private R() {}
}
