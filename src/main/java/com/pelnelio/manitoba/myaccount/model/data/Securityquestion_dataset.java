/*
 * Pairs a security question's display text with its id as two String properties that start as "".
 * It is Serializable, so lists of it can travel inside a serialized MyAccountdataset.
 */
package com.pelnelio.manitoba.myaccount.model.data;

import java.io.Serializable;

/**
 * A security question offered to the user.
 */
public class Securityquestion_dataset implements Serializable {
    private String Question = "";
    private String QuestionId = "";

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String Question) {
        this.Question = Question;
    }

    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(String QuestionId) {
        this.QuestionId = QuestionId;
    }

}
