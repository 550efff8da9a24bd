package com.bigkoo.convenientbanner.listener;

/**
 * Stand-in for ConvenientBanner's item click listener, under its shrunk name (the library is not
 * served). Nothing registers it.
 */
public interface a_2 {
    void a(int position);
}
