/*
 * Renders a weather card from a JSON object whose "data" holds optional fields for place, date,
 * wind, pressure, temperatures, text, icon, background and link. setData appends a freshly
 * inflated layout, copies the fields into a WeatherModel and sets the texts from it. Images are
 * loaded through loadImage, and a click listener is put on the background only for a non-empty
 * URL. Each call adds another layout without removing earlier ones.
 */
package com.dorravex.OAConnect.view.serviceview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.model.service.WeatherModel;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

public class ServiceWeatherView extends LinearLayout {
    Context context;
    private LayoutInflater inflater;
    private TextView addressText;
    private TextView dateText;
    private TextView windText;
    private TextView descText;
    private TextView tempText;
    private TextView maxMinText;
    private ImageView weatherIcon;
    private ImageView bgImage;

    public ServiceWeatherView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public ServiceWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public ServiceWeatherView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private void setListener(String url) {
        if (!TextUtils.isEmpty(url)) {
            // An empty URL leaves the background with no click listener.
            bgImage.setOnClickListener(new WeatherClickListener(this, url));
        }
    }

    /**
     * 设置数据
     */
    public void setData(String json) {
        // Null or empty input returns; otherwise the layout is appended before parsing, so a parse
        // failure still leaves a blank card.
        if (TextUtils.isEmpty(json)) return;
        initView();
        JsonObject object = new JsonParser().parse(json).getAsJsonObject();
        // "data" must exist and be an object; if it is absent, get returns null and this line
        // throws.
        JsonObject data = object.get("data").getAsJsonObject();
        WeatherModel model = new WeatherModel();
        if (data.has("background")) {
            // Type 1 loads into the background image; type 2, used below, loads the weather icon.
            loadImage(data.get("background").getAsString(), 1);
        }
        if (data.has("url")) {
            setListener(data.get("url").getAsString());
        }
        if (data.has("city")) {
            model.city = data.get("city").getAsString();
        }
        if (data.has("district")) {
            model.district = data.get("district").getAsString();
        }
        if (data.has("date")) {
            model.date = data.get("date").getAsString();
        }
        if (data.has("week")) {
            model.week = data.get("week").getAsString();
        }
        if (data.has("dir")) {
            model.dir = data.get("dir").getAsString();
        }
        if (data.has("sc")) {
            model.sc = data.get("sc").getAsString();
        }
        if (data.has("icon")) {
            loadImage(data.get("icon").getAsString(), 2);
        }
        if (data.has("pres")) {
            model.pres = data.get("pres").getAsString();
        }
        if (data.has("tmp")) {
            model.tmp = data.get("tmp").getAsString();
        }
        if (data.has("max")) {
            model.max = data.get("max").getAsString();
        }
        if (data.has("min")) {
            model.min = data.get("min").getAsString();
        }
        if (data.has("txt")) {
            model.txt = data.get("txt").getAsString();
        }
        // The texts are joined directly, for example city "A" and district "B" give "AB", tmp "25"
        // gives "25°", and max "30" with min "20" gives "30°/20°".
        addressText.setText(model.city + model.district);
        dateText.setText(model.date + context.getString(R.string.separator) + model.week);
        // Wind direction and scale are joined with no space, and a tab comes before the pressure.
        windText.setText(model.dir + model.sc + "\t" + model.pres);
        descText.setText(model.txt);
        tempText.setText(model.tmp + "°");
        maxMinText.setText(model.max + "°/" + model.min + "°");
    }

    private void initView() {
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.service_weather_view, null);
        weatherIcon = (ImageView) layout.findViewById(R.id.weather_icon);
        bgImage = (ImageView) layout.findViewById(R.id.weather_bg);
        addressText = (TextView) layout.findViewById(R.id.weather_address);
        dateText = (TextView) layout.findViewById(R.id.weather_date);

        descText = (TextView) layout.findViewById(R.id.description);
        windText = (TextView) layout.findViewById(R.id.weather_wind);
        tempText = (TextView) layout.findViewById(R.id.weather_temp);
        maxMinText = (TextView) layout.findViewById(R.id.max_min);
        addView(layout);
    }

    private void loadImage(String path, int type) {
        // The background is loaded rounded with the weather_bg placeholder and DeviceUtil.px2dp(5)
        // as radius; the icon gets 50dp, converted to pixels, for both size arguments.
        if (type == 1)
            ImageLoader.loadRounded(path, R.drawable.weather_bg, DeviceUtil.px2dp(5.0F), bgImage);
        else
            ImageLoader.loadWithRadius(path, DeviceUtil.dp2px(50.0F), DeviceUtil.dp2px(50.0F), weatherIcon);
    }
}
