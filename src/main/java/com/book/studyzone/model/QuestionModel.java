package com.book.studyzone.model;

/**
 * Holds one multiple-choice question. correct_answer is the text of the right option. The database
 * mapping and Gson fill it by field name through the empty constructor.
 */
public class QuestionModel {
    String question, optionA, optionB, optionC, optionD, correct_answer;

    public QuestionModel() {
    }

    public String getQuestion() {
        return question;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getCorrect_answer() {
        return correct_answer;
    }
}
