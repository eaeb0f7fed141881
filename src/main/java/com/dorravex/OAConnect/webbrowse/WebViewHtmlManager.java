/*
 * Finds the page configuration that a parsed HTML page declares inline as a window.pageConfig
 * assignment in a script tag, and returns it as a JSONObject. A single shared instance is created
 * on the first getInstance call and reused afterwards.
 */
package com.dorravex.OAConnect.webbrowse;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

public class WebViewHtmlManager {

    static WebViewHtmlManager instance;

    public static WebViewHtmlManager getInstance(){
        if(instance==null){
            instance=new WebViewHtmlManager();
        }
        return instance;
    }
    /**
     * 获取页面配置
     */
    public JSONObject getPageConfig(Document doc){
        try {
            Elements js_scripts = doc.getElementsByTag("script");
            if(js_scripts!=null){
                for(Element js_script:js_scripts){
                    List<Node> nodes=js_script.childNodes();
                    // Only scripts with exactly one child node are checked; scripts with no inline
                    // body have no children and are skipped.
                    if(nodes!=null && nodes.size()==1){
                        Node node = nodes.get(0);
                        //<script>window.pageConfig = {...}</script>
                        if(node!=null && node instanceof DataNode){
                            String json_str=node.toString();
                            if(TextUtils.isEmpty(json_str)){
                                continue;
                            }
                            json_str=json_str.trim();
                            if(json_str.startsWith("window.pageConfig")){
                                // Example: window.pageConfig = {"a":1} loses its prefix and its =
                                // sign, leaving {"a":1} to parse.
                                json_str=json_str.replace("window.pageConfig","").replace("=","").trim();
                                // The first matching script wins. A parse error jumps to the
                                // catch, so the method returns null without trying later scripts.
                                JSONObject json=new JSONObject(json_str);
                                return json;
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
