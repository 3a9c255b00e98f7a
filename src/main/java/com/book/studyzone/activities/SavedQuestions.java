/*
 * Displays the questions kept in the private preference file "STUDY_ZONE" under the key
 * "QUESTIONS", stored as a JSON array of QuestionModel. onCreate reads the list and hands it to
 * SavedQuestionAdapter, and onPause serializes the same list back. The stored value therefore
 * matches whatever the list holds when the screen pauses. An empty list shows a "no data" label.
 * The toolbar icon, drawn as a back arrow, and the back key both return to the subjects screen.
 */
package com.book.studyzone.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.book.studyzone.R;
import com.book.studyzone.adapters.SavedQuestionAdapter;
import com.book.studyzone.model.QuestionModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SavedQuestions extends AppCompatActivity {

    RecyclerView recyclerView;
    SavedQuestionAdapter questionAdapter;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    public static final String FILE_NAME = "STUDY_ZONE";
    public static final String KEY_NAME = "QUESTIONS";
    private Gson gson;
    /**
     * One object serves both the adapter and storeQuestions.
     */
    private List<QuestionModel> savingList;
    TextView no_data,name_tv;
    ImageView menuImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_saved_questions);

        preferences = getSharedPreferences(FILE_NAME,MODE_PRIVATE);
        editor = preferences.edit();
        gson = new Gson();
        // Must run before the size check below, because savingList is null until it returns.
        getSavedQuestions();


        MobileAds.initialize(this);
        loadAds();

        menuImage = findViewById(R.id.menu_icon);
        name_tv = findViewById(R.id.toolbar_name_tv);
        no_data = findViewById(R.id.no_data);

        menuImage.setImageResource(R.drawable.back);

        name_tv.setText("Saved Questions");

        recyclerView = findViewById(R.id.saved_question_recycler_view);

        // A list with no entries shows the empty-state label; otherwise the label is hidden.
        if (savingList.size() <= 0){
            no_data.setVisibility(View.VISIBLE);
        }else {
            no_data.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        questionAdapter = new SavedQuestionAdapter(savingList);
        recyclerView.setAdapter(questionAdapter);
        questionAdapter.notifyDataSetChanged();

        // Starts a new subjects screen and finishes this one instead of relying on the back stack.
        menuImage.setOnClickListener(view -> {
            startActivity(new Intent(SavedQuestions.this,SubjectsActivity.class));
            finish();
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        storeQuestions();
    }

    @Override
    public void onBackPressed() {
        // super already finishes this activity. The subjects screen is started afterwards because
        // SubjectsActivity finishes itself when it opens this screen, so none is left underneath.
        super.onBackPressed();
        startActivity(new Intent(SavedQuestions.this,SubjectsActivity.class));
        finish();
    }

    private void getSavedQuestions(){
        String json = preferences.getString(KEY_NAME,"");
        Type type = new TypeToken<ArrayList<QuestionModel>>(){}.getType();
        // An empty or absent value parses to null, which is replaced by an empty list below.
        savingList = gson.fromJson(json,type);
        if (savingList == null){
            savingList = new ArrayList<>();
        }


    }
    private void storeQuestions(){
        String json = gson.toJson(savingList);
        editor.putString(KEY_NAME,json);
        // commit writes synchronously during onPause.
        editor.commit();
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
