/*
 * Holds a question and its correct answer as two plain strings, stored and returned as given.
 */
package com.book.studyzone.model;

public class SavedQuestionsModel {
    String questions,correct_and;

    /**
     * Leaves both fields null until the setters run.
     */
    public SavedQuestionsModel() {
    }

    public SavedQuestionsModel(String questions, String correct_and) {
        this.questions = questions;
        this.correct_and = correct_and;
    }

    public String getQuestions() {
        return questions;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }

    public String getCorrect_and() {
        return correct_and;
    }

    public void setCorrect_and(String correct_and) {
        this.correct_and = correct_and;
    }
}
