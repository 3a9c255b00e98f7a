/*
 * Holds one past test result as four strings: subject name, correct answers, total questions and
 * rating. Values are stored and returned unchanged, with no parsing or checks.
 */
package com.book.studyzone.model;

public class PreviousRecordModel {
    String subjectName;
    String correctAnsValue;
    String totalQuesValue;
    String testRating;

    /**
     * Leaves every field null until the setters are called.
     */
    public PreviousRecordModel() {
    }
    /**
     * Takes correct answers before total questions, the reverse of the order PreviousRecordAdapter
     * passes them to its row.
     */
    public PreviousRecordModel(String subjectName, String correctAnsValue, String totalQuesValue, String testRating) {
        this.subjectName = subjectName;
        this.correctAnsValue = correctAnsValue;
        this.totalQuesValue = totalQuesValue;
        this.testRating = testRating;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getCorrectAnsValue() {
        return correctAnsValue;
    }

    public void setCorrectAnsValue(String correctAnsValue) {
        this.correctAnsValue = correctAnsValue;
    }

    public String getTotalQuesValue() {
        return totalQuesValue;
    }

    public void setTotalQuesValue(String totalQuesValue) {
        this.totalQuesValue = totalQuesValue;
    }

    public String getTestRating() {
        return testRating;
    }

    public void setTestRating(String testRating) {
        this.testRating = testRating;
    }
}
