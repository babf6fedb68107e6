/*
 * Signs a user in by phone number with a one-time code through Firebase Auth, then makes sure a
 * Firestore profile exists before opening MainActivityNew. sendOtp validates the number and starts
 * verification, and the callbacks object receives the result: it stores verificationId and shows
 * the code row, or signs in directly when verification completes without typing. Every sign-in
 * attempt, automatic or from the verify button, ends in onSignInComplete, which hands success to
 * checkUserProfile. checkUserProfile reads USERS/Profile/AllIds/<id> and either goes home for an
 * existing document or shows a name form that writes a new one. progressDialog is shared by these
 * steps, shown before each Firebase call and dismissed when its result arrives.
 */
package com.lorrerix.networkmarketingmillionaire.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import c.c.d.q.k0.t0;
import c.c.d.y.k0.j1;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.hbb20.CountryCodePicker;
import com.lorrerix.networkmarketingmillionaire.R;
import com.lorrerix.networkmarketingmillionaire.activity.home.MainActivityNew;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Fields are public and filled in onCreate, and the callbacks and sign-in handlers read them, so
 * onCreate must run before sendOtp or any callback.
 */
public class SignUpActivity extends AppCompatActivity {
    // ui stuff
    public EditText phoneInput;
    public EditText otpInput;
    public LinearLayout otpLayout,phoneLayout;
    public Button sendOtpButton;
    public ProgressDialog progressDialog;
    public CountryCodePicker countryPicker;

    // otp verification stuff
    public FirebaseAuth auth;
    /**
     * Set only by onCodeSent. Both the verify button and the auto-detected code path pair it with
     * a code to build the credential, so it stays null until a code has been sent.
     */
    public String verificationId;
    /**
     * Holds the selected country's English name under ccpSlctd. It is written in onCreate and on
     * each picker change, and read back as userCountry when a new profile is built.
     */
    public SharedPreferences prefs;

     /**
      * Passed to verifyPhoneNumber in sendOtp; Firebase calls its methods when the code is sent,
      * when verification finishes on its own, or when it fails.
      */
     public PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            // Locks the phone field, country picker and send button so the number can't change
            // while its code is pending; resetPh re-enables them.
            verificationId = s;
            phoneLayout.setEnabled(false);
            otpLayout.setVisibility(View.VISIBLE);
            phoneInput.setEnabled(false);

            countryPicker.setEnabled(false);
            sendOtpButton.setEnabled(false);
            progressDialog.dismiss();
        }

        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
            progressDialog.dismiss();
            // When the code is null the number was verified without a code, and the credential itself
            // signs in.
            String code = phoneAuthCredential.getSmsCode();
            if (code != null) {
                otpInput.setText(code);
                Toast.makeText(SignUpActivity.this, "OTP detected", Toast.LENGTH_SHORT).show();
                // A detected code is rebuilt into a credential with the stored verificationId, the
                // same way the verify button does it, so both paths reach onSignInComplete.
                auth.signInWithCredential(PhoneAuthProvider.getCredential(verificationId,code)).addOnCompleteListener(SignUpActivity.this, SignUpActivity.this::onSignInComplete);
            } else {
                auth.signInWithCredential(phoneAuthCredential).addOnCompleteListener(SignUpActivity.this, SignUpActivity.this::onSignInComplete);
            }
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            progressDialog.dismiss();
            Toast.makeText(SignUpActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            Log.d("XXXXX","87:error: "+e.getLocalizedMessage());
            findViewById(R.id.ivPhClear).setVisibility(View.VISIBLE);
        }
    };

    /**
     * Shared completion handler for every signInWithCredential call in this class. On success it
     * leaves progressDialog open for checkUserProfile, which dismisses it later; on failure it
     * dismisses it here and explains.
     */
    public void onSignInComplete(Task task) {
        if (task.isSuccessful()) {
            checkUserProfile();
        } else {
            progressDialog.dismiss();
            String errorMsg;
            // Only a FirebaseAuthInvalidCredentialsException is reported as a wrong code; every
            // other failure gets the generic message.
            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                errorMsg = "Invalid code entered...";
            } else {
                // all other errors like no connectivity
                errorMsg = "Something is wrong, we will fix it soon...";
            }
            // LENGTH_INDEFINITE keeps the message up until the Dismiss action is tapped; the empty
            // listener is enough because a Snackbar hides itself when its action is clicked.
            Snackbar snackbar = Snackbar.make(otpLayout, errorMsg, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Dismiss", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            snackbar.show();
            Log.d("XXXXX","214:failure: "+errorMsg);
            findViewById(R.id.ivPhClear).setVisibility(View.VISIBLE);
        }
    }

     /**
      * Runs after a successful sign-in and again from the tvGetIn retry button when saving a
      * profile fails. The value read into uid keys the profile document; with no signed-in user
      * the activity is recreated to start over.
      */
     public final void checkUserProfile() {
         FirebaseUser firebaseUser = auth.getCurrentUser();
         if (firebaseUser == null) {
             recreate();
             Log.d("XXXXX","224: user == NULL");
             progressDialog.dismiss();
             return;
         }

         String uid = ((t0) firebaseUser).n.m;
         FirebaseFirestore.getInstance()
                 .collection("USERS")
                 .document("Profile")
                 .collection("AllIds")
                 .document(uid)
                 .get()
                 .addOnSuccessListener((OnSuccessListener<DocumentSnapshot>) taskUser -> {
                        // No document data means a first sign-in: the name form slides up over
                        // ivBg, and nothing is written until nmGoBtn is tapped.
                        if (taskUser.getData() == null) {
                            progressDialog.dismiss();
                            final LinearLayout linearLayout = findViewById(R.id.NmLayout);
                            final TextInputEditText etGdName = findViewById(R.id.etGdName);
                            Animation mAnim = AnimationUtils.loadAnimation(this, R.anim.snackbar_up);
                            linearLayout.setVisibility(View.VISIBLE);
                            linearLayout.startAnimation(mAnim);
                            findViewById(R.id.ivBg).setVisibility(View.VISIBLE);
                            final View.OnClickListener clickListener = view -> {

                                // A blank or whitespace-only name, e.g. "   ", trims to empty and
                                // is rejected before the dialog is shown or anything is written.
                                if (etGdName.getText() != null && !etGdName.getText().toString().trim().isEmpty()) {
                                    progressDialog.setMessage("creating your account...");
                                    progressDialog.show();
                                } else {
                                    etGdName.setError("Pls enter your name");
                                    etGdName.requestFocus();
                                    return;
                                }

                                final String name = etGdName.getText().toString().trim();

                                // The user is fetched again at click time rather than reused from
                                // the outer call; a null result restarts the activity.
                                FirebaseUser Firebuser = auth.getCurrentUser();
                                if (Firebuser == null) {
                                    recreate();
                                    return;
                                }
                                final t0 user =(t0) Firebuser ;///user is never null here
                                final String phoneNum = user.n.s;
                                // A missing email is stored as the literal "mail", userCountry
                                // falls back to "null" when ccpSlctd was never stored, and dpUrl
                                // starts as the string "null".
                                final HashMap userMap = new HashMap<>();

                                userMap.put("userName", name);
                                String email = user.n.r;
                                userMap.put("userMail", email == null ? "mail" : email);
                                userMap.put("userNum", phoneNum);
                                userMap.put("userCountry", prefs.getString("ccpSlctd", "null"));
                                userMap.put("dpUrl", "null");
                                userMap.put("dateTime", j1.f());


                                // set() writes the whole map to the document keyed by user.n.m,
                                // replacing any content already there, so a retry writes the same
                                // map again rather than adding a second record.
                                FirebaseFirestore.getInstance()
                                        .collection("USERS")
                                        .document("Profile")
                                        .collection("AllIds")
                                        .document(user.n.m).set(userMap)
                                        .addOnSuccessListener((OnSuccessListener<Void>) aVoid -> {
                                            progressDialog.dismiss();
                                            // Name and number are cached locally before
                                            // MainActivityNew opens, and finish() drops this
                                            // screen from the back stack so Back does not return
                                            // to sign-up.
                                            getSharedPreferences("com.mlm.billionaireALEXDOE", Context.MODE_PRIVATE).edit()
                                                    .putString("userName", name)
                                                    .putString("userNum", phoneNum)
                                                    .apply();
                                            Log.d("XXXXX","SUA:293: New user created");
                                            startActivity(new Intent(SignUpActivity.this, MainActivityNew.class));
                                            finish();
                                        })
                                        .addOnFailureListener((OnFailureListener) e -> {
                                            progressDialog.dismiss();
                                            Toast.makeText(SignUpActivity.this, "error:"+e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                            Log.d("XXXXX","SUA:296:error: "+e.getLocalizedMessage());
                                            // After a write failure tvGetIn becomes a retry. When
                                            // j1.isOnline returns true it restarts from
                                            // checkUserProfile, which reads the document again and
                                            // shows the form again if it is still missing;
                                            // otherwise it only warns.
                                            final View tvGetInClickBtn = findViewById(R.id.tvGetIn);
                                            tvGetInClickBtn.setVisibility(View.VISIBLE);
                                            tvGetInClickBtn.setOnClickListener(v -> {
                                                if (c.c.d.y.k0.j1.isOnline(this)) {
                                                    checkUserProfile();
                                                } else {
                                                    Toast.makeText(this, "no INTERNET", Toast.LENGTH_SHORT).show();
                                                    Snackbar.make(v, "Turn on the INTERNET", Snackbar.LENGTH_LONG).show();
                                                }
                                            });


                                        });


                            };
                                    // setOnClickListener replaces any earlier listener on nmGoBtn,
                                    // so running this branch again leaves one handler, not two.
                                    findViewById(R.id.nmGoBtn).setOnClickListener(clickListener);


                        } else {
                            // An existing document means a returning user, who goes straight to
                            // MainActivityNew with a welcome toast.
                            progressDialog.dismiss();
                            Toast.makeText(SignUpActivity.this, R.string.welcome_back, Toast.LENGTH_SHORT).show();
                            final Intent itHome = new Intent(SignUpActivity.this, MainActivityNew.class);
                            startActivity(itHome);
                            finish();
                        }

                //error method
                    }).addOnFailureListener((OnFailureListener) e -> {
                        // A failed read leaves the user signed in but still on this screen with
                        // only a toast; nothing retries on its own.
                        Toast.makeText(SignUpActivity.this, "failure: "+e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        Log.d("XXXXX","273:failure: "+e.getLocalizedMessage());
                        progressDialog.dismiss();
                    });//addOnFailureListener

     }

    /**
     * Click handler for the send button. Checks run in order: j1.isOnline, then number format,
     * then country selection, and any failure returns before "sending OTP..." is shown.
     */
    public void sendOtp(View view) {
    /*
    Checking internet connection
     */
        if (!j1.isOnline(SignUpActivity.this)) {
            Snackbar.make(phoneLayout, "Turn on the INTERNET!", Snackbar.LENGTH_LONG).show();
            Toast.makeText(SignUpActivity.this, "no internet", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
            return;
        }


    /*
    checking phone format
     */
        String userNumber =phoneInput.getText().toString().trim();
        // Accepts 6 to 13 characters with no plus sign, since the country code is prefixed
        // separately: "98765" (5) and "12345678901234" (14) are rejected, "9876543210" (10)
        // passes.
        if (userNumber.isEmpty() || userNumber.length() > 13 || userNumber.length() < 6 || userNumber.contains("+")) {
            phoneInput.setError("Enter a valid mobile");
            phoneInput.requestFocus();
            return;
        }

    /*
    checking is user not selected country from our sign in box spinner
     */
        if (countryPicker.getSelectedCountryCode() == null) {
            Toast.makeText(SignUpActivity.this, "Please select your country.", Toast.LENGTH_SHORT).show();
            return;
        }
/*
    click verify btn
 */
        findViewById(R.id.btn_verify).setOnClickListener(v -> {
            // Runs when btn_verify is tapped. verificationId is read at that moment, so the typed
            // code is paired with the most recent onCodeSent.
            String code = otpInput.getText().toString().trim();
            if (code.isEmpty()) {
                otpInput.setError("Can't be empty!");
                otpInput.requestFocus();
                return;
            }
            progressDialog.setMessage("Verifying OTP...");
            progressDialog.show();
            auth.signInWithCredential(PhoneAuthProvider.getCredential(verificationId, code)).addOnCompleteListener(this, this::onSignInComplete);
        });

        progressDialog.setMessage("sending OTP...");
        progressDialog.show();
        // The picker's plus-prefixed code is joined to the typed digits, e.g. "+91" and
        // "9876543210" give "+919876543210".
        final String mPhoneNumber = countryPicker.getSelectedCountryCodeWithPlus() +userNumber;

        PhoneAuthOptions.Builder optionsBuilder = new PhoneAuthOptions.Builder(auth);
        optionsBuilder.phoneNumber = mPhoneNumber;
        // Converting 60 seconds to seconds leaves 60, so Firebase waits up to 60 seconds for
        // automatic code detection.
        optionsBuilder.timeout = TimeUnit.SECONDS.convert(60L, TimeUnit.SECONDS);
        optionsBuilder.activity = this;
        optionsBuilder.callbacks = callbacks;
        PhoneAuthProvider.verifyPhoneNumber(optionsBuilder.build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        auth = FirebaseAuth.getInstance();
        otpLayout = (LinearLayout) findViewById(R.id.lOtp);
        phoneLayout = (LinearLayout) findViewById(R.id.lPhn);
        countryPicker = (CountryCodePicker) findViewById(R.id.ccp);
        phoneInput = (EditText) findViewById(R.id.etNum);
        otpInput = (EditText) findViewById(R.id.etOtp);
        sendOtpButton = (Button) findViewById(R.id.btnSendOtp);

        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user can't close it while a Firebase call is pending; the
        // callbacks and handlers dismiss it themselves.
        progressDialog.setCancelable(false);
        progressDialog.create();
        prefs = getSharedPreferences("com.mlm.billionaireJDOE", Context.MODE_PRIVATE);
        countryPicker.setOnCountryChangeListener(() ->
                prefs.edit().putString("ccpSlctd", countryPicker.getSelectedCountryEnglishName()).apply());
        prefs.edit().putString("ccpSlctd", countryPicker.getDefaultCountryName()).apply();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Undoes onCodeSent's lockout: clears both fields, re-enables the phone field, picker and send
     * button, hides the code row, then hides the view that was clicked.
     */
    public void resetPh(View view) {
        otpInput.setText(null);
        phoneInput.setText(null);
        phoneInput.setEnabled(true);
        countryPicker.setEnabled(true);
        sendOtpButton.setEnabled(true);
        otpLayout.setVisibility(View.INVISIBLE);
        view.setVisibility(View.GONE);
    }

}
