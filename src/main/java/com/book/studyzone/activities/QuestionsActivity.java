/*
 * Runs one test: it reads the questions of one subject and test type once from Firebase, shows
 * them one at a time on four option buttons, counts the answers whose text matches, and then
 * passes name, type, score and total to ResultActivity. The read callback, the option listeners
 * and showQuestion all share questionList, position and score, and only option clicks move
 * position forward. A loading dialog covers the screen until the read answers. The save button can
 * store the question on screen at any point, appending it to the JSON list that SavedQuestions
 * keeps in shared preferences.
 */
package com.book.studyzone.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.book.studyzone.R;
import com.book.studyzone.model.QuestionModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Takes the test of the type named by the "type" extra of the subject named by "name", read once
 * from Firebase under Questions/<name>/<type>, one question at a time, then opens ResultActivity.
 */
public class QuestionsActivity extends AppCompatActivity {

    /**
     * The toolbar view name_tv shows the test type, not the subject name.
     */
    TextView name_tv, question_tv;
    ImageView menuIcon;
    /**
     * Index 0 to 3 holds options A to D, and showQuestion fills them in that order.
     */
    Button[] options;
    /**
     * The list stays empty until onDataChange fills it, and the option listeners and saveQuestion
     * index it at position.
     */
    List<QuestionModel> questionList;
    FirebaseDatabase database;
    DatabaseReference reference;
    Dialog dialogAlert;
    String name, type;
    /**
     * position is the index of the question on screen; once it equals questionList.size(),
     * showQuestion ends the test. score counts the matching answers.
     */
    int position = 0, score = 0;

    /**
     * The database reference is taken at construction, before onCreate, so it is ready when the
     * read starts.
     */
    public QuestionsActivity(){
        database = FirebaseDatabase.getInstance();
        reference = database.getReference();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds content, or Android
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_questions);

        // The dialog stays up and cannot be cancelled until one of the read callbacks dismisses
        // it.
        dialogAlert = new Dialog(this);
        dialogAlert.setContentView(R.layout.loading);
        Objects.requireNonNull(dialogAlert.getWindow()).setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corner_btn));
        Objects.requireNonNull(dialogAlert.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogAlert.show();
        dialogAlert.setCancelable(false);

        // Both extras form the database path Questions/name/type and are passed on to the result.
        name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");

        menuIcon = findViewById(R.id.menu_icon);
        name_tv = findViewById(R.id.toolbar_name_tv);
        question_tv = findViewById(R.id.question_tv);
        menuIcon.setVisibility(View.GONE);
        name_tv.setText(type);

        options = new Button[]{findViewById(R.id.option_a), findViewById(R.id.option_b),
                findViewById(R.id.option_c), findViewById(R.id.option_d)};
        for (Button option : options) {
            // For example, with options 1, 7, 14 and 0 and correct_answer "7", tapping option_b
            // adds one to score. Every tap then moves on, right or wrong.
            option.setOnClickListener(view -> {
                // An answer counts when the option's text is the question's correct_answer.
                if (option.getText().toString().equals(questionList.get(position).getCorrect_answer())) {
                    score++;
                }
                // position moves before showQuestion runs, so after the last answer it equals the
                // list size and the result opens.
                position++;
                showQuestion();
            });
        }
        findViewById(R.id.save_question_btn).setOnClickListener(view -> saveQuestion());

        questionList = new ArrayList<>();
        // A single-value read fetches the node once and gets no later changes; its callbacks run
        // on the main thread.
        reference.child("Questions").child(name).child(type).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Firebase returns the children ordered by key, so keys 1, 2 and 3 give the
                // question order. Each child is mapped to QuestionModel by field name.
                for (DataSnapshot snapshot1:snapshot.getChildren()) {
                    questionList.add(snapshot1.getValue(QuestionModel.class));
                }
                dialogAlert.dismiss();
                // Without this return, showQuestion would find position 0 equal to size 0 and open
                // a result of 0 out of 0.
                if (questionList.isEmpty()){
                    Toast.makeText(QuestionsActivity.this, "No questions in this test yet.", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                showQuestion();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Unlike the empty case, a read error leaves the screen open with no question
                // shown.
                Toast.makeText(QuestionsActivity.this, ""+error.getMessage(), Toast.LENGTH_SHORT).show();
                dialogAlert.dismiss();
            }
        });
    }

    /**
     * Shows the question at position, or, after the last one, opens the result.
     */
    private void showQuestion(){
        // With three questions, position reaches 3 after the third answer and the result opens.
        if (position == questionList.size()){
            Intent intent = new Intent(QuestionsActivity.this,ResultActivity.class);
            intent.putExtra("subjectName",name);
            intent.putExtra("subjectType",type);
            intent.putExtra("score",score);
            intent.putExtra("totalQuestions",questionList.size());
            startActivity(intent);
            // Finishing takes this screen off the back stack, so back from the result does not
            // return to a used-up test.
            finish();
            return;
        }
        QuestionModel question = questionList.get(position);
        question_tv.setText(question.getQuestion());
        options[0].setText(question.getOptionA());
        options[1].setText(question.getOptionB());
        options[2].setText(question.getOptionC());
        options[3].setText(question.getOptionD());
    }

    /**
     * Appends the question on screen to the list that SavedQuestions reads and writes.
     */
    private void saveQuestion(){
        // Using the same file and key as SavedQuestions makes the saved list the one that screen
        // shows.
        SharedPreferences preferences = getSharedPreferences(SavedQuestions.FILE_NAME,MODE_PRIVATE);
        Gson gson = new Gson();
        // Gson needs a TypeToken to know the element type, because erasure removes it from a plain
        // List class.
        Type listType = new TypeToken<ArrayList<QuestionModel>>(){}.getType();
        List<QuestionModel> savingList = gson.fromJson(preferences.getString(SavedQuestions.KEY_NAME,""),listType);
        // When nothing has been saved yet, no list is read, so a new one starts.
        if (savingList == null){
            savingList = new ArrayList<>();
        }
        // Each save reads, appends and rewrites the whole list, so saving the same question twice
        // stores it twice.
        savingList.add(questionList.get(position));
        // commit writes synchronously, so a SavedQuestions screen opened right after sees the new
        // entry.
        preferences.edit().putString(SavedQuestions.KEY_NAME,gson.toJson(savingList)).commit();
        Toast.makeText(this, "Question saved.", Toast.LENGTH_SHORT).show();
    }
}
