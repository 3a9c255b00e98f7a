package com.book.studyzone.model;

/**
 * Holds one subject of the home grid. The database mapping fills it by field name through the
 * empty constructor.
 */
public class SubjectsModel {
    String subjectName;
    String imageUrl;

    public SubjectsModel() {
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
