package com.book.studyzone.model;

/**
 * Holds one test type of a subject: its name and the address of its image.
 */
public class SubjectTypeModel {
    String typeName;
    String typeImage;

    public SubjectTypeModel() {
    }

    public SubjectTypeModel(String typeName, String typeImage) {
        this.typeName = typeName;
        this.typeImage = typeImage;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeImage() {
        return typeImage;
    }
}
