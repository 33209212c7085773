// Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner): a small stand-in written
// from the app's calls, not the library itself.
package com.bigkoo.convenientbanner.listener;

/** Called with the position of the banner page that was clicked. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
