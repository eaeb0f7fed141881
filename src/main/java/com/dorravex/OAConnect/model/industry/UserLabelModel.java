/*
 * Three levels, each held as a pair of an int and a LabelModel, with a getter and setter for every
 * field. The int and the model of a level are set separately, and nothing here keeps them
 * matching.
 */
package com.dorravex.OAConnect.model.industry;

import java.io.Serializable;

public class UserLabelModel implements Serializable {

    /**
     * Defaults to 0, and level1_model to null. Setting one of the pair leaves the other as it was.
     */
    public int level1;
    public LabelModel level1_model;
    public int level2;
    public LabelModel level2_model;
    public int level3;
    public LabelModel level3_model;

    public int getLevel1() {
        return level1;
    }

    public LabelModel getLevel1_model() {
        return level1_model;
    }

    public int getLevel2() {
        return level2;
    }

    public LabelModel getLevel2_model() {
        return level2_model;
    }

    public int getLevel3() {
        return level3;
    }

    public LabelModel getLevel3_model() {
        return level3_model;
    }

    public void setLevel1(int level1) {
        this.level1 = level1;
    }

    public void setLevel1_model(LabelModel level1_model) {
        this.level1_model = level1_model;
    }

    public void setLevel2(int level2) {
        this.level2 = level2;
    }

    public void setLevel2_model(LabelModel level2_model) {
        this.level2_model = level2_model;
    }

    public void setLevel3(int level3) {
        this.level3 = level3;
    }

    public void setLevel3_model(LabelModel level3_model) {
        this.level3_model = level3_model;
    }
}
