// Replacement for rxlifecycle-components 1.0's RxFragmentActivity on androidx (the served one is
// built on the old support library, which can't host the app's androidx fragments). The project
// calls none of its lifecycle-binding members, so it is the FragmentActivity it extends.
package com.trello.rxlifecycle.components.support;

import androidx.fragment.app.FragmentActivity;

public abstract class RxFragmentActivity extends FragmentActivity {
}
