/*
 * Half a second after creation, asks for storage read and write permission and then routes the
 * user: MainActivityNew when Firebase Auth has a signed-in user, SignUpActivity otherwise.
 * requestStoragePermission skips the dialog when either permission is already held.
 * onRequestPermissionsResult asks again while the system would still show the request, and
 * otherwise moves on, even when access is refused for good.
 */
package com.lorrerix.networkmarketingmillionaire.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.lorrerix.networkmarketingmillionaire.activity.home.MainActivityNew;

public class SplashScreen extends AppCompatActivity {



    public final void openNextScreen() {
        startActivity(FirebaseAuth.getInstance().getCurrentUser() != null? new Intent(SplashScreen.this,  // user is not null
                        MainActivityNew.class):// user is null
                new Intent(SplashScreen.this, SignUpActivity.class));
        // finish() removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode){
            case 1:
                // Only the first result is checked; grantResults[0] belongs to
                // READ_EXTERNAL_STORAGE, the first permission in the request array. An empty
                // array, as from a cancelled request, falls to the checks below.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    openNextScreen();  //storage permission granted
                } else {
                    // Either permission counts as enough, the same test requestStoragePermission
                    // uses before asking.
                    if (getApplicationContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            || getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        openNextScreen();  //already allowed
                    } else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // Asks again with the same code while the system still shows the request.
                        this.requestPermissions(
                                new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1); //Again asking for permissions
                    } else {
                        // Denied for good, or never granted by the platform: the app goes on
                        // without it.
                        openNextScreen();
                    }
                }
        }
    }

    public void requestStoragePermission() {
        if (getApplicationContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                || getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //Already allowed..
            openNextScreen();

        } else {
            // Request code 1 is the only case onRequestPermissionsResult handles, so both requests
            // must keep using it.
            this.requestPermissions(
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The permission check starts 500 ms after onCreate; the Handler is created on the main
        // thread, so it runs there too.
        new Handler().postDelayed(this::requestStoragePermission, 500);
    }

}
