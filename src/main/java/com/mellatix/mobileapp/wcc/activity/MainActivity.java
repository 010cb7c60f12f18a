/*
 * Lists the users records whose usertype equals getUserType(). onCreate reads the whole users node
 * once, keeps the matching children as raw snapshots and hands them to UserAdapter, which binds
 * name, companyname and currentstatus into each row. A subclass changes only getUserType to list
 * another kind of user, and the toolbar title follows from that value.
 */
package com.mellatix.mobileapp.wcc.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.mellatix.mobileapp.wcc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered providers, read from the users node: name, company and current status. MainActivity1
 * shows the users the same way.
 */
public class MainActivity extends StatusActivity {

    private RecyclerView rv_users;

    /**
     * Hook for subclasses. The value must match the stored usertype exactly, case included,
     * because the filter uses equals. It also gives the title by adding "s", so "Provider" becomes
     * "Providers".
     */
    protected String getUserType() {
        return "Provider";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar mToolbar = findViewById(R.id.main_page_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getUserType() + "s");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow acts like the back button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rv_users = findViewById(R.id.rv_users);
        rv_users.setLayoutManager(new LinearLayoutManager(this));
        // A single read, not a live listener: records changed after the screen opens show only
        // when it is created again.
        FirebaseDatabase.getInstance().getReference("users").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<DataSnapshot> users = new ArrayList<>();
                for (DataSnapshot user : dataSnapshot.getChildren()) {
                    // equals is called on the constant, so a child with no usertype (null value)
                    // simply doesn't match.
                    if (getUserType().equals(user.child("usertype").getValue())) {
                        users.add(user);
                    }
                }
                // An empty result still installs an adapter, with no rows, after the toast.
                if (users.isEmpty()) {
                    Toast.makeText(MainActivity.this, "Data not Found", Toast.LENGTH_SHORT).show();
                }
                rv_users.setAdapter(new UserAdapter(users));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Static, so the adapter holds no reference to the activity. It keeps the list it is given and
     * reads each field from the snapshot only when a row is bound.
     */
    private static class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {

        private final List<DataSnapshot> users;

        UserAdapter(List<DataSnapshot> users) {
            this.users = users;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            DataSnapshot user = users.get(position);
            // A missing child gives null, and setText(null) leaves the field empty.
            holder.tv_name.setText((String) user.child("name").getValue());
            holder.tv_company.setText((String) user.child("companyname").getValue());
            holder.tv_status.setText((String) user.child("currentstatus").getValue());
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {

            final TextView tv_name, tv_company, tv_status;

            ViewHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_company = itemView.findViewById(R.id.tv_company);
                tv_status = itemView.findViewById(R.id.tv_status);
            }
        }
    }
}
