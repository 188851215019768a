// Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common): Firebase's services
// need Google's servers and Play services, which these machines lack. Only initializeApp(Context),
// as MyApplication calls it; there is nothing to set up.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static final FirebaseApp INSTANCE = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        return INSTANCE;
    }
}
