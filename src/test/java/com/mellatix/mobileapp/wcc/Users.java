/*
 * Lets tests set up and inspect the users node: clear deletes it outright, and get reads one
 * number's record through the same single-value listener the app uses, returning its map of fields
 * or null when nothing is stored there.
 */
package com.mellatix.mobileapp.wcc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Map;

/** Reads and clears the users node of the database stand-in, through the calls the app makes. */
public final class Users {

    public static void clear() {
        FirebaseDatabase.getInstance().getReference("users").setValue(null);
    }

    public static Map<String, Object> get(String number) {
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference("users").child(number).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // The listener's callback is only posted to the main looper, so idling it here is what
        // fills value[0] before the return.
        shadowOf(Looper.getMainLooper()).idle();
        return (Map<String, Object>) value[0];
    }
}
