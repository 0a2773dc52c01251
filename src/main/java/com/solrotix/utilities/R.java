package com.solrotix.utilities;

public final class R {
    private R() { } // To prevent accidental instantiating of this class.
}
