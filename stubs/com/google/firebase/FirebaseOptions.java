// Stand-in for Firebase's FirebaseOptions: only the realtime database URL.
package com.google.firebase;

public final class FirebaseOptions {
  private final String databaseUrl;

  public FirebaseOptions(String databaseUrl) {
    this.databaseUrl = databaseUrl;
  }

  public String getDatabaseUrl() {
    return databaseUrl;
  }
}
