/*
 * Builds share data for the page open in the WebViewActivity by downloading its HTML with Jsoup.
 * That is blocking network I/O, so it has to run off the main thread. The model gets the URL, a
 * short description, an image URL and a title. Image and title come from the page config when
 * present; otherwise all four fields are scraped from meta tags, body text, matching elements and
 * the title tag, with string resources as fallbacks. The result goes to the activity's
 * messageHandler with the caller's what and arg1, and any exception sends message 404 instead.
 */
package com.dorravex.OAConnect.ui;

import android.text.TextUtils;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.SharePublicAccountModel;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.webbrowse.WebViewHtmlManager;
import com.solvotro.base.util.UrlUtil;
import com.solvotro.yangyiniu.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

class PageShareInfoFetcher implements Runnable {
    final WebViewActivity activity;
    final int what;
    final int arg1;
    PageShareInfoFetcher(WebViewActivity activity, int what, int arg1) {
      this.activity = activity;
      this.what = what;
      this.arg1 = arg1;
    }

    @Override
    public void run(){
      try {
        Connection connection = Jsoup.connect(activity.url);
        // the login's cookies go to the app's own hosts only
        if (UrlUtil.isInternalDomain(activity.url))
          connection.cookie("ticketCookie", LoginConfigDal.loadLoginConfig().getSessionId())
              .cookie("personId", URLEncoder.encode(LoginConfigDal.loadLoginConfig().getUserID()));
        // Waits up to 60 seconds. ignoreContentType lets non-HTML responses be parsed instead of
        // rejected. The document is stored on the activity before any parsing below, so it is set
        // even if a later step throws.
        activity.htmlDocument = connection.timeout(60000).ignoreContentType(true).get();

        SharePublicAccountModel shareModel = new SharePublicAccountModel();
        shareModel.seturl(activity.url);

        // Substring match: the first element whose name attribute contains description or
        // Description supplies the text.
        Pattern pattern = Pattern.compile("[dD]escription");
        Elements metaEles = activity.htmlDocument.getElementsByAttributeValueMatching("name", pattern);
        if (metaEles != null && metaEles.size() > 0) {
          String content = metaEles.first().attr("content").trim();
          // Removes anything shaped like a tag, then every space, so "Fresh <b>news</b> today"
          // becomes "Freshnewstoday" before it is cut to at most 30 characters.
          content = content.replaceAll("<[^>]*>", "").replaceAll(" ", "");
          if (TextUtils.isEmpty(content)) {
            content = String.format(activity.getString(R.string.share_content_tips), activity.getString(com.umeng.R.string.app_name));
            shareModel.setcontent(content);
          } else {
            content = content.length() > 30 ? content.substring(0, 30) : content;
            shareModel.setcontent(content);
          }
        } else {
          String contentTest = activity.htmlDocument.select("body").text().trim();
          // The body text is cleaned the same way, with literal "&nbsp" text also removed, and
          // then capped at 72 characters.
          contentTest = contentTest.replaceAll("<[^>]*>", "").replaceAll("&nbsp", "").replaceAll(" ", "");
          if (contentTest.length() > 72) {
            contentTest = contentTest.substring(0, 72);
          }
          // The emptiness check comes after cleaning, so a body made only of spaces still gets the
          // formatted fallback text.
          if (TextUtils.isEmpty(contentTest)) {
            contentTest = String.format(activity.getString(R.string.share_content_tips), activity.getString(com.umeng.R.string.app_name));
            shareModel.setcontent(contentTest);
          } else {
            shareModel.setcontent(contentTest.trim());
          }
        }

        JSONObject pageConfig = WebViewHtmlManager.getInstance().getPageConfig(activity.htmlDocument);
        // Image and title each prefer a non-empty value from the page config and fall back to
        // scraping only when it is missing or empty.
        if (pageConfig != null && !TextUtils.isEmpty(pageConfig.optString("img"))) {
          shareModel.setimgurl(pageConfig.optString("img"));
        } else {
          String patternStr = "img_max|con$|conT".trim();
          Pattern patterns = Pattern.compile(patternStr);
          // Matches class values containing img_max or conT, or ending in con. Every match is
          // passed with the model to getImgPathFromElement. The industry icon is used only when
          // nothing matches.
          ArrayList<Element> divs = activity.htmlDocument.getElementsByAttributeValueMatching("class", patterns);
          if (divs != null && divs.size() > 0) {
            int size = divs.size();
            for (int i = 0; i < size; i++) {
              Element element = divs.get(i);
              activity.getImgPathFromElement(shareModel, element);
            }
          } else {
            shareModel.setimgurl(IndustryUtil.getIndustryIconUrl());
          }
        }

        if (pageConfig != null && !TextUtils.isEmpty(pageConfig.optString("title"))) {
          shareModel.settitle(pageConfig.optString("title"));
        } else {
          ArrayList<Element> titleEles = activity.htmlDocument.getElementsByTag("title");
          if (titleEles != null && titleEles.size() > 0) {
            Element titleEle = titleEles.get(0);
            List<Node> titles = titleEle.childNodes();

            if (titles != null && titles.size() > 0) {
              // Only the first child node of the title element is used, turned to text with
              // toString and trimmed.
              String title = titles.get(0).toString().trim();
              shareModel.settitle(title);
            } else {
              shareModel.settitle(activity.getResources().getString(R.string.share_title_tips));
            }
          } else {
            shareModel.settitle(activity.getResources().getString(R.string.share_title_tips));
          }
        }
        // The caller's what and arg1 are passed back unchanged, with the model as the message
        // object.
        activity.messageHandler.obtainMessage(what, arg1, -1, shareModel).sendToTarget();
      } catch (Exception e) {
        // Any failure, including a timeout or a parse error, sends only what 404 with no model.
        activity.messageHandler.obtainMessage(404).sendToTarget();
        e.printStackTrace();
      }
    }
  }
