/*
 * Holds one ID, 0x7f110000, for an XML resource, and blocks instantiation.
 */
package com.zaldevan.net.nlrotranslation;

public final class R$xml {
    public static final int image_share_filepaths = 0x7f110000;

    private R$xml() {
    }
}
