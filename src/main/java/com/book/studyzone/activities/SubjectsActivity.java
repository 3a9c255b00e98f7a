/*
 * Entry screen listing subject categories. onCreate checks connectivity once. When online, it
 * inflates the drawer layout, shows a non-cancelable loading dialog and reads the Firebase
 * "Categories" node once into a two-column grid. When offline, it shows a full-screen
 * no-connection dialog whose retry recreates the activity. Drawer items open saved questions
 * behind an interstitial ad, an about popup with contact actions, or a share chooser. Back closes
 * an open drawer; otherwise two presses within two seconds are needed to leave.
 */
package com.book.studyzone.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.book.studyzone.R;
import com.book.studyzone.adapters.SubjectsAdapter;
import com.book.studyzone.model.SubjectsModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SubjectsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    ImageView menu_icon;
    SubjectsAdapter subjectsAdapter;
    InterstitialAd mInterstitialAd;
    List<SubjectsModel> subjectsModelList;
    /**
     * Set by the first back press and cleared by a delayed task, which gives the two-second exit
     * window.
     */
    private boolean doubleBackToExitPressedOnce = false;
    FirebaseDatabase database;
    DatabaseReference myRef;
    DrawerLayout drawer;
    /**
     * Captured once in onCreate and read again in onBackPressed, so back handling follows the
     * connection state from creation time.
     */
    NetworkInfo networkInfo;
    Dialog dialog;
    TextView name_tv;

    /**
     * The database reference is resolved at construction, before onCreate.
     */
    public SubjectsActivity() {
        database = FirebaseDatabase.getInstance();
        myRef = database.getReference();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();
        // All three checks must pass. When any fails, no layout is set and only the dialog in the
        // else branch is shown.
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {

            setContentView(R.layout.activity_subjects);

            dialog = new Dialog(this);
            dialog.setContentView(R.layout.loading);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corner_btn));
            Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.show();
            // Either read callback dismisses the dialog, so it stays up until Firebase answers.
            dialog.setCancelable(false);

            MobileAds.initialize(this);
            loadAds();
            //Nav Bar
            NavigationView navigationView = findViewById(R.id.nav_views);
            navigationView.setNavigationItemSelectedListener(this);

            DrawerLayout drawer = findViewById(R.id.drawer_layout);

            menu_icon = findViewById(R.id.menu_icon);
            // Opens the drawer from the left edge, using the local drawer captured by the lambda.
            menu_icon.setOnClickListener(view -> drawer.openDrawer(Gravity.LEFT));

            name_tv = findViewById(R.id.toolbar_name_tv);
            menu_icon.setVisibility(View.VISIBLE);
            name_tv.setText("Subjects");

            subjectsModelList = new ArrayList<>();
            recyclerView = findViewById(R.id.subjects_recycler_view);
            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // The grid manager is the one the list uses, so subjects appear two per row.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));


            // A single asynchronous read. Its result arrives after subjectsAdapter is assigned
            // below, and notifyDataSetChanged depends on that order.
            myRef.child("Categories").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                        // Firebase's class mapping turns each child into a SubjectsModel, in the
                        // node's child order.
                        subjectsModelList.add(snapshot1.getValue(SubjectsModel.class));
                    }
                    subjectsAdapter.notifyDataSetChanged();
                    dialog.dismiss();

                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    // On failure the error is shown, the dialog is closed and the grid stays
                    // empty.
                    Toast.makeText(SubjectsActivity.this, "" + error.toString(), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });

            subjectsAdapter = new SubjectsAdapter(this, subjectsModelList);
            recyclerView.setAdapter(subjectsAdapter);
        } else {
            Dialog dialog2 = new Dialog(this);
            dialog2.setContentView(R.layout.no_internet_conectivity);
            dialog2.setCanceledOnTouchOutside(false);
            Objects.requireNonNull(dialog2.getWindow()).setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
            Objects.requireNonNull(dialog2.getWindow()).getAttributes().windowAnimations = android.R.style.Animation_Translucent;
            MaterialButton retry = dialog2.findViewById(R.id.connection_retry_btn);
            retry.setOnClickListener(view -> {
                // recreate reruns onCreate, including the connectivity check, so a restored
                // connection loads the normal screen. The dialog is dismissed first so that its
                // window is not leaked.
                dialog2.dismiss();
                recreate();
            });
            dialog2.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Offline, the screen is only the no-connection dialog, so back just finishes the
        // activity.
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
            drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                // On a second press inside the window, finishAffinity closes this activity and
                // those below it in the task.
                if (doubleBackToExitPressedOnce) {
                    super.onBackPressed();
                    finishAffinity();
                    return;
                }

                doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Press again to exit.", Toast.LENGTH_SHORT).show();
                // Example: a press at 0 s shows the toast, a press at 1.5 s exits, and a press at
                // 2.5 s only shows the toast again.
                new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
            }
        } else {
            finish();
        }
    }

    /**
     * Returns true for every item so the drawer marks it selected, and the drawer closes after any
     * choice.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.saved_question) {
            // Navigation to saved questions happens in the ad callbacks, not here.
            showAds();
        } else if (id == R.id.about) {
            showAboutPopup();
        } else if (id == R.id.share) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Great App for Learning.\nInstall it and have fun.");
            // The shared text is the app's store page address.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.book.studyzone");
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        }


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    public void loadAds() {
        // Gets the Ad View from the Layout.
        AdView adView = findViewById(R.id.adView);

        // Create an Ad Request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load the Ad
        adView.loadAd(adRequest);
    }

    /**
     * Builds a new interstitial on each call. SavedQuestions opens once the ad is closed or, if
     * loading fails, right away, and this screen is finished in both cases. SavedQuestions starts
     * a new subjects screen when the user leaves it. Until the ad loads or fails, no navigation
     * happens.
     */
    public void showAds() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interAdUnitId));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdIsLoading = false;
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                mAdIsLoading = false;
                Intent intent = new Intent(SubjectsActivity.this, SavedQuestions.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdClosed() {
                Intent intent = new Intent(SubjectsActivity.this, SavedQuestions.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Contact details come from the popup layout's own text views, so editing them there also
     * changes the actions below.
     */
    public void showAboutPopup() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_about_popup);

        TextView email = dialog.findViewById(R.id.contact_email);
        TextView phone = dialog.findViewById(R.id.contact_phone);
        TextView facebook = dialog.findViewById(R.id.contact_facebook);
        TextView playStore = dialog.findViewById(R.id.contact_play_store);
        ImageView exit = dialog.findViewById(R.id.exit);
        // The dial URI is built once, from the phone text, when the popup opens.
        Uri number = Uri.parse("tel:" + phone.getText().toString());

        exit.setOnClickListener(view -> dialog.dismiss());


        playStore.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.book.studyzone"))));
        email.setOnClickListener(view -> {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email.getText().toString()});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            // The message/rfc822 type asks the chooser for apps that handle email; the recipient
            // goes in EXTRA_EMAIL as a one-element array.
            emailIntent.setType("message/rfc822");
            startActivity(Intent.createChooser(emailIntent, "Choose an app to send Email:"));
        });

        phone.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_DIAL, number)));

        facebook.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/studyzone-page"))));


        dialog.show();
    }

    /**
     * Used by the interstitial listener in showAds, which clears it in both load callbacks.
     */
    boolean mAdIsLoading;

}
