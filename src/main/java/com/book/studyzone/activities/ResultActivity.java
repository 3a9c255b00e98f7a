/*
 * Shows the outcome of a finished quiz from the intent extras "subjectName", "subjectType",
 * "score" and "totalQuestions", and turns the score into a one-decimal percentage and a rating
 * label. The stored history list is loaded from private preferences first, this result is appended
 * to it, and the same list backs the on-screen record list. onPause writes the whole list back as
 * JSON, so the new entry reaches storage only when the screen pauses. Back is ignored, and the
 * Done button returns to the subjects screen.
 */
package com.book.studyzone.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.book.studyzone.R;
import com.book.studyzone.adapters.PreviousRecordAdapter;
import com.book.studyzone.model.PreviousRecordModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ResultActivity extends AppCompatActivity {


    TextView testName, testType, correctAns, name_tv, percentage, rating, totalQuestions;
    ImageView menuIcon;
    MaterialButton doneBtn;
    String sub_name, corr_ans, total, rate;
    private InterstitialAd mInterstitialAd;
    int position = 0;
    boolean mAdIsLoading = false;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Preference file and key under which the history is kept as one JSON array of
     * PreviousRecordModel.
     */
    public static final String FILE_NAME = "STUDY_ZONE_RECORD";
    public static final String KEY_NAME = "QUESTIONS_RECORD";
    private Gson gson;
    /**
     * Full history: getSavedRecord loads it, onCreate appends the current result, the adapter
     * shows it and storeRecord serializes it, all through this one list object.
     */
    List<PreviousRecordModel> recordToBeSaved;
    List<PreviousRecordModel> previousRecordList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        loadAds();
        // The interstitial is shown over this screen as soon as it loads.
        showAds();

        preferences = getSharedPreferences(FILE_NAME,MODE_PRIVATE);
        editor = preferences.edit();
        gson = new Gson();
        // Must follow the preferences and gson assignments, which getSavedRecord reads, and
        // precede the add below, which needs a non-null list.
        getSavedRecord();

        testName = findViewById(R.id.test_name_tv);
        testType = findViewById(R.id.test_type_tv);
        correctAns = findViewById(R.id.correct_ans_tv);
        percentage = findViewById(R.id.percent_tv);
        rating = findViewById(R.id.raing_tv);
        totalQuestions = findViewById(R.id.totla_que_tv);
        name_tv = findViewById(R.id.toolbar_name_tv);
        menuIcon = findViewById(R.id.menu_icon);
        doneBtn = findViewById(R.id.done_btn);

        menuIcon.setVisibility(View.GONE);
        name_tv.setText(getIntent().getStringExtra("subjectName"));
        correctAns.setText(""+getIntent().getIntExtra("score",0));
        totalQuestions.setText(""+getIntent().getIntExtra("totalQuestions",0));
        testName.setText(getIntent().getStringExtra("subjectName"));
        testType.setText(getIntent().getStringExtra("subjectType"));
        // Parsed back from the two text views just filled: 7 correct of 10 gives 0.7 * 100 = 70.0.
        // With zero questions, 0.0 / 0.0 is NaN, and none of the rating branches below match it.
        double per = ((Double.parseDouble(correctAns.getText().toString())/Double.parseDouble(totalQuestions.getText().toString()))*100);


        // The pattern has no required integer digit, so 70 formats as "70.0" but 0.5 becomes ".5"
        // and 0 becomes ".0".
        DecimalFormat df = new DecimalFormat("#.0");
        percentage.setText(""+df.format(per)+"%");

        previousRecordList = new ArrayList<>();
        position++;

        // Bands: above 75 is Excellent, 50 to 75 is Good, 25 up to 50 is Need hard work, and below
        // 25 is Failed. So 75 and 50 both rate Good, and 70.0 rates Good.
        if (per > 75 && per <= 100){
            rating.setText("Excellent");
        }else if (per <= 75 && per >= 50){
            rating.setText("Good");
        }else if (per < 50 && per >= 25){
            rating.setText("Need hard work");
        }else if (per < 25){
            rating.setText("Failed");
        }

        // Replaces the ".0%" that the format pattern gives for zero.
        if (per == 0){
            percentage.setText("0.0%");
        }

        sub_name = getIntent().getStringExtra("subjectName");
        corr_ans = ""+getIntent().getIntExtra("score",0);
        total = ""+getIntent().getIntExtra("totalQuestions",0);
        // Read back from the label set above, so a new band name has to be set there before it can
        // be stored.
        rate = rating.getText().toString().trim();

        // Only added in memory here, and only on the first creation: a recreated screen reloads a
        // list that onPause already stored with this result. storeRecord writes the whole list on
        // pause.
        if (savedInstanceState == null) recordToBeSaved.add(new PreviousRecordModel(sub_name,corr_ans,total,rate));
        RecyclerView recordRecyclerView = findViewById(R.id.previous_record_recycler_view);
        recordRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the history list itself, so it shows the earlier records plus the
        // current one.
        recordRecyclerView.setAdapter(new PreviousRecordAdapter(recordToBeSaved));
        // With back disabled, this button is the way off the screen, and finish removes the result
        // screen from the stack.
        doneBtn.setOnClickListener(view -> {
            startActivity(new Intent(this,SubjectsActivity.class));
            finish();
        });


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause and rewrites the full list, not only the new entry.
        storeRecord();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * A missing key yields the empty default, which Gson parses to null, so a fresh empty list is
     * used instead.
     */
    private void getSavedRecord(){
        String json = preferences.getString(KEY_NAME,"");
        Type type = new TypeToken<ArrayList<PreviousRecordModel>>(){}.getType();
        recordToBeSaved = gson.fromJson(json,type);
        if (recordToBeSaved == null){
            recordToBeSaved = new ArrayList<>();
        }
    }
    private void storeRecord(){
        String json = gson.toJson(recordToBeSaved);
        editor.putString(KEY_NAME,json);
        // commit writes synchronously, so the list is stored before onPause returns.
        editor.commit();
    }

    /**
     * super is not called, so the system back action does nothing here.
     */
    @Override
    public void onBackPressed() {
        // disabling back button
    }

    public void loadAds(){
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public void showAds(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interAdUnitId));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // onAdLoaded shows the ad at once; a load failure leaves the result screen as it is.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdIsLoading = false;
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                mAdIsLoading = false;
            }

            @Override
            public void onAdClosed() {

            }
        });

    }

}
