/*
 * Application class for the installer; it adds no behaviour here.
 */
package com.talmevio.apk.installer.app;

import android.app.Application;

public final class App extends Application {
}
