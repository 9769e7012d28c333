// Replacement for rxlifecycle-components 1.0's RxFragment on androidx (the served one is built on
// the old support library). The project calls none of its lifecycle-binding members, so it is the
// androidx Fragment it extends.
package com.trello.rxlifecycle.components.support;

import androidx.fragment.app.Fragment;

public abstract class RxFragment extends Fragment {
}
