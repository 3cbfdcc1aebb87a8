// Stand-in for Firebase's FirebaseApp: the default app, initialised at process start by
// FirebaseInitProvider from the app's string resource firebase_database_url (as the real SDK reads
// google-services values from resources). Here the database URL names a JSON file on this machine.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
  private static FirebaseApp instance;
  private final FirebaseOptions options;

  private FirebaseApp(FirebaseOptions options) {
    this.options = options;
  }

  /** The default app, or null before initialisation. */
  public static FirebaseApp getInstance() {
    return instance;
  }

  public static FirebaseApp initializeApp(Context context) {
    int id = context.getResources().getIdentifier("firebase_database_url", "string", context.getPackageName());
    return id == 0 ? null : initializeApp(context, new FirebaseOptions(context.getString(id)));
  }

  /** Makes (or, when a host re-initialises the process, replaces) the default app. */
  public static FirebaseApp initializeApp(Context context, FirebaseOptions options) {
    instance = new FirebaseApp(options);
    return instance;
  }

  public FirebaseOptions getOptions() {
    return options;
  }
}
