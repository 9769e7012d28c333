// Replacement for the ConvenientBanner library (no registry serves it): a tap on a page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
