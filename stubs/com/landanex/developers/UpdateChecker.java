/*
 * Stand-in for the store's update check (com.landanex.developers): there is no store here, so it
 * finds no update and shows nothing.
 */
package com.landanex.developers;

import android.app.Activity;

public class UpdateChecker {

    public UpdateChecker(Activity activity) {
    }
}
