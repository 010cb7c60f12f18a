/*
 * Collects a user's mobile number, name, password, company, email and user type, checks them, and
 * signs the user in by creating or updating the record at "users/<mobile>" in Firebase Realtime
 * Database. onCreate initialises Firebase, loads the stored FCM token and asks for the
 * phone-state, storage, audio and camera permissions; if the user refuses in the dialogs, the
 * activity closes. Tapping Go runs the field checks in onClick. If all pass, checkRegistration
 * reads the number's node once, then either verifies the password and refreshes the record or
 * writes a complete new one. Both paths save the number through PrefManager and a login flag in
 * the default preferences, then open HomeActivity and finish.
 */
package com.mellatix.mobileapp.wcc.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.mellatix.mobileapp.wcc.R;
import com.mellatix.mobileapp.wcc.permissionutils.AskagainCallback;
import com.mellatix.mobileapp.wcc.permissionutils.FullCallback;
import com.mellatix.mobileapp.wcc.permissionutils.PermissionEnum;
import com.mellatix.mobileapp.wcc.permissionutils.PermissionManager;
import com.mellatix.mobileapp.wcc.permissionutils.PermissionUtils;
import com.mellatix.mobileapp.wcc.prefrence.PrefManager;
import com.mellatix.mobileapp.wcc.service.MyFirebaseInstanceIDService;
import com.mellatix.mobileapp.wcc.utils.AppUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener, FullCallback {

    private EditText et_mobile,et_companyname,et_email,et_password,et_username;
    private Button btn_go;
    private Animation shake;
    private String mobile,companyname,email,password,username,usertype;
    private Spinner spinner_usertype;
    private DatabaseReference mFirebaseDatabase;
    private FirebaseDatabase mFirebaseInstance;
    /**
     * Default SharedPreferences, which receive the login flag after a successful registration.
     */
    SharedPreferences mPrefs;
    /**
     * The FCM token sent as "fcmkey". It is empty when no token was stored, and onClick then
     * replaces it.
     */
    private String regId;
    private String TAG = "RegisterActivity";
    private String date;
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        mActivity = RegisterActivity.this;
        // Firebase is initialised here, before checkRegistration makes any FirebaseDatabase call.
        FirebaseApp.initializeApp(RegisterActivity.this);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(RegisterActivity.this);

        // The token is read from key "regId" in the "ah_firebase" preferences file; the "" default
        // marks a missing token, which onClick treats the same as null.
        SharedPreferences pref = getSharedPreferences("ah_firebase", MODE_PRIVATE);
        regId = pref.getString("regId", "");
        Log.e(TAG, "regId  = " + regId);

        shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        initComponent();
        addComponents();
        // Permissions are checked on every launch; when all four are already granted,
        // askRequiredPermissions does nothing.
        askRequiredPermissions();
    }

    private void initComponent() {

        // et_mobile is bound to R.id.et_username and et_username to R.id.et_username1. The mobile
        // field is the one that must hold exactly 10 characters.
        et_mobile =findViewById(R.id.et_username);
        et_password =findViewById(R.id.et_password);
        et_companyname =findViewById(R.id.et_companyname);
        et_email =findViewById(R.id.et_email);
        et_username =findViewById(R.id.et_username1);
        btn_go =findViewById(R.id.bt_go);
        spinner_usertype=findViewById(R.id.spinner_user_type);
    }

    private void addComponents() {
        btn_go.setOnClickListener(this);
    }
    private void askRequiredPermissions() {
        // If any one of the four permissions is missing, all four are requested together. Below
        // API 23 nothing is asked, because runtime permission requests do not exist there.
        if (!PermissionUtils.isGranted(mActivity, PermissionEnum.READ_PHONE_STATE) ||
                !PermissionUtils.isGranted(mActivity, PermissionEnum.WRITE_EXTERNAL_STORAGE) ||
                !PermissionUtils.isGranted(mActivity, PermissionEnum.RECORD_AUDIO) ||
                !PermissionUtils.isGranted(mActivity, PermissionEnum.CAMERA)) {
            if (Build.VERSION.SDK_INT >= 23) {
                ArrayList<PermissionEnum> permissions = new ArrayList<>();
                permissions.add(PermissionEnum.READ_PHONE_STATE);
                permissions.add(PermissionEnum.WRITE_EXTERNAL_STORAGE);
                permissions.add(PermissionEnum.RECORD_AUDIO);
                permissions.add(PermissionEnum.CAMERA);

                PermissionManager.with(mActivity)
                        .permissions(permissions)
                        .askagain(true)
                        .askagainCallback(new AskagainCallback() {
                            @Override
                            public void showRequestPermission(final AskagainCallback.UserResponse response) {
                                showDialog(response);
                            }
                        })
                        .callback(this)
                        .ask();
            }
        }
    }
    private void showDialog(final AskagainCallback.UserResponse response) {
        new AlertDialog.Builder(mActivity)
                .setTitle("Permission needed")
                .setMessage("This app really need this permission to use this application, Please allow this permission?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // OK answers true so the request goes on. CANCEL answers false and closes
                        // the activity, so registration cannot continue without the permissions.
                        response.result(true);
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        response.result(false);
                        mActivity.finish();
                    }
                })
                .show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system's grant results are passed to PermissionManager so the request started by
        // ask() can complete and report to the callback registered with callback(this).
        PermissionManager.handleResult(requestCode, permissions, grantResults);
    }
    @Override
    public void result(ArrayList<PermissionEnum> permissionsGranted, ArrayList<PermissionEnum> permissionsDenied, ArrayList<PermissionEnum> permissionsDeniedForever, ArrayList<PermissionEnum> permissionsAsked) {
        boolean isAsked = false, isRejected = false;
        if (!permissionsAsked.isEmpty()) {
            isAsked = true;
        }
        if (!permissionsDenied.isEmpty()) {
            isRejected = true;
        }
        // The dialog appears only when this round asked for at least one permission and at least
        // one was denied. For example, asked [CAMERA] with denied [CAMERA] shows it, while asked
        // [CAMERA] with denied [] does not.
        if (isAsked && isRejected) {
            String message = "You haven't allowed all permission requested by " + getString(R.string.app_name);
            new AlertDialog.Builder(mActivity)
                    .setTitle("Permission Request")
                    .setMessage(message)
                    .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Re-runs the whole check, which requests all four permissions again
                            // if any is still missing.
                            askRequiredPermissions();
                        }
                    })
                    .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            mActivity.finish();
                        }
                    })
                    .show();
        }
    }
    @Override
    public void onClick(View view) {
        Log.e(TAG,"token before..."+regId);
        // Every click first replaces an empty or null stored token with the one held in
        // MyFirebaseInstanceIDService.refreshedToken, so the token that is sent can differ from
        // the one read in onCreate.
        if(regId==null || regId.equalsIgnoreCase("")){
            regId= MyFirebaseInstanceIDService.refreshedToken;
        }
        Log.e(TAG,"token after..."+regId);
        if(view==btn_go){
            // The values are captured before the checks run; checkRegistration uses these fields,
            // not the widgets.
            mobile=et_mobile.getText().toString();
            email=et_email.getText().toString();
            password=et_password.getText().toString();
            companyname=et_companyname.getText().toString();
            username=et_username.getText().toString();
            usertype=spinner_usertype.getSelectedItem().toString();

            // The checks run top to bottom and stop at the first failure, so each tap shakes and
            // flags only one field. The number must be exactly 10 characters: "98765" has 5 and
            // fails here. The other text fields only need to be non-empty.
            if (et_mobile.getText().length()!=10) {
                et_mobile.startAnimation(shake);
                et_mobile.setError("Valid number");

            } else if(et_username.getText().length()==0){
                et_username.startAnimation(shake);
                et_username.setError("Valid UserName");

            } else if(et_password.getText().length()==0){
                et_password.startAnimation(shake);
                et_password.setError("Valid password");

            } else if(et_companyname.getText().length()==0){
                et_companyname.startAnimation(shake);
                et_companyname.setError("Valid CompanyName");

            } else if(et_email.getText().length()==0){
                et_email.startAnimation(shake);
                et_email.setError("Valid Email");

            }else if(usertype.equalsIgnoreCase("Select User")){
                Toast.makeText(this, "PLease select user type!", Toast.LENGTH_SHORT).show();
            } else {
                checkRegistration();
            }
        }
    }

    private void checkRegistration() {
        // The progress dialog stays up until the read completes; onCancelled hides it, and so does
        // every exit path of onDataChange.
        AppUtils.showProgressDialog("Please wait...",RegisterActivity.this);
        mFirebaseInstance = FirebaseDatabase.getInstance();
        mFirebaseDatabase = mFirebaseInstance.getReference("users");
        // The 10-character number is the record's key, so each number maps to exactly one node. A
        // single-value listener reads the node once and then stops listening.
        mFirebaseDatabase.child(mobile).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                // The snapshot holds this number's record, its password hash included, so only its size is logged
                Log.e(TAG,"DataSnapshot....."+dataSnapshot.getChildrenCount());

                    // A non-null value means this number already has a record.
                    if(dataSnapshot.getValue()!=null){
                        // Only the owner, who knows its password (stored as typed before salts were kept), may update it
                        Object salt = dataSnapshot.child("salt").getValue();
                        // On a mismatch the dialog is hidden and the method returns before any
                        // write, so the stored record and the local login state stay as they were.
                        if (!(salt == null ? password : AppUtils.hashPassword(password, (String) salt)).equals(dataSnapshot.child("password").getValue())) {
                            AppUtils.hideProgressDialog();
                            et_password.startAnimation(shake);
                            et_password.setError("Wrong password for this number");
                            return;
                        }
                        Log.e(TAG,"User alredy register but update FCM Token.....");
                        // Each successful sign-in draws a fresh salt and re-hashes the password
                        // with it, which also turns a record without a salt into a salted one. The
                        // salt and the password are stored in two separate writes.
                        salt = AppUtils.newSalt();
                        mFirebaseDatabase.child(mobile).child("salt").setValue(salt);
                        mFirebaseDatabase.child(mobile).child("password").setValue(AppUtils.hashPassword(password, (String) salt));
                        // These per-field writes change only the children named; image,
                        // thumb_image, status, currentstatus and uid keep their stored values.
                        mFirebaseDatabase.child(mobile).child("entrydate").setValue(AppUtils.getCurrentDate());
                        mFirebaseDatabase.child(mobile).child("fcmkey").setValue(regId);
                        mFirebaseDatabase.child(mobile).child("companyname").setValue(companyname);
                        mFirebaseDatabase.child(mobile).child("email").setValue(email);
                        mFirebaseDatabase.child(mobile).child("name").setValue(username);
                        mFirebaseDatabase.child(mobile).child("usertype").setValue(usertype);
                        mFirebaseDatabase.child(mobile).child("usernumber").setValue(mobile);
                        mFirebaseDatabase.child(mobile).child("imei").setValue(AppUtils.getIMEI(RegisterActivity.this));
                        // The flag is stored as the string "true". The saved number is what
                        // PrefManager.getUserNumber later returns to other screens for their
                        // presence updates.
                        AppUtils.LOGINSTATUS=true;
                        PrefManager.saveUserNumber(mobile,RegisterActivity.this);

                        SharedPreferences.Editor editor = mPrefs.edit();
                        editor.putString(AppUtils.LOGINPREFSTATUS, String.valueOf(AppUtils.LOGINSTATUS));
                        editor.commit();

                        // setValue only queues writes, so HomeActivity opens without waiting for
                        // the database to confirm them.
                        startActivity(new Intent(RegisterActivity.this, HomeActivity.class));
                        finish();
                        AppUtils.hideProgressDialog();
                        Toast.makeText(RegisterActivity.this, "User Register successfull!", Toast.LENGTH_SHORT).show();
                    }else {
                        Log.e(TAG,"User Not Register....All info added into User Table");
                        // A new number saves the local login state before its record is written.
                        AppUtils.LOGINSTATUS=true;
                        PrefManager.saveUserNumber(mobile,RegisterActivity.this);
                        SharedPreferences.Editor editor = mPrefs.edit();
                        editor.putString(AppUtils.LOGINPREFSTATUS, String.valueOf(AppUtils.LOGINSTATUS));
                        editor.commit();
                        AppUtils.hideProgressDialog();

                        // The new record replaces the whole node in a single setValue. It starts
                        // with "default" for both images, AppUtils.COMMONSTATUS as status and
                        // "offline" as presence, and both "uid" and "usernumber" hold the number.
                        Map<String, String> userData = new HashMap<>();
                        userData.put("companyname", companyname);
                        userData.put("email", email);
                        userData.put("entrydate", AppUtils.getCurrentDate());
                        userData.put("fcmkey", regId);
                        userData.put("imei", AppUtils.getIMEI(RegisterActivity.this));
                        userData.put("name", username);
                        userData.put("uid", mobile);
                        String salt = AppUtils.newSalt();
                        userData.put("salt", salt);
                        userData.put("password", AppUtils.hashPassword(password, salt));
                        userData.put("usertype", usertype);
                        userData.put("usernumber", mobile);
                        userData.put("image", "default");
                        userData.put("thumb_image", "default");
                        userData.put("status", AppUtils.COMMONSTATUS);
                        userData.put("currentstatus", "offline");
                        mFirebaseDatabase.child(mobile).setValue(userData);
                        startActivity(new Intent(RegisterActivity.this, HomeActivity.class));
                        finish();
                        Toast.makeText(RegisterActivity.this, "User Register successfull!", Toast.LENGTH_SHORT).show();
                    }
                
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed or refused read leaves the user on this form with the fields still
                // filled in, so Go can be tapped again.
                AppUtils.hideProgressDialog();
                Toast.makeText(RegisterActivity.this, "Registration failed, please try again!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
