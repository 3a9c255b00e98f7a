/*
 * Lists the test types of one subject; the subject's name arrives as the "subjectName" extra and
 * is shown in the toolbar. A single Firebase read of SubjectType/<name> fills the list, and every
 * child node adds five type-name/image pairs. A non-cancelable loading dialog covers the screen
 * until that read succeeds or fails. Tapping an entry starts QuestionsActivity with the extras
 * "name" (the subject) and "type" (the tapped type name).
 */
package com.book.studyzone.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.book.studyzone.R;
import com.book.studyzone.adapters.SubjectTypeAdapter;
import com.book.studyzone.model.SubjectTypeModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SubjectType extends AppCompatActivity {

    TextView name_tv;
    RecyclerView recyclerView;
    SubjectTypeAdapter typeAdapter;
    List<SubjectTypeModel> typeModelList;
    FirebaseDatabase database;
    DatabaseReference reference;
    String[] type,image;
    Dialog dialogAlert;

    /**
     * The database reference is taken at construction, before onCreate, and used for the read
     * below.
     */
    public SubjectType(){
        database = FirebaseDatabase.getInstance();
        reference = database.getReference();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_subject_type);

        MobileAds.initialize(this);
        loadAds();



        dialogAlert = new Dialog(this);
        dialogAlert.setContentView(R.layout.loading);
        // requireNonNull turns a missing dialog window into an immediate exception.
        Objects.requireNonNull(dialogAlert.getWindow()).setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corner_btn));
        Objects.requireNonNull(dialogAlert.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogAlert.show();
        // Because the dialog is not cancelable, the user cannot dismiss it; each read callback
        // dismisses it instead.
        dialogAlert.setCancelable(false);

        recyclerView = findViewById(R.id.subject_type_recycler_view);
        name_tv = findViewById(R.id.toolbar_name_tv);

        String name = getIntent().getStringExtra("subjectName");
        name_tv.setText(name);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        typeModelList = new ArrayList<>();


        // Registered before typeAdapter is assigned further down. The callback arrives
        // asynchronously afterwards, so notifyDataSetChanged finds the adapter already set.
        reference.child("SubjectType").child(name).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                for (DataSnapshot snapshot1:snapshot.getChildren()) {
                    // Five entries per child. The arrays are rebuilt for each child, so after the
                    // loop the fields hold only the last child's values.
                    type = new String[5];
                    image = new String[type.length];
                    for (int i=0;i<type.length;i++){
                        // For i = 0 this reads type/type1, and the next loop reads typeImage1. A
                        // missing key gives null, which is added to the list as is.
                        type[i] = (String) snapshot1.child("type").child("type"+(i+1)).getValue();
                    }
                    for (int i=0;i<image.length;i++){
                        image[i] = (String) snapshot1.child("typeImage"+(i+1)).getValue();
                    }

                    // Pairs type[i] with image[i] by index, so two children give ten list entries.
                    for (int i=0;i<type.length;i++){
                        typeModelList.add(new SubjectTypeModel(type[i],image[i]));
                    }
                }
                dialogAlert.dismiss();
                typeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On failure the message is shown and the list stays empty.
                Toast.makeText(SubjectType.this, ""+error.getMessage(), Toast.LENGTH_SHORT).show();
                dialogAlert.dismiss();
            }
        });


        // The click callback receives the adapter position and looks up the type name in the same
        // list the adapter shows.
        typeAdapter = new SubjectTypeAdapter(typeModelList, position -> {
            Intent intent = new Intent(SubjectType.this,QuestionsActivity.class);
            intent.putExtra("name",name);
            intent.putExtra("type",typeModelList.get(position).getTypeName());
            startActivity(intent);
        });
        recyclerView.setAdapter(typeAdapter);

    }

    public void loadAds(){
        // Gets the Ad View from the Layout.
        AdView adView = findViewById(R.id.adView);

        // Create an Ad Request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load the Ad
        adView.loadAd(adRequest);
    }
}
