/*
 * Stand-in for androidx.core.view.MenuProvider (androidx.core 1.7+), which this build can't use:
 * core 1.7 no longer links against the API-29 framework resources (see the pom's AndroidX
 * ceiling). The members the app calls.
 */
package androidx.core.view;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface MenuProvider {
    void onCreateMenu(Menu menu, MenuInflater menuInflater);

    boolean onMenuItemSelected(MenuItem menuItem);
}
