/*
 * Static helpers with no shared flow except the single progress dialog. Status writes go to the
 * Firebase users node, times and dates use fixed formats, the device id read tolerates failure,
 * and passwords are salted and hashed with PBKDF2.
 */
package com.mellatix.mobileapp.wcc.utils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.google.firebase.database.FirebaseDatabase;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Shared helpers: the login flags, the presence status in the users node, dates and the progress
 * dialog.
 */
public class AppUtils {

    /**
     * Process-wide flag that starts false in every new process.
     */
    public static boolean LOGINSTATUS = false;
    /** Key of the login status in the default shared preferences. */
    public static final String LOGINPREFSTATUS = "login_status";
    /** Status text that every new user record starts with. */
    public static final String COMMONSTATUS = "Hi there, I am using WCC";

    private static ProgressDialog progressDialog;

    /** Writes users/<number>/currentstatus; nothing is written while no number is stored. */
    public static void setCurrentStatus(String number, String status) {
        if (number == null || number.isEmpty()) {
            return;
        }
        FirebaseDatabase.getInstance().getReference("users").child(number).child("currentstatus").setValue(status);
    }

    public static String getCurrentTime() {
        // Twelve-hour clock with AM/PM, such as "03:07 PM"; Locale.US keeps the digits and marker
        // in English whatever the device language.
        return new SimpleDateFormat("hh:mm a", Locale.US).format(new Date());
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
    }

    /** The device id, or an empty string where it can't be read. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** A new random salt for hashPassword, kept in the user's record. */
    public static String newSalt() {
        // 16 bytes encode to 24 Base64 characters; NO_WRAP keeps them on one line.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return Base64.encodeToString(salt, Base64.NO_WRAP);
    }

    /** The password's PBKDF2 hash with the salt, which registration stores in its place. */
    public static String hashPassword(String password, String salt) {
        try {
            // 10000 rounds yield 256 bits, or 32 bytes, which encode to 44 characters. The same
            // password and salt always give the same string, so checking a password means hashing
            // it again with the stored salt and comparing the results.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt.getBytes(), 10000, 256)).getEncoded();
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void showProgressDialog(String message, Context context) {
        // Any dialog still showing is dismissed first, so repeated calls never stack dialogs.
        hideProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
