// Stand-in for Firebase's FirebaseOptions: only the realtime database URL (field c, as the app reads it).
package com.google.firebase;

public final class FirebaseOptions {
  public final String c;

  public FirebaseOptions(String databaseUrl) {
    this.c = databaseUrl;
  }
}
