/*
 * Stand-in for Firebase Installations, which issues its tokens from Google's servers and cannot be
 * reached here. It issues a fresh random token on this device, valid for one hour, as a completed
 * Task of the served play-services-tasks library.
 */
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstallations {
    private static final FirebaseInstallations instance = new FirebaseInstallations();

    public static FirebaseInstallations getInstance() {
        return instance;
    }

    public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        long now = System.currentTimeMillis();
        return Tasks.forResult(InstallationTokenResult.builder()
                .setToken(UUID.randomUUID().toString())
                .setTokenCreationTimestamp(now)
                .setTokenExpirationTimestamp(now + 3600_000L)
                .build());
    }
}
