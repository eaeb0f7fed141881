/*
 * Reads the whole response body as text and decodes it from Base64 when EncryptUtils reports it as
 * encoded. It then maps the JSON with Gson onto the type argument a subclass gives ModelCallback.
 * When loading text is given, a LoadingDialog is kept in a field and shown over the top Activity
 * from onBefore until onAfter.
 */
package com.solvotro.base.network.http.callback;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.EncryptUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.LoadingDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 把JSON响应（可为Base64编码）解析成子类泛型参数给出的模型。给了加载文字时，请求期间在当前
 * 页面显示加载框。
 */
public abstract class ModelCallback<T> extends HttpCallback<T> {

    private final String loadingText;

    private LoadingDialog loadingDialog;

    public ModelCallback() {
        this(null);
    }

    public ModelCallback(String loadingText) {
        this.loadingText = loadingText;
    }

    @Override
    public void onBefore(Request request, int id) {
        if (loadingText == null) {
            return;
        }
        // No dialog is shown when there is no top Activity or it is finishing; onAfter then finds
        // the field null.
        FragmentActivity activity = AppContext.getConfig().getTopActivity();
        if (activity != null && !activity.isFinishing()) {
            loadingDialog = new LoadingDialog(activity, true, loadingText);
            loadingDialog.show();
        }
    }

    @Override
    public void onAfter(int id) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body().string();
        if (EncryptUtils.isBase64Encoded(body)) {
            body = EncryptUtils.base64Decode(body);
        }
        return new Gson().fromJson(body, modelType());
    }

    /**
     * 子类声明的泛型参数，例如 ModelCallback&lt;GeneralResponseModel&gt; 给出 GeneralResponseModel
     */
    Type modelType() {
        Class<?> cls = getClass();
        // Walks up from the runtime class to the class whose direct parent is ModelCallback.
        // Example: if B extends A and A extends ModelCallback<User>, the walk stops at A and
        // yields User. A raw parent gives no ParameterizedType, so Object is used and Gson builds
        // maps and lists.
        while (cls != null && cls.getSuperclass() != ModelCallback.class) {
            cls = cls.getSuperclass();
        }
        Type superType = cls == null ? null : cls.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    @Override
    public void onResponse(T response, int id) {
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtils.error(getClass().getSimpleName() + "--onError--" + e);
    }
}
