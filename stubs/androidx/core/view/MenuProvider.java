/*
 * Stand-in for androidx.core.view.MenuProvider (androidx.core 1.7+), which this build can't use:
 * core 1.7 no longer links against the API-29 framework resources (see the pom's AndroidX
 * ceiling). The type the app names.
 */
package androidx.core.view;

public interface MenuProvider {
}
