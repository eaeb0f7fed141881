/*
 * Stores the user's selected label path as one JSON string in shared preferences: up to three
 * levels of label ids with their label models. saveUserLabel checks the ids against the network
 * labels in NetLabelStore before writing, while saveUserLabelModel writes without checks.
 * getUserLabel reads the JSON through fromJson and fills any missing level models from the network
 * labels. updateSelectedIcons reads the selection, edits the deepest selected model and writes it
 * back. Writes and rebuilds all hold one static lock, and because Java monitors are reentrant,
 * updateSelectedIcons can call the other locked methods while holding it.
 */
package app.label;

import android.text.TextUtils;

import app.data.json.LabelModelConverter;

import com.dorravex.OAConnect.model.industry.LabelModel;
import com.dorravex.OAConnect.model.industry.UserLabelModel;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 选中标签管理类
 */
public class UserLabelStore {
    public static final String USER_LABEL_KEY = "user_label_tag2.7.5";
    /**
     * Keys for the label models inside the stored JSON. fromJson reads all three and toJson
     * writes each one whose level is set.
     */
    public static final String LEVEL1_MODEL_KEY = "level1_model";
    public static final String LEVEL2_MODEL_KEY = "level2_model";
    public static final String LEVEL3_MODEL_KEY = "level3_model";

    /**
     * This lock is separate from NetLabelStore's, so holding it does not block writes to the
     * network tag.
     */
    private static final byte[] LOCK = new byte[0];

    /**
     * Saves only a complete path: level1 must exist among the top-level labels, and the path may
     * stop at 0 only if the label above has no children. Example: if label 5 has children, levels
     * 5, 0, 0 save nothing. If child 12 of label 5 is found and has no children, levels 5, 12, 0
     * are saved. An invalid path leaves the previous value stored.
     */
    public static void saveUserLabel(int level1, int level2, int level3) {
        synchronized (LOCK) {
            // A level1 of 0 or below, or one not found among the top-level labels, writes nothing.
            if (level1 > 0) {
                LabelModel level1Label = NetLabelStore.findLabelById(level1);
                if (level1Label != null) {
                    boolean isOk = true;
                    UserLabelModel userLabelModel = new UserLabelModel();
                    userLabelModel.setLevel1(level1);
                    userLabelModel.setLevel2(level2);
                    userLabelModel.setLevel3(level3);
                    userLabelModel.setLevel1_model(level1Label);
                    LabelModel level2Label = null;
                    if (level2 == 0) {
                        //如果没有子节点
                        if (level1Label.getChildren().size() == 0) {
                            isOk = true;
                        } else {
                            isOk = false;
                        }
                    } else {
                        level2Label = NetLabelStore.findChildLabel(level1Label, level2);
                        if (level2Label != null) {
                            userLabelModel.setLevel2_model(level2Label);
                            isOk = true;
                        } else {
                            isOk = false;
                        }
                    }
                    // level2Label is null both when level2 is 0 and when the child was not found.
                    if (level2Label != null) {
                        if (level3 == 0) {
                            if (level2Label.getChildren().size() == 0) {
                                isOk = true;
                            } else {
                                isOk = false;
                            }
                        } else {
                            LabelModel level3Label = NetLabelStore.findChildLabel(level2Label, level3);
                            if (level3Label != null) {
                                userLabelModel.setLevel3_model(level3Label);
                                isOk = true;
                            } else {
                                isOk = false;
                            }
                        }
                    } else {
                        // With no level-2 model, any level3 above 0 is rejected. When level2 was
                        // not found and level3 is 0, isOk also stays false, because no branch
                        // resets it.
                        if (level3 > 0) {
                            isOk = false;
                        }
                    }
                    // toJson keeps the level ids and their models accepted here.
                    if (isOk) {
                        ShareUtilMain.setString(USER_LABEL_KEY, toJson(userLabelModel));
                    }
                }
            }
        }
    }

    public static String getUserLabelJson() {
        return ShareUtilMain.getString(USER_LABEL_KEY, "");
    }


    /**
     * Writes the model as given, with no check against the network labels.
     */
    public static void saveUserLabelModel(UserLabelModel model) {
        synchronized (LOCK) {
            ShareUtilMain.setString(USER_LABEL_KEY, toJson(model));
        }
    }

    /**
     * 更新当前选中标签的图标和产品信息
     */
    public static void updateSelectedIcons(String product,String iconSelect,String iconUnselect) {
        synchronized (LOCK) {

            // getUserLabel never returns null, so an empty store gives a blank model whose levels
            // are all 0, and that model reaches the level-1 branch.
            UserLabelModel userLabelModel = getUserLabel();
            // Updates the deepest level that has both an id above 0 and a model; with levels 5,
            // 12, 0, only the level-2 model changes.
            if(userLabelModel.getLevel3()>0&&userLabelModel.getLevel3_model()!=null){
                LabelModel labelModel = userLabelModel.getLevel3_model();
                if(labelModel!=null){
                    labelModel.setIconSelect(iconSelect);
                    labelModel.setIconUnselect(iconUnselect);
                    labelModel.setProduct(product);
                    userLabelModel.setLevel3_model(labelModel);
                }
            }
            else  if(userLabelModel.getLevel2()>0&&userLabelModel.getLevel2_model()!=null){
                LabelModel labelModel = userLabelModel.getLevel2_model();
                if(labelModel!=null){
                    labelModel.setIconSelect(iconSelect);
                    labelModel.setIconUnselect(iconUnselect);
                    labelModel.setProduct(product);
                    userLabelModel.setLevel2_model(labelModel);
                }
            }else{
                LabelModel labelModel = userLabelModel.getLevel1_model();
                if(labelModel!=null){
                    labelModel.setIconSelect(iconSelect);
                    labelModel.setIconUnselect(iconUnselect);
                    labelModel.setProduct(product);
                    userLabelModel.setLevel1_model(labelModel);
                }
            }
            // The model is saved even when nothing was changed, for example when the level-1 model
            // is null.
            saveUserLabelModel(userLabelModel);
        }
    }

    /**
     * Returns the stored selection and fills in missing level models by looking up each id under
     * the level above. A level-3 model is found only if a level-2 model was looked up in this same
     * call.
     */
    public static UserLabelModel getUserLabel() {
        synchronized (LOCK) {
            String userLabelJson = getUserLabelJson();
            UserLabelModel model = fromJson(userLabelJson);
            if (model != null) {
                LabelModel level1Label = null;
                LabelModel level2Label = null;
                if (model.getLevel1() > 0) {
                    if (model.getLevel1_model() == null) {
                        level1Label = NetLabelStore.findLabelById(model.getLevel1());
                        if (level1Label != null) {
                            model.setLevel1_model(level1Label);
                        }
                    }
                }
                if (model.getLevel2() > 0) {
                    if (model.getLevel2_model() == null) {
                        // Only a level-1 model looked up in this call is used. When the stored one
                        // was already present, level1Label stays null and no level-2 model is
                        // filled in.
                        level2Label = NetLabelStore.findChildLabel(level1Label, model.getLevel2());
                        if (level2Label != null) {
                            model.setLevel2_model(level2Label);
                        }
                    }
                }
                if (model.getLevel3() > 0) {
                    if (model.getLevel3_model() == null) {
                        LabelModel level3Label = NetLabelStore.findChildLabel(level2Label, model.getLevel3());
                        if (level3Label != null) {
                            model.setLevel3_model(level3Label);
                        }
                    }
                }
            }
            // fromJson gives null when nothing is stored or the JSON cannot be parsed; an empty
            // model replaces it here, so callers never see null.
            if (model == null) {
                model = new UserLabelModel();
            }
            return model;
        }
    }

    /**
     * Writes "level1", "level2" and "level3" and, for each level > 0 whose model is set, that
     * model. Returns "" if conversion throws.
     */
    public static String toJson(UserLabelModel model) {
        String jsonInfo = "";
        try {
            JsonObject jsonObject = new JsonObject();
            addLevel(jsonObject, "level1", model.getLevel1(), UserLabelStore.LEVEL1_MODEL_KEY, model.getLevel1_model());
            addLevel(jsonObject, "level2", model.getLevel2(), UserLabelStore.LEVEL2_MODEL_KEY, model.getLevel2_model());
            addLevel(jsonObject, "level3", model.getLevel3(), UserLabelStore.LEVEL3_MODEL_KEY, model.getLevel3_model());

            jsonInfo = jsonObject.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonInfo;
    }

    /** Writes one level's id and, when the id is above 0 and its model is set, that model. */
    private static void addLevel(JsonObject jsonObject, String levelKey, int level, String modelKey, LabelModel levelModel) {
        jsonObject.addProperty(levelKey, level);
        if (level > 0 && levelModel != null) {
            jsonObject.add(modelKey, LabelModelConverter.toJson(levelModel));
        }
    }

    /**
     * An empty string gives null. The model is created only after parsing succeeds, so malformed
     * JSON gives null, but an error on a later field returns the model with the fields read before
     * it. Missing keys leave the model's defaults.
     */
    public static UserLabelModel fromJson(String jsonInfo) {
        UserLabelModel model = null;
        if (!TextUtils.isEmpty(jsonInfo)) {
            try {
                JsonParser parser = new JsonParser();
                JsonObject obj = parser.parse(jsonInfo).getAsJsonObject();
                model = new UserLabelModel();
                if (obj.has("level1")) {
                    model.setLevel1(obj.get("level1").getAsInt());
                }
                if (obj.has("level2")) {
                    model.setLevel2(obj.get("level2").getAsInt());
                }
                if (obj.has("level3")) {
                    model.setLevel3(obj.get("level3").getAsInt());
                }
                if (obj.has(UserLabelStore.LEVEL1_MODEL_KEY)) {
                    model.setLevel1_model(LabelModelConverter.fromJson(obj.get(UserLabelStore.LEVEL1_MODEL_KEY).getAsJsonObject()));
                }
                if (obj.has(UserLabelStore.LEVEL2_MODEL_KEY)) {
                    model.setLevel2_model(LabelModelConverter.fromJson(obj.get(UserLabelStore.LEVEL2_MODEL_KEY).getAsJsonObject()));
                }
                if (obj.has(UserLabelStore.LEVEL3_MODEL_KEY)) {
                    model.setLevel3_model(LabelModelConverter.fromJson(obj.get(UserLabelStore.LEVEL3_MODEL_KEY).getAsJsonObject()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return model;
    }
}
