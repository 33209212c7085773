// Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner): a small stand-in written
// from the app's calls, not the library itself.
package com.bigkoo.convenientbanner.holder;

/** Makes a new {@link Holder} for each banner page. */
public interface CBViewHolderCreator {
    /** Returns a {@link Holder}. */
    Object createHolder();
}
