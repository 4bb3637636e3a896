package py.martinsalcedo.mypersonalinformation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;

import app.api.ApiRequestTask;
import app.util.PrefsHelper;

import java.util.Locale;

import py.martinsalcedo.mypersonalinformation.common.ApiConfig;
import py.martinsalcedo.mypersonalinformation.common.ServerPort;

/**
 * Launch screen. It requests an installation token, sends a CheckConnection request, and after 3
 * seconds opens ChangesReview (which then opens MainActivity), or MainActivity when the user asked
 * not to see the changes again.
 */
public class SplashScreen extends androidx.appcompat.app.AppCompatActivity {

    private RelativeLayout splashLayout;
    private TextView versionText;

    private final Integer port = ServerPort.port;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        splashLayout = findViewById(R.id.rlSplashScreen);

        /** Token request - begin */
        FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener(new OnCompleteListener<InstallationTokenResult>() {
            @Override
            public void onComplete(Task<InstallationTokenResult> task) {
                if (task.isSuccessful() && task.getResult() != null) {
                    // The token is saved under ApiConfig.tokenKey before the request that also
                    // sends it.
                    PrefsHelper.putString(SplashScreen.this, ApiConfig.tokenKey, task.getResult().getToken());

                    ApiRequestTask checkConnectionRequest = new ApiRequestTask(
                        SplashScreen.this,
                        splashLayout,
                        ApiConfig.getHost(),
                        ApiConfig.getAppCode(),
                        "CheckConnection"
                    );

                    checkConnectionRequest.setMethod("POST");
                    checkConnectionRequest.addHeader("TOKEN", task.getResult().getToken());
                    checkConnectionRequest.addHeader("APPLICATION", "py.example.mypersonalinformation");
                    checkConnectionRequest.addHeader("DEV_COUNTRY", Locale.getDefault().getCountry());
                    // Must match the version code passed to UpdateChecker in MainActivity.
                    checkConnectionRequest.addHeader("VERSION_CODE", String.valueOf(38));
                    checkConnectionRequest.execute();
                } else {
                    // A failure is only logged. The splash still moves on after 3 seconds.
                    Log.e("Installations", "Unable to get Installation auth token");
                }
            }
        });
        /** Token request - end */

        // Activamos Firebase
        FirebaseApp.initializeApp(this);

        // Set the version name
        versionText = findViewById(R.id.tvAppVersion);
        versionText.setText("1.1.38mpi");

        /** Subclase anonima que hilea el Splash screen durante 3 segundos  */
        new Thread() {
            // Runs off the UI thread so the 3000 ms sleep does not block drawing.
            public void run() {
                try {
                    Thread.sleep(3000);
                    //Tras 3 segundos la siguiente vista es la de cambios, o la principal si no se
                    //deben mostrar los cambios
                    Intent i = new Intent(SplashScreen.this, MainActivity.class);
                    if (PrefsHelper.getInt(SplashScreen.this, "DoNotShowChanges") != 1) {
                        i = new Intent(SplashScreen.this, ChangesReview.class);
                        i.putExtra("GoToMainActivity", true);
                    }
                    startActivity(i);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
