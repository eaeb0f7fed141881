/*
 * Gson type token that captures List<NewsModel.ImgListBean> at runtime, so JSON arrays can be
 * parsed into that list type.
 */
package app.data.dao;

import com.dorravex.OAConnect.model.NewsModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class NewsImageListTypeToken extends TypeToken<List<NewsModel.ImgListBean>> {

    final NewsWriteCallback owner;

    NewsImageListTypeToken( NewsWriteCallback newsWriteCallback) {
        this.owner = newsWriteCallback;
    }
}
